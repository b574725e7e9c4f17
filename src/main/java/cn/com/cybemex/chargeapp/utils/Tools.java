/*
 * Static helpers for a blocking one-shot TCP exchange, the app's version name, runtime permission
 * requests and lowercase hex MD5. socketQuery ties several together: it stamps a SocketBean with
 * the current time and signs it with the MD5 of serial number plus time. It then serialises the
 * bean to JSON with nulls kept and passes it to sendSocket, using the host and port from
 * Constants.Socket. sendSocket blocks until the server closes the connection, so Android callers
 * must run it off the main thread.
 */
package cn.com.cybemex.chargeapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.com.cybemex.chargeapp.bean.SocketBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.EOFException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Tools {

    /**
     * Writes the whole request in the platform default charset, then reads until end of stream.
     * The reply is complete only when the server closes its side. No read timeout is set, so a
     * server that keeps the connection open keeps this call waiting.
     */
    public static String sendSocket(String host, int port, String sendData) throws Exception {
        Socket socket;
        char[] buffer = new char[1024];

        //socket连接到服务器
        //host为服务器地址，port为服务器端口
        socket = new Socket(host, port);
        StringBuilder reply = new StringBuilder();
        try {
            //发送给服务器数据
            Writer writer = new OutputStreamWriter(socket.getOutputStream());
            writer.write(sendData);
            writer.flush();

            //接收服务器返回数据，直到服务器关闭连接
            Reader reader = new InputStreamReader(socket.getInputStream());
            int len;
            // read returns -1 only at end of stream. Until then, each chunk of up to 1024 chars is
            // appended.
            while ((len = reader.read(buffer)) != -1) {
                reply.append(buffer, 0, len);
            }

            //关闭连接
            writer.close();
            reader.close();
        } finally {
            // Runs even when the write or read throws, so the socket is released on every path.
            socket.close();
        }

        // An empty reply is treated as a failure and thrown, so callers never get "" back.
        if (reply.length() == 0) {
            throw new EOFException("no reply from " + host + ":" + port);
        }
        return reply.toString();
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        // "0" is returned when the package lookup fails.
        String ver = "0";
        //包管理类  获取整个APP的信息
        PackageManager manager = context.getPackageManager();

        try {
            //获取包的信息  其中传递的参数应该为包名  设置为0 表示获取基本的信息
            PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);

            //获取版本名称
            ver = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

        }
        return ver;
    }

    /**
     * Android 6.0 及以上动态申请权限
     *
     * @param permissionArr 权限标记值
     * @param activity      获取上下文
     * @param requestCode   请求码
     */
    public static void requestPermissions(Activity activity, List<String> permissionArr, int requestCode) {
        // Below API 23, permissions are granted at install time, so nothing is requested. Results
        // arrive in the activity's onRequestPermissionsResult under requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //请求获取权限
            int size = permissionArr.size();
            String[] permissionNames = permissionArr.toArray(new String[size]);
            // An empty list makes no request.
            if (permissionNames.length > 0) {
                activity.requestPermissions(permissionNames, requestCode);
            }

        }

    }

    /**
     * 生成32位小写MD5值
     *
     * @param plainText 实现对明文进行MD5加密
     * @return 加密后的字符串
     */
    public static String parseStrToMd5L32(String plainText) {
        String reStr = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes depend on it.
            byte[] bytes = md.digest(plainText.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                // Masking maps the signed byte into 0..255. Values under 16 get a leading zero
                // (0x0a gives "0a"), so the result is always 32 hex chars.
                int bt = b & 0xff;
                if (bt < 16) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the method returns null.
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * 自定义socket连接 向服务器发送指令
     *
     * @param type  指令类型
     * @param token 用户Token
     * @param SN    设备编号
     * @param data  附加数据
     * @return 服务器返回的字符串
     */
    public static String socketQuery(int type, String token, String SN, String data) throws Exception {
        long time = System.currentTimeMillis();

        SocketBean socketBean = new SocketBean();
        socketBean.setCode(0);
        socketBean.setSn(SN);
        socketBean.setTime(time);
        // The sign is the MD5 of SN followed by the time digits. For example, SN "A1" and time
        // 1700000000000 hash the string "A11700000000000". A null SN becomes the text "null".
        socketBean.setSign(Tools.parseStrToMd5L32(SN + time));
        socketBean.setType(type);
        socketBean.setToken(token);
        // Null or empty data is sent as a single space instead.
        if (data == null || data.isEmpty()) {
            data = " ";
        }
        socketBean.setData(data);

        // serializeNulls writes null fields, such as a null token, as explicit JSON nulls instead
        // of omitting them.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return Tools.sendSocket(Constants.Socket.HOST, Constants.Socket.PORT, gson.toJson(socketBean));
    }
}
