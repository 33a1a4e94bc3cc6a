/*
 * Builds the mall home screen: after ButterKnife binds the layout, it fills a banner, a scrolling
 * news ticker and three lists (recommended stores, nearby stores, recommended goods), each from
 * its own OkGo GET request whose JSON is parsed with Gson or a JsonCallback. The current area code
 * and name live in the "user" SharedPreferences under "site" and "site_name"; the area picker
 * popup rewrites them and the recommended-store request sends the code as area_id. A Baidu
 * location listener fills lat/lng, stops the location service after the first usable fix and then
 * requests nearby stores with those coordinates. Pull-to-refresh re-runs only the two store
 * requests, and each of them ends the refresh animation. Jumps to the goods tab go through the
 * static GoodsCallback, which the host must register.
 */
package nordafen.cn.rtmall.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.widget.popup.BubblePopup;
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
import nordafen.cn.rtmall.adapter.HomeFJGoodsAdapter;
import nordafen.cn.rtmall.adapter.HomeFJShopAdapter;
import nordafen.cn.rtmall.adapter.HomeTJShopAdapter;
import nordafen.cn.rtmall.adapter.SortAdapter;
import nordafen.cn.rtmall.base.LzyResponse;
import nordafen.cn.rtmall.callback.JsonCallback;
import nordafen.cn.rtmall.model.Banner;
import nordafen.cn.rtmall.model.NewsList;
import nordafen.cn.rtmall.model.SortAl;
import nordafen.cn.rtmall.model.StoreStreetList;
import nordafen.cn.rtmall.model.TuiGoods;
import nordafen.cn.rtmall.model.TuiStore;
import nordafen.cn.rtmall.service.LocationService;
import nordafen.cn.rtmall.ui.MainActivity;
import nordafen.cn.rtmall.ui.info.StoreEnterActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.HelpCenterActivity;
import nordafen.cn.rtmall.ui.storelist.StoreDetailsActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.RecyclerViewDivider;
import nordafen.cn.rtmall.utils.ToastUtil;
import nordafen.cn.rtmall.view.AutoScrollTextView;

/**
 * Home tab fragment. Every network response replaces its list field and builds a new adapter, so
 * click positions always index the list that the visible adapter was built from.
 */
public class FragmentHome extends Fragment {
    String TAG = "FragmentHome";

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.NewsTxt)
    AutoScrollTextView NewsTxt;
    @BindViews({R.id.giveMode, R.id.aboutMall, R.id.userIndicate, R.id.shopEnter,R.id.layout_search})
    List<RelativeLayout> layout_mode;
    @BindViews({R.id.allNotice, R.id.moreTjShop})
    List<TextView> moreContent;
    @BindView(R.id.recyclerView_first)
    RecyclerView recyclerView_first;
    @BindView(R.id.recyclerView_second)
    RecyclerView recyclerView_second;
    @BindView(R.id.recyclerView_thirty)
    RecyclerView recyclerView_thirty;
    @BindView(R.id.toolbar17)
    Toolbar toolbar;
    @BindView(R.id.layout_loading)
    FrameLayout layout_loading;
    @BindView(R.id.image_search)
    ImageView image_search;

    /**
     * Created again each time the area popup is built in initGetSort.
     */
    private RecyclerView sort_list;
    private SortAdapter sortadapter;
    private Button more;

    /**
     * Found inside the toolbar rather than bound, and shows the current area name.
     */
    private TextView text_Address;
    private RelativeLayout layout_sort;


    /**
     * Content view of the area popup, inflated again on every successful site-list response.
     */
    View sortview;
    /**
     * Replaced by the response list, and popup item positions index into it.
     */
    private List<SortAl.Data> SortData = new ArrayList<>();
    /**
     * Set by getInstance, then overwritten with getActivity() in onCreateView.
     */
    private Activity activity;
    private View v;
    /**
     * Only ever set to true, the first time setUserVisibleHint runs with the hint on.
     */
    private boolean isLoad = false;// 是否加载过
    private boolean isViewCreated = true;// 判断界面是否已经创建完成
    /**
     * Footer holding the "more" button, attached to each new goods adapter.
     */
    private View MoreView;
    private HomeFJGoodsAdapter mHomeFJGoodsAdapter;// 推荐商品
    private HomeFJShopAdapter mHomeFJShopAdapter;// 附近店铺
    private HomeTJShopAdapter mHomeTJShopAdapter;// 推荐店铺
    public LocationClient mLocationClient = null;
    /**
     * Registered with locationService in initView, so fixes arrive on MyLocationListener.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private LocationService locationService;
    /**
     * Stays 0.0 until the first location fix, so a pull-to-refresh before any fix sends lat=0.0
     * and lng=0.0.
     */
    private double lat;// 全局经纬度
    private double lng;
    /**
     * Read from prefs with the default "100000", changed by the area popup, and sent as area_id in
     * initGetTuiStore.
     */
    private String site_id;
    private String site_name;
    private List<String> imageList = new ArrayList<>();// 图片流
    /**
     * Ticker titles, in the same order as NewDataList, so ticker position i opens
     * NewDataList.get(i).
     */
    private ArrayList<String> newsList = new ArrayList<>();// 资讯流
    private List<TuiStore.Data> tuiStoreList = new ArrayList<>();// 推荐门店
    private List<TuiGoods.Data> tuiGoodsList = new ArrayList<>();// 推荐商品
    private List<StoreStreetList.Data> aroundStoreList = new ArrayList<>();// 周边门店
    private List<NewsList.Data> NewDataList = new ArrayList<>();

    // 实例化 fragment
    public static FragmentHome getInstance(Activity activity) {
        FragmentHome sf = new FragmentHome();
        sf.activity = activity;
        return sf;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated && getUserVisibleHint()) {
            if (!isLoad) {// 加载过一次不再加载
                isLoad = true;
            }
        }
    }

    /**
     * Inflates with a null parent, binds views, then calls initView, which must come after bind
     * because it uses the bound fields. The cast needs the host to be MainActivity, or it throws
     * ClassCastException.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        activity = getActivity();
        v = inflater.inflate(R.layout.a_fragment_home, null);
        ButterKnife.bind(this, v);
        isViewCreated = true;
        ((MainActivity) activity).setSupportActionBar(toolbar);
        initView();
        return v;

    }

    /**
     * Wires the toolbar, location, refresh header and lists, then starts the first requests. The
     * prefs are read before initGetData so that the first recommended-store request already
     * carries the stored area.
     */
    public void initView() {
        text_Address = (TextView) toolbar.findViewById(R.id.text_address);
        layout_sort = (RelativeLayout) toolbar.findViewById(R.id.layout_sort);
        layout_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initGetSort();
            }
        });

        // 得到定位site
        SharedPreferences sp1 = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Without a stored value the area code is "100000" and the label below shows the default
        // name.
        site_id = sp1.getString("site", "100000");//定义全局变量site_id
        text_Address.setText(sp1.getString("site_name", "全国"));

        locationService = ((App) activity.getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(myListener);
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // Starts locating asynchronously, and the first usable fix triggers initGetRoundStore.
        locationService.start();

        //刷新头部设置
        SinaRefreshView headerView = new SinaRefreshView(activity);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Only the recommended-store list scrolls horizontally; the other two use vertical
        // managers.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // footer
        MoreView = LayoutInflater.from(activity).inflate(R.layout.home_footer, null);
        more = (Button) MoreView.findViewById(R.id.more);
        recyclerView_first.setLayoutManager(linearLayoutManager);
        recyclerView_first.setHasFixedSize(true);
        recyclerView_second.setHasFixedSize(true);
        recyclerView_thirty.setHasFixedSize(true);
        recyclerView_second.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView_second.addItemDecoration(new RecyclerViewDivider(
                activity, LinearLayoutManager.HORIZONTAL));
        recyclerView_thirty.setLayoutManager(new LinearLayoutManager(activity));

        // item点击事件
        recyclerView_first.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.setClass(activity, StoreDetailsActivity.class);
                intent.putExtra("Id", tuiStoreList.get(i).id);
                startActivity(intent);
            }
        });
        recyclerView_second.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.setClass(activity, StoreDetailsActivity.class);
                intent.putExtra("Id", aroundStoreList.get(i).id);
                startActivity(intent);
            }
        });
        // Passes id, logo and name of the tapped goods entry to the goods list screen.
        recyclerView_thirty.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.setClass(activity, TuiGoodsListActivity.class);
                intent.putExtra("id", tuiGoodsList.get(i).id);
                intent.putExtra("logo", tuiGoodsList.get(i).logo);
                intent.putExtra("title", tuiGoodsList.get(i).name);
                startActivity(intent);
            }
        });

        // Ticker positions map one-to-one onto NewDataList, which is filled in the same order.
        NewsTxt.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 动态消息
                Intent i = new Intent(activity, WebActivity.class);
                i.putExtra("title", NewDataList.get(position).title);
                i.putExtra("link", NewDataList.get(position).link_url);
                startActivity(i);
            }
        });

        // Only pull-down refresh is active; there is no load-more at the bottom.
        refreshLayout.setEnableLoadmore(false);

        // Asks the host to switch to goods with type 2, and does nothing when no callback is
        // registered.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击查看全部商品
                if (goodsCallback != null) {
                    goodsCallback.setToGoods(2);
                }
            }
        });

        // 刷新逻辑
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                initGetTuiStore(); // 刷新推荐门店
                initGetRoundStore(); // 刷新附近门店
            }
        });
        //网络请求
        initGetData();

    }

    /**
     * Fetches the area list on every tap of the area selector and shows it in a new bubble popup
     * under the address label; picking an entry saves it and reloads the recommended stores.
     */
    private void initGetSort() {
        OkGo.get(Constant.site_all)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            SortAl bean = gson.fromJson(s, SortAl
                                    .class);
                            // Only an empty status string is treated as failure here and shows
                            // msg; any other status builds the popup.
                            if ("".equals(bean.status)) {
                                ToastUtil.showShort(activity, bean.msg);
                            } else {
                                sortview = LayoutInflater.from(activity).inflate(R.layout.sort_activity_list, null);
                                sort_list = (RecyclerView) sortview.findViewById(R.id.sort_list);
                                sort_list.setLayoutManager(new LinearLayoutManager(activity));
                                sort_list.addItemDecoration(new DividerGridItemDecoration(activity));
                                // Empties the previous list object before the field is pointed at
                                // the response list.
                                SortData.clear();
                                SortData = bean.list;
                                sortadapter = new SortAdapter(SortData);
                                // With an empty list, get(0) throws and the catch below swallows
                                // it, so no popup appears.
                                Log.d(TAG, "onSuccess: " + SortData.get(0).site_name);
                                sort_list.setAdapter(sortadapter);

                                // White bubble anchored below the address text, shown with no
                                // animations.
                                final BubblePopup bubblePopup = new BubblePopup(getContext(), sortview);
                                bubblePopup.anchorView(text_Address)
                                        .bubbleColor(Color.parseColor("#FFFFFF"))
                                        .gravity(Gravity.BOTTOM)
                                        .showAnim(null).dismissAnim(null).show();
                                // On selection: close the popup, persist code and name, update
                                // site_id and the label, then refetch recommended stores. Nearby
                                // stores depend on lat/lng, not on the area, so they are not
                                // refetched.
                                sort_list.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                        bubblePopup.dismiss();
                                        SharedPreferences sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("site", SortData.get(i).site_id);
                                        editor.putString("site_name", SortData.get(i).site_name);
                                        // commit() writes synchronously, so the new area is stored
                                        // before the refetch starts.
                                        editor.commit();
                                        site_id = SortData.get(i).site_id;
                                        text_Address.setText(SortData.get(i).site_name);
                                        initGetTuiStore();
                                    }
                                });

                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * Fires four independent requests with no ordering between them. Nearby stores are not among
     * them, because they wait for a location fix.
     */
    public void initGetData() {
        // banner
        initGetBanner();
        // news
        initGetNews();
        // 推荐门店
        initGetTuiStore();
        // 推荐商品
        initGetTuiGoods();
    }

    // 推荐商品
    private void initGetTuiGoods() {
        // Loads recommended goods into recyclerView_thirty, with the "more" footer under them.
        OkGo.get(Constant.catetop)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            TuiGoods bean = gson.fromJson(s, TuiGoods
                                    .class);
                            // A status of "n" shows the server message; any other status builds
                            // the list.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(activity, bean.msg);
                            } else {
                                tuiGoodsList.clear();
                                tuiGoodsList = bean.list;
                                mHomeFJGoodsAdapter = new HomeFJGoodsAdapter(tuiGoodsList, activity);
                                // The same MoreView instance becomes the footer of each new
                                // adapter.
                                mHomeFJGoodsAdapter.addFooterView(MoreView);
                                recyclerView_thirty.setAdapter(mHomeFJGoodsAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);


                    }

                });
    }

    // 推荐门店
    private void initGetTuiStore() {
        // Requests 10 recommended stores for the current area code.
        OkGo.get(Constant.gestPany)
                .params("area_id", site_id)
                .params("number", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            TuiStore bean = gson.fromJson(s, TuiStore
                                    .class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(activity, bean.msg);
                            } else {
                                tuiStoreList.clear();
                                tuiStoreList = bean.list;
                                mHomeTJShopAdapter = new HomeTJShopAdapter(tuiStoreList, activity);
                                recyclerView_first.setAdapter(mHomeTJShopAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and parse failure, and onError calls it too, so
                        // the refresh animation always ends.
                        onLoad();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                    }

                });
    }

    /**
     * Ends the pull-to-refresh animation; the store requests call it even when no refresh is in
     * progress.
     */
    public void onLoad() {
        refreshLayout.finishRefreshing();
    }

    // 周边门店
    private void initGetRoundStore() {
        // Requests the first page of 10 home-page stores near the stored lat/lng.
        OkGo.get(Constant.getUnionlist)
                .params("is_home", 1)
                .params("lat", lat)
                .params("lng", lng)
                .params("limit", 10)
                .params("page", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            StoreStreetList bean = gson.fromJson(s, StoreStreetList.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(getActivity(), bean.msg);
                            } else {
                                aroundStoreList.clear();
                                aroundStoreList = bean.list;
                                mHomeFJShopAdapter = new HomeFJShopAdapter(aroundStoreList, getContext());
                                recyclerView_second.setAdapter(mHomeFJShopAdapter);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onLoad();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                    }
                });
    }

    // banner
    private void initGetBanner() {
        // JsonCallback parses the body straight into an LzyResponse with a list of Banner.
        OkGo.get(Constant.getBanner)
                .execute(new JsonCallback<LzyResponse<List<Banner>>>() {
                    @Override
                    public void onSuccess(LzyResponse<List<Banner>> bannerLzyResponse, Call call, Response response) {
                        try {
                            // The banner is built only when status is not "n"; each picture URL is
                            // then appended to imageList in list order.
                            if (!"n".equals(bannerLzyResponse.status) &&
                                    !"null".equals(bannerLzyResponse.list)) {
                                for (int i = 0; i < bannerLzyResponse.list.size(); i++) {
                                    imageList.add(bannerLzyResponse.list.get(i).pic);
                                }
                                //设置广告栏
                                banner.setPages(new CBViewHolderCreator<NetImageHolderView>() {
                                    @Override
                                    public NetImageHolderView createHolder() {
                                        return new NetImageHolderView();
                                    }
                                }, imageList).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Fixed mapping by page index: 0 opens goods with type 2,
                                        // 1 opens the about page, 2 opens goods with type 1, and
                                        // any other page does nothing.
                                        if (position == 0) { // 点击图片跳转到推荐商品列表
                                            if (goodsCallback != null) {
                                                goodsCallback.setToGoods(2);
                                            }
                                        } else if (position == 1) {
                                            Intent j = new Intent(getActivity(), WebActivity.class);
                                            j.putExtra("title", "关于示例商城");
                                            j.putExtra("link", Constant.getAboutdetail + "&id=15&msg_type=1");
                                            startActivity(j);
                                        } else if (position == 2) {
                                            if (goodsCallback != null) {
                                                goodsCallback.setToGoods(1);
                                            }
                                        }
                                    }
                                })
                                        .setPageIndicator(new int[]{R.drawable.unselected_radius, R.drawable
                                                .selected_radius})
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                        .startTurning(3000)
                                        .setCanLoop(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // news
    private void initGetNews() {
        // Loads home-page news and starts the ticker with their titles.
        OkGo.get(Constant.getNewslist)
                .params("is_home", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            NewsList bean = gson.fromJson(s, NewsList.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(activity, bean.msg);
                            } else {

                                // Keeps the full entries for click handling, while only the titles
                                // go to the ticker.
                                NewDataList = bean.list;
                                for (int i = 0; i < bean.list.size(); i++) {
                                    newsList.add(bean.list.get(i).title);
                                }
                                // The text list must be set before startAutoScroll so there is
                                // something to scroll.
                                NewsTxt.setTextList(newsList);
                                NewsTxt.startAutoScroll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);


                    }

                });
    }

    /**
     * Banner page holder: createView makes a single ImageView, and UpdateUI loads the page's URL
     * into it.
     */
    public class NetImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // The ImageView is set to FIT_XY, but UpdateUI also asks Glide for centerCrop when
            // loading.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Shows the fallback mipmap image when the URL fails to load.
            Glide.with(activity).load(data)
                    .error(R.mipmap.morendmt)
                    .centerCrop()
                    .into(imageView);

        }

    }

    /**
     * Pauses the ticker while the fragment is not in front; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        NewsTxt.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        NewsTxt.startAutoScroll();
    }

    /**
     * Handles the five mode entries. The search layout and the search icon below both open the
     * store search screen.
     */
    @OnClick({R.id.giveMode, R.id.aboutMall, R.id.userIndicate, R.id.shopEnter,R.id.layout_search})
    public void onModeClick(RelativeLayout v) {
        switch (v.getId()) {
            case R.id.layout_search:
                startActivity(new Intent(activity, SearchStoreActivity.class));
                break;
            case R.id.giveMode: // 赠送模式
                // The two web pages share one base URL and differ only in the id query parameter
                // and the title.
                final Intent i = new Intent(getActivity(), WebActivity.class);
                i.putExtra("title", "赠送模式");
                i.putExtra("link", Constant.getAboutdetail + "&id=18&msg_type=1");
                startActivity(i);
                break;
            case R.id.aboutMall: // 关于商城
                Intent j = new Intent(getActivity(), WebActivity.class);
                j.putExtra("title", "关于示例商城");
                j.putExtra("link", Constant.getAboutdetail + "&id=15&msg_type=1");
                startActivity(j);
                break;
            case R.id.userIndicate: // 用户指南
                Intent m = new Intent(getActivity(), HelpCenterActivity.class);
                startActivity(m);
                break;
            case R.id.shopEnter: //商家入驻
                startActivity(new Intent(getActivity(), StoreEnterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Handles the "all news" and "more recommended stores" links.
     */
    @OnClick({R.id.allNotice, R.id.moreTjShop})
    public void onMoreContent(TextView v) {
        switch (v.getId()) {
            case R.id.allNotice: // 所有资讯
                startActivity(new Intent(getActivity(), NewListactivity.class));
                break;
            case R.id.moreTjShop: // 更多推荐门店
                // Same goods-tab jump with type 1 as banner page 2.
                if (goodsCallback != null) {
                    goodsCallback.setToGoods(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same destination as the layout_search entry.
     */
    @OnClick(R.id.image_search)
    public void onImageSearch(View v) {
        startActivity(new Intent(getActivity(), SearchStoreActivity.class));
    }

    /**
     * Static, so one callback serves every instance and stays set until it is replaced; while it
     * is null, goods jumps are ignored.
     */
    public static GoodsCallback goodsCallback = null;

    /**
     * Implemented by the host to switch to its goods view; this file passes the values 1 and 2.
     */
    public interface GoodsCallback {
        void setToGoods(int type);
    }

    // 提供对外方法接收回调
    public static void setGoodsCallback(GoodsCallback callback) {
        goodsCallback = callback;

    }


    /**
     * Handles location fixes: it stores coordinates, may reset the stored area and then loads
     * nearby stores.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a server-error fix is ignored and the service keeps running, so a
            // later fix can still arrive.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            lat = location.getLatitude();
            lng = location.getLongitude();
            // Stopping after the first usable fix makes location a one-shot for each start() call.
            locationService.stop();
            // On a match with this province, only the stored "site" and the label change; the
            // site_id field keeps its current value, and recommended stores are not refetched
            // here.
            if ("河南省".equals(location.getProvince())) {
                SharedPreferences sp2 = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp2.edit();
                editor.putString("site", "410000");
                editor.commit();
                text_Address.setText("华东区、华中区");
            }
            // Runs for every usable fix, whatever the province, using the coordinates just stored.
            initGetRoundStore();
        }
    }
    boolean overGetLocation = false;
}
