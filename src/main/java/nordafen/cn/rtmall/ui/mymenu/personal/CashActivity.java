/*
 * Withdrawal screen: it loads the user's card and balance figures, then submits a withdrawal
 * amount. initView reads the token and type from SharedPreferences and, as in BankCardActivity,
 * type "3" picks the dailiinfo request and any other value picks userinfo; the callback fills the
 * card panel and four text views. OnOKClick checks only that the amount is non-empty, shows a
 * progress dialog, and posts it to agencyWithdow as "wmoney" or to dowithdraw as "totalfee", again
 * chosen by type. On success the field is cleared and the figures are reloaded, and every callback
 * path dismisses the dialog. Tapping the card panel starts an activity for result, and
 * onActivityResult reloads the figures when that activity returns resultCode 1.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.model.UserInfoDaili;
import nordafen.cn.rtmall.ui.mymenu.TiXianRecordActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DialogUtil;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 现金提现
 */
public class CashActivity extends AppCompatActivity {
    @BindView(R.id.toolbar2)
    Toolbar toolbar;
    @BindView(R.id.layout_bankCard)
    LinearLayout layout_bankCard;

    @BindView(R.id.text_remainmoney)
    TextView text_remainmoney;//提现额度  可提现金额
    @BindView(R.id.text_usemoney)
    TextView text_usemoney;//剩余金额   可用余额
    @BindView(R.id.text_num)
    TextView text_num;//周次数
    @BindView(R.id.text_tips)
    TextView text_tips;//提现提示

    @BindView(R.id.edit_money)
    EditText edit_money;

    @BindView(R.id.btn_OK)
    Button btn_OK;

    /**
     * Inflated once, in initView, and swapped into layout_bankCard by whichever data callback
     * runs; unlike BankCardActivity, reloads reuse these same instances.
     */
    View EmptyCard, HaveCard;
    TextView text_cardname, text_cardnum, text_Record;

    /**
     * cashmoney is the trimmed amount captured in OnOKClick and read by the two submit methods
     * when they build their request.
     */
    String token, cashmoney, type;

    /**
     * Set only on the userinfo path, from minwithdraw, and used only in the tips text.
     */
    String minCashmoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }


    private void initView() {

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        type = sp.getString("type", "");


        EmptyCard = LayoutInflater.from(this).inflate(R.layout.bankcard_no_layout, null);
        HaveCard = LayoutInflater.from(this).inflate(R.layout.bankcard_yes_layout, null);

        EmptyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 1 and 2 tell the two launches apart, but onActivityResult ignores
                // them and checks only resultCode.
                startActivityForResult(new Intent(CashActivity.this, AddBankCardActivity.class), 1);

            }
        });

        HaveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CashActivity.this, BankCardActivity.class), 2);

            }
        });

        text_cardname = (TextView) HaveCard.findViewById(R.id.text_cardname);
        text_cardnum = (TextView) HaveCard.findViewById(R.id.text_cardnum);
        // text_Record is inside the toolbar's own layout, so it is looked up through the toolbar
        // instead of being bound by ButterKnife.
        text_Record = (TextView) toolbar.findViewById(R.id.text_Record);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        text_Record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CashActivity.this, TiXianRecordActivity.class));
            }
        });


        // Loads once at creation; later reloads happen after a successful withdrawal or through
        // onActivityResult, not on resume.
        if ("3".equals(type)) {
            initGetAgencyData();
        } else {
            initGetData();
        }


    }

    /**
     * 获取联营相关信息
     */
    private void initGetAgencyData() {
        OkGo.<String>post(Constant.dailiinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            UserInfoDaili bean = new Gson().fromJson(s, UserInfoDaili.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(CashActivity.this, bean.msg);
                            } else {
                                // Only the exact empty string shows the add-card panel; a null
                                // banknum throws at length() below and lands in the catch.
                                if ("".equals(bean.list.banknum)) {
                                    layout_bankCard.removeAllViews();
                                    layout_bankCard.addView(EmptyCard);
                                } else {
                                    String banknum = bean.list.banknum;
                                    layout_bankCard.removeAllViews();
                                    layout_bankCard.addView(HaveCard);
                                    // Masks everything but the last four characters: "123456789"
                                    // becomes "*****6789". Fewer than four characters throws and
                                    // skips all four text updates that follow.
                                    String strsub = banknum.substring(banknum.length() - 4);
                                    String strheader = "";
                                    for (int i = 0; i < banknum.length() - 4; i++) {
                                        strheader += "*";
                                    }
                                    text_cardnum.setText(strheader + strsub);
                                    text_cardname.setText(bean.list.bankaddress);
                                }

                                // The agency path takes the multiple, available balance,
                                // withdrawal date text and withdrawable amount from
                                // agency_withdraw, user_money, agency_withdraw_data and
                                // ke_withdraw_money.
                                text_tips.setText("提现金额需为" + bean.list.agency_withdraw + "的整数倍");
                                text_usemoney.setText("可用余额" + bean.list.user_money + "元");
                                text_num.setText("提现日期：" + bean.list.agency_withdraw_data);
                                text_remainmoney.setText("可提现金额" + bean.list.ke_withdraw_money + "元");


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showShort(CashActivity.this, "服务器异常，请稍后再试");

                    }
                });
    }

    /**
     * 获取个人信息
     */
    private void initGetData() {
        OkGo.<String>post(Constant.userinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.d("-------------------", "onSuccess");
                            Gson gson = new Gson();
                            UserInfo bean = gson.fromJson(s, UserInfo.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(CashActivity.this, bean.msg);
                            } else {
                                if ("".equals(bean.list.banknum)) {
                                    layout_bankCard.removeAllViews();
                                    layout_bankCard.addView(EmptyCard);
                                } else {
                                    String banknum = bean.list.banknum;
                                    layout_bankCard.removeAllViews();
                                    layout_bankCard.addView(HaveCard);
                                    String strsub = banknum.substring(banknum.length() - 4);
                                    String strheader = "";
                                    for (int i = 0; i < banknum.length() - 4; i++) {
                                        strheader += "*";
                                    }
                                    text_cardnum.setText(strheader + strsub);
                                    text_cardname.setText(bean.list.bankaddress);
                                }
                                // The tips line shows minwithdraw as the required multiple; the
                                // amount entered is not checked against it here.
                                minCashmoney = bean.list.minwithdraw;

                                text_tips.setText("提现金额需为" + minCashmoney + "的整数倍");


                                text_usemoney.setText("可用余额" + bean.list.user_money + "元");
                                // Remaining weekly withdrawals are widthdrawnum minus
                                // dowithdrawnum, for example "3" - "1" = 2, shown as "本周可提现2次". A
                                // non-numeric value throws NumberFormatException; the catch logs
                                // it, and text_num and text_remainmoney keep their old text while
                                // text_usemoney is already updated.
                                int remainnum = Integer.parseInt(bean.list.widthdrawnum) - Integer.parseInt(bean.list.dowithdrawnum);
                                text_num.setText("本周可提现" + remainnum + "次");
                                text_remainmoney.setText("可提现金额" + bean.list.withdraw + "元");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // no response when the request failed before reaching the server
                        ToastUtil.showShort(CashActivity.this, response != null ? response.message() : "服务器异常，请稍后再试");


                    }
                });
    }

    /**
     * 申请提现
     */
    @OnClick(R.id.btn_OK)
    public void OnOKClick(View v) {
        cashmoney = edit_money.getText().toString().trim();
        // Only emptiness is checked locally, so "0" or non-numeric text is sent to the server,
        // which decides whether it is valid.
        if ("".equals(cashmoney)) {
            ToastUtil.showShort(this, "请输入提现金额");
        } else {
            // The dialog is shown before the request starts; both submit methods dismiss it on
            // success, on a status of "n", on parse failure and on error.
            DialogUtil.DialogShow(this);
            if ("3".equals(type)) {
                initCashMoney_Agency();
            } else {
                initCashMoney_Others();
            }

        }
    }

    private void initCashMoney_Others() {
        OkGo.<String>post(Constant.dowithdraw)
                .params("token", token)
                .params("totalfee", cashmoney)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            ResponseStatus bean = new Gson().fromJson(s, ResponseStatus.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(CashActivity.this, bean.msg);
                            } else {
                                edit_money.setText("");
                                ToastUtil.showShort(CashActivity.this, "提现申请已提交，等待系统后台审核");
                                // Reloading after a successful withdrawal refreshes the balances
                                // and the weekly count with the server's figures.
                                initGetData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch, so the dialog closes even when parsing
                        // throws.
                        DialogUtil.DialogDismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        DialogUtil.DialogDismiss();
                        ToastUtil.showShort(CashActivity.this, "服务器异常，请稍后再试");
                    }
                });
    }

    /**
     * 联营提现
     */
    private void initCashMoney_Agency() {
        OkGo.<String>post(Constant.agencyWithdow)
                .params("token", token)
                .params("wmoney", cashmoney)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            ResponseStatus bean = new Gson().fromJson(s, ResponseStatus.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(CashActivity.this, bean.msg);
                            } else {
                                edit_money.setText("");
                                ToastUtil.showShort(CashActivity.this, "提现申请已提交，等待系统后台审核");
                                // After a successful agency withdrawal, reloads with the agency
                                // request so the figures match this type.
                                initGetAgencyData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DialogUtil.DialogDismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Closes the dialog but shows no message, unlike initCashMoney_Others.
                        DialogUtil.DialogDismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returned resultCode is exactly 1, whichever launch produced it;
        // RESULT_OK (-1) and RESULT_CANCELED (0) leave the screen unchanged.
        if (resultCode == 1) {
            if ("3".equals(type)) {
                initGetAgencyData();
            } else {
                initGetData();
            }

        }

    }
}
