/*
 * Static input checks. Each returns false for null instead of throwing. matches() requires the
 * whole string to fit the pattern, so leading or trailing spaces fail.
 */
package cn.com.cybemex.chargeapp.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号与密码格式
 */
public class VerificationUtils {

    /**
     * 中国大陆手机号：11位，以1开头，第二位为3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 密码：6-16位字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean matcherPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean matcherPassword(String password) {
        // For example, "abc12" fails at 5 characters, "abc123" passes, and "abc_123" fails on the
        // underscore.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
