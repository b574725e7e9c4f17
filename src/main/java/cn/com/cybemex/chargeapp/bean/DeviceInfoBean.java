// Reply of api/device/getDeviceInfo: {"code","message","data":{"station_title","station_address","power","price"}}
package cn.com.cybemex.chargeapp.bean;

/**
 * Holder for the reply about a single device, with getters only. data carries the station's title
 * and address along with the device's power and price.
 */
public class DeviceInfoBean {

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

        private String station_title;
        private String station_address;
        private String power;
        /**
         * price is parsed as an int while power stays as text, so price arrives as a whole number
         * and power exactly as the reply gave it.
         */
        private int price;

        public String getStation_title() {
            return station_title;
        }

        public String getStation_address() {
            return station_address;
        }

        public String getPower() {
            return power;
        }

        public int getPrice() {
            return price;
        }
    }
}
