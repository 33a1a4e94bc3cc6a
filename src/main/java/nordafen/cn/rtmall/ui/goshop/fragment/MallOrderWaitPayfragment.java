/*
 * Builds a pending-payment order list locally as a flat sequence of rows for MyAdapter: for each
 * order, a top row, one middle row per goods item and a bottom row. The first build is started by
 * setUserVisibleHint if the view already exists, or by onCreateView if the page was already
 * visible, and isLoad lets only one of them do it. Pull-down sets page to 1 and pull-up increments
 * it, and each rebuilds all rows, sets a new adapter and closes both indicators.
 */
package nordafen.cn.rtmall.ui.goshop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.mallorder.ItemOrderBottom;
import nordafen.cn.rtmall.adapter.mallorder.ItemOrderInWaitPay;
import nordafen.cn.rtmall.adapter.mallorder.ItemOrderTop;
import nordafen.cn.rtmall.adapter.mallorder.MyAdapter;
import nordafen.cn.rtmall.callback.OrderContent;
import nordafen.cn.rtmall.model.Order;
import nordafen.cn.rtmall.model.OrderGoods;

public class MallOrderWaitPayfragment extends Fragment {
    Activity activity;
    View v;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    List<OrderContent> orderContents;
    MyAdapter adapter;

    /**
     * Guards setUserVisibleHint: until onCreateView binds recyclerView and refreshLayout, building
     * rows would use unbound views.
     */
    private boolean isViewCreated = false;    //是否已经创建加载

    private boolean isLoad = false;     //是否加载完成

    /**
     * Status code passed to every ItemOrderBottom this fragment builds.
     */
    int postatus=2;
    int page=1;

    /**
     * The activity stored here is overwritten by getActivity() in onCreateView.
     */
    public static MallOrderWaitPayfragment getInstance(Activity activity) {
        MallOrderWaitPayfragment sf = new MallOrderWaitPayfragment();
        sf.activity = activity;
        return sf;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the build only when the view exists, the page is visible and nothing has been
        // built yet.
        if (isViewCreated) {


            //获取是否可见
            if (getUserVisibleHint()) {

                //如果没加载就开始加载
                if (!isLoad) {

                    //设置加载完成
                    isLoad = true;

                    //开始加载数据
                    initGetData();
                }
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        v = inflater.inflate(R.layout.fragment_mallorder, null);
        ButterKnife.bind(this, v);
        //必须在初始化后
        isViewCreated = true;

        initView();

        //可见提示先于布局到达时，在此开始加载
        if (getUserVisibleHint() && !isLoad) {
            // Sets the same isLoad flag as setUserVisibleHint, so the two entry points together
            // build at most once before any user refresh.
            isLoad = true;
            initGetData();
        }
        return v;
    }

    private void initView() {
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

        //设置上拉下拉监听
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //设置刷新的页数
                page = 1;

                //开始加载
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //页数+1
                page += 1;

                //开始加载
                initGetData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Rebuilds every row from scratch: ten orders, where order k (0 to 9) gets k+1 goods, giving
     * 10 tops + 55 middles + 10 bottoms = 75 rows.
     */
    private void initGetData() {

        List<Order> orderList = new ArrayList<>();
        for(int i=0;i<10;i++){
            Order order =new Order();
            orderList.add(order);
        }

        // 为方便理解，创建一个临时集合链表
        orderContents = new ArrayList<>();

        // Row order in orderContents groups rows into orders: each order's rows run top, then its
        // middles, then its bottom.
        for (int k=0;k<orderList.size();k++){
            List<OrderGoods>orderGoodses = new ArrayList<>();
            for(int i=0 ;i<k+1;i++){
                OrderGoods orderGood=new OrderGoods();
                orderGoodses.add(orderGood);
            }
            // 包括订单头 中间的订单体，以及订单底部信息
            ItemOrderTop itemOrderTop = new ItemOrderTop();
            orderContents.add(itemOrderTop);
            if (orderGoodses != null) {
                for (int j = 0; j < orderGoodses.size(); j++) {
                    OrderGoods goods = new OrderGoods();
                    // Each middle row gets its index j within its own order (0 to k) and the
                    // activity, in addition to its goods.
                    ItemOrderInWaitPay orderIMiddle = new ItemOrderInWaitPay(goods,j,activity);
                    orderContents.add(orderIMiddle);
                    Log.i("myLog","orderContents ="+orderContents);
                }
            }

            // Closes each order's group with a bottom row built from postatus and the activity.
            ItemOrderBottom orderBottom = new ItemOrderBottom(postatus,activity);
            orderContents.add(orderBottom);
        }
// 创建MyAdapter对象，并传入caller以及数据源集合
        adapter = new MyAdapter(activity,orderContents);
// 为RecyclerView配置Adapter
        recyclerView.setAdapter(adapter);
        // Runs at the end of each build so whichever indicator triggered it, pull-down or pull-up,
        // is closed.
        OnLoadFinish();
    }

    /**
     * 加载完成，取消两个布局
     */
    public void OnLoadFinish() {
        // Closes both indicators because initGetData does not know which gesture started it.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

}
