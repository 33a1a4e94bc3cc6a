/*
 * Changes the payment password with the same layout and flow as the login-password screen,
 * retitling the toolbar to match. On OK, EditCheckOut must find no empty field before the three
 * trimmed values and the stored token are posted to Constant.editpinpass. A reply whose status is
 * not "n" shows a success message and closes the screen. No token is read back or stored, so the
 * reply is parsed only as a ResponseStatus.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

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
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ChangePayPassActivity extends AppCompatActivity {


    @BindView(R.id.btn_OK)
    Button btn_OK;


    @BindView(R.id.toolbar2)
    Toolbar toolbar;

    /**
     * Index 0 is the old password, 1 the new one and 2 the repeat; textTips and the posted
     * parameters follow this order.
     */
    @BindViews({R.id.edit_oldpass, R.id.edit_newpass, R.id.edit_renewpass})
    List<EditText> edit_Content;

    /**
     * Looked up inside the toolbar in initView rather than bound, and given the payment-password
     * title once.
     */
    private TextView text_title;

    /**
     * Indexed by EditCheckOut's result, so it must match edit_Content's order and length.
     */
    String[] textTips = {"请输入原始密码", "请输入新密码", "请再次输入新密码"};
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        // Falls back to an empty string when nothing is stored, and the request is still sent with
        // it.
        token = sp.getString("token", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The shared layout is reused, so the title is replaced here to set this screen apart from
        // the login-password one.
        text_title = (TextView) toolbar.findViewById(R.id.tv_toolbar);
        text_title.setText("修改支付密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_OK)
    public void onEnterClick(View view) {

        // For example, with all fields filled except the repeat, EditCheckOut returns 2 and the
        // third prompt is shown instead of sending.
        if (EditCheckOut() == -1) {
            initReMakePass();
        } else {
            ToastUtil.showShort(this, textTips[EditCheckOut()]);
        }
    }

    private void initReMakePass() {

        // Only surrounding spaces are removed; the new value and its repeat are sent as they are,
        // with no local comparison.
        String oldpass = edit_Content.get(0).getText().toString().trim();
        String newPass = edit_Content.get(1).getText().toString().trim();
        String reNewPass = edit_Content.get(2).getText().toString().trim();

        PostRequest request = OkGo.post(Constant.editpinpass)
                .params("token", token)
                .params("wildpawd", oldpass)
                .params("newpawd", newPass)
                .params("firmpawd", reNewPass);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    ResponseStatus bean = new Gson().fromJson(s, ResponseStatus.class);
                    // Only the literal status "n" is a failure, reported with the server's msg;
                    // anything else closes the screen.
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(ChangePayPassActivity.this, bean.msg);
                    } else {
                        ToastUtil.showShort(ChangePayPassActivity.this, "修改成功!");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    public int EditCheckOut() {

        for (int i = 0; i < edit_Content.size(); i++) {
            // Whitespace-only text trims to "" and counts as empty; the first such index is
            // returned, or -1 when all fields have content.
            if ("".equals(edit_Content.get(i).getText().toString().trim())) {
                return i;
            }
        }
        return -1;
    }
}
