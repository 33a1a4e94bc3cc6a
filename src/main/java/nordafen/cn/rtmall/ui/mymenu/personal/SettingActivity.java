/*
 * Shows the signed-in user's settings screen. On creation it reads the stored account type from
 * the "user" preferences, shows the local cache size, and posts the stored token to the user-info
 * endpoint to fill in the avatar, name, phone and service number. Taps on the rows all go through
 * one click handler, which opens another screen, clears the cache or shows a dial dialog. The exit
 * button blanks the stored token and type and returns result 1, while back returns 0, so the
 * opening screen can tell a sign-out from a plain close. The preference editor is created in
 * initView, so the exit handler relies on onCreate having run first.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.ui.homepage.NewListactivity;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DataCleanManager;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 描述：设置
 */

public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.toolbar7)
    Toolbar toolbar;

    @BindView(R.id.btn_exit)
    Button btn_exit;//退出登录
    @BindView(R.id.text_username)
    TextView text_username;
    @BindView(R.id.text_phone)
    TextView text_phone;
    @BindView(R.id.userIcon)
    ImageView userIcon;
    @BindView(R.id.text_cache)
    TextView text_cache;
    @BindView(R.id.text_kefu)
    TextView text_kefu;
    /**
     * Order matters: index 0 is the store-setting row, which initView hides for type "1". The same
     * nine ids are wired for clicks to onRelativeLayoutClick.
     */
    @BindViews({R.id.layout_StoreSetting,
            R.id.layout_HelpCenter,
            R.id.layout_About,
            R.id.layout_PayPass,
            R.id.layout_LoadPass,
            R.id.layout_allNews,
            R.id.layout_Clean,
            R.id.layout_call,
    R.id.layout_sendMode})
    List<RelativeLayout> layouts;

    /**
     * Set in initView from the "user" key, then replaced in initGetData by the value stored under
     * "token"; that second value is the one sent to the server.
     */
    private String token;
    private String type;
    /**
     * Editor over the "user" preferences, created in initView. OnExitClick writes through it, so
     * it stays null until onCreate has finished.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before setSupportActionBar and initView, since both use the injected
        // toolbar and views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the bound toolbar.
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

        // The type and the editor both come from this same "user" file, so the entries OnExitClick
        // blanks are the ones this screen reads.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        token = sp.getString("user", "");
        type = sp.getString("type", "");
        // layouts.get(0) is layout_StoreSetting, per the @BindViews order. Any other type,
        // including the empty default, keeps the row visible.
        if ("1".equals(type)) {
            //是否是游客   游客不允许修改店铺信息；
            layouts.get(0).setVisibility(View.GONE);
        }
        editor = sp.edit();
        // The cache-size lookup can throw. On failure the label keeps its layout text and setup
        // still goes on to the network call.
        try {
            text_cache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initGetData();
    }

    private void initGetData() {
        // Reads the "token" key and overwrites the value taken from the "user" key in initView. An
        // empty string is sent when nothing is stored.
        token = getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        Log.d("token-------->", "initGetData:-------- ");
        // The POST is asynchronous and the callback fills the views later, so the screen first
        // shows the layout defaults and the avatar placeholder.
        OkGo.post(Constant.userinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parse errors, a null bean or a null list all land in the catch and only
                        // print a trace, leaving the views as they were.
                        try {
                            Log.d("-------------------", "onSuccess");
                            Gson gson = new Gson();
                            UserInfo bean = gson.fromJson(s, UserInfo.class);
                            // A status of "n" means the server refused, and its msg is shown. Any
                            // other status, including null, is treated as success and reads
                            // bean.list.
                            if ("n".equals(bean.status))
                                ToastUtil.showShort(SettingActivity.this, bean.msg);
                            else {
                                // The placeholder shows while loading, and the same image replaces
                                // a missing or failed icon.
                                Glide.with(SettingActivity.this).load(bean.list.ico).placeholder(R.mipmap.img_avatar).
                                        error(R.mipmap.img_avatar).into(userIcon);
                                text_username.setText(bean.list.username);
                                text_phone.setText(bean.list.mobile_phone);
                                text_kefu.setText(bean.list.site_tel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the default handling runs, so on a network failure the user fields
                        // keep their layout values.
                        super.onError(call, response, e);
                    }
                });
    }

    @OnClick({R.id.layout_StoreSetting,
            R.id.layout_HelpCenter,
            R.id.layout_About,
            R.id.layout_PayPass,
            R.id.layout_LoadPass,
            R.id.layout_allNews,
            R.id.layout_Clean,
            R.id.layout_call,
    R.id.layout_sendMode})
    public void onRelativeLayoutClick(View v) {
        // Each row id maps to one action. Any id not listed falls through and does nothing.
        switch (v.getId()) {
            case R.id.layout_allNews:
                startActivity(new Intent(this, NewListactivity.class));
                break;
            case R.id.layout_StoreSetting:
                startActivity(new Intent(this, StoreSettingActivity.class));
                break;
            case R.id.layout_LoadPass:
                startActivity(new Intent(this, ChangeLoadPassActivity.class));
                break;
            case R.id.layout_PayPass:
                startActivity(new Intent(this, ChangePayPassActivity.class));
                break;
            case R.id.layout_sendMode:
                // The page address is Constant.getAboutdetail with fixed parameters appended after
                // "&", so that constant has to already carry a query string.
                Intent i=new Intent(this, WebActivity.class);
                i.putExtra("title","赠送模式");
                i.putExtra("link",Constant.getAboutdetail+"&id=18&msg_type=1");
                startActivity(i);
                break;
            case R.id.layout_HelpCenter:
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            case R.id.layout_call:
                NormalDialogStyleTwo();
                break;
            // Clears the cache first, then reads the size again, so the label shows what is left
            // after clearing.
            case R.id.layout_Clean:
                DataCleanManager.clearAllCache(this);
                try {
                    text_cache.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_About:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result 0 tells the caller the screen closed without a sign-out, as opposed to
        // OnExitClick's 1.
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }

    @OnClick(R.id.btn_exit)
    public void OnExitClick(View v) {

            // Only token and type are blanked, and other entries in the "user" file remain. commit
            // writes synchronously, so the change is stored before finish hands control back.
            editor.putString("token", "");
            editor.putString("type", "");
        editor.commit();
        setResult(1);
        finish();

    }

    /**
     * Builds a two-button dialog with no title. The left button only closes it, and the right one
     * tries to start a call.
     */
    private void NormalDialogStyleTwo() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .content("400-000-0000")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(26)
                .btnText("取消", "拨号")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        //这里可以开始跳到通话界面
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        // If CALL_PHONE is not granted, the permission is requested and no call
                        // starts; the user taps 拨号 again once it is granted.
                        if (ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        startActivity(intent);
                    }
                });
    }
}
