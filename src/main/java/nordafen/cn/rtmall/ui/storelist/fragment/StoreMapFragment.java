/*
 * Shows a map fragment centred on one fixed coordinate, with an icon marker and a text label at
 * that same point. onCreateView inflates the layout and binds mMapView with ButterKnife. It then
 * calls initView to set the map type, enable the my-location layer, animate to the point and add
 * both overlays. Finally it initialises the map SDK with the application context of the host
 * activity. The map view's resume, pause and destroy follow the fragment's.
 */
package nordafen.cn.rtmall.ui.storelist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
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

public class StoreMapFragment extends Fragment{
    @BindView(R.id.bmapView)
    MapView mMapView;
    private Activity activity;

    BaiduMap mBaiduMap;
    private LocationService locationService;
    LocationClient mLocClient;

    /**
     * The activity is taken again from getActivity in onCreateView, where it supplies the
     * application context for the SDK initialisation, so a fragment the system recreates has it too.
     */
    public static StoreMapFragment getInstance(Activity activity) {
        StoreMapFragment sf = new StoreMapFragment();
        sf.activity = activity;
        return sf;
    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v = inflater.inflate(R.layout.fragment_baidumap,null);
        // Binding has to happen before initView, because initView reads mMapView.
        ButterKnife.bind(this, v);
        initView();
        SDKInitializer.initialize(activity.getApplicationContext());
        return v;
    }

    private void initView() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The padding is applied only once the map reports that it has loaded.
                mMapView.setPadding(10, 10, 10, 10);
            }
        });
        // The camera animates to this point at zoom level 19, and the marker below uses the same
        // point.
        LatLng point = new LatLng(36.685482,117.080882);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(point, 19);
        mBaiduMap.animateMapStatus(msu);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_adr);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // The text overlay is placed at the same coordinates as the marker, but in a separate
        // LatLng, so moving one point does not move the other.
        LatLng llText = new LatLng(36.685482,117.080882);
        OverlayOptions ooText = new TextOptions()
                .bgColor(0xEEEEEE00)
                .fontSize(24)
                .fontColor(0xFFFF00FF)
                .text("百度地图SDK")
                .position(llText);
        mBaiduMap.addOverlay(ooText);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

}
