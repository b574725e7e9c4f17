// Reply of api/charge/getChargeRecordList: {"code","message","data":{"recordList":[{...}]}}
package cn.com.cybemex.chargeapp.bean;

import java.util.List;

/**
 * Holder for the charge-history reply, with getters only. code and message give the outcome of the
 * call, and data wraps the list of past charges.
 */
public class ChargeRecordListBean {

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

        private List<RecordListBean> recordList;

        /**
         * getRecordList returns the stored list itself, so a change made to it by a caller is also
         * a change to this bean.
         */
        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        /**
         * One past charge. Every field, duration and the deducted money and quantity included,
         * stays as text exactly as in the reply, so any number formatting or arithmetic happens in
         * the caller.
         */
        public static class RecordListBean {

            private String created;
            private String address;
            private String type;
            private String duration;
            private String deducted_money;
            private String deducted_quantity;

            public String getCreated() {
                return created;
            }

            public String getAddress() {
                return address;
            }

            public String getType() {
                return type;
            }

            public String getDuration() {
                return duration;
            }

            public String getDeducted_money() {
                return deducted_money;
            }

            public String getDeducted_quantity() {
                return deducted_quantity;
            }
        }
    }
}
