// Reply of api/user/login and api/user/synUserInfo: {"code","message","data":{"token":{"token"},"user":{...}}}
package cn.com.cybemex.chargeapp.bean;

import java.io.Serializable;

/**
 * Serializable, so the whole reply can be stored with ACache.put(String, Serializable). No
 * serialVersionUID is declared, so changing any field changes the computed one, and
 * ACache.getAsObject then logs the failure and returns null for an older cached copy.
 */
public class UserBean implements Serializable {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each nested class must stay Serializable too; otherwise ObjectOutputStream throws
     * NotSerializableException when writing the enclosing object.
     */
    public static class DataBean implements Serializable {

        private TokenBean token;
        private UserInfoBean user;

        public TokenBean getToken() {
            return token;
        }

        public UserInfoBean getUser() {
            return user;
        }

        public static class TokenBean implements Serializable {

            /**
             * The token string sits one level down, read as getData().getToken().getToken().
             */
            private String token;

            public String getToken() {
                return token;
            }
        }

        public static class UserInfoBean implements Serializable {

            private String avatar;
            private String nick;
            private String address;
            private String gender;
            /**
             * money is a String, so parse it before any arithmetic.
             */
            private String money;

            public String getAvatar() {
                return avatar;
            }

            public String getNick() {
                return nick;
            }

            public String getAddress() {
                return address;
            }

            public String getGender() {
                return gender;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
