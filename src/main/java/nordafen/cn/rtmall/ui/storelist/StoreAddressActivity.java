/*
 * Shows one store's position on a Baidu map. onCreate reads the "lat" and "lng" string extras from
 * the launching intent. initView then centres the map on that point at zoom 19, places a marker
 * with the ic_adr icon, and adds a text overlay at hard-coded coordinates. If an extra is missing
 * or is not a number, a toast is shown and any coordinate not yet parsed stays 0.0. The map view's
 * resume, pause and destroy follow the activity's, and the location layer is turned off at destroy.
 */
package nordafen.cn.rtmall.ui.storelist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.service.LocationService;
import nordafen.cn.rtmall.utils.ToastUtil;

public class StoreAddressActivity extends AppCompatActivity {

    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.toolbar20)
    Toolbar toolbar;
    BaiduMap mBaiduMap;

    private LocationService locationService;
    LocationClient mLocClient;

    private double lat, lng;

    private String storeName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_baidumap);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Shows the up arrow; the navigation click handler in initView maps it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        try {
            // parseDouble throws on a null or non-numeric string; lat is parsed first, so if it
            // fails lng is not read.
            lat = Double.parseDouble(getIntent().getStringExtra("lat"));
            lng = Double.parseDouble(getIntent().getStringExtra("lng"));
        } catch (Exception e) {
            ToastUtil.showShort(this, "地理位置信息获取失败");
        }
        // Runs even after a failed parse, so the map may then centre on 0,0 or on a partly parsed
        // point.
        initView();

    }


    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 地图初始化
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图内边距
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The padding is applied only once the map reports that it has loaded.
                mMapView.setPadding(10, 10, 10, 10);
            }
        });
        LatLng point = new LatLng(lat, lng);
        // Animates to the store point instead of jumping, at zoom level 19.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(point, 19.0f);
        mBaiduMap.animateMapStatus(msu);
//构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_adr);
//构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
//在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // This text overlay's position and label are fixed and do not depend on the intent's
        // coordinates.
        LatLng llText = new LatLng(36.685482, 117.080882);
        //构建TextOptions对象
        OverlayOptions textOption = new TextOptions()
                .bgColor(0xAAFFFF00)
                .fontSize(24)
                .fontColor(0xFFFF00FF)
                .text("百度地图SDK")
                .position(llText);
//在地图上添加该文字对象并显示
        mBaiduMap.addOverlay(textOption);
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

}
