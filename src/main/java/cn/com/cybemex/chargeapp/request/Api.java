package cn.com.cybemex.chargeapp.request;

import cn.com.cybemex.chargeapp.bean.ChargeRecordListBean;
import cn.com.cybemex.chargeapp.bean.ChargeSyncBean;
import cn.com.cybemex.chargeapp.bean.CodeBean;
import cn.com.cybemex.chargeapp.bean.DeviceFavoriteBean;
import cn.com.cybemex.chargeapp.bean.DeviceInfoBean;
import cn.com.cybemex.chargeapp.bean.DeviceListBean;
import cn.com.cybemex.chargeapp.bean.ForgetBean;
import cn.com.cybemex.chargeapp.bean.OtherStationBean;
import cn.com.cybemex.chargeapp.bean.RechargeBean;
import cn.com.cybemex.chargeapp.bean.RegisterBean;
import cn.com.cybemex.chargeapp.bean.ReplyBean;
import cn.com.cybemex.chargeapp.bean.StationDeviceListBean;
import cn.com.cybemex.chargeapp.bean.UserBean;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Declares the charging service's HTTP endpoints for Retrofit, each a POST returning an RxJava
 * Observable of a response bean. Calls that act for a signed-in user send its token in a "token"
 * header. Most calls send form-encoded fields, and the avatar upload sends a multipart body.
 * Nothing runs until the returned Observable is subscribed.
 */
public interface Api {

    /**
     * Sends only the token header, with no request body fields.
     */
    @POST("api/user/synUserInfo")
    Observable<UserBean> UserInfo(@Header("token") String token);

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<UserBean> Login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/register")
    Observable<RegisterBean> Register(@Field("phone") String phone, @Field("password") String password, @Field("passwordConfirm") String passwordConfirm, @Field("captcha") String captcha);

    /**
     * type is passed through as given and picks which captcha flow the server serves.
     */
    @FormUrlEncoded
    @POST("api/user/getCaptcha")
    Observable<CodeBean> GetCode(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/user/password")
    Observable<ForgetBean> Forget(@Field("phone") String phone, @Field("password") String password, @Field("passwordConfirm") String passwordConfirm, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("api/user/updateUser")
    Observable<CodeBean> UpdateUser(@Header("token") String token, @Field("gender") String gender, @Field("address") String address, @Field("nick") String nick);

    @FormUrlEncoded
    @POST("api/feedback/saveFeedback")
    Observable<CodeBean> PostSuggestion(@Header("token") String token, @Field("content") String content);

    /**
     * No token header, so this call can be made without signing in.
     */
    @FormUrlEncoded
    @POST("api/apply/saveApply")
    Observable<ReplyBean> PostDeploy(@Field("gender") String gender, @Field("phone") String phone, @Field("address") String address, @Field("type") String type, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("api/device/getDeviceInfo")
    Observable<DeviceInfoBean> GetDeviceInfo(@Field("sn") String sn);

    /**
     * Coordinates and the other filters are sent as strings exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST("api/device/getStationList")
    Observable<DeviceListBean> GetDeviceList(@Header("token") String token, @Field("lng") String lng, @Field("lat") String lat, @Field("address") String address, @Field("property_id") String property_id);


    /**
     * limit is an int, so Retrofit sends it as its decimal text, for example 10 as "10".
     */
    @FormUrlEncoded
    @POST("api/device/getOtherStationList")
    Observable<OtherStationBean> GetOtherStationList(@Field("lng") String lng, @Field("lat") String lat, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("api/device/getStationDeviceList")
    Observable<StationDeviceListBean> GetStationDevice(@Field("id") String id);

    /**
     * row_id and start_time are forwarded unchanged; any paging meaning is defined by the server.
     */
    @FormUrlEncoded
    @POST("api/charge/getChargeRecordList")
    Observable<ChargeRecordListBean> ChargeRecordList(@Header("token") String token, @Field("start_time") String start_time, @Field("param") String param, @Field("row_id") String row_id);

    /**
     * money is a string, so the caller's formatting, for example "50.00", reaches the server
     * unchanged.
     */
    @FormUrlEncoded
    @POST("api/recharge/createRecharge")
    Observable<RechargeBean> ChargeMoney(@Header("token") String token, @Field("money") String money, @Field("type") String type);

    @POST("api/user/getDeviceFavorite")
    Observable<DeviceFavoriteBean> GetDeviceFavorite(@Header("token") String token);

    @POST("api/charge/synChargeStatus")
    Observable<ChargeSyncBean> ChargeSync(@Header("token") String token);

    /**
     * The quote inside the part name closes name="avatar" early, so the Content-Disposition header
     * also carries filename="photo.png" and the body is sent as a file part.
     */
    @Multipart
    @POST("api/user/updateAvatar")
    Observable<CodeBean> SaveAvatar(@Header("token") String token, @Part("avatar\"; filename=\"photo.png") RequestBody file);

    /**
     * AddFavorite and RemoveFavorite take the same id and type fields, so one id pair can be added
     * and removed symmetrically.
     */
    @FormUrlEncoded
    @POST("api/user/addFavorite")
    Observable<CodeBean> AddFavorite(@Header("token") String token, @Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/user/removeFavorite")
    Observable<CodeBean> RemoveFavorite(@Header("token") String token, @Field("id") String id, @Field("type") String type);
}
