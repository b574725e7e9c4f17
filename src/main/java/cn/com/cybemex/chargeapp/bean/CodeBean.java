// Reply of the short replies (getCaptcha, updateUser, saveFeedback, updateAvatar, favorites, socket): {"code":0,"message":"..."}
package cn.com.cybemex.chargeapp.bean;

public class CodeBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
