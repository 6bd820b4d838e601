/*
 * Main map screen for finding and renting bikes. initMap sets up an AMap MapView with this
 * activity as its location source, so the map calls activate and deactivate to start and stop an
 * AMapLocationClient. Fixes from that client arrive in onLocationChanged and place or move the
 * user's marker. Tapping a bike marker selects it, enlarges its icon and starts two asynchronous
 * searches, a walking route and a reverse geocode, whose callbacks fill the bottom bike panel. The
 * rental client is the shared account from MyApplication; its listener and a connectivity receiver
 * are added in onCreate and removed in onDestroy, and mapView is handed each lifecycle call.
 */
package cn.fenledor.ting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import cn.fenledor.lib.bike.ApiListener;
import cn.fenledor.lib.bike.BikeClient;
import cn.fenledor.lib.bike.BikeInfo;
import cn.fenledor.util.CompassListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MainActivity extends ActionBarActivity implements AMapLocationListener,
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,
        LocationSource,
        GeocodeSearch.OnGeocodeSearchListener,
        RouteSearch.OnRouteSearchListener {
    /**
     * Button：预约取车
     */
    Button appointmentButton;
    /**
     * LinearLayout:预约
     */
    LinearLayout reserveLayout;
    /**
     * LinearLayout：取消预约
     */
    LinearLayout cancelReserveLayout;
    /**
     * TextView：取车时间
     */
    TextView reserveTimeView;
    /**
     * TextView：距离
     */
    private TextView walkDistanceView;
    /**
     * TextView：步行时间
     */
    private TextView walkTimeView;
    /**
     * TextView：电量
     */
    private TextView batteryView;
    /**
     * 预约定时器
     */
    CountDownTimer countDownTimer;

    /**
     * 自行车客户端
     */
    BikeClient rentalController;

    /**
     * 摄像头范围内彩虹车
     */
    ArrayList<BikeInfo> bikeList;

    /**
     * 当前选中的自行车
     */
    String selectedBikeId;

    /**
     * 定位图层和交互式地图图层
     */
    private MapView mapView;
    /**
     * Fetched once in initMap and kept; every marker, camera and listener change on the map goes
     * through it.
     */
    AMap aMap;

    private UiSettings uiSettings;

    /**
     * 地理编码搜索类
     */
    private GeocodeSearch geocodeSearch;
    /**
     * 路径搜索类
     */
    private RouteSearch routeSearch;
    /**
     * 定位变化监听器
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Non-null only between activate and deactivate; onDestroy also destroys it if it is still
     * held.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Built in initMap and again in onResume after onPause has dropped it; the first good location
     * fix gives it the user's marker.
     */
    private CompassListener compassListener;
    /**
     * 最后一次定位到的结果
     */
    AMapLocation lastLocation;
    /**
     * 摄像头中心点
     */
    LatLng centerLatLng;
    /**
     * 我的位置标记
     */
    private Marker myLocationMarker;
    /**
     * 当前选中的标记
     */
    Marker selectedMarker;
    /**
     * TextView：周边彩虹车
     */
    TextView targetBikeCountView;

    /**
     * LinearLayout：车辆信息的外围布局
     */
    private LinearLayout bikeInfoLayout;
    /**
     * LinearLayout：中心点
     */
    LinearLayout viewCenterLayout;
    /**
     * TextView：车辆地址
     */
    private TextView bikeAddressView;
    /**
     * Set by the first back press in exitOnBackPress, which never clears it; a second press while
     * it is true leaves the app.
     */
    boolean backPressedOnce = false;
    /**
     * True until the first good fix after creation or a pause; that fix clears the map and
     * rebuilds the user's marker.
     */
    private boolean firstLocationFix = true;
    /**
     * While true, onLocationChanged keeps reusing the stored lastLocation instead of taking each
     * new fix.
     */
    boolean isLocationLocked = false;

    /**
     * Formats only the minute and second fields, so a time 1 minute 30 seconds past the hour
     * prints as "01:30" and any hour part is dropped.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    /**
     * Emptied together with aMap.clear() on the first fix, so it does not keep markers the map has
     * already removed.
     */
    ArrayList<Marker> markers = new ArrayList<Marker>();

    @SuppressLint("HandlerLeak")
    private Handler exitHandler = new BackPressResetHandler(MainActivity.this);

    /**
     * 自行车客户端回调
     */
    private ApiListener rentalStateListener = new BikeOperationCallback(this);

    /**
     * 网络状态监听器
     */
    private final BroadcastReceiver connectivityReceiver = new NetworkStateReceiver(this);

    /**
     * 在地图上添加自行车标记
     */
    final Marker addBikeMarker(LatLng position, BikeInfo bikeInfo) {
        BitmapDescriptor bikeMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_bike_new));
        MarkerOptions options = new MarkerOptions();
        options.icon(bikeMarker);
        // Anchor 0.5, 0.5 centres the icon on the bike's position.
        options.anchor(0.5f, 0.5f);
        options.position(position);
        options.infoWindowEnable(false);
        Marker marker = aMap.addMarker(options);
        // onMarkerClick and setBikeMarkersVisible cast this object back to BikeInfo, so each bike
        // marker needs one. The icon bitmap is decoded again on every call.
        marker.setObject(bikeInfo);
        return marker;
    }

    /**
     * 初始化并显示定位
     */
    private void initMap() {
        // Only the map object and its UI settings are fetched once; the geocode and route
        // searchers and the listeners below are set again on each call. Registering this activity
        // as location source and enabling the my-location layer is what leads the map to call
        // activate and deactivate.
        if (aMap == null) {
            //获取地图对象
            aMap = mapView.getMap();
            //获取地图UI元素
            uiSettings = aMap.getUiSettings();
        }
        //地址和位置对象转换
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //路线搜索器
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        //地图监听
        aMap.setOnMapClickListener(this);
        //设置定位监听
        aMap.setLocationSource(this);
        //设置是否可视
        aMap.setMyLocationEnabled(true);
        //设置定位的类型为定位模式
        aMap.setMyLocationType(1);
        // 设置Marker点击监听
        aMap.setOnMarkerClickListener(this);

        //关闭缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //设置地图刷新完成监听
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        //设置地图比例变化监听
        aMap.setOnCameraChangeListener(new CameraChangeListener(this));
        //设置陀螺仪方向传感器监听
        compassListener = new CompassListener(this);
        // The compass started here on creation is the one onResume reuses on the first resume;
        // onPause later drops it.
        if (compassListener != null) compassListener.start();
    }

    /**
     * 当前位置标记
     */
    private void showMyLocationMarker(LatLng curPosition) {
        // The marker is created on the first fix after creation or a pause. Later fixes move it
        // through setPosition in onLocationChanged.
        if (myLocationMarker == null) {
            BitmapDescriptor myLocationBitmap = BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.cur_position));
            MarkerOptions options = new MarkerOptions();
            options.icon(myLocationBitmap);
            options.anchor(0.5f, 0.5f);
            options.position(curPosition);
            myLocationMarker = aMap.addMarker(options);
            // Unclickable so that onMarkerClick, which casts each marker's object to BikeInfo,
            // does not receive it.
            myLocationMarker.setClickable(false);
        }

    }

    /**
     * 坐标点转换为地址名
     */
    private void searchAddress(LatLonPoint point) {
        // The result arrives later in onRegeocodeSearched, which writes the address into the bike
        // panel.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 除选中车辆外，地图上彩虹车的可见性
     */
    void setBikeMarkersVisible(boolean isVisible) {
        // Markers without an object are skipped, and the selected bike's marker is left untouched,
        // so it stays shown when the rest are hidden. selectedBikeId must be non-null whenever a
        // bike marker is present, because contentEquals is called with it.
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (marker.getObject() == null) continue;
            if (!((BikeInfo) marker.getObject()).getSn().contentEquals(selectedBikeId))
                marker.setVisible(isVisible);
        }
    }

    /**
     * 两次监控返回键，关闭程序
     */
    private void exitOnBackPress() {
        // A second press while the flag is set opens the home screen and then ends the process
        // with System.exit(0). The first press only sets the flag, shows a toast and sends an
        // empty message to exitHandler after 2000 ms.
        if (backPressedOnce) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            System.exit(0);
        } else {
            backPressedOnce = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * 重置选中标记为非选中状态
     */
    private void resetSelectedMarker() {
        // Restores the normal bike icon and clears the selection; it does nothing when no marker
        // is selected, so callers may call it unconditionally.
        if (selectedMarker != null) {
            BitmapDescriptor bikeMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_bike_new));
            selectedMarker.setIcon(bikeMarker);
            selectedMarker = null;
        }
    }

    /**
     * 获取步行路线
     */
    private void planWalkRoute() {
        // Needs both the user's marker and a selected marker; otherwise only a toast is shown and
        // no search starts. Positions are copied from the two markers into LatLonPoints, and the
        // answer arrives in onWalkRouteSearched.
        if (myLocationMarker == null)
            Toast.makeText(this, "定位中...", Toast.LENGTH_SHORT).show();
        else if (selectedMarker == null)
            Toast.makeText(this, "请指定目的地址", Toast.LENGTH_SHORT).show();
        else {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude),
                    new LatLonPoint(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude));
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
            routeSearch.calculateWalkRouteAsyn(query);//异步路径规划步行模式查询
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Log.d("MainActivity", "activate location");
        // The map's listener is stored on every call, but a client is built and started only when
        // none exists, so a repeat call does not start a second client.
        locationChangedListener = onLocationChangedListener;

        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption
                    .AMapLocationMode.Hight_Accuracy);

            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {
        Log.d("MainActivity", "deactivate location");
        locationChangedListener = null;
        // Clearing the listener first makes onLocationChanged ignore any late fix. The client is
        // then stopped, destroyed and dropped, so the next activate builds a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4097:
                // For this request code only a toast is shown, and only when the result is OK and
                // the client reports a login.
                if (resultCode == RESULT_OK
                        && rentalController.isLoggedIn()) {
                    Toast.makeText(getApplicationContext(), "开始获取设备",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 4099:
                //扫码结果
                if (resultCode != RESULT_OK)
                    return;
                String barcode = data.getStringExtra("barcode");
                // The barcode must be non-empty and all digits, so "10023" is passed to unlockBike
                // while "A1" or an empty string is dropped.
                if (TextUtils.isEmpty(barcode) || !TextUtils.isDigitsOnly(barcode))
                    return;
                rentalController.unlockBike(barcode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The rental client is the application-wide account object; the listener added here is
        // removed in onDestroy, so each create pairs with one removal.
        rentalController = ((MyApplication) getApplication()).account;
        rentalController.addListener(rentalStateListener);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //用户中心
        final ImageView userMenuView = (ImageView) findViewById(R.id.menu_view);
        userMenuView.setOnClickListener(new UserEntryClickListener(MainActivity.this));

        //查询
        ImageView searchView = (ImageView) findViewById(R.id.search_view);
        searchView.setOnClickListener(new SearchNotImplementedClickListener(MainActivity.this));

        //地图定位
        final ImageView locView = (ImageView) findViewById(R.id.map_location);
        locView.setOnClickListener(new LocateClickListener(MainActivity.this));

        //帮助
        ImageView infoView = (ImageView) findViewById(R.id.help_menu);
        infoView.setOnClickListener(new HelpClickListener(MainActivity.this));

        //扫一扫图标
        RelativeLayout scanLayout = (RelativeLayout) findViewById(R.id.scancode);
        scanLayout.setOnClickListener(new ScanClickListener(MainActivity.this));

        bikeInfoLayout = (LinearLayout) findViewById(R.id.bike_info);

        //预约
        reserveLayout = (LinearLayout) findViewById(R.id.reserver_linearlayout);
        //取消预约
        cancelReserveLayout = (LinearLayout) findViewById(R.id.cancel_reserver_linearlayout);
        viewCenterLayout = (LinearLayout) findViewById(R.id.view_center);
        bikeAddressView = (TextView) findViewById(R.id.bike_address);
        reserveTimeView = (TextView) findViewById(R.id.reserver_time);

        walkDistanceView = (TextView) findViewById(R.id.walk_distance);
        walkTimeView = (TextView) findViewById(R.id.walktime);
        batteryView = (TextView) findViewById(R.id.bike_battery);

        appointmentButton = (Button) findViewById(R.id.bike_appointment);//预约取车按钮
        appointmentButton.setOnClickListener(new ReserveBikeClickListener(this));
        LinearLayout findbikeLayout = (LinearLayout) findViewById(R.id.search_bike_bell);
        findbikeLayout.setOnClickListener(new FindBikeClickListener(MainActivity.this));

        targetBikeCountView = (TextView) findViewById(R.id.target_bike_count);

        ImageView refreshView = (ImageView) findViewById(R.id.target_refresh_img);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.image_rotate_15s);
        refreshView.startAnimation(rotate);
        //初始化地图
        mapView = (MapView) findViewById(R.id.map);
        // mapView must receive onCreate with the saved state before initMap asks it for the map.
        mapView.onCreate(savedInstanceState);
        //显示定位
        initMap();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();//删除地图定位对象
        // Normally already null, because onPause calls deactivate; this covers a client that is
        // still held.
        if (locationClient != null) locationClient.onDestroy();//删除定位客户端
        //注销网络状态监听
        unregisterReceiver(connectivityReceiver);
        rentalController.removeListener(rentalStateListener);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode != KeyEvent.KEYCODE_BACK)
            result = super.onKeyDown(keyCode, event);
        else {
            // Back is always routed to exitOnBackPress and never reaches super, so the default
            // back handling does not finish this activity.
            exitOnBackPress();
            result = false;
        }
        return result;
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {

        //未锁定时，保存为最后一次定位结果
        if (!isLocationLocked) lastLocation = aLocation;

        // Nothing happens while the map has no listener (after deactivate) or before any fix has
        // been stored, and only fixes with error code 0 move anything.
        if (locationChangedListener != null && lastLocation != null) {
            if (lastLocation.getErrorCode() == 0) {

                LatLng curPosition = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                // The first good fix after creation or a pause wipes every map overlay, rebuilds
                // the user's marker, hands it to the compass and jumps the camera to zoom 17;
                // later fixes only move the marker.
                if (firstLocationFix) {
                    firstLocationFix = false;
                    //移除其他自行车和我的位置标记
                    aMap.clear();
                    // aMap.clear() has just removed this marker, so the reference must be dropped
                    // or showMyLocationMarker would not create a new one.
                    myLocationMarker = null;
                    markers.clear();
                    showMyLocationMarker(curPosition);
                    // initMap and onResume both create a compass listener. onPause, which nulls
                    // it, also stops location through deactivate.
                    compassListener.setMarker(myLocationMarker);
                    //初次定位高清缩放
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curPosition, 17));
                } else {//移动我的位置标记
                    myLocationMarker.setPosition(curPosition);
                }

            }
        }
    }

    @Override
    public void onMapClick(LatLng clickLatLng) {
        // When no bike is selected or the client reports the state "using", a map tap closes the
        // bike panel, shows the centre view, recentres on centerLatLng at zoom 17 and restores the
        // selected icon. With a selected bike that is not in use, a non-null tap changes nothing.
        if (TextUtils.isEmpty(selectedBikeId) || "using".contentEquals(rentalController.getBikeState())) {
            bikeInfoLayout.setVisibility(View.GONE);//隐藏底部车辆信息
            viewCenterLayout.setVisibility(View.VISIBLE);//红色的中心点显示出来
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 17));
            //让之前选中的标记恢复原样
            resetSelectedMarker();
        }
        // This check is independent of the one above, so for a null position both blocks can run;
        // this one also hides the centre view.
        if (clickLatLng == null) {
            //底部车辆信息隐藏
            bikeInfoLayout.setVisibility(View.GONE);//底部车辆信息隐藏
            viewCenterLayout.setVisibility(View.GONE);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 17));
            resetSelectedMarker();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        BitmapDescriptor bigBikeMarker = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_bike_big_new));
        // The old selection is restored first so that only one marker shows the large icon.
        // selectedMarker must be set before planWalkRoute, which reads it.
        resetSelectedMarker();

        selectedMarker = marker;
        marker.setIcon(bigBikeMarker);

        planWalkRoute();//获取步行路线
        searchAddress(new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));//显示地址文字信息

        bikeInfoLayout.setVisibility(View.VISIBLE);
        viewCenterLayout.setVisibility(View.INVISIBLE);

        // Assumes the clicked marker carries a BikeInfo; the user's marker was made unclickable in
        // showMyLocationMarker.
        batteryView.setText("" + ((BikeInfo) selectedMarker.getObject()).getBattery());//更新车辆电量
        // 点击正在使用的车辆时提示用户
        if (!TextUtils.isEmpty(rentalController.getBikeSn())
                && "using".contentEquals(rentalController.getBikeState())
                && ((BikeInfo) selectedMarker.getObject()).getSn().contentEquals(rentalController.getBikeSn()))
            Toast.makeText(getApplicationContext(), "正在使用此车辆" + ((BikeInfo) selectedMarker.getObject()).getSn(), Toast.LENGTH_LONG).show();
        // Returning false lets the map also run its default marker-click handling.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The compass listener is dropped here. onResume builds a new one.
        if (compassListener != null) {
            compassListener.stop();
            compassListener.setMarker(null);
            compassListener = null;
        }

        mapView.onPause();//暂停地图的绘制
        deactivate();//停止定位
        // Reset so that the first fix after resuming clears and rebuilds the map overlays.
        firstLocationFix = true;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {//反查地址回调,显示地址文字
        // Only code 1000 leads to showing an address, and only when a formatted address is
        // present; any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                bikeAddressView.setText(addressName);

            }
        } else {
            Toast.makeText(getApplicationContext(), String.valueOf(rCode), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();
        // Builds a new listener only after onPause has dropped the old one.
        if (compassListener == null) compassListener = new CompassListener(this);
        if (compassListener != null) compassListener.start();

        // The rental status is refreshed on every resume.
        rentalController.refreshStatus();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);//保存地图当前状态，存储在savedInstanceState中
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {//路径规划查询结果，显示距离和时间文字

        // Only the first path is used. Distance and duration are truncated to ints.
        if (rCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null && !walkRouteResult.getPaths().isEmpty()) {
                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                int distance = (int) walkPath.getDistance();
                int duration = (int) walkPath.getDuration();
                walkDistanceView.setText("" + distance);
                // Treating the duration as seconds, integer division shows whole minutes, so 150
                // seconds shows as "2" and 59 seconds as "0".
                walkTimeView.setText("" + duration / 60);

            }
        } else
            Toast.makeText(this, "获取步行结果失败", Toast.LENGTH_SHORT).show();
    }
}
