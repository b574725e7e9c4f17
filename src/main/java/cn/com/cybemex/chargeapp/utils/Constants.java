/*
 * Holds fixed settings for the app: names for cached values, the TCP server address with the
 * integer command types sent to it, and the HTTP server root with its endpoint paths.
 * Tools.socketQuery reads Socket.HOST and Socket.PORT to reach the server. The command types are
 * values for the type field of the message that socketQuery builds.
 */
package cn.com.cybemex.chargeapp.utils;

public final class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; //appid

    /**
     * Names under which values are cached. Only the names are given here, not the storage.
     */
    public static class CacheKey {
        public static final String USER = "user"; //用户信息
        public static final String TOKEN = "token"; //Token
        public static final String LOGIN_RECORD = "login_record"; //登录记录
        public static final String WX_PAY_RESULT = "wx_pay_result"; //微信充值结果
        public static final String ZFB_PAY_RESULT = "zfb_pay_result"; //支付宝充值结果
        public static final String USER_AVATAR = "user_avatar"; //用户头像 uri

    }

    /**
     * Address of the TCP command server and the command codes it takes.
     */
    public static class Socket {
        //TCP连接  域名/ip地址 TCP端口
        public static final String HOST = System.getProperty("chargeapp.socket.host", "server.example");

        /**
         * The host above and this port are each read once, when the class is initialised, from JVM
         * system properties, with the shown defaults as fallback. Integer.getInteger also falls
         * back when the property is not a valid integer.
         */
        public static final int PORT = Integer.getInteger("chargeapp.socket.port", 38961); //端口

        //指定type类型值
        public static final int SCAN_CODE_LOGIN = 112;  //扫码登录
        public static final int RESET_DEVICE = 114; //复位操作
        public static final int DEVICE_CHARGE_START = 118; //开始充电
        public static final int DEVICE_CHARGE_END = 120;//停止充电
    }

    public static class HttpApi {
        public static final String API_HOST = "http://server.example/";
        public static final String REGISTER = "api/user/register"; //用户注册
        public static final String LOGIN = "api/user/login"; //用户登录
        public static final String FORGET = "api/user/password"; //修改密码
        public static final String GETCODE = "api/user/getCaptcha";//注册获取验证码
        public static final String GETDEVICELIST = "api/device/getStationList";//设备列表
        public static final String GETDEVICEFAVORITE = "api/user/getDeviceFavorite";//收藏设备列表
        public static final String GETDEVICEINFO = "api/device/getDeviceInfo";//获取设备信息
        public static final String CHARGESYNCHARGESTATUS = "api/charge/synChargeStatus";//充电状态同步
        public static final String GETSTATIONDEVICE = "api/device/getStationDeviceList";//所有子设备数据
        public static final String GETOTHERSTATIONLIST = "api/device/getOtherStationList";//其他设备
        public static final String USERINFO = "api/user/synUserInfo";//用户信息同步
        public static final String CHANGEHIS = "api/charge/getChargeRecordList";//账单/充电记录


        public static final String ADDFAVORITE = "api/user/addFavorite"; //收藏设备
        public static final String REMOVEFAVORITE = "api/user/removeFavorite";//移出收藏
        public static final String CHARGEMONEY = "api/recharge/createRecharge";//充值
        public static final String SAVEAVATAR = "api/user/updateAvatar";//上传头像
        public static final String POSTSUGGESTION = "api/feedback/saveFeedback";//提交反馈
        public static final String POSTDEPLOY = "api/apply/saveApply";//提交部署
        public static final String UPDATEUSER = "api/user/updateUser";//修改用户信息

    }
}
