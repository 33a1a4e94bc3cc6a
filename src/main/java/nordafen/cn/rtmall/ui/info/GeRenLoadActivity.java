/*
 * Sign-in screen shared by three account kinds, chosen by the "type" intent extra. "1" and "2"
 * select two titled variants, and any other value, including a missing extra, selects the third;
 * each variant hides a different set of the register and forgot-password links. ButterKnife fills
 * the views and click handlers in onCreate, so initView must run after bind. A tap on the login
 * button first runs EditCheckOut over the username and password. Only when both have text does
 * initLoad post them with the type to the login endpoint; a successful reply stores the token and
 * type in the "user" preferences, opens the matching home screen and finishes this one.
 */
package nordafen.cn.rtmall.ui.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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
import nordafen.cn.rtmall.ui.mymenu.daili.DaiLiActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.PersonalActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMenuActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class GeRenLoadActivity extends AppCompatActivity {

    @BindView(R.id.btnLoad)
    Button btnLoad;

    /**
     * Order sets the indices: 0 is the username and 1 the password. textTips, EditCheckOut's
     * return value and initLoad all rely on this order.
     */
    @BindViews({R.id.edit_username, R.id.edit_Pass})
    List<EditText> edit_Content;

    @BindView(R.id.toolbar2)
    Toolbar toolbar;
    /**
     * Not bound by ButterKnife; initView looks it up inside the toolbar after binding has filled
     * the toolbar field.
     */
    TextView tv_toolbar;

    @BindViews({R.id.text_Register, R.id.text_Forgetpass})
    List<TextView> text_Info;

    /**
     * Editor on the "user" preferences, created in initView and used later by the login callback
     * to store the token and type.
     */
    SharedPreferences.Editor editor;
    /**
     * Indexed by the position EditCheckOut returns, so its length and order must match
     * edit_Content.
     */
    String[] textTips = {"请输入用户名/手机号", "请输入密码"};
    /**
     * Raw "type" extra, which is null when the intent lacks it. The "1".equals and "2".equals
     * checks never throw on null, so null falls into the final else branch both here and after
     * login.
     */
    String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        // Before this call the @BindView fields are still null, so nothing below may touch them
        // earlier.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        type = getIntent().getStringExtra("type");

        initView();
    }

    private void initView() {
        tv_toolbar = (TextView) toolbar.findViewById(R.id.tv_toolbar);

        if ("1".equals(type)) {
            tv_toolbar.setText("个人登录");
            edit_Content.get(0).setText("");
            edit_Content.get(1).setText("");
        } else if ("2".equals(type)){
            tv_toolbar.setText("商家登录");
            edit_Content.get(0).setText("");
            edit_Content.get(1).setText("");
            // Only the first text_Info entry, the register link, is hidden here; the final branch
            // hides both links.
            text_Info.get(0).setVisibility(View.GONE);
        }else {
            tv_toolbar.setText("代理商登录");
            text_Info.get(0).setVisibility(View.GONE);
            text_Info.get(1).setVisibility(View.GONE);
        }

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        editor = sp.edit();


        // The toolbar's up arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.text_Register, R.id.text_Forgetpass})
    public void onRegOrForget(View v) {
        switch (v.getId()) {
            case R.id.text_Register:
                startActivity(new Intent(this, GeRenRegisterActivity.class));
                break;
            case R.id.text_Forgetpass:
                startActivity(new Intent(this, ForgetPassActivity.class));
                break;
        }
    }

    @OnClick(R.id.btnLoad)
    public void onLoadClick(View view) {
        // EditCheckOut returns -1 when every field has text. Otherwise it is called a second time
        // to pick the tip, e.g. a blank password gives 1 and shows textTips[1].
        if (EditCheckOut() == -1) {
            initLoad();
        } else {
            ToastUtil.showShort(this, textTips[EditCheckOut()]);
        }

    }

    /**
     * Scans the fields in order and stops at the first whose trimmed text is empty, so
     * whitespace-only input counts as blank. It returns that index, or -1 when the loop runs to
     * edit_Content.size().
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

    public void initLoad() {
        String username = edit_Content.get(0).getText().toString().trim();
        String pass = edit_Content.get(1).getText().toString().trim();
        // Sends the trimmed values asynchronously; the result is handled later in the callback,
        // not in this method.
        OkGo.post(Constant.loginapi)
                .params("username", username)
                .params("password", pass)
                .params("type", type)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            LoadToken bean = gson.fromJson(s, LoadToken.class);
                            // Only a status of "n" counts as a refusal, and the server's msg is
                            // shown. Any other status, including a missing one, is treated as
                            // success.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(GeRenLoadActivity.this, bean.msg);
                            } else {//登录成功
                                editor.putString("token", bean.token);
                                editor.putString("type", type);
                                // commit writes synchronously, so the token and type are stored
                                // before the next screen starts.
                                editor.commit();
                                if ("1".equals(type)) {
                                    startActivity(new Intent(GeRenLoadActivity.this, PersonalActivity.class));
                                } else if ("2".equals(type)) {
                                    startActivity(new Intent(GeRenLoadActivity.this, StoreMenuActivity.class));
                                } else {
                                    startActivity(new Intent(GeRenLoadActivity.this, DaiLiActivity.class));
                                }
                                ToastUtil.showShort(GeRenLoadActivity.this, "登录成功");
                                // Removes the sign-in screen so back from the home screen does not
                                // return here.
                                finish();
                            }

                        } catch (Exception e) {
                            // An empty or malformed body ends here through a parse error or a null
                            // bean and is only logged; the user sees no message.
                            e.printStackTrace();
                        }
                    }

                });
    }

}
