/*
 * Lets the user fill in real name, ID number, bank name, card number, branch and an SMS code, then
 * submits them to add a bank card. onCreate binds the views and calls initView, which reads type
 * and token from the "user" preferences and loads the profile from one of two endpoints depending
 * on whether type is "3". That response fills phone, idcard and the masked display fields. The
 * get-code button posts phone to the SMS endpoint; on success this starts a 120-second TimeCount
 * and sets overGetCode. The add button needs all six inputs non-empty and overGetCode true, then
 * posts to the agency or the regular endpoint, again chosen by type.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import nordafen.cn.rtmall.model.RequestCode;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.model.UserInfoDaili;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 添加银行卡页面
 */

public class AddBankCardActivity extends AppCompatActivity {

    @BindView(R.id.toolbar2)
    Toolbar toolbar;
    @BindView(R.id.layout_tips)
    RelativeLayout layout_tips;
    @BindView(R.id.text_message)
    TextView text_message;
    @BindView(R.id.btnAdd)
    Button btnAdd;         //确定添加新的银行卡按钮
    @BindView(R.id.BtnGetCode)
    Button BtnGetCode;     //获取验证码按钮
    /**
     * Order matters: EditCheckOut reports empty fields by this index, the index also selects the
     * hint in textTips, and the submit methods read the fields by index 0 to 5.
     */
    @BindViews({R.id.edit_truename, R.id.edit_idcard, R.id.edit_bankname, R.id.edit_banknum, R.id.edit_zhibank, R.id.edit_code})
    List<EditText> edit_Content;        //真实姓名，身份证号，银行卡名称，银行卡号，支行名称，验证码EditText集合
    /**
     * Index 0 shows the bank name from the profile and index 1 the masked card number.
     */
    @BindViews({R.id.text_bankname, R.id.text_banknum})
    List<TextView> text_Content;        //银行卡名称，银行卡号TextView集合



    /**
     * Countdown that locks BtnGetCode after a code is sent; each successful code request creates
     * and starts a new instance.
     */
    private TimeCount time;
    /**
     * Mobile number from the profile response; it stays null until that response arrives, and the
     * code request sends whatever value it holds at click time.
     */
    String phone;
    String serveCode;
    /**
     * Becomes true only when a code request succeeds and is never set back to false here;
     * onEnterClick refuses to submit while it is false.
     */
    boolean overGetCode = false;
    String banknum;
    /**
     * True when the profile had no ID number, so the submit reads the ID from the editable field
     * instead of the stored idcard.
     */
    private boolean isemptyIdcard = false;
    /**
     * Unmasked ID from the profile, sent on submit while the field shows only the masked form.
     */
    String idcard;
    String type;
    String token;
    /**
     * Pieces of the masked ID: the first four characters, one star per middle character, and the
     * last four.
     */
    String stridcardfooter;
    String stridcardheader;
    String stridcardcontent;

    String truename;
    String text_idcard;



    //验证提示
    String[] textTips = {"请输入真实姓名","请输入身份证号","请输入银行卡名称","请输入银行卡号","请输入支行名称","请输入验证码"};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        // Must run after setContentView so the bound views exist, and before initView touches
        // them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        //自定义Toolbar中的Title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hides the action bar title; the home-as-up arrow set above is handled by the navigation
        // listener in initView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    /**
     * Both preference values default to empty, and an empty type takes the non-agency path.
     */
    private void initView() {
        SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
        type = shared.getString("type", "");
        token = shared.getString("token", "");
        //设置Toolbar的点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Type "3" selects the agency endpoint and the UserInfoDaili model; every other value uses
        // UserInfo.
        if ("3".equals(type)) {
            initGetAgencyData();
        } else {
            initGetData();
        }
  }


    //确定按钮的点击事件
    @OnClick(R.id.btnAdd)
    public void onEnterClick(View v) {
        // EditCheckOut returns -1 when all six fields are filled, otherwise the index of the first
        // empty one. Name and ID fields that were prefilled and disabled from the profile count as
        // filled.
        if (EditCheckOut() == -1) {
            SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
            // type is read again so the submit follows the stored preference as it is at click
            // time.
            type = shared.getString("type", "");
            layout_tips.setVisibility(View.INVISIBLE);
            // A code request must have succeeded first; the entered code is checked by the server,
            // not here.
            if (overGetCode) {
                //验证码随请求发送，由服务器校验
            if ("3".equals(type)) {
                initAddBank_Agency();
                } else {
                initAddBank_Other();
                }
            } else {
            ToastUtil.showShort(this, "请先获取验证码");
                }
        } else {
            // The returned index picks the matching hint, e.g. an empty card number field (index
            // 3) shows textTips[3].
            layout_tips.setVisibility(View.VISIBLE);
            text_message.setText(textTips[EditCheckOut()]);
        }
    }

    //验证码的点击事件
    @OnClick(R.id.BtnGetCode)
    public void OnGetCodeClick(View view) {
        // While the countdown runs, TimeCount keeps this button unclickable.
        initGetCode(phone);
    }


    //普通用户获取personal页面信息
    private void initGetData() {
        Log.d("token-------->", "initGetData");
        // Posts the token; status "n" means failure and msg is shown, any other status carries the
        // profile in list.
        OkGo.<String>post(Constant.userinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    // Any parsing or substring exception is caught and only printed, so the form
                    // may stay partly filled.
                    try {
                        Log.d("-------------------", "onSuccess");
                        Gson gson = new Gson();
                        UserInfo bean = gson.fromJson(s, UserInfo.class);
                        if ("n".equals(bean.status)) {
                        ToastUtil.showShort(AddBankCardActivity.this, bean.msg);
                        } else {
                    //获取用户手机号
                        phone = bean.list.mobile_phone;
                    //获取用户银行卡号
                        banknum = bean.list.banknum;
                    //如果银行卡号不为空就截取前四位，后四位拼成新的银行卡号
                    if (!"".equals(banknum)) {
                        // Masking example: a 16-digit number keeps digits 0-3 and the last four,
                        // with 8 stars between; at 8 digits or fewer the loop adds no stars.
                        String strfooter = banknum.substring(banknum.length() - 4);
                        String strheader = banknum.substring(0, 4);
                        String strcontent = "";
                        for (int i = 0; i< (banknum.length() - 8); i++) {
                            strcontent = strcontent + "*";
                        }
                        text_Content.get(0).setText(bean.list.bankaddress);//银行卡名称
                        text_Content.get(1).setText(strheader + strcontent + strfooter);//银行卡号
                        }
                    //截取身份证后四位，前四位
                    idcard = bean.list.idcard;
                        // An empty ID leaves the field editable and makes the submit read the ID
                        // from it.
                        if ("".equals(idcard)) {
                            isemptyIdcard = true;
                                 } else {
                            //获取身份证后四位
                            isemptyIdcard = false;
                            stridcardfooter = idcard.substring(idcard.length() - 4);
                            stridcardheader = idcard.substring(0, 4);
                            stridcardcontent = "";
                            for (int i = 0; i < (idcard.length() - 8); i++) {
                                stridcardcontent += "*";
                            }
                            // The field gets the masked ID and is disabled, so on submit the real
                            // value has to come from idcard.
                            edit_Content.get(1).setText(stridcardheader + stridcardcontent + stridcardfooter);//身份证号ED
                            edit_Content.get(1).setEnabled(false);
                                }
                    // A known real name is shown and locked; the submit still reads it back from
                    // the EditText.
                    if (!"".equals(bean.list.true_name)) {
                        truename = bean.list.true_name;
                        //设置默认显示真实姓名
                        edit_Content.get(0).setText(bean.list.true_name);//真实姓名ED
                        edit_Content.get(0).setEnabled(false);
                                }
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



    //代理商获取personal页面信息
    private void initGetAgencyData() {
        // Same flow as initGetData but with the agency model, whose mobile number is in
        // list.phone; here a network error also shows a toast.
        OkGo.<String>post(Constant.dailiinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                        Gson gson = new Gson();
                //解析json串
                    UserInfoDaili bean = gson.fromJson(s, UserInfoDaili.class);
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(AddBankCardActivity.this, bean.msg);
                    } else {
                        //获取用户手机号
                        phone = bean.list.phone;
                        //获取用户银行卡号
                        banknum = bean.list.banknum;
                        //如果银行卡号不为空就截取前四位，后四位拼成新的银行卡号
                        if (!"".equals(banknum)) {
                            String strfooter = banknum.substring(banknum.length() - 4);
                            String strheader = banknum.substring(0, 4);
                            String strcontent = "";
                            for (int i = 0; i < (banknum.length() - 8); i++) {
                                strcontent = strcontent + "*";
                            }
                            text_Content.get(0).setText(bean.list.bankaddress);//银行卡名称
                            text_Content.get(1).setText(strheader + strcontent + strfooter);//银行卡号
                        }
                        //截取身份证后四位，前四位
                        idcard = bean.list.idcard;
                        // Same outcome as the if/else in initGetData, set before the masking
                        // branch.
                        isemptyIdcard = "".equals(idcard);
                        if (!"".equals(idcard)) {
                            stridcardfooter = idcard.substring(idcard.length() - 4);
                            stridcardheader = idcard.substring(0, 4);
                            stridcardcontent = "";
                            for (int i = 0; i < (idcard.length() - 8); i++) {
                            stridcardcontent += "*";
                            }
                            edit_Content.get(1).setText(stridcardheader + stridcardcontent + stridcardfooter);//身份证号ED
                            edit_Content.get(1).setEnabled(false);
                            }
                        if (!"".equals(bean.list.true_name)) {
                        truename = bean.list.true_name;
                        //设置默认显示真实姓名
                        edit_Content.get(0).setText(bean.list.true_name);//真实姓名ED
                        edit_Content.get(0).setEnabled(false);
                        }
                    }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                 }
                     @Override
                    public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtil.showShort(AddBankCardActivity.this, "服务器异常，请稍后再试");
                    }
                });
  }



    //获取验证码
    private void initGetCode(String phone) {
        OkGo.<String>post(Constant.sendmsg)
                .params("mobile_phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                //解析json串
                            RequestCode bean = gson.fromJson(s, RequestCode.class);
                            Log.d("----验证码---->", "onSuccess: ____" + bean.msg);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(AddBankCardActivity.this, bean.msg);
                            } else {
                                // 120000 ms total with 1000 ms ticks: the button shows the
                                // remaining whole seconds, e.g. 45300 ms left shows 45秒, until
                                // onFinish runs.
                                time = new TimeCount(120000, 1000);
                                time.start();
                                overGetCode = true;
                                serveCode = bean.info;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showShort(AddBankCardActivity.this,"服务器异常，请稍后再试");
                    }
                });
    }



    /**
     * Drives BtnGetCode's look: grey and unclickable while ticking, then red, relabelled and
     * clickable again at the end. As an inner class it reaches the activity's button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { //计时完毕时触发
            BtnGetCode.setBackgroundResource(R.mipmap.bt_yzma_red);
            BtnGetCode.setText("重新验证");
            BtnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时过程显示
            BtnGetCode.setBackgroundResource(R.mipmap.bt_yzma_grey);
            BtnGetCode.setClickable(false);
            BtnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    //代理商更新个人信息页面
    private void initAddBank_Agency() {
        // This local truename shadows the field, so the submitted name always comes from the
        // EditText.
        String truename = edit_Content.get(0).getText().toString().trim();
        // When the profile had an ID, the field holds only the masked copy, so the unmasked idcard
        // is sent instead.
        if (isemptyIdcard) {
            text_idcard = edit_Content.get(1).getText().toString().trim();
        } else {
            text_idcard = idcard;
        }
        String bankname = edit_Content.get(2).getText().toString().trim();
        String banknum = edit_Content.get(3).getText().toString().trim();
        String zhiname = edit_Content.get(4).getText().toString().trim();
        // Agency parameter names differ from the regular path: the branch goes as bankdress and
        // the ID as agcyid.
        OkGo.<String>post(Constant.agcyaddbank)
                .params("token", token)
                .params("bankname", bankname)
                .params("banknum", banknum)
                .params("bankdress", zhiname)
                .params("agcyid", text_idcard)
                .params("truename", truename)
                .params("code", edit_Content.get(5).getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ResponseStatus bean = gson.fromJson(s, ResponseStatus.class);
                        if ("n".equals(bean.status)) {
                            ToastUtil.showShort(AddBankCardActivity.this, bean.msg);
                                    } else {
                            ToastUtil.showShort(AddBankCardActivity.this, "操作成功");
                            // Only the agency path sets result code 1 before finishing.
                            setResult(1);
                            finish();
                                    }
                            }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                    // Only a 404 produces a toast; other failures go to the base callback alone.
                    if (response != null && response.code() == 404) {
                                ToastUtil.showShort(AddBankCardActivity.this, "服务器异常，请稍后再试");
                            }
                        }
                });
    }



    //普通用户个人信息页面
    private void initAddBank_Other() {
        SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
        // The token is read again from preferences just before the submit.
        token = shared.getString("token", "");
        String truename = edit_Content.get(0).getText().toString().trim();
        String idcard = isemptyIdcard ? edit_Content.get(1).getText().toString().trim() : this.idcard;
        String bankname = edit_Content.get(2).getText().toString().trim();
        String banknum = edit_Content.get(3).getText().toString().trim();
        String zhiname = edit_Content.get(4).getText().toString().trim();
        OkGo.<String>post(Constant.edituserbank)
                .params("token", token)
                .params("bankname", bankname)
                .params("banknum", banknum)
                .params("address", zhiname)
                .params("idcard", idcard)
                .params("truename", truename)
                .params("code", edit_Content.get(5).getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ResponseStatus bean = gson.fromJson(s, ResponseStatus.class);
                        if ("n".equals(bean.status)) {
                            ToastUtil.showShort(AddBankCardActivity.this, bean.msg);
                        } else {
                            ToastUtil.showShort(AddBankCardActivity.this, "操作成功");
                            // Finishes without setting a result, unlike the agency submit.
                            finish();
                        }
                    }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (response != null && response.code() == 404) {
                                ToastUtil.showShort(AddBankCardActivity.this, "服务器异常，请稍后再试");
                    }
                }
        });
    }


    //验证EditText内容是否为空 return r = -1:全部不为空 r= 其他数值，代表EditText第几个为空
    public int EditCheckOut() {
        // Scans in list order and stops at the first blank field after trimming, so only the first
        // empty field is reported; input made only of spaces counts as empty.
        int r = -1;
        for (int i = 0; i < edit_Content.size(); i++) {
            if ("".equals(edit_Content.get(i).getText().toString().trim())) {
                r = i;
                break;
            }
        }
        return r;
    }



}
