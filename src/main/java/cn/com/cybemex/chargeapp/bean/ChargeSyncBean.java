// Reply of api/charge/synChargeStatus: {"code","message","data":{"record":{...},"user":{"money"}}}
package cn.com.cybemex.chargeapp.bean;

/**
 * Holder for the charge-status sync reply. data.record describes the current charge and data.user
 * carries the user's money, so one poll can refresh both the charge view and the balance.
 */
public class ChargeSyncBean {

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

        private RecordBean record;
        private UserBean user;

        public RecordBean getRecord() {
            return record;
        }

        public UserBean getUser() {
            return user;
        }

        public static class RecordBean {

            /**
             * charge_status is text, so states have to be compared as strings, not numbers.
             */
            private String charge_status;
            /**
             * error is typed Object, so whatever JSON value arrives is kept without conversion to
             * a fixed type. A caller has to check its type before using it.
             */
            private Object error;
            private String sn;
            private String address;
            /**
             * amp, duration, money and quantity are kept as given text, with no unit or number
             * conversion in this class.
             */
            private String amp;
            private String duration;
            private String type;
            private String money;
            private String quantity;
            /**
             * The deducted quantity and money are separate from quantity and money above. Each
             * pair is returned by its own getter.
             */
            private String deducted_quantity;
            private String deducted_money;

            public String getCharge_status() {
                return charge_status;
            }

            public Object getError() {
                return error;
            }

            public String getSn() {
                return sn;
            }

            public String getAddress() {
                return address;
            }

            public String getAmp() {
                return amp;
            }

            public String getDuration() {
                return duration;
            }

            public String getType() {
                return type;
            }

            public String getMoney() {
                return money;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getDeducted_quantity() {
                return deducted_quantity;
            }

            public String getDeducted_money() {
                return deducted_money;
            }
        }

        /**
         * The user part of the reply holds only money, kept as text like the record's amounts.
         */
        public static class UserBean {

            private String money;

            public String getMoney() {
                return money;
            }
        }
    }
}
