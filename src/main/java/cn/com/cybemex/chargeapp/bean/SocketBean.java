// Command sent over the charge socket by Tools.socketQuery: {"code","sn","time","sign","type","token","data"}
package cn.com.cybemex.chargeapp.bean;

/**
 * Write-only: every field is set here and never read back, so an unset int or long stays 0 and an
 * unset String stays null when the object is used.
 */
public class SocketBean {

    private int code;
    private String sn;
    /**
     * A long, so values beyond int range, such as millisecond timestamps, fit without overflow.
     */
    private long time;
    private String sign;
    private int type;
    private String token;
    private String data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(String data) {
        this.data = data;
    }
}
