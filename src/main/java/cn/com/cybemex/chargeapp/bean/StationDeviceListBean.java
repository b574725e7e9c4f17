// Reply of api/device/getStationDeviceList: {"code","message","data":{"station":{...},"deviceList":[{...}]}}
package cn.com.cybemex.chargeapp.bean;

import java.util.List;

/**
 * Read-only reply holder: the top-level fields, the station and each device entry have getters
 * only, and anything never filled keeps its Java default.
 */
public class StationDeviceListBean {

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

        /**
         * Null when never set, so check it before reading station details.
         */
        private StationBean station;
        /**
         * Null, not empty, when never set; test it before looping over devices.
         */
        private List<DeviceListBean> deviceList;

        public StationBean getStation() {
            return station;
        }

        public List<DeviceListBean> getDeviceList() {
            return deviceList;
        }

        public static class StationBean {

            private String title;
            private String providers_title;
            /**
             * paying and park_price are strings, so they are shown as given rather than used in
             * arithmetic.
             */
            private String paying;
            private String park_price;
            /**
             * Fast and slow point counts are ints, so a missing count reads 0.
             */
            private int num_fast;
            private int num_slow;
            /**
             * Unlike park_price, price is an int, so a missing value reads 0 rather than null.
             */
            private int price;
            /**
             * Coordinates here are named longitude and latitude and kept as strings; parse them to
             * double before placing the station on a map.
             */
            private String longitude;
            private String latitude;

            public String getTitle() {
                return title;
            }

            public String getProviders_title() {
                return providers_title;
            }

            public String getPaying() {
                return paying;
            }

            public String getPark_price() {
                return park_price;
            }

            public int getNum_fast() {
                return num_fast;
            }

            public int getNum_slow() {
                return num_slow;
            }

            public int getPrice() {
                return price;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }
        }

        public static class DeviceListBean {

            /**
             * id is a String here, so compare ids with equals, not ==.
             */
            private String id;
            private String sn;
            private String title;
            private String power;
            /**
             * quick_charge and charge_status are strings, so test them with string comparison, not
             * integer checks.
             */
            private String quick_charge;
            private String charge_status;

            public String getId() {
                return id;
            }

            public String getSn() {
                return sn;
            }

            public String getTitle() {
                return title;
            }

            public String getPower() {
                return power;
            }

            public String getQuick_charge() {
                return quick_charge;
            }

            public String getCharge_status() {
                return charge_status;
            }
        }
    }
}
