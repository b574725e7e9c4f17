/*
 * Shows a Baidu map centred on the user's position, puts charging-station markers on it, and opens
 * a detail bar and info window when a marker is tapped. The first location fix from the location
 * client centres the map and starts two requests, one for the app's own stations (blue markers)
 * and one for other stations (yellow markers). Both responses are turned into markers that share
 * markerList. Each marker's extra Bundle points back into deviceList or otherStationBean.
 * showMarker reads that Bundle to fill the bar and the pop_map window and to bind the favourite,
 * detail and navigate buttons. Requests are tied to the STOP lifecycle event, so they are dropped
 * once the activity stops.
 */
package cn.com.cybemex.chargeapp.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.CodeBean;
import cn.com.cybemex.chargeapp.bean.DeviceListBean;
import cn.com.cybemex.chargeapp.bean.OtherStationBean;
import cn.com.cybemex.chargeapp.bean.StationDeviceListBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.CoordinateTransformUtil;
import cn.com.cybemex.chargeapp.utils.L;
import cn.com.cybemex.chargeapp.utils.Tools;
import cn.com.cybemex.chargeapp.utils.WeixinShareManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.github.clans.fab.FloatingActionButton;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen behind the navigation tab of the bottom bar; the tab click listeners are set to this, so
 * routing between tabs is handled by BaseActivity.
 */
public class NavigationActivity extends BaseActivity {

    @BindView(R.id.head_navigation_left)
    ImageView headNavigationLeft;
    @BindView(R.id.head_navigation_edit)
    EditText headNavigationEdit;
    @BindView(R.id.head_navigation_right)
    ImageView headNavigationRight;
    @BindView(R.id.navigation_mapView)
    MapView navigationMapView;
    @BindView(R.id.navigation_fab_location)
    FloatingActionButton navigationFabLocation;
    @BindView(R.id.navigation_collapse)
    LinearLayout navigationCollapse;
    @BindView(R.id.navigation_detail)
    LinearLayout navigationDetail;
    @BindView(R.id.navigation_address)
    TextView navigationAddress;
    @BindView(R.id.navigation_distance)
    TextView navigationDistance;
    @BindView(R.id.navigation_star)
    ImageView navigationStar;
    @BindView(R.id.navigation_share)
    ImageView navigationShare;
    @BindView(R.id.navigation_detail_text)
    TextView navigationDetailText;
    @BindView(R.id.navigation_button)
    Button navigationButton;
    @BindView(R.id.navigation_bar_detail)
    LinearLayout navigationBarDetail;
    @BindView(R.id.nav_navigation_image)
    ImageView navNavigationImage;
    @BindView(R.id.nav_navigation_text)
    TextView navNavigationText;
    @BindView(R.id.nav_navigation)
    LinearLayout navNavigation;
    @BindView(R.id.nav_charge_image)
    ImageView navChargeImage;
    @BindView(R.id.nav_charge_text)
    TextView navChargeText;
    @BindView(R.id.nav_charge)
    LinearLayout navCharge;
    @BindView(R.id.nav_deploy_image)
    ImageView navDeployImage;
    @BindView(R.id.nav_deploy_text)
    TextView navDeployText;
    @BindView(R.id.nav_deploy)
    LinearLayout navDeploy;
    @BindView(R.id.nav_my_image)
    ImageView navMyImage;
    @BindView(R.id.nav_my_text)
    TextView navMyText;
    @BindView(R.id.nav_my)
    LinearLayout navMy;

    /**
     * Map controller taken from navigationMapView in initView; every overlay, info window and
     * camera move goes through it.
     */
    private BaiduMap baiduMap;
    /**
     * Own stations from the last successful GetDeviceList response; a marker's "index" extra with
     * type 0 is a position in this list.
     */
    private List<DeviceListBean.DataBean.StationListBean> deviceList;
    /**
     * Last successful other-station response; a marker's "index" extra with type 1 is a position
     * in its station list.
     */
    private OtherStationBean otherStationBean;
    /**
     * Latest position reported by the location listener, or null before the first fix; distances
     * and the quick-charge filter read it.
     */
    private LatLng latLng;
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new MyLocationListener();
    /**
     * Set to false by jumpLocation, so only the first centring fix loads stations and opens a
     * station passed in the intent.
     */
    private boolean firstLocation = true;

    /**
     * Markers from both responses in the order they were added; showMarker finds the tapped marker
     * here by identity.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit hint, used for the two-press exit.
     */
    private long exitTime;

    /**
     * Read once in onCreate; a null token means not logged in, and favorite then shows a login
     * prompt.
     */
    private String token;

    /**
     * Inflated once in initView and reused for every info window; its three text views are
     * rewritten before each BitmapDescriptorFactory.fromView snapshot.
     */
    private View popView;
    private TextView popTitle;
    private TextView popParking;
    private TextView popOperators;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialised before setContentView inflates the layout that
        // contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        locationClient = new LocationClient(getApplicationContext());
        // Registered now but only started in initLocation, so no fixes arrive until initView has
        // set up the map.
        locationClient.registerLocationListener(locationListener);

        token = mApp.getToken();

        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle forwarded to it by hand.
        navigationMapView.onResume();
        // Fixes stopped by onPause start again; a client already started is left as it is.
        locationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        navigationMapView.onPause();
        // Stops periodic fixes while the screen is hidden.
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, while the view is still attached.
        navigationMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Back first closes an open detail bar; otherwise two presses are needed to finish. For
     * example, a press at t=10000 ms shows the hint and stores 10000; a second press at 11500
     * gives 1500, which is not over 2000, so the activity finishes. A press at 12500 would show
     * the hint again.
     */
    @Override
    public void onBackPressed() {
        if (navigationBarDetail.getVisibility() == View.VISIBLE) {
            navigationBarDetail.setVisibility(View.GONE);
            navigationBarDetail.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.nav_foot_disappear));
        } else {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast(R.string.app_exit);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    /**
     * Binds the views, listeners, info window layout and map, then checks permissions and starts
     * location.
     */
    private void initView() {
        navNavigationImage.setImageResource(R.mipmap.icon_tab_daohang_press);
        // Context.getColor only exists from API 23, so older versions use the Resources form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            navNavigationText.setTextColor(getColor(R.color.colorAccent));
        } else {
            navNavigationText.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        navCharge.setOnClickListener(this);
        navDeploy.setOnClickListener(this);
        navNavigation.setOnClickListener(this);
        navMy.setOnClickListener(this);

        // The left header icon opens the charge-type filter menu.
        headNavigationLeft.setOnClickListener(v -> showPropertyList());
        headNavigationRight.setOnClickListener(v -> {

        });

        //获取POP 对象
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it is never added to the view tree, only drawn to a
        // bitmap for the InfoWindow.
        popView = inflater.inflate(R.layout.pop_map, null);
        popOperators = popView.findViewById(R.id.pop_map_operators);
        popParking = popView.findViewById(R.id.pop_map_parking);
        popTitle = popView.findViewById(R.id.pop_map_title);

        //获取地图
        baiduMap = navigationMapView.getMap();
        // Enables the my-location layer that MyLocationListener feeds with setMyLocationData.
        baiduMap.setMyLocationEnabled(true);
        navigationMapView.showZoomControls(false);
        // Tapping empty map dismisses the keyboard, the detail bar and any open info window.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                headNavigationEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = NavigationActivity.this.getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (navigationBarDetail.getVisibility() == View.VISIBLE) {
                    navigationBarDetail.setVisibility(View.GONE);
                    navigationBarDetail.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.nav_foot_disappear));
                }
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unhandled.
                return false;
            }
        });
        //跳转我的位置
        navigationFabLocation.setOnClickListener(v -> jumpLocation(latLng));
        //隐藏我的详情
        navigationCollapse.setOnClickListener(v -> {
            if (navigationBarDetail.getVisibility() == View.VISIBLE) {
                navigationBarDetail.setVisibility(View.GONE);
                navigationBarDetail.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.nav_foot_disappear));
            }
        });
        navigationBarDetail.setOnClickListener(v -> {

        });

        //Marker 点击事件
        baiduMap.setOnMarkerClickListener(marker -> {
            // Returning false from the listener leaves the tap unconsumed by the app.
            showMarker(marker);
            return false;
        });

        //判断位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Tools.requestPermissions(NavigationActivity.this, list, 0);
            initLocation();
        } else {
            initLocation();
        }

    }

    /**
     * For a response with code 0, adds one blue marker per own station, in list order. Each marker
     * carries the station id, its index in deviceList and type 0. The first such response then
     * opens the station whose id came in the intent.
     */
    private void parseStation(DeviceListBean bean) {
        if (bean.getCode() == 0) {
            deviceList = bean.getData().getStationList();
            for (int i = 0; i < deviceList.size(); i++) {
                // Lat and lng come as strings; a value that isn't a number makes parseDouble throw
                // NumberFormatException.
                LatLng point = new LatLng(Double.parseDouble(deviceList.get(i).getLat()), Double.parseDouble(deviceList.get(i).getLng()));
                // zIndex 9 draws own stations above other stations, which use zIndex 8.
                MarkerOptions markerOptions = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_point_blue)).zIndex(9).draggable(true);
                markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                //在地图上添加Marker，并显示
                Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
                Bundle bundle = new Bundle();
                bundle.putString("id_station", deviceList.get(i).getId());
                bundle.putInt("index", i);
                bundle.putInt("type", 0);
                marker.setExtraInfo(bundle);
                markerList.add(marker);
            }
            // The station passed in the intent is opened once its marker exists.
            String id_station = getIntent().getStringExtra("id");
            if (id_station != null) {
                getIntent().removeExtra("id");
                showStation(id_station);
            }
        }
    }

    /**
     * For a response with code 0, keeps the whole response and adds one yellow marker per station.
     * Each marker carries type 1 and its index; no station id is stored, so showStation never
     * matches these markers.
     */
    private void parseOtherStation(OtherStationBean bean) {
        if (bean.getCode() == 0) {
            otherStationBean = bean;
            for (int i = 0; i < bean.getData().getStationList().size(); i++) {
                LatLng point = new LatLng(Double.parseDouble(bean.getData().getStationList().get(i).getLat()), Double.parseDouble(bean.getData().getStationList().get(i).getLng()));
                MarkerOptions markerOptions = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_point_yellow)).zIndex(8).draggable(true);
                markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                //在地图上添加Marker，并显示
                Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                bundle.putInt("type", 1);
                marker.setExtraInfo(bundle);
                markerList.add(marker);
            }
        }
    }

    /**
     * Toggles a station's favourite state. Status 1 calls RemoveFavorite and status 0 calls
     * AddFavorite; any other status does nothing. A null token only shows a login prompt.
     */
    private void favorite(DeviceListBean.DataBean.StationListBean bean) {
        if (token != null) {
            if (bean.getFavorite_status() == 1) {
                Requests.get().api().RemoveFavorite(token, bean.getId(), "1")
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(ActivityEvent.STOP))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CodeBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(R.string.app_error);
                            }

                            @Override
                            public void onNext(CodeBean codeBean) {
                                // Only a server code of 0 updates the star icon and the bean's
                                // status, so the next tap sends the opposite request. Failures
                                // leave both unchanged.
                                if (codeBean.getCode() == 0) {
                                    navigationStar.setImageResource(R.drawable.ic_star_border_24dp);
                                    bean.setFavorite_status(0);
                                }
                            }
                        });
            } else if (bean.getFavorite_status() == 0) {
                Requests.get().api().AddFavorite(token, bean.getId(), "1")
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(ActivityEvent.STOP))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CodeBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(R.string.app_error);
                            }

                            @Override
                            public void onNext(CodeBean codeBean) {
                                if (codeBean.getCode() == 0) {
                                    navigationStar.setImageResource(R.drawable.ic_star_blue_24dp);
                                    bean.setFavorite_status(1);
                                }
                            }
                        });
            }
        } else {
            toast(R.string.app_message_login);
        }
    }

    /**
     * Receives a fix every scan span. Each fix updates the my-location layer and latLng. Only
     * while firstLocation is still true does it also centre the map and load stations.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Drops null fixes and fixes that arrive before the map view is bound.
            if (location != null && navigationMapView != null) {
                baiduMap.setMyLocationEnabled(true);
                // The direction passed to the my-location layer is a fixed 100, not taken from the
                // location.
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                //记录我的位置
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                //首次跳转
                if (firstLocation) {
                    jumpLocation(latLng);
                    // Empty query and quick_charge strings ask for all stations with no filter.
                    getDeviceList(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), "", "");
                }
            }
        }
    }

    /**
     * Configures high-accuracy bd09ll fixes every 3000 ms, so fixes match the Baidu map's own
     * coordinates. Then it starts the client, which begins calling MyLocationListener.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        option.setScanSpan(3 * 1000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();

    }

    //跳转我的位置
    private void jumpLocation(LatLng latLng) {
        // A null position, such as before the first fix, leaves the map unchanged and keeps
        // firstLocation true.
        if (latLng != null) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            // Zoom is set five levels below the map's maximum both before and after the animated
            // recentre.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap.getMaxZoomLevel() - 5));
            baiduMap.animateMapStatus(mapStatusUpdate);
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap.getMaxZoomLevel() - 5));
            // Cleared here rather than in the listener, so the first centring on either the user
            // or a station stops later fixes from reloading stations.
            firstLocation = false;
        }
    }

    //根据地址获取设备站点列表
    private void getDeviceList(String longitude, String latitude, String query, String quick_charge) {
        // Sends the own-station and other-station requests, then empties markerList and the map.
        // The responses are delivered later on the main thread, so they add their markers after
        // this clear and don't lose them. Each call to this method replaces all markers.
        Requests.get().api().GetDeviceList(token, longitude, latitude, query, quick_charge)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(DeviceListBean bean) {
                        parseStation(bean);
                    }
                });

        // The other-station request takes no token and no filter; the 100 is a fixed argument.
        Requests.get().api().GetOtherStationList(longitude, latitude, 100)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OtherStationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                    }

                    @Override
                    public void onNext(OtherStationBean otherStationBean) {
                        parseOtherStation(otherStationBean);
                    }
                });

        markerList.clear();
        baiduMap.clear();
    }

    //权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.navigation_message_permissionLocation, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    initLocation();
                }
            }
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.navigation_message_permissionStorage, Toast.LENGTH_SHORT).show();
                }
            }
        }
        initLocation();
    }

    //显示属性
    private void showPropertyList() {
        // The menu is anchored to the left header icon.
        PopupMenu popupMenu = new PopupMenu(this, headNavigationLeft);
        popupMenu.getMenuInflater().inflate(R.menu.menu_nav_property, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            String quick_charge = "";
            switch (item.getItemId()) {
                case R.id.menu_nav_all:
                    // Menu choice maps to the quick_charge parameter: all sends "", slow sends "1"
                    // and fast sends "0". Unknown items fall back to "".
                    quick_charge = "";
                    break;
                case R.id.menu_nav_slow:
                    quick_charge = "1";
                    break;
                case R.id.menu_nav_fast:
                    quick_charge = "0";
                    break;
            }
            // Reloads stations around the latest fix, which replaces all markers. Before the first
            // fix there is no position to filter around, and the first fix loads all stations.
            if (latLng != null) {
                getDeviceList(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), "", quick_charge);
            }
            // Returning false leaves the menu item click unconsumed.
            return false;
        });
        popupMenu.show();
    }

    //根据站点ID定位
    private void showStation(String id_station) {
        L.e("收到的ID : " + id_station);
        Requests.get().api().GetStationDevice(id_station)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StationDeviceListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(R.string.app_error);
                    }

                    @Override
                    public void onNext(StationDeviceListBean stationDeviceListBean) {
                        if (stationDeviceListBean.getCode() == 0) {
                            // This response gives latitude and longitude as separate strings,
                            // unlike the lat/lng fields of the list beans.
                            LatLng stationLatLng = new LatLng(Double.parseDouble(stationDeviceListBean.getData().getStation().getLatitude()), Double.parseDouble(stationDeviceListBean.getData().getStation().getLongitude()));
                            jumpLocation(stationLatLng);
                            for (Marker marker : markerList) {
                                String idStation = marker.getExtraInfo().getString("id_station");
                                L.e("id_station  : " + idStation);
                                // Matches on the "id_station" extra. Only type 0 markers set it,
                                // so for other markers idStation is null and never equals the
                                // requested id.
                                if (id_station.equals(idStation)) {
                                    showMarker(marker);
                                }
                            }
                        }
                    }
                });
    }

    //显示Marker 详情
    private void showMarker(Marker marker) {
        for (int i = 0; i < markerList.size(); i++) {
            if (marker == markerList.get(i)) {
                if (navigationBarDetail.getVisibility() == View.GONE) {
                    navigationBarDetail.setVisibility(View.VISIBLE);
                    navigationBarDetail.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.nav_foot_appear));
                }
                if (marker.getExtraInfo().getInt("type") == 0) {
                    // Type 0 reads deviceList, which must still be the list these markers were
                    // built from; getDeviceList clears both markers and the map, so the two stay
                    // in step.
                    DeviceListBean.DataBean.StationListBean bean = deviceList.get(marker.getExtraInfo().getInt("index"));
                    navigationAddress.setText(bean.getAddress());
                    navigationDetailText.setText(bean.getRemark());
                    DecimalFormat df = new DecimalFormat("######0.00");
                    // Distance from the user to the marker is divided by 1000 and shown with two
                    // decimals. For example, 1234.5 becomes "1.23" followed by the km suffix.
                    // latLng must already be set.
                    String distance = df.format((DistanceUtil.getDistance(latLng, marker.getPosition())) / 1000d) + "公里";
                    navigationDistance.setText(distance);

                    navigationStar.setVisibility(View.VISIBLE);
                    // A status other than 0 or 1 leaves the star showing its previous image.
                    if (bean.getFavorite_status() == 1) {
                        navigationStar.setImageResource(R.drawable.ic_star_blue_24dp);
                    } else if (bean.getFavorite_status() == 0) {
                        navigationStar.setImageResource(R.drawable.ic_star_border_24dp);
                    }
                    // The bean is captured, so the star toggles the station tapped last.
                    navigationStar.setOnClickListener(v -> favorite(bean));
                    navigationShare.setOnClickListener(v -> {
                        WeixinShareManager weixinShareManager = WeixinShareManager.getInstance(mContext);
                        WeixinShareManager.ShareContentWebpage shareContentWebpage = new WeixinShareManager.ShareContentWebpage("标题", "我是内容", "http://www.charge-station.example/", R.mipmap.ic_launcher);
                        weixinShareManager.shareByWeixin(shareContentWebpage, SendMessageToWX.Req.WXSceneSession);
                    });
                    navigationShare.setVisibility(View.GONE);//关闭分享功能
                    navigationDetail.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, StationDetailActivity.class);
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    });
                    popTitle.setText(bean.getTitle());
                    // Parking count and operator name are appended to localized label prefixes.
                    popParking.setText(getString(R.string.navigation_pop_map_parking) + bean.getDevice_num());
                    popOperators.setText(getString(R.string.navigation_pop_map_operators) + bean.getProviders_title());

                    //在marker上创建弹出框
                    InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), marker.getPosition(), -75, () -> baiduMap.hideInfoWindow());
                    baiduMap.showInfoWindow(infoWindow);
                } else {
                    OtherStationBean.DataBean.StationListBean bean = otherStationBean.getData().getStationList().get(marker.getExtraInfo().getInt("index"));
                    popTitle.setText(bean.getTitle());
                    popParking.setText(getString(R.string.navigation_pop_map_parking) + bean.getDevice_num());
                    // For other stations the operator label is a fixed string, not a field from
                    // the response.
                    popOperators.setText(getString(R.string.navigation_pop_map_operators) + "特来电");
                    //在marker上创建弹出框
                    InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), marker.getPosition(), -75, () -> baiduMap.hideInfoWindow());
                    baiduMap.showInfoWindow(infoWindow);

                    navigationAddress.setText(bean.getAddress());
                    navigationDetailText.setText(bean.getRemark());
                    DecimalFormat df = new DecimalFormat("######0.00");
                    String distance = df.format((DistanceUtil.getDistance(latLng, marker.getPosition())) / 1000d) + "公里";
                    navigationDistance.setText(distance);

                    navigationStar.setVisibility(View.GONE);   //其他充电桩没有收藏功能
                    // Clearing the listener stops the detail row from opening a detail screen for
                    // the last own station shown.
                    navigationDetail.setOnClickListener(null); //其他充电桩暂无详情页
                }

                // Converts the marker's BD-09 position to WGS-84 and opens a geo: URI, which
                // external map apps understand. wgs84[1] is used as latitude and wgs84[0] as
                // longitude, matching geo:latitude,longitude.
                navigationButton.setOnClickListener(v -> {
                    //百度坐标转换为WGS84后交给地图应用导航
                    double[] wgs84 = CoordinateTransformUtil.bd09towgs84(marker.getPosition().longitude, marker.getPosition().latitude);
                    Uri uri = Uri.parse("geo:" + wgs84[1] + "," + wgs84[0]);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // With no app registered for geo: URIs, a toast says so.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        toast(R.string.navigation_message_noMap);
                    }
                });
            }
        }
    }

}
