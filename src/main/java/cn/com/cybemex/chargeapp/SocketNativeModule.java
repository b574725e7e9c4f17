package cn.com.cybemex.chargeapp;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.EOFException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;

public class SocketNativeModule extends ReactContextBaseJavaModule {

    private Context mContext;
    public SocketNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);

        mContext = reactContext;
    }

    @Override
    public String getName() {

        // JavaScript reaches this module through NativeModules under this exact name.
        return "SocketNativeModule";
    }

    @ReactMethod
    public void connectSocket(String ip, Integer port, String msg, Promise promise) {
      // The port arrives from JavaScript as a boxed number, so a null port throws here and the
      // promise is rejected. The socket is closed on every path.
      try (Socket client = new Socket(ip, port.intValue())) {
        if (client.isConnected()) {
          char[] buffer = new char[1024];
          // Both stream wrappers use the platform default charset to encode the request and decode
          // the reply.
          Writer writer = new OutputStreamWriter(client.getOutputStream());

          writer.write(msg);
          writer.flush();

          // The reply is read until the peer closes the connection.
          Reader reader = new InputStreamReader(client.getInputStream());
          StringBuilder reply = new StringBuilder();
          int len;
          while ((len = reader.read(buffer)) != -1) {
            reply.append(buffer, 0, len);
          }

          writer.close();
          reader.close();
          client.close();

          // If the peer closes without sending anything, this throws, and the promise is rejected.
          if (reply.length() == 0) {
            throw new EOFException("no reply from " + ip + ":" + port);
          }
          String data = reply.toString();
          promise.resolve(data);
        } else {
          promise.reject("连接失败");
        }
      } catch (Exception ex) {
        promise.reject(ex.fillInStackTrace());
      }
    }
}
