/*
 * Shows a paged list of stores for the category passed in the launching intent, filtered by site
 * and by an optional province, city and district. Pull-to-refresh sets Page to 1 and load-more
 * raises it by one. Both then call initGetData, which replaces the list on page 1 and appends on
 * later pages. Tapping the location label starts a three-level region picker. initGetCityData
 * fetches the child areas of pid into mMenuItems and shows their names in a dialog. Each pick
 * stores that level's id, sets pid to the chosen area, reloads the stores and, before the district
 * level, fetches the next level. The callbacks share Page, pid, selectNum and mMenuItems.
 */
package nordafen.cn.rtmall.ui.storelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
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

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.StoreListAdapter;
import nordafen.cn.rtmall.model.City;
import nordafen.cn.rtmall.model.StoreStreetList;
import nordafen.cn.rtmall.service.LocationService;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

public class StoreListActivity extends AppCompatActivity {
    /**
     * One-based page number sent as "page". A value of 1 makes the response replace the list,
     * while any higher value appends to it. Refresh and every region pick reset it to 1.
     */
    private int Page = 1;
    /**
     * Backing list for the adapter. Item clicks read from it by position, so its order must match
     * what the adapter shows.
     */
    private List<StoreStreetList.Data> datalist = new ArrayList<>();
    private StoreListAdapter adapter;
    @BindView(R.id.recyclerView_store)
    RecyclerView recyclerView_store;
    @BindView(R.id.refresh)
    com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    View emptyView;
    /**
     * Sent as the "pid" parameter of the store query. This is separate from the long pid field,
     * which is used only for area lookups.
     */
    private String typeId;
    private String typeName;
    private String location;
    private String site_id;
    private int DataStutas;
    private TextView tv_toolbar;
    private TextView text_location;

    @BindView(R.id.text_Address)
    TextView text_Address;

    private ImageView search;
    /**
     * These region ids start at 0 and are always sent with the store query. Picking one level
     * sets its id and clears the ids of the levels below it.
     */
    private long provinceid;
    private long cityid;
    private long districtid;
    String province;
    String city;
    String district;
    private LocationService locationService;
    private double lng;
    private double lat;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The extras are read before initView because initView shows typeName in the toolbar and
        // location in the address label.
        typeId = getIntent().getStringExtra("type_id");
        typeName = getIntent().getStringExtra("type_name");
        location = getIntent().getStringExtra("location");
        initView();
    }

    public void initView() {
        // The site comes from the "user" preferences under the key "site". When nothing is stored
        // it defaults to "100000".
        site_id = getSharedPreferences("user", Context.MODE_PRIVATE).getString("site", "100000");
        tv_toolbar = (TextView) toolbar.findViewById(R.id.tv_toolbar);
        text_location = (TextView) toolbar.findViewById(R.id.text_location);
        tv_toolbar.setText(typeName);
        text_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Puts the picker back at the top level, so the first dialog lists the
                    // children of area 1 and the first pick is treated as a province.
                    pid = 1;
                    selectNum = 1;
                initGetCityData();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        text_Address.setText(location);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        emptyView = LayoutInflater.from(this).inflate(R.layout.activity_no_data, null);
        recyclerView_store.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_store.addItemDecoration(new DividerGridItemDecoration(this));
        adapter = new StoreListAdapter(datalist, this);
        recyclerView_store.setAdapter(adapter);
        // Opens the detail screen for the tapped store, passing its id as the "Id" extra.
        recyclerView_store.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.setClass(StoreListActivity.this, StoreDetailsActivity.class);
                intent.putExtra("Id", datalist.get(i).id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always fetches page 1 again, which makes the response replace the
                // whole list.
                Page = 1;
                initGetData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Page is raised before the request is sent, so the request asks for the next
                // page; a failed request takes it back.
                Page = Page + 1;
                initGetData();
            }
        });
        // Initial load on entry, with Page still 1 and all region ids still 0.
        initGetData();
    }

    private void initGetData() {
        // Requests 10 stores per page for this category, site, region filter and page.
        OkGo.<String>get(Constant.getUnionlist)
                .params("pid", typeId)
                .params("area_id", site_id)
                .params("province", provinceid)
                .params("city", cityid)
                .params("district", districtid)
                .params("limit", 10)
                .params("page", Page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            final StoreStreetList bean = gson.fromJson(s, StoreStreetList.class);
                            // A status of "n" means the server refused the request. Its msg is
                            // shown and the list is left unchanged.
                            if ("n".equals(bean.status)) {
                                if (Page > 1) Page--;
                                ToastUtil.showShort(StoreListActivity.this, bean.msg);
                            } else {
                                // On page 1, datalist becomes the response's list object and is
                                // handed to the adapter through setNewData.
                                if (Page == 1) {
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter.setNewData(datalist);
                                } else {
                                    // On later pages, the new items are added to datalist, which the
                                    // adapter holds.
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        datalist.add(bean.list.get(i));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // Ends both the refresh and load-more indicators whether the status
                            // was "n" or not.
                            OnLoadFinish();
                        } catch (Exception e) {
                            if (Page > 1) Page--;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (Page > 1) Page--;
                        // A network failure also stops the indicators, so the layout does not stay
                        // in a loading state.
                        OnLoadFinish();
                        ToastUtil.showShort(StoreListActivity.this, "服务器异常，请稍后再试");
                    }
                });

    }

    /**
     * Ends both kinds of loading, because the shared callback does not record whether a refresh or
     * a load-more started the request.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * Fetches the child areas of pid and shows them in a dialog. Names are added in mMenuItems
     * order, so a dialog position is also an index into mMenuItems.
     */
    private void initGetCityData() {
        Log.d("-----------", "initGetCityData:-------------"+pid );
        OkGo.<String>get(Constant.getAreaitem)
                .params("pid",pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            final City bean = gson.fromJson(s, City.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(StoreListActivity.this, bean.msg);
                            } else {
                                ArrayList<String> namelist = new ArrayList<>();
                                // The click handler resolves the picked position against this
                                // list, so the list must hold the level that is currently shown.
                                mMenuItems = bean.list;
                                for (int i=0;i<mMenuItems.size();i++){
                                    namelist.add(mMenuItems.get(i).area_name);
                                }
                                String[] itemName = new String[namelist.size()];
                                namelist.toArray(itemName);
                                NormalListDialogStringArr(itemName);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Parent area id for the next area lookup. The value 1 stands for the top level.
     */
    private long pid=1;
    private List<City.Data> mMenuItems = new ArrayList<>();
    /**
     * Shows the area names. The click handler uses selectNum to decide which region level the pick
     * fills in.
     */
    private void NormalListDialogStringArr(final String[] itemName) {
        Log.d("---------", "NormalListDialogStringArr:---------- "+itemName.length);
        final NormalListDialog dialog = new NormalListDialog(StoreListActivity.this, itemName);
        dialog.title("请选择")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .widthScale(0.8f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing the region filter always reloads from the first page, so the list is
                // replaced rather than appended.
                Page = 1;
                // Example: with selectNum 1, picking position 2 sets provinceid and pid to
                // mMenuItems[2].area_id and sets selectNum to 2. It then reloads the stores and
                // fetches that province's children for the next dialog.
                if (selectNum ==1){
                    province =  mMenuItems.get(position).area_name;
                    text_location.setText(province);
                    provinceid = mMenuItems.get(position).area_id;
                    cityid = 0;
                    districtid = 0;
                    selectNum = selectNum+1;
                    pid = mMenuItems.get(position).area_id;

                    initGetData();
                    initGetCityData();
                }else if (selectNum ==2){
                    city =  mMenuItems.get(position).area_name;
                    text_location.setText(city);
                    cityid = mMenuItems.get(position).area_id;
                    districtid = 0;
                    selectNum = selectNum+1;
                    pid = mMenuItems.get(position).area_id;
                    initGetData();
                    initGetCityData();
                }else {
                    district =  mMenuItems.get(position).area_name;
                    text_location.setText(district);
                    districtid = mMenuItems.get(position).area_id;
                    initGetData();
                    selectNum = 1;
                    pid = 1;
                }
                dialog.dismiss();
            }
        });

    }

    public LocationClient mLocationClient = null;
    /**
     * Tracks which region level the next pick fills: 1 for province, 2 for city and 3 for
     * district.
     */
    private int selectNum = 1;

}
