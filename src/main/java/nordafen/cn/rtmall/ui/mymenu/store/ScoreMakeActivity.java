/*
 * Lets the user submit an order to the addscoreorder endpoint for a customer identified by mobile
 * number. On start it asks the server for a payment order number and shows it. It watches the
 * phone field and, at 11 characters, looks up the customer's user name and real name. It sends an
 * SMS code on request and shows a two-minute countdown on the button. On confirm it checks the six
 * inputs and posts them along with the looked-up names and order number. The fields token,
 * username, truename, orderNumber and overGetCode carry results from the earlier callbacks into
 * initMake, so the confirm request uses whatever those calls last stored.
 */
package nordafen.cn.rtmall.ui.mymenu.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.CheckUser;
import nordafen.cn.rtmall.model.Random_no;
import nordafen.cn.rtmall.model.RequestCode;
import nordafen.cn.rtmall.model.ScoreMake;
import nordafen.cn.rtmall.ui.info.TipsActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DialogUtil;
import nordafen.cn.rtmall.utils.RegularExpression;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * Fields marked BindView or BindViews stay null until ButterKnife.bind runs in onCreate.
 */
public class ScoreMakeActivity extends AppCompatActivity {


    @BindView(R.id.toolbar14)
    Toolbar toolbar;

    @BindView(R.id.btn_OK)
    Button btn_OK;

    /**
     * The order of these ids fixes the index used everywhere: 0 phone, 1 code, 2 goods info, 3
     * money, 4 goods count, 5 second password. textTips, EditCheckOut and initMake all rely on
     * this order.
     */
    @BindViews({R.id.edit_phone,
            R.id.edit_code,
            R.id.edit_goodsinfo,
            R.id.edit_money,
            R.id.edit_goodsnum,
            R.id.edit_TwoPass})
    List<EditText> edit_Content;

    @BindView(R.id.BtnGetCode)
    Button BtnGetCode;
    /**
     * Holds the countdown started by the most recent send-code click.
     */
    private TimeCount timeCount;
    private ImageView image_help;
    @BindView(R.id.text_username)
    TextView text_username;
    @BindView(R.id.text_truename)
    TextView text_truename;
    @BindView(R.id.text_ordernum)
    TextView text_ordernum;

    /**
     * truename and username are cleared when a lookup starts and set only when it succeeds, so
     * they stay null if the lookup failed or has not answered yet; initMake sends whatever they
     * hold.
     */
    private String truename;
    private String username;
    private String token;
    /**
     * Set by initGetcode, then sent as payorder and passed to TipsActivity as payoid.
     */
    String orderNumber;
    String serveCode;
    /**
     * Becomes true after the first send-code response whose status is not "n"; nothing in this
     * class sets it back to false. It gates the submit in onEnterClick.
     */
    boolean overGetCode = false;

    /**
     * Indexed by the result of EditCheckOut, so it must keep the same length and order as
     * edit_Content.
     */
    String[] textTips = {
            "请填写手机号码",
            "请输入验证码",
            "请填写商品信息",
            "请填写购物金额",
            "请填写商品件数",
            "请填写二级密码"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_scoremake);
        // Binding must come before the toolbar is used on the next line, because the toolbar field
        // is null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        // The token is read from the "user" preferences and defaults to an empty string when
        // absent. Every request here except send-code sends it.
        token = getSharedPreferences("user", MODE_PRIVATE)
                .getString("token", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The help icon lives inside the toolbar layout and is looked up here rather than bound by
        // ButterKnife.
        image_help = (ImageView) toolbar.findViewById(R.id.image_help);
        image_help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //帮助
                Intent i = new Intent(ScoreMakeActivity.this, WebActivity.class);
                i.putExtra("title", "商家须知");
                i.putExtra("link", Constant.getAboutdetail + "&id=42&msg_type=1");
                startActivity(i);
            }
        });
        edit_Content.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当号码长度有变化，验证账号正确性
                if (s.length() == 11) {
                    initGetUserInfo(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("----变化----", "afterTextChanged:i " + s.length());
            }
        });
        // The order number is fetched once per creation of the activity.
        initGetcode();
    }


    private void initGetcode() {
        OkGo.<String>post(Constant.random_no)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A status of "n" shows the server message and leaves orderNumber
                            // unchanged. Any parse exception is swallowed, so the label and
                            // orderNumber keep their previous values.
                            Random_no bean = new Gson().fromJson(s, Random_no.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(ScoreMakeActivity.this, bean.msg);
                                return;
                            }
                            orderNumber = bean.list;
                            text_ordernum.setText(orderNumber);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void initGetUserInfo(final String mobile) {
        // Clearing first means a failed lookup, or one with status "n", leaves the names null and
        // the labels empty instead of showing the previous customer.
        username = null;
        truename = null;
        text_username.setText("");
        text_truename.setText("");
        OkGo.<String>post(Constant.checkuser)
                .params("token", token)
                .params("user_mobi", mobile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            CheckUser bean = new Gson().fromJson(s, CheckUser.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(ScoreMakeActivity.this, bean.msg);
                                return;
                            }
                            truename = bean.list.real_name;
                            username = bean.list.user_name;
                            text_username.setText(username);
                            text_truename.setText(truename);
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
     * 发送验证码
     */
    @OnClick(R.id.BtnGetCode)
    public void onBtnGetCodeClick(View v) {
        // Both checks run before the timer starts, so an empty or malformed number neither locks
        // the button nor sends a request.
        String edit_mobile = edit_Content.get(0).getText().toString().trim();
        if ("".equals(edit_mobile)) {
            ToastUtil.showShort(ScoreMakeActivity.this, "请输入手机号");
            return;
        }
        if (!RegularExpression.isMobileNO(edit_mobile)) {
            ToastUtil.showShort(ScoreMakeActivity.this, "手机号格式不争取");
            return;
        }
        // 2 * 60 * 1000 = 120000 ms in total with a tick every 1000 ms. The timer starts before
        // the request, so the button stays locked even if sending fails.
        timeCount = new TimeCount(2 * 60 * 1000, 1000);
        timeCount.start();
        initGetCode(edit_mobile);
    }

    /**
     * No token is sent with this request. A success stores the returned info in serveCode and sets
     * overGetCode.
     */
    private void initGetCode(final String mobile) {
        OkGo.<String>post(Constant.sendmsg)
                .params("mobile_phone", mobile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RequestCode requestCode = new Gson().fromJson(s, RequestCode.class);
                            Log.d("----验证码---->", "onSuccess: ____" + requestCode.msg);
                            if ("n".equals(requestCode.status)) {
                                ToastUtil.showShort(ScoreMakeActivity.this, requestCode.msg);
                                return;
                            }
                            overGetCode = true;
                            serveCode = requestCode.info;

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
     * 确认交易
     */
    private void initMake() {
       // Reads the inputs by the index order defined in the BindViews list.
       String phone_number = edit_Content.get(0).getText().toString().trim();
       String  code = edit_Content.get(1).getText().toString().trim();
        String productinfo = edit_Content.get(2).getText().toString().trim();
        String money = edit_Content.get(3).getText().toString().trim();
        String num = edit_Content.get(4).getText().toString().trim();
        String CKpsd = edit_Content.get(5).getText().toString().trim();

        // The names come from the last successful lookup and may be null, and orderNumber comes
        // from initGetcode.
        OkGo.<String>post(Constant.addscoreorder)
                .params("token", token)
                .params("user_name", username)
                .params("real_name", truename)
                .params("user_mobi", phone_number)
                .params("money", money)
                .params("source", 3)
                .params("productinfo", productinfo)
                .params("pnum", num)
                .params("ckpinpwd", CKpsd)
                .params("payorder", orderNumber)
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            ScoreMake bean = new Gson().fromJson(s, ScoreMake.class);
                            // When status is "n", the message is shown and the user stays on this
                            // screen. Otherwise TipsActivity opens with the server's oid, and this
                            // activity finishes.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(ScoreMakeActivity.this, bean.msg);
                            } else {
                                Intent intent = new Intent(ScoreMakeActivity.this, TipsActivity.class);
                                intent.putExtra("oid",bean.oid);
                                intent.putExtra("payoid",orderNumber);
                                startActivity(intent);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both branches and after a parse exception, so the dialog
                        // shown in onEnterClick is always closed once a response arrives.
                        DialogUtil.DialogDismiss();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The failure path closes the same dialog so it does not stay on screen.
                        DialogUtil.DialogDismiss();
                    }
                });
    }

    /**
     * An inner class so its callbacks can reach the activity's BtnGetCode.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the full two minutes have passed.
            BtnGetCode.setText("重新验证");
            BtnGetCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button again on every tick while the countdown runs.
            BtnGetCode.setClickable(false);
            // Integer division truncates, so 45500 ms remaining shows as "45秒".
            BtnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @OnClick(R.id.btn_OK)
    public void onEnterClick(View v) {
        //判空
        int tips = EditCheckOut();
        // A value of -1 means every field has text; any other value indexes the tip for the first
        // empty field.
        if (tips != -1) {
            ToastUtil.showShort(ScoreMakeActivity.this, textTips[tips]);
            return;
        }
        // Submits only after a code has been sent successfully at least once during this screen's
        // life.
        if (overGetCode) {
            //发送请求，验证码由服务器校验
            DialogUtil.DialogShow(ScoreMakeActivity.this);
            initMake();
        } else {
            ToastUtil.showShort(ScoreMakeActivity.this, "验证码输入错误");
        }
    }

    /**
     * 输入情况判断
     */
    public int EditCheckOut() {
        // Returns the index of the first field that is empty after trimming, so whitespace-only
        // input counts as empty. For example, with phone and code filled and goods info blank, it
        // returns 2 and the tip shown is textTips[2].
        int result = -1;
        for (int i = 0; i < edit_Content.size(); i++) {
            if ("".equals(edit_Content.get(i).getText().toString().trim())) {
                result = i;
                break;
            }
        }
        return result;
    }
}
