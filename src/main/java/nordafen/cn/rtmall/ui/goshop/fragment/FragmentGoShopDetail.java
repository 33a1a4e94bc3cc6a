/*
 * Shows a two-column grid of goods for the store given by pid, with a header row holding the store
 * logo. Goods are fetched from Constant.getGoodslist ten per page and parsed with Gson into
 * GoShop. The first fetch happens only once, when setUserVisibleHint reports the page visible.
 * After that, pull-down resets page to 1 and replaces the list, and pull-up increments page and
 * appends to it. Every response, success or error, ends in OnLoadFinish, which closes both refresh
 * indicators.
 */
package nordafen.cn.rtmall.ui.goshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.GoShopAdapter;
import nordafen.cn.rtmall.model.GoShop;
import nordafen.cn.rtmall.ui.goshop.GoodsdetailsActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 商超展示商品的fragment通用
 */
public class FragmentGoShopDetail extends Fragment {


    String TAG = "Fragments--------->";
    /**
     * 上下文，
     */
    private Activity activity;

    /**
     * Starts true and is set true again in onCreateView; setUserVisibleHint checks it before
     * starting the first fetch.
     */
    private boolean isViewCreated = true;    //是否已经创建加载

    /**
     * Set before the first fetch so later visibility changes do not fetch again; refresh and
     * load-more call initGetData directly and ignore it.
     */
    private boolean isLoad = false;     //是否加载完成

    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerView_goods;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Shared by the adapter and the item click handler; replaced by the server list when page is 1
     * and appended to on later pages.
     */
    private List<GoShop.Data> datalist = new ArrayList<>();
    private GoShopAdapter adapter;
    /**
     * Sent with each request and also decides how the response is applied: page == 1 replaces the
     * list and any higher page appends to it.
     */
    private int page = 1;

    private View v;

    private View TopView;   //头部的布局

    private ImageView logo;

    /**
     * Store id sent as the pid query parameter; read back from the arguments Bundle in
     * onCreateView.
     */
    private String pid;


    /**
     * Puts pid into the arguments Bundle as well as the field, because onCreateView reads it from
     * the arguments; the activity passed here is replaced by getActivity() there.
     */
    public static FragmentGoShopDetail getInstance(Activity activity, String pid) {
        FragmentGoShopDetail sf = new FragmentGoShopDetail();
        sf.activity = activity;
        sf.pid = pid;
        Bundle args = new Bundle();
        args.putString("pid", pid);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        pid = getArguments().getString("pid");

        v = inflater.inflate(R.layout.fragment_goodslist, null);
        // Binds recyclerView_goods and refreshLayout, which initView uses next, so it must run
        // before initView.
        ButterKnife.bind(this, v);
        Log.d(TAG, "Fragments----------onCreateView");
        //必须在初始化后
        isViewCreated = true;

        initView();


        return v;
    }


    /**
     * 页面展示后加载初始化数据,实现懒加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only after the view flag is set, only while visible, and only once; the isLoad
        // check makes repeated visibility changes do nothing.
        if (isViewCreated) {


            //获取是否可见
            if (getUserVisibleHint()) {

                //如果没加载就开始加载
                if (!isLoad) {

                    //设置加载完成
                    isLoad = true;

                    //开始获取网络数据
                    initGetData();
                }
            }
        }
    }


    /**
     * 初始化
     */
    public void initView() {

        //创建控件
        SinaRefreshView headerView = new SinaRefreshView(activity);

        //下拉刷新图片
        headerView.setArrowResource(R.mipmap.shuaxin07);

        //下拉刷新字体颜色
        headerView.setTextColor(0xff745d5c);

        //设置头部
        refreshLayout.setHeaderView(headerView);

        //创建上拉加载布局
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        //设置布局分2列
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView_goods.setLayoutManager(layoutManager);


        //创建头部的视图
        TopView = LayoutInflater.from(activity).inflate(R.layout.fragment_goodslist_header, null);
        // The logo is inside the header view and is filled by Glide after each successful
        // response.
        logo = (ImageView) TopView.findViewById(R.id.image_logo);    //商铺的logo

        //设置adapter
        adapter = new GoShopAdapter(activity, datalist);

        //给adapter添加头部
        adapter.addHeaderView(TopView);
        recyclerView_goods.setAdapter(adapter);
        recyclerView_goods.addItemDecoration(new DividerGridItemDecoration(activity));

        //设置监听
        recyclerView_goods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {


                //将商品的id传给详情页
                Intent intent = new Intent();
                // Uses i directly as an index into datalist, the same list the adapter currently
                // holds, and passes that goods id to GoodsdetailsActivity.
                intent.putExtra("id", datalist.get(i).id);
                intent.setClass(getActivity(), GoodsdetailsActivity.class);

                //跳转过去
                startActivity(intent);
            }
        });

        //设置上拉下拉监听
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down resets page to 1, so the next response replaces the whole list.
                super.onRefresh(refreshLayout);

                //设置刷新的页数
                page = 1;

                //开始加载
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pull-up asks for the next page, e.g. 1 to 2, so the response is appended after
                // the items already shown.
                super.onLoadMore(refreshLayout);

                //页数+1
                page += 1;

                //开始加载
                initGetData();
            }
        });

    }

    /**
     * 获取网络数据
     */
    public void initGetData() {

        Log.d(TAG, "initGetData: ------------->" + pid);

        // Requests up to 10 goods for this store and the current page; the result is handled in
        // the callback below.
        OkGo.get(Constant.getGoodslist).params("pid", pid).params("limit", 10).params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            //解析返回数据
                            GoShop bean = new Gson().fromJson(s, GoShop.class);

                            //判断是否有误
                            if ("n".equals(bean.status)) {
                                // A status of "n" marks a server-side error: its msg is shown and
                                // the current list is left unchanged.
                                ToastUtil.showShort(getActivity(), bean.msg);
                            } else {


                                //如果是刷新就替换数据
                                if (page == 1) {
                                    // Clears the list, then reassigns datalist to bean.list and
                                    // passes that same list to setNewData, so the adapter and the
                                    // click handler go on indexing one list.
                                    datalist.clear();
                                    datalist = bean.list;
                                    adapter.setNewData(datalist);
                                    adapter.notifyDataSetChanged();
                                } else {

                                    //添加到列表
                                    for (int i = 0; i < bean.list.size(); i++) {
                                        // Appends in server order, e.g. a full page 2 puts items
                                        // 11 to 20 after the first ten.
                                        datalist.add(bean.list.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                //加载logo
                                Glide.with(activity).load(bean.top_logo).error(R.mipmap.img_avatar).into(logo);
                            }

                        } catch (Exception e) {

                        }

                        //刷新完成
                        OnLoadFinish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        OnLoadFinish();
                    }
                });
    }

    /**
     * 加载完成，取消两个布局
     */
    public void OnLoadFinish() {
        // Closes both indicators because the caller does not track whether a refresh or a
        // load-more started the request.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

}
