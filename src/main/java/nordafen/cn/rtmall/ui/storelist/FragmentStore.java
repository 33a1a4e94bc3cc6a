/*
 * Shows a store-street screen with two lists: a four-column grid of store categories fetched once
 * from Constant.getUnioncat, and a paged linear list of stores fetched from Constant.getUnionlist
 * with the device's latitude and longitude. onCreateView builds the view, starts location and
 * wires the adapters and pull-to-refresh. The first data load happens only in setUserVisibleHint,
 * once the view exists, and isLoad keeps it to a single run. The location listener fills address,
 * lat and lng, which later list requests and category clicks read. The Page field is shared
 * between refresh, load-more and the response handler.
 */
package nordafen.cn.rtmall.ui.storelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.App;
import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.StoreAdapter;
import nordafen.cn.rtmall.adapter.StoreStreetListAdapter;
import nordafen.cn.rtmall.model.ShopStreet;
import nordafen.cn.rtmall.model.StoreStreetList;
import nordafen.cn.rtmall.service.LocationService;
import nordafen.cn.rtmall.ui.MainActivity;
import nordafen.cn.rtmall.ui.homepage.SearchStoreActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

public class FragmentStore extends Fragment {
    String TAG="FragmentStore";

    private View v;
    /**
     * Host activity, supplied by getInstance and taken again from getActivity in onCreateView (a
     * fragment the system recreates has only the latter); it is used for preferences, the location
     * service, adapters and intents, and is cast to MainActivity in onCreateView.
     */
    private Activity activity;
    @BindView(R.id.image_sousuo)
    ImageView image_sousuo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerViewStore)
    RecyclerView recyclerViewStore;
    @BindView(R.id.recyclerViewRoundStore)
    RecyclerView recyclerViewRoundStore;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private StoreAdapter gridAdapter; //网格布局
    private StoreStreetListAdapter listAdapter;//列表布局

    private TextView text_Address;
    private String site_id;
    /**
     * Set true when the first load is triggered, so later visibility changes do not fetch again.
     */
    private boolean isLoad = false;
    /**
     * Set in onCreateView; until it is true setUserVisibleHint loads nothing.
     */
    private boolean isViewCreated = false;
    /**
     * Written as 1 after a successful category load and as 3 after a rejected or failed one.
     */
    private int DataStutas;
    /**
     * One-based page number sent with each list request; onRefresh resets it to 1, onLoadMore
     * increments it before calling getListData (a failed later page takes it back), and the
     * response handler checks it to choose between replacing and appending.
     */
    int Page = 1;

    /**
     * Both stay 0.0 until the first location fix arrives, so a list request made before then sends
     * zeros.
     */
    private double lat,lng;
    private String address;

    /**
     * Backs the grid adapter and is indexed by position in the grid click handler.
     */
    private List<ShopStreet.Data> datalist=new ArrayList<>();
    private List<StoreStreetList.Data> store_datalist=new ArrayList<>();

    /**
     * Sets the activity field; the fragment is created with no arguments.
     */
    public static FragmentStore getInstance(Activity activity) {
        FragmentStore sf = new FragmentStore();
        sf.activity = activity;
        return sf;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the view exists, the fragment is visible and no load has happened yet;
        // isLoad is set before the requests start, so a repeated visible hint does not issue them
        // twice.
        if (isViewCreated && getUserVisibleHint() && !isLoad) {
            isLoad = true;

            initGetData();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with a null root, so layout params from the container are not applied to the
        // root view.
        v = inflater.inflate(R.layout.a_fragment_store, null);
        ButterKnife.bind(this, v);
        ((MainActivity) activity).setSupportActionBar(toolbar);
        // Set before initView, so a visibility hint that arrives after this point can start
        // loading.
        isViewCreated = true;
        initView();
        return v;
    }

    public void initView() {
        site_id = activity.getSharedPreferences("user", Activity.MODE_PRIVATE).getString("site", "100000");
        text_Address=(TextView)toolbar.findViewById(R.id.text_Address);

        // Registers the listener on the app-wide location service and starts it; the listener
        // stops the service again after the first accepted fix.
        locationService = ((App) activity.getApplication()).locationService;
        locationService.registerListener(myListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK

        SinaRefreshView headerView = new SinaRefreshView(activity);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        image_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, SearchStoreActivity.class));
            }
        });

        //-------------------------------gridAdapter start-----------------------------------------------

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        // Category grid, four cells per row.
        recyclerViewStore.setLayoutManager(layoutManager);
        gridAdapter = new StoreAdapter(datalist,activity);

        recyclerViewStore.addItemDecoration(new DividerGridItemDecoration(activity));
        recyclerViewStore.setAdapter(gridAdapter);

        recyclerViewStore.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), StoreListActivity.class);
                // Passes the category id, its name and the current city·street text to
                // StoreListActivity; address is still null if no location fix has arrived yet.
                intent.putExtra("type_id",datalist.get(i).id);
                intent.putExtra("type_name",datalist.get(i).type_name);
                intent.putExtra("location",address);
                startActivity(intent);
            }
        });

        //-------------------------------listAdapter start-----------------------------------------------

        LinearLayoutManager listlayoutManager = new LinearLayoutManager(activity);
        recyclerViewRoundStore.setLayoutManager(listlayoutManager);
        listAdapter= new StoreStreetListAdapter(store_datalist,activity);

        recyclerViewRoundStore.addItemDecoration(new DividerGridItemDecoration(activity));
        recyclerViewRoundStore.setAdapter(listAdapter);

        recyclerViewRoundStore.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent=new Intent();
                intent.setClass(activity,StoreDetailsActivity.class);
                // Opens the details screen for the tapped store by its id.
                intent.putExtra("Id", store_datalist.get(i).id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the response replaces the list; load-more first
                // advances Page, for example from 1 to 2, so the response is appended.
                Page=1;
                getListData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                Page=Page+1;
                getListData();
            }
        });

    }

    private void initGetData() {
        getGridData();
        getListData();
    }

    //获取店铺分类数据
    public void getGridData() {

        OkGo.get(Constant.getUnioncat)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson=new Gson();
                            ShopStreet bean = gson.fromJson(s,ShopStreet.class);
                            // Status "n" means the server rejected the request; its msg is shown
                            // and nothing is added to the grid.
                            if ("n".equals(bean.status)) {
                                DataStutas = 3;
                                ToastUtil.showShort(activity, bean.msg);
                            } else {

                                // The field is pointed at the response list, which the click
                                // handler indexes from then on, and the same items are appended to
                                // the adapter.
                                datalist=bean.list;
                                gridAdapter.addData(datalist);
                                gridAdapter.notifyDataSetChanged();
                                DataStutas = 1;
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        DataStutas = 3;
                        ToastUtil.showShort(activity, "服务器异常，请稍后再试");
                    }
                });


    }

    //获取沿街店铺列表
    public void getListData() {
        Log.d(TAG, "getListData:_______________ "+Page);

        // The province, city, district, title and pid filters are sent empty; lat and lng come
        // from the last location fix, and limit 10 sets the page size.
        OkGo.get(Constant.getUnionlist)
                .params("is_home", 0)
                .params("province", "")
                .params("city", "")
                .params("district", "")
                .params("title","")
                .params("pid","")
                .params("lat",lat)
                .params("lng",lng)
                .params("limit",10)
                .params("page",Page)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Gson gson=new Gson();
                    StoreStreetList bean = gson.fromJson(s,StoreStreetList.class);
                    if ("n".equals(bean.status)) {
                        if (Page > 1) Page--;
                        ToastUtil.showShort(getActivity(), bean.msg);
                    } else {

                        // On page 1 the field is pointed at the response list and handed to the
                        // adapter with setNewData, replacing what was shown; later pages add each
                        // item to the field list, which the adapter holds.
                        if (Page==1){
                            store_datalist.clear();
                            store_datalist=bean.list;
                            listAdapter.setNewData(store_datalist);
                        }else {
                            for (int i=0;i<bean.list.size();i++){
                                store_datalist.add(bean.list.get(i));
                            }
                        }
                        listAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    if (Page > 1) Page--;
                }

                // Called after success, even when parsing fails, and also from onError, so the
                // refresh header and load-more footer stop spinning in every case.
                OnLoadFinish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (Page > 1) Page--;
                OnLoadFinish();
            }
        });


    }


    //下拉刷新或者上拉加载 数据完毕之后 关闭动画
    public void OnLoadFinish(){
        // Both are called because this one method ends either a pull-down refresh or a load-more.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    private LocationService locationService;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores null results and server-error fixes, which leaves the previous address and
            // coordinates in place.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {

                // Joins city and street with a middle dot, for example "City·Street"; the text is
                // shown in the toolbar and passed on with category clicks.
                address = location.getCity() + "·" + location.getStreet();

                text_Address.setText(address);

                lat = location.getLatitude(); // 定位获取纬度
                lng = location.getLongitude(); // 定位获取经度
                // Stops after the first accepted fix, so the coordinates are not updated after
                // that.
                locationService.stop();
            }
        }
    }
}
