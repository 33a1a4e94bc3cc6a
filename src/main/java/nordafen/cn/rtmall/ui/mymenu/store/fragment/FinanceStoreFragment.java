/*
 * Builds a finance screen inside a pull-to-zoom scroll view, filling it with header, zoom and
 * content layouts and sizing the header to a 16:9 box from the screen width. onCreateView binds
 * the scroll view, marks the view as created, then initView finds three rows in the content view
 * and routes their taps through onClick to CashActivity, BankCardActivity or ChongZhiActivity.
 * setUserVisibleHint calls initGetData at most once, and only after the view exists and the
 * fragment is visible to the user.
 */
package nordafen.cn.rtmall.ui.mymenu.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.ChongZhiActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.BankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CashActivity;
import nordafen.cn.rtmall.view.pullzoom.PullToZoomScrollViewEx;

public class FinanceStoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by getInstance, then replaced in onCreateView with getActivity(), so initView and
     * loadViewForCode use the host the fragment is attached to.
     */
    private Activity activity;
    private View v;
    /**
     * isViewCreated stops the visibility hook from loading before views are bound; isLoad is never
     * reset, so loading happens at most once per instance.
     */
    private boolean isViewCreated = false;
    private boolean isLoad = false;//数据是否加载过

    @BindView(R.id.scrollview_Finance)
    PullToZoomScrollViewEx scrollView;

    private LinearLayout layout_BankCard;
    private LinearLayout layout_Cash;
    private LinearLayout layout_ReCharge;

    /**
     * The stored activity is only used until onCreateView overwrites it.
     */
    public static FinanceStoreFragment getInstance(Activity activity) {
        FinanceStoreFragment newInstance = new FinanceStoreFragment();
        newInstance.activity = activity;
        return newInstance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The visibility hint can arrive before onCreateView, which is why isViewCreated is
        // checked as well as the hint.
        if (isViewCreated && getUserVisibleHint() && !isLoad) {
            isLoad = true;
            initGetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        v = inflater.inflate(R.layout.b_fragment_finance, null);
        // Binding must happen before initView, which uses scrollView straight away.
        ButterKnife.bind(this, v);
        isViewCreated = true;
        // loadViewForCode runs first inside initView, because the row lookups below need the
        // content view it installs.
        initView();
        return v;
    }

    private void initView() {
        loadViewForCode();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;
        // Height is width * 9 / 16; for example, a width of 1080 gives 607.5, which is truncated
        // to 607 pixels.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth,(int) (9.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        // The rows live in the content view given to the scroll view, not in the fragment layout,
        // so they are looked up through getPullRootView.
        layout_BankCard=(LinearLayout)scrollView.getPullRootView().findViewById(R.id.layout_BankCard);
        layout_Cash=(LinearLayout)scrollView.getPullRootView().findViewById(R.id.layout_Cash);
        layout_ReCharge=(LinearLayout)scrollView.getPullRootView().findViewById(R.id.layout_ReCharge);

        layout_BankCard.setOnClickListener(this);
        layout_Cash.setOnClickListener(this);
        layout_ReCharge.setOnClickListener(this);
    }

    private void loadViewForCode() {
        View headView = LayoutInflater.from(activity).inflate(R.layout.finance_header_view, null, false);
        View zoomView = LayoutInflater.from(activity).inflate(R.layout.finance_zoom_view, null, false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.finance_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }




    private void initGetData() {


    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.layout_Cash:
                startActivity(new Intent(getActivity(), CashActivity.class));
                break;
            case R.id.layout_BankCard:
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.layout_ReCharge:
                startActivity(new Intent(getActivity(), ChongZhiActivity.class));
                break;
        }
    }
}
