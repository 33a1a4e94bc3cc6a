/*
 * Agent home screen built on a pull-to-zoom scroll view. It inflates a header, a zoom view and a
 * content view; sizes the header to half the screen width; looks up the stat labels and buttons;
 * and fills them from a dashboard request. The request runs on creation and again on every resume,
 * so figures refresh after returning from the screens the buttons open. One click handler routes
 * by view id to the cash, bank card, grade, store, sub-agent and commission screens. The back
 * label also blanks the saved token before closing.
 */
package nordafen.cn.rtmall.ui.mymenu.daili;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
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
import nordafen.cn.rtmall.model.UserInfoDaili;
import nordafen.cn.rtmall.ui.mymenu.personal.BankCardActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CashActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;
import nordafen.cn.rtmall.view.pullzoom.PullToZoomScrollViewEx;

public class DaiLiActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollview_Daili)
    PullToZoomScrollViewEx scrollView;
    private TextView back;
    private Button btn_Look;
    private Button btn_LookDetail;
    private LinearLayout Cash;
    private LinearLayout BankCard;
    private Button btn_Detail;
    private Button btn_More;
    private Button btnCommission;

    /**
     * Kept as a field so the back handler can write to the same "user" preferences that supplied
     * the token.
     */
    SharedPreferences.Editor editor;
    private String token;
    /**
     * Labels filled from the dashboard response. username sits in the toolbar, and the others sit
     * in the zoom view's header or content.
     */
    private TextView username,text_usermoney,text_day_c_money,text_ErMoney;
    private TextView text_day_order_num,text_day_order_money,text_day_company_num,text_all_company_num,text_ErNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daili);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    /**
     * loadViewForCode must run first. Every findViewById below searches views that it installs
     * into the scroll view.
     */
    private void initView() {
        loadViewForCode();
        back = (TextView) toolbar.findViewById(R.id.back);
        username = (TextView) toolbar.findViewById(R.id.username);

        // The editor and token come from the same "user" file that the other screens in this
        // package read.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        editor =sp.edit();
        token = sp.getString("token", "");

        DisplayMetrics dm = new DisplayMetrics();
        //获取上下文的屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //得到手机的屏幕高度
        int screenHeight = dm.heightPixels;
        //得到手机的屏幕宽度
        int screenWidth = dm.widthPixels;
        // Header height is width / 16 * 8, which is half the width. For example, a 1080 px wide
        // screen gives a 1080 × 540 header.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) ((screenWidth / 16.0F) * 8));
        scrollView.setHeaderLayoutParams(headerParams);
        // Most controls live under the pull root view. btnCommission and the two money labels are
        // looked up in the header view instead.
        btn_Look = (Button) scrollView.getPullRootView().findViewById(R.id.btn_Look);
        btn_LookDetail = (Button) scrollView.getPullRootView().findViewById(R.id.btn_LookDetail);
        Cash = (LinearLayout)scrollView.getPullRootView().findViewById(R.id.layout_Cash);
        BankCard = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.layout_BankCard);
        btn_Detail = (Button) scrollView.getPullRootView().findViewById(R.id.btn_Detail);
        btn_More = (Button)scrollView.getPullRootView().findViewById(R.id.btn_More);
        btnCommission = (Button)scrollView.getHeaderView().findViewById(R.id.btnCommission);
        text_usermoney = (TextView)scrollView.getHeaderView().findViewById(R.id.text_usermoney);
        text_day_c_money = (TextView)scrollView.getHeaderView().findViewById(R.id.text_day_c_money);
        text_day_order_num = (TextView)scrollView.getPullRootView().findViewById(R.id.text_day_order_num);
        text_day_order_money = (TextView)scrollView.getPullRootView().findViewById(R.id.text_day_order_money);
        text_day_company_num = (TextView)scrollView.getPullRootView().findViewById(R.id.text_day_company_num);
        text_all_company_num = (TextView)scrollView.getPullRootView().findViewById(R.id.text_all_company_num);
        text_ErNum= (TextView)scrollView.getPullRootView().findViewById(R.id.text_ErNum);
        text_ErMoney = (TextView)scrollView.getPullRootView().findViewById(R.id.text_ErMoney);

        btn_Look.setOnClickListener(this);
        btn_LookDetail.setOnClickListener(this);
        back.setOnClickListener(this);
        Cash.setOnClickListener(this);
        BankCard.setOnClickListener(this);
        btn_Detail.setOnClickListener(this);
        btn_More.setOnClickListener(this);
        btnCommission.setOnClickListener(this);
        // Initial dashboard load. onResume, which runs after onCreate, also calls initGetData, so
        // the first display sends this request twice.
        initGetData();
    }

    /**
     * Posts the token with is_home set to 1. The response fills every stat label in one pass.
     */
    private void initGetData() {
        OkGo.<String>post(Constant.dailiinfo)
                .params("token", token)
                .params("is_home", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserInfoDaili bean;
                        try {
                            bean = new Gson().fromJson(s, UserInfoDaili.class);
                            // A status of "n" shows the server message and leaves every label with
                            // its previous text.
                            if("n".equals(bean.status)){
                                ToastUtil.showShort(DaiLiActivity.this,bean.msg);
                            }else{
                                // Money fields get a "￥" prefix and daily counts get a "+" prefix.
                                // all_company_num and agency_user_num are shown as they arrive.
                                username.setText(bean.list.realname);
                                // The string literal means "commission earned today +", followed
                                // by the amount.
                                text_day_c_money.setText("今日获得佣金+"+bean.list.day_c_money);
                                text_usermoney.setText(bean.list.user_money);
                                text_day_order_num.setText("+"+bean.list.day_order_num);
                                text_day_order_money.setText("￥"+bean.list.day_order_money);
                                text_day_company_num.setText("+"+bean.list.day_company_num);
                                text_all_company_num.setText(bean.list.all_company_num);
                                text_ErNum.setText(bean.list.agency_user_num);
                                text_ErMoney.setText("￥"+bean.list.yewu_order_money);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On network failure a fixed message is toasted, meaning "server error,
                        // please try again later"; the labels are not cleared.
                        ToastUtil.showShort(DaiLiActivity.this,"服务器异常，请稍后再试");

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initGetData();
    }

    /**
     * The three layouts are inflated with no parent and handed to the scroll view, which places
     * them as header, zoom and scroll content.
     */
    private void loadViewForCode() {
        View headView = LayoutInflater.from(this).inflate(R.layout.daili_header_view, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.daili_zoom_view, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.daili_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Writes an empty token before closing, so screens that read "token" from "user"
                // afterwards get an empty string. commit writes synchronously, so this happens
                // before finish.
                editor.putString("token",""); //清空token数据
                editor.commit();
                finish();
                break;
            case R.id.layout_Cash:
                startActivity(new Intent(this,CashActivity.class));
                break;
            case R.id.layout_BankCard:
                startActivity(new Intent(this,BankCardActivity.class));
                break;
            case R.id.btn_Detail:
                startActivity(new Intent(this,GradeActivity.class));
                break;
            case R.id.btn_More:
                startActivity(new Intent(this,DailiMyStoreActivity.class));
                break;
            case R.id.btn_Look:
                startActivity(new Intent(this, ErDaiListActivity.class));
                break;
            case R.id.btn_LookDetail:
                startActivity(new Intent(this, ErGradeActivity.class));
                break;
            case R.id.btnCommission:
                startActivity(new Intent(this,CommissionActivity.class));
                break;
        }
    }

}
