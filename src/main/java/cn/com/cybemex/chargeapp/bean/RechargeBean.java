// Reply of api/recharge/createRecharge: {"code","message","data":{"type":"1001"|"1002","param":{...}|"..."}}
package cn.com.cybemex.chargeapp.bean;

/**
 * The reply's data comes in two shapes, so type is kept beside an untyped param.
 */
public class RechargeBean {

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

    public static class DataBean {

        private String type;
        /**
         * Declared as Object because this slot may hold an object or a plain string, so check its
         * runtime type with instanceof before casting.
         */
        private Object param;

        public String getType() {
            return type;
        }

        public Object getParam() {
            return param;
        }
    }
}
