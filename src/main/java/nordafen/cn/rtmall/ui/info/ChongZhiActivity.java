/*
 * Recharge screen. On creation it reads the saved login token and posts it to the user-info
 * endpoint to learn the minimum recharge amount, which it shows as a tip. Two checkboxes act as a
 * single choice of payment type, kept in checkway. Pressing OK parses the entered amount and
 * compares it with the fetched minimum; if the amount is large enough, it opens a web page whose
 * link carries the amount, the payment type and the token. A toolbar link opens the recharge
 * history, and the Alipay row shows an instruction dialog.
 */
package nordafen.cn.rtmall.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.ui.mymenu.RechargeRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 充值
 */
public class ChongZhiActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_tips)
    TextView text_tips;
    /**
     * Login token read from the "user" preferences. It falls back to an empty string when nothing
     * is stored, and that empty value is still sent with requests.
     */
    String token;
    /**
     * Minimum amount as text from the user-info response. It stays null until initGetData
     * succeeds, so before then the parse in onBtnOKClick throws and the format toast appears.
     */
    String minprice;

    private TextView text_record;
    @BindView(R.id.edit_money)
    EditText edit_money;
    String money_text;

    /**
     * Payment type sent as ptype. It is only ever assigned PAY_LH or PAY_HC, in initView and in
     * the two checkbox handlers.
     */
    private String checkway;
    @BindView(R.id.check_HC)
    CheckBox ways_HC;
    @BindView(R.id.check_LH)
    CheckBox ways_LH;

    /**
     * Each checkbox maps to one of these two ptype values.
     */
    public static String PAY_LH = "ecpay_wap";
    public static String PAY_HC = "ecpss_wap";

    @BindView(R.id.layout_alipay)
    RelativeLayout layout_alipay;
    @BindView(R.id.layout_tips)
    RelativeLayout layout_tips;
    @BindView(R.id.btnOK)
    Button btnOK;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "");

        // text_record sits inside the toolbar and is not bound by ButterKnife, so it is looked up
        // here, after bind has set toolbar.
        text_record = (TextView) toolbar.findViewById(R.id.text_record);

        text_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChongZhiActivity.this, RechargeRecordActivity.class));
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts as PAY_LH. The handlers change it only when a checkbox's checked state actually
        // changes.
        checkway = PAY_LH;      //默认支付方式

        initGetData();
    }

    /**
     * Makes the two boxes behave like a radio pair. Ticking HC unticks LH, and unticking HC while
     * LH is also unticked ticks HC again. Unticking LH here triggers onLHChecked(false), which
     * does nothing because HC is already ticked, so the calls do not loop.
     */
    @OnCheckedChanged(R.id.check_HC)
    void onHCChecked(boolean checked) {
        if (checked) {
            ways_LH.setChecked(false);
            checkway = PAY_HC;
        } else if(!checked && !ways_LH.isChecked()){
            ways_HC.setChecked(true);
            checkway = PAY_HC;
        }
    }

    /**
     * Mirror of onHCChecked with the roles of the two boxes swapped.
     */
    @OnCheckedChanged(R.id.check_LH)
    void onLHChecked(boolean checked) {
        if (checked) {
            ways_HC.setChecked(false);
            checkway = PAY_LH;
        } else if(!checked && !ways_HC.isChecked()) {
            ways_LH.setChecked(true);
            checkway = PAY_LH;
        }
    }

    /**
     * Empty input is ignored without any message. Example: with minimum "10", input "9.5" gives
     * 9.5 < 10 and the failure toast, input "50" passes to initChongZhi, and input "abc" throws in
     * parseFloat and shows the format toast.
     */
    @OnClick(R.id.btnOK)
    void onBtnOKClick(View view) {
        money_text = edit_money.getText().toString().trim();
        if (!"".equals(money_text)) {
            try {
                float money = Float.parseFloat(minprice);
                float money_input = Float.parseFloat(money_text);
                if (money_input >= money) {
                    // The trimmed text, not the parsed float, goes into the link, so "50.0" is
                    // sent as "50.0".
                    initChongZhi(money_text);
                } else {
                    ToastUtil.showShort(ChongZhiActivity.this,"充值失败");
                }
            } catch (Exception e) {
                ToastUtil.showShort(ChongZhiActivity.this,"输入格式不正确");
            }
        }
    }

    @OnClick(R.id.layout_alipay)
    public void OnAlipayClick(View view) {
        NormalDialogStyleTwo();
    }

    private void initChongZhi(String money) {
        Intent i = new Intent(ChongZhiActivity.this, WebActivity.class);
        // Example: amount "50" with PAY_LH appends "&pmoney=50&ptype=ecpay_wap&token=" plus the
        // token to Constant.dochage.
        i.putExtra("link", Constant.dochage + "&pmoney=" + money + "&ptype=" + checkway + "&token=" + token);
        i.putExtra("title", "充值");
        startActivity(i);
    }

    private void initGetData() {
        token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "");
        Log.d("token-------->", "initGetData:-------- ");
        OkGo.post(Constant.userinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.d("-------------------", "onSuccess");
                            Gson gson = new Gson();
                            UserInfo bean = gson.fromJson(s, UserInfo.class);
                            // Status "n" shows the server's msg and leaves minprice unset. Any
                            // other status counts as success.
                            if ("n".equals(bean.status))
                                ToastUtil.showShort(ChongZhiActivity.this, bean.msg);
                            else {
                                minprice = bean.list.min_paymoney;
                                // The tip shows the server's string as received, without parsing
                                // it.
                                text_tips.setText("充值金额须大于" + minprice);
                            }

                        } catch (Exception e) {
                            // Malformed JSON or a null list ends up here and leaves minprice as it
                            // was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // When there is no HTTP response, for example on a network failure,
                        // nothing is shown.
                        if (response != null) {
                            ToastUtil.showShort(ChongZhiActivity.this, response.message());
                        }
                    }
                });
    }

    /**
     * 样式
     */
    private void NormalDialogStyleTwo() {
        // Single-button notice about paying by Alipay. Its one button only closes the dialog.
        final NormalDialog dialog = new NormalDialog(ChongZhiActivity.this);
        dialog.titleTextColor(getResources().getColor(R.color.colorPrimary))
                .title("云帆提示")
                .content("使用支付宝充值，请填写：payments@shop.example进行企业支付宝充值。并在备注信息中必须准确填写手机号及会员名称，以方便财务统计后进行后台充值工作。")
                .titleLineColor(getResources().getColor(R.color.colorPrimary))
                .titleTextSize(18)
                .btnNum(1)
                .btnText("我知道了")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }
}
