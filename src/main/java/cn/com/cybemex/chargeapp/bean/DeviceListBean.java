// Reply of api/device/getStationList: {"code","message","data":{"stationList":[{...}]}}
package cn.com.cybemex.chargeapp.bean;

import java.util.List;

/**
 * Holder for the station-list reply. data.stationList has one entry per station with place,
 * coordinates, device count, provider and favourite flag, and the favourite flag can be changed on
 * the entry.
 */
public class DeviceListBean {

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

        private List<StationListBean> stationList;

        public List<StationListBean> getStationList() {
            return stationList;
        }

        public static class StationListBean {

            private String id;
            private String title;
            private String address;
            private String remark;
            /**
             * lat and lng are text, so any numeric use such as distances first needs them parsed.
             */
            private String lat;
            private String lng;
            /**
             * device_num is an int count of devices at the station. favorite_status is also an
             * int.
             */
            private int device_num;
            private String providers_title;
            private int favorite_status;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getRemark() {
                return remark;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public int getDevice_num() {
                return device_num;
            }

            public String getProviders_title() {
                return providers_title;
            }

            public int getFavorite_status() {
                return favorite_status;
            }

            /**
             * This is the only setter in these reply classes. It lets a shown station's favourite
             * flag be updated in place without fetching the list again.
             */
            public void setFavorite_status(int favorite_status) {
                this.favorite_status = favorite_status;
            }
        }
    }
}
