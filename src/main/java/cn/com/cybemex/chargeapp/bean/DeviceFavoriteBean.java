// Reply of api/user/getDeviceFavorite: {"code","message","data":{"favoriteList":[{...}]}}
package cn.com.cybemex.chargeapp.bean;

import java.util.List;

/**
 * Holder for the device-favorites reply, with getters only. data wraps the list of favourite
 * entries.
 */
public class DeviceFavoriteBean {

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

        private List<FavoriteListBean> favoriteList;

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        /**
         * One favourite entry: id, title, address and remark, with no coordinates, device count or
         * favourite flag, unlike the station entries of DeviceListBean.
         */
        public static class FavoriteListBean {

            /**
             * The id is text, matching the string id of the station list entries.
             */
            private String id;
            private String title;
            private String address;
            private String remark;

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
        }
    }
}
