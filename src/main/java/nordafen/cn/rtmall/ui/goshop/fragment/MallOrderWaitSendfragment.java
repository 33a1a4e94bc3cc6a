/*
 * Shows a refreshable list of orders for one status tab, built from locally generated orders. The
 * first load waits until the fragment has both a bound view and a visible-to-user hint, and isLoad
 * lets that automatic load run once, whichever callback arrives second. Later loads come from the
 * pull-to-refresh and load-more gestures, which reset or advance page and rerun initGetData. Each
 * run rebuilds the full row list, installs a new MyAdapter, and stops the refresh indicators
 * through OnLoadFinish.
 */
package nordafen.cn.rtmall.ui.goshop.fragment;

import android.app.Activity;
import android.graphics.Color;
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
import nordafen.cn.rtmall.adapter.mallorder.ItemOrderIn;
import nordafen.cn.rtmall.adapter.mallorder.ItemOrderTop;
import nordafen.cn.rtmall.adapter.mallorder.MyAdapter;
import nordafen.cn.rtmall.callback.OrderContent;
import nordafen.cn.rtmall.model.Order;
import nordafen.cn.rtmall.model.OrderGoods;

public class MallOrderWaitSendfragment extends Fragment{
    Activity activity;
    /**
     * Set in onCreateView after ButterKnife binds, so setUserVisibleHint never starts a load while
     * recyclerView and refreshLayout are still null.
     */
    private  boolean isViewCreated = false;
    /**
     * Guards only the single automatic first load; refresh and load-more call initGetData without
     * checking it.
     */
    private  boolean isLoad = false;
    View v;
    MyAdapter adapter;
    List<OrderContent> orderContents;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    /**
     * The stored activity is used only until onCreateView replaces it with getActivity().
     */
    public static  MallOrderWaitSendfragment getInstance(Activity activity){
        MallOrderWaitSendfragment sf= new MallOrderWaitSendfragment();
        sf.activity=activity;
        return  sf;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before or after the view exists; this branch handles the view
        // already being created.
        if (isViewCreated && getUserVisibleHint() && !isLoad) {
            isLoad = true;
            initGetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        v = inflater.inflate(R.layout.fragment_mallorder, null);
        ButterKnife.bind(this,v);
        isViewCreated = true;
        initView();
        //可见提示先于布局到达时，在此开始加载
        if (getUserVisibleHint() && !isLoad) {
            isLoad = true;
            initGetData();
        }
        return v;
    }
    /**
     * Status value handed to every ItemOrderBottom row; this tab passes 3.
     */
    int postatus =3;
    int page=1;
    private  void  initView(){
        SinaRefreshView headerView =new SinaRefreshView(activity);
        headerView.setArrowResource(R.mipmap.shuaxin07);
        headerView.setTextColor(Color.rgb(116, 93, 92));
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page=1;
                initGetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page=page+1;
                initGetData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }
    private void initGetData() {

        //解析假数据信息

        List<Order> orderList = new ArrayList<Order>();
        for (int i = 0;i<10;i++){
            Order order = new Order();
            orderList.add(order);
        }
        // Order k gets k+1 goods and yields k+3 rows: one ItemOrderTop, an ItemOrderIn per good,
        // and one ItemOrderBottom. Order 0 gives 3 rows, order 9 gives 12, and ten orders total
        // 75.
        orderContents =new ArrayList<>();
        for (int k=0;k<orderList.size();k++){
            List<OrderGoods> orderGoodses = new ArrayList<>();
            for (int i=0;i<(k+1);i++){
                OrderGoods orderGood =  new OrderGoods();
                orderGoodses.add(orderGood);
            }
            orderContents.add(new ItemOrderTop());
            if (orderGoodses != null)
                for (int j = 0; j < orderGoodses.size(); j++) {
                    orderContents.add(new ItemOrderIn(new OrderGoods()));
                    Log.i("myLog","orderContents ="+orderContents);
                }
            orderContents.add(new ItemOrderBottom(postatus,activity));
        }
        // A fresh adapter replaces the previous one on each call, so refresh and load-more both
        // show the rebuilt list rather than appending to it.
        adapter = new MyAdapter(activity,orderContents);
        recyclerView.setAdapter(adapter);
        OnLoadFinish();

    }
    /**
     * Ends both the load-more and refresh animations, because the caller does not track which
     * gesture started the load.
     */
    public void OnLoadFinish() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
