/*
 * Lets the user change the login password. On OK, EditCheckOut checks the three bound fields for
 * blanks, and only when none is empty are their trimmed values posted with the stored token to
 * Constant.editpassword. initView reads the token and keeps an editor for the same "user"
 * preferences, and a successful reply's token overwrites the stored one before the screen closes.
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
import nordafen.cn.rtmall.model.LoadToken;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ChangeLoadPassActivity extends AppCompatActivity {


    @BindView(R.id.btn_OK)
    Button btn_OK;

    @BindView(R.id.toolbar2)
    Toolbar toolbar;

    /**
     * Index 0 is the old password, 1 the new one and 2 the repeat; textTips and the request
     * parameters rely on this order.
     */
    @BindViews({R.id.edit_oldpass, R.id.edit_newpass, R.id.edit_renewpass})
    List<EditText> edit_Content;

    /**
     * Prompt for the first empty field, looked up by the EditCheckOut result, so it must keep
     * edit_Content's order and length.
     */
    String[] textTips = {"请输入原始密码", "请输入新密码", "请再次输入新密码"};

    private SharedPreferences.Editor editor;

    private String token;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        // Must run before the toolbar is used, because the bound fields stay null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        editor = sp.edit();
        // An empty string is the fallback when no token is stored; the request is still sent with
        // it.
        token = sp.getString("token", "");
    }

    @OnClick(R.id.btn_OK)
    public void onEnterClick(View view) {

        // For example, with only the new-password field blank, EditCheckOut returns 1 and the
        // second prompt is shown.
        if (EditCheckOut() == -1) {
            initReMakePass();
        } else {
            ToastUtil.showShort(this, textTips[EditCheckOut()]);
        }
    }

    private void initReMakePass() {

        // Only surrounding spaces are stripped; the new password and its repeat are not compared
        // here.
        String oldpass = edit_Content.get(0).getText().toString().trim();
        String newPass = edit_Content.get(1).getText().toString().trim();
        String reNewPass = edit_Content.get(2).getText().toString().trim();

        PostRequest request = OkGo.post(Constant.editpassword)
                .params("token", token)
                .params("wildpawd", oldpass)
                .params("newpawd", newPass)
                .params("firmpawd", reNewPass);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    LoadToken bean = new Gson().fromJson(s, LoadToken.class);
                    // Any status other than "n" counts as success; on "n" the server's msg is
                    // shown and the screen stays open.
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(ChangeLoadPassActivity.this, bean.msg);
                    } else {
                        editor.putString("token", bean.token);
                        // commit writes synchronously, so the new token is stored before finish
                        // closes the screen.
                        editor.commit();
                        ToastUtil.showShort(ChangeLoadPassActivity.this, "修改成功!");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    public int EditCheckOut() {

        // A field holding only spaces trims to "" and counts as empty; the loop stops at the first
        // empty index, or the method returns -1 when all three have content.
        for (int i = 0; i < edit_Content.size(); i++) {
            if ("".equals(edit_Content.get(i).getText().toString().trim())) {
                return i;
            }
        }
        return -1;
    }
}
