/*
 * Shows the user's balances and point totals on a pull-to-zoom page and opens the matching account
 * screens when a row or button is tapped. onCreateView binds the scroll view. initView then
 * installs the header, zoom and content layouts, sizes the header, looks up the labels and
 * buttons, and hides the store sections for user type "1". initGetData posts the stored token to
 * the user-info endpoint and fills the labels from the parsed UserInfo. It runs on every onResume,
 * and once from setUserVisibleHint after the view exists. The invite count and amount from the
 * last successful load are kept for the commission button.
 */
package nordafen.cn.rtmall.ui.mymenu.personal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.ui.info.ChongZhiActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AccountDetailActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AccountScoreDetailActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.BankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CashActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.MyInviteActivity;
import nordafen.cn.rtmall.ui.mymenu.store.AccountStoreActivity;
import nordafen.cn.rtmall.ui.mymenu.store.AllFreeRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMakeRecordActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;
import nordafen.cn.rtmall.view.pullzoom.PullToZoomScrollViewEx;

/**
 * One onClick switch handles all nine clickable views, dispatching by view id.
 */
public class FinanceFragment extends Fragment implements View.OnClickListener {

    private View v;
    /**
     * Set in onCreateView just before initView looks up the labels; until then setUserVisibleHint
     * must not load, because the callback writes into those labels.
     */
    private boolean isViewCreated = false;
    /**
     * Limits the visibility-triggered load to at most once per instance; onResume loads whether or
     * not this flag is set.
     */
    private boolean isLoad = false;
    private Activity activity;

    @BindView(R.id.scrollview_Finance)
    PullToZoomScrollViewEx scrollView;
    private TextView text_usemoney, text_freeScore,text_Tuimoney,text_zongFree,text_AllMakeNum,text_makeScore;

    private LinearLayout layout_Cash, layout_Store,layout_ReCharge,layout_BankCard,layout_Detail,layout_Store2;

    private Button btn_FreeScore, btn_MakeScore, btn_YongJinScore, btn_AllFree, btn_MakeNum;


    public static FinanceFragment getInstance(Activity activity) {
        FinanceFragment sf = new FinanceFragment();
        // onCreateView replaces this value with getActivity(), so the preference and view code
        // uses the current host.
        sf.activity = activity;
        return sf;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions must hold, since this can be called before onCreateView, when no
        // views exist yet.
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
        // Binding has to come before initView, which dereferences the bound scrollView right away.
        ButterKnife.bind(this, v);
        isViewCreated = true;
        initView();
        return v;
    }

    private void initView() {

        // Must run first: every findViewById below searches the header and pull root views that
        // this call installs.
        loadViewForCode();

        SharedPreferences spref = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing key gives an empty string, which takes the visible-store branch below; the
        // same field later decides whether the two seller labels are filled.
        type = spref.getString("type", "");

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mScreenHeight = metrics.heightPixels; // 屏幕高度（像素）
        int mScreenWidth = metrics.widthPixels;  // 屏幕宽度（像素）
        // The header keeps a 16:10 shape from the screen width; for example, 1080 px wide gives
        // 1080 / 16 * 10 = 675 px tall, and the cast drops any fraction.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / (16.0F) * 10));
        scrollView.setHeaderLayoutParams(headerParams);

        layout_BankCard = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.layout_BankCard);
        layout_Cash = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.layout_Cash);
        layout_ReCharge = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.layout_ReCharge);
        layout_Store = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.layout_Store);
        // layout_Detail and text_usemoney are searched in the header view and the rest in the pull
        // root view; searching the wrong one returns null.
        layout_Detail = (LinearLayout) scrollView.getHeaderView().findViewById(R.id.layout_Detail);
        layout_Store2 = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.layout_Store2);

        text_usemoney = (TextView) scrollView.getHeaderView().findViewById(R.id.text_usemoney);
        text_freeScore = (TextView) scrollView.getPullRootView().findViewById(R.id.text_freeScore);
        text_Tuimoney = (TextView) scrollView.getPullRootView().findViewById(R.id.text_Tuimoney);
        text_zongFree = (TextView) scrollView.getPullRootView().findViewById(R.id.text_zongFree);
        text_AllMakeNum = (TextView) scrollView.getPullRootView().findViewById(R.id.text_AllMakeNum);
        text_makeScore = (TextView) scrollView.getPullRootView().findViewById(R.id.text_makeScore);

        btn_FreeScore = (Button) scrollView.getPullRootView().findViewById(R.id.btn_FreeScore);
        btn_MakeScore = (Button) scrollView.getPullRootView().findViewById(R.id.btn_MakeScore);
        btn_YongJinScore = (Button) scrollView.getPullRootView().findViewById(R.id.btn_YongJinScore);
        btn_AllFree = (Button) scrollView.getPullRootView().findViewById(R.id.btn_AllFree);
        btn_MakeNum = (Button) scrollView.getPullRootView().findViewById(R.id.btn_MakeNum);

        // Type "1" hides both store sections; any other value, including the empty default, shows
        // them.
        if ("1".equals(type)) {
            layout_Store.setVisibility(View.GONE);
            layout_Store2.setVisibility(View.GONE);
        }
        else {
            layout_Store.setVisibility(View.VISIBLE);
            layout_Store2.setVisibility(View.VISIBLE);
        }

        // Each view given this listener needs a matching case in onClick, or its taps do nothing.
        layout_BankCard.setOnClickListener(this);
        layout_Cash.setOnClickListener(this);
        layout_ReCharge.setOnClickListener(this);
        layout_Detail.setOnClickListener(this);
        btn_FreeScore.setOnClickListener(this);
        btn_MakeScore.setOnClickListener(this);
        btn_YongJinScore.setOnClickListener(this);
        btn_AllFree.setOnClickListener(this);
        btn_MakeNum.setOnClickListener(this);


    }

    private void loadViewForCode() {
        View headView = LayoutInflater.from(activity).inflate(R.layout.finance_header_view, null, false);
        View zoomView = LayoutInflater.from(activity).inflate(R.layout.finance_zoom_view, null, false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.finance_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    String token;
    String type;

    @Override
    public void onResume() {
        super.onResume();

        // Each tap opens a separate activity, so returning from it resumes this fragment and
        // reloads the figures shown here.
        initGetData();
    }

    /**
     * Hold invite_num and invite_money from the last successful load; they stay null until a load
     * succeeds and are passed as extras to MyInviteActivity.
     */
    private String number, money;

    private void initGetData() {
        SharedPreferences spref = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The token is read again on each call, so a changed login is picked up; an absent token
        // is sent as an empty string.
        token = spref.getString("token", "");
        Log.d("token-------->", "initGetData:-------- ");
        OkGo.<String>post(Constant.userinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.d("-------------------", "onSuccess");
                            Gson gson = new Gson();
                            // An empty body makes Gson return null, and a response without list
                            // leaves bean.list null; either way a dereference throws, and the
                            // catch below logs it and skips the remaining label updates.
                            UserInfo bean = gson.fromJson(s, UserInfo.class);
                            // Status "n" shows the server's msg and changes nothing; any other
                            // status, including a missing one, is treated as success.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(getActivity(), bean.msg);
                            } else {
                                // The two seller figures are set only for type "2"; for other
                                // types those labels keep their layout text.
                                if ("2".equals(type)){
                                    text_makeScore.setText(bean.list.sell_pay_points);
                                    text_AllMakeNum.setText(bean.list.sell_order_total_money);
                                }

                                text_usemoney.setText(bean.list.user_money);
                                text_freeScore.setText(bean.list.pay_points);
                                text_Tuimoney.setText(bean.list.invite_money);
                                text_zongFree.setText(bean.list.buy_order_total_money);

                                number = bean.list.invite_num;
                                money = bean.list.invite_money;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // response is null when the request failed before reaching the server
                        if (response != null) {
                            // Only the HTTP status message is shown; the response body is not
                            // parsed for a msg here.
                            ToastUtil.showShort(getActivity(), response.message());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Ids without a case fall through and do nothing.
        switch (view.getId()) {
            case R.id.layout_Cash:   //提现
                startActivity(new Intent(getActivity(), CashActivity.class));      
                break;
            case R.id.layout_BankCard:  //银行卡
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.layout_ReCharge:  //充值
                startActivity(new Intent(getActivity(), ChongZhiActivity.class));
                break;

            case R.id.btn_FreeScore:
                startActivity(new Intent(getActivity(), AccountScoreDetailActivity.class));
                break;
            case R.id.btn_MakeScore:
                startActivity(new Intent(getActivity(), AccountStoreActivity.class));
                break;
            case R.id.btn_YongJinScore: //佣金
                // Source "1" goes along with the cached invite count and amount; if no load has
                // succeeded yet, both extras are null.
                Intent i = new Intent(new Intent(getActivity(), MyInviteActivity.class));
                i.putExtra("source","1");
                i.putExtra("number", number);
                i.putExtra("money", money);
                startActivity(i);
                break;
            case R.id.btn_AllFree: //缤果记录
                startActivity(new Intent(getActivity(),AllFreeRecordActivity.class));
                break;
            case R.id.btn_MakeNum: //消费记录
                startActivity(new Intent(getActivity(),StoreMakeRecordActivity.class));
                break;
            case R.id.layout_Detail: //账户明细
                startActivity(new Intent(getActivity(), AccountDetailActivity.class));
                break;
        }
    }
}
