/*
 * Registration screen. The user fills in username, phone, password and SMS code, plus an optional
 * referrer name, and must tick the agreement checkbox. Requesting a code validates the phone,
 * posts it to the SMS endpoint and, on success, starts a 120-second TimeCount that disables and
 * relabels BtnGetCode. Submitting checks the four required fields with EditCheckOut, then the
 * checkbox, then posts everything with the site id read from the "user" preferences. A reply whose
 * status is not "n" stores the token with type "1" and opens PersonalActivity.
 */
package nordafen.cn.rtmall.ui.info;

import android.content.Intent;
import android.content.SharedPreferences;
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
import nordafen.cn.rtmall.model.LoadToken;
import nordafen.cn.rtmall.model.RequestCode;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.PersonalActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.RegularExpression;
import nordafen.cn.rtmall.utils.ToastUtil;

public class GeRenRegisterActivity extends AppCompatActivity {

    @BindView(R.id.BtnGetCode)
    Button BtnGetCode;

    @BindView(R.id.btn_OK)
    Button btn_OK;

    /**
     * Order sets the indices: 0 username, 1 phone, 2 password, 3 code. textTips, onBtnGetCodeClick
     * and initEnter depend on it; the referrer field is bound separately and may stay blank.
     */
    @BindViews({R.id.edit_username, R.id.edit_phone, R.id.edit_Pass, R.id.edit_code})
    List<EditText> edit_Content;

    @BindView(R.id.text_xieyi)
    TextView text_xieyi;

    @BindView(R.id.edit_tuijian)
    EditText edit_tuijian;

    @BindView(R.id.toolbar2)
    Toolbar toolbar;

    @BindView(R.id.check_Xieyi)
    CheckBox check_Xieyi;

    boolean overGetCode = false;
    private SharedPreferences.Editor editor;

    /**
     * One tip per edit_Content index, chosen by EditCheckOut's result.
     */
    String[] textTips = {"请填写用户名", "请填写手机号", "请填写登录密码", "请填写验证码"};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren_register);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        editor = sp.edit();
        // Site id sent as area_id on registration; "100000" is used when no "site" entry is
        // stored.
        site_id = sp.getString("site", "100000");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
    }

    @OnClick(R.id.text_xieyi)
    public void onXieyiClick(View view) {
        Intent i = new Intent(GeRenRegisterActivity.this, WebActivity.class);
        i.putExtra("title", "注册协议");
        // The fixed query suffix is appended to the base address taken from Constant.
        i.putExtra("link", Constant.getAboutdetail + "&id=22&msg_type=1");//注册协议
        startActivity(i);
    }

    @OnClick(R.id.btn_OK)
    public void onEnterClick(View v) {
        // The field check runs before the agreement check, so a blank field is reported even when
        // the box is unticked. EditCheckOut runs again to pick the tip, e.g. a blank phone gives 1
        // and shows textTips[1].
        if (EditCheckOut() == -1) {
            if (check_Xieyi.isChecked()) {
                initEnter();
            } else {
                ToastUtil.showShort(this, "请先同意融通商城服务条款");
            }
        } else {
            ToastUtil.showShort(this, textTips[EditCheckOut()]);
        }
    }

    /**
     * Countdown for the get-code button, replaced by each successful code request.
     */
    private TimeCount timeCount;
    String serveCode;
    private String site_id;

    @OnClick(R.id.BtnGetCode)
    public void onBtnGetCodeClick(View v) {
        // Index 1 of edit_Content is the phone field.
        String edit_mobile = edit_Content.get(1).getText().toString().trim();
        if ("".equals(edit_mobile)) {
            ToastUtil.showShort(this, "请输入手机号");
            return;
        }
        // Format checking is left to RegularExpression.isMobileNO; only a number that passes
        // triggers a request.
        if (RegularExpression.isMobileNO(edit_mobile)) {
            initGetCode(edit_mobile);
        } else {
            ToastUtil.showShort(this, "手机号格式不争取");
        }
    }

    /**
     * 获取验证码
     */
    private void initGetCode(String edit_mobile) {
        OkGo.post(Constant.sendmsg)
                .params("type", "reg")
                .params("mobile_phone", edit_mobile)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            RequestCode bean = gson.fromJson(s, RequestCode.class);
                            Log.d("----验证码---->", "onSuccess: ____" + bean.msg);
                            // "n" means refusal and shows the server's msg; any other status
                            // starts the countdown.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(GeRenRegisterActivity.this, bean.msg);
                            } else {
                                // Runs for 120000 ms with 1000 ms ticks, so the button stays
                                // locked for two minutes and then re-enables in onFinish.
                                timeCount = new TimeCount(120000, 1000);
                                timeCount.start();
                                overGetCode = true;
                                serveCode = bean.info;
                            }

                        } catch (Exception e) {
                            // An empty or malformed reply ends here and is only logged; no
                            // countdown starts and the button stays usable.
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
     * 注册登录操作
     */
    private void initEnter() {
        String username = edit_Content.get(0).getText().toString().trim();
        String phone = edit_Content.get(1).getText().toString().trim();
        String pass = edit_Content.get(2).getText().toString().trim();
        String yname = edit_tuijian.getText().toString().trim();
        String code = edit_Content.get(3).getText().toString().trim();

        // All fields go in one request; the referrer name is sent even when empty.
        OkGo.post(Constant.regapi)
                .params("username", username)
                .params("mobile_phone", phone)
                .params("password", pass)
                .params("source", 3)//来源
                .params("area_id", site_id)//站点
                .params("yname", yname)//推荐人用户名
                .params("code", code)//短信验证码，由服务器校验
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            LoadToken bean = gson.fromJson(s, LoadToken.class);
                            // As with the code request, only "n" is a failure and any other status
                            // is handled as success.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(GeRenRegisterActivity.this, bean.msg);
                            } else {
                                editor.putString("token", bean.token);
                                // Registration always stores type "1", the value GeRenLoadActivity
                                // also maps to PersonalActivity.
                                editor.putString("type", "1");
                                editor.commit();
                                startActivity(new Intent(GeRenRegisterActivity.this, PersonalActivity.class));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only an HTTP 404 shows a toast. A null response and any other code show
                        // nothing beyond what super.onError does.
                        if (response != null && response.code() == 404) {
                            ToastUtil.showShort(GeRenRegisterActivity.this, "服务器异常，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Same scan as the sign-in screen over four fields. It returns the first index whose trimmed
     * text is empty, or -1 when all have text; e.g. a blank password and a blank code give 2.
     */
    public int EditCheckOut() {
        int i;
        for (i = 0; i < edit_Content.size(); i++) {
            if ("".equals(edit_Content.get(i).getText().toString().trim())) {
                break;
            }
        }
        if (i != edit_Content.size()) {
            return i;
        } else {
            return -1;
        }
    }

    /**
     * An inner, non-static class so it can reach BtnGetCode; while it runs it keeps a reference to
     * the activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the red background and makes the button clickable again once the time runs
            // out.
            BtnGetCode.setBackgroundResource(R.mipmap.bt_yzma_red);
            BtnGetCode.setText("重新验证");
            BtnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick re-applies the grey background and blocks clicks. The label shows whole
            // seconds truncated, e.g. 59500 ms left shows 59.
            BtnGetCode.setBackgroundResource(R.mipmap.bt_yzma_grey);
            BtnGetCode.setClickable(false);
            BtnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
