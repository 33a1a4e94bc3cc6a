/*
 * Password reset screen driven by an SMS code. Tapping the code button checks the phone number,
 * starts a 120-second countdown that disables the button, and posts the number to the send-message
 * endpoint; a success response sets overGetCode and stores the returned info. Tapping OK first
 * finds the first empty field in phone, code, new-password order. Once a code request has
 * succeeded, it posts the phone, new password, code and checkbox flag to the reset endpoint and
 * closes the screen on success.
 */
package nordafen.cn.rtmall.ui.info;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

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
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.RegularExpression;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 忘记密码
 */
public class ForgetPassActivity extends AppCompatActivity {

    @BindView(R.id.toolbar2)
    Toolbar toolbar;
    @BindView(R.id.btn_OK)
    Button btn_OK;

    @BindView(R.id.check_ReMake)
    CheckBox check_ReMake;

    @BindView(R.id.BtnGetCode)
    Button BtnGetCode;
    /**
     * The order phone, code, new password must match textTips and the indexes used by EditCheckOut
     * and initReMakePass.
     */
    @BindViews({R.id.edit_phone, R.id.edit_code, R.id.edit_newpass})
    List<EditText> edit_Content;
    /**
     * 1 when check_ReMake is ticked, otherwise 0. It is sent as is_check.
     */
    private int ischeck;

    String[] textTips = { "请填写手机号码", "请输入验证码", "请填写新密码" };

    String serveCode;
    /**
     * Set only by a successful code response in initGetCode.
     */
    boolean overGetCode = false;        //获取到服务器返回的验证码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpass);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //确定
    @OnClick(R.id.btn_OK)
    public void onEnterClick(View view) {
        // -1 means all three fields are filled; any other value indexes textTips. Example: phone
        // and code filled but new password empty gives 2, and the toast asks for the new password.
        if (EditCheckOut() == -1) {
            if (overGetCode) {
                initReMakePass();
            } else {
                ToastUtil.showShort(ForgetPassActivity.this, "请先获取验证码");
            }
        } else {
            ToastUtil.showShort(ForgetPassActivity.this, textTips[EditCheckOut()]);
        }
    }

    //获取验证码
    @OnClick(R.id.BtnGetCode)
    public void onBtnGetCodeClick(View view) {
        String edit_mobile = edit_Content.get(0).getText().toString().trim();
        if ("".equals(edit_mobile)) {
            ToastUtil.showShort(ForgetPassActivity.this, "请输入手机号");
        } else if(RegularExpression.isMobileNO(edit_mobile)) {
            // The countdown starts before the request is sent, so the button stays locked for the
            // full 120 seconds whatever the server answers.
            timeCount = new TimeCount(120000, 1000);
            timeCount.start();
            initGetCode(edit_mobile);
        } else {
            ToastUtil.showShort(ForgetPassActivity.this, "手机号格式不争取");
        }
    }

    //获取验证码，根据手机号
    private void initGetCode(String mobile_phone) {
        OkGo.post(Constant.sendmsg)
                .params("mobile_phone", mobile_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            RequestCode bean = gson.fromJson(s, RequestCode.class);
                            Log.d("----验证码---->", "onSuccess: ____" + bean.msg);
                            // Status "n" shows the server's msg and leaves overGetCode unchanged.
                            // Any other status marks a code as obtained.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(ForgetPassActivity.this, bean.msg);
                            } else {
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
                    }
                });
    }

    //重置密码
    private void initReMakePass() {
        if (check_ReMake.isChecked())
            ischeck = 1;
        else
            ischeck = 0;

        String phone = edit_Content.get(0).getText().toString().trim();
        String code = edit_Content.get(1).getText().toString().trim();
        String newPass = edit_Content.get(2).getText().toString().trim();

        // The parameters use the server's names: user carries the phone number and pass carries
        // the new password.
        OkGo.post(Constant.resetpass)
                .params("user", phone)
                .params("pass", newPass)
                .params("code", code)
                .params("is_check", ischeck)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            ResponseStatus bean = gson.fromJson(s, ResponseStatus.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(ForgetPassActivity.this, bean.msg);
                            } else {
                                ToastUtil.showShort(ForgetPassActivity.this, "密码重置成功");
                                // Closing the activity on success returns the user to the previous
                                // screen.
                                finish();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    //判断是否空
    public int EditCheckOut() {
        // 0：phone  1：code  2：newpass
        int strNum = -1;

        // Scans in list order and stops at the first field whose trimmed text is empty, so a field
        // holding only spaces counts as empty.
        for (int i = 0; i < edit_Content.size(); i++) {
            if ("".equals(edit_Content.get(i).getText().toString().trim())) {
                strNum = i;
                break;
            }
        }
        return strNum;
    }

    /**
     * Replaced by a new timer each time a valid phone number requests a code.
     */
    TimeCount timeCount;

    //验证时间倒计时器
    class TimeCount extends CountDownTimer {
        /**
         * On every tick it greys out and disables the code button; on finish it restores the red
         * background, relabels the button and re-enables it.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            BtnGetCode.setBackgroundResource(R.mipmap.bt_yzma_red);
            BtnGetCode.setText("重新验证");
            BtnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            BtnGetCode.setBackgroundResource(R.mipmap.bt_yzma_grey);
            BtnGetCode.setClickable(false);
            // Integer division floors the seconds, e.g. 59,400 ms remaining shows "59秒".
            BtnGetCode.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
