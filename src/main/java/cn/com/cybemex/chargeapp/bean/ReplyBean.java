// Reply of api/apply/saveApply: {"code":0,"message":"..."}
package cn.com.cybemex.chargeapp.bean;

/**
 * Same shape as the other code/message replies; unset fields read 0 and null.
 */
public class ReplyBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
