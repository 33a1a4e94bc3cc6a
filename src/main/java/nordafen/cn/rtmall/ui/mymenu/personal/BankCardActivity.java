/*
 * Shows the user's single saved bank card, or an add-card prompt when no card number is stored,
 * inside one FrameLayout. Each time initView runs, it reads the token and type from the "user"
 * SharedPreferences, inflates fresh empty and card views, and posts the token to one of two
 * endpoints chosen by type. The success callback parses the JSON with Gson and puts exactly one of
 * the two views into layout_content, masking all but the last four digits of the card number.
 * Tapping either view opens AddBankCardActivity, and because onResume repeats initView, the card
 * is fetched again when that screen closes.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.BankCardAdapter;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.model.UserInfoDaili;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 我的银行卡
 */
public class BankCardActivity extends AppCompatActivity implements  View.OnClickListener {
    /**
     * Lives inside emptyView and is looked up again on every initView call, so it always refers to
     * the most recently inflated prompt.
     */
    private Button addBankCard;
    private View emptyView;

    @BindView(R.id.toolbar12)
    Toolbar toolbar;
    @BindView(R.id.layout_content)
    FrameLayout layout_content;

    /**
     * Read in initView with an empty-string default, and sent to the server unchanged even when
     * nothing was stored.
     */
    String token;
    private View bankView;

    private BankCardAdapter adapter;

    private TextView text_banknum, text_name;
    /**
     * Decides which endpoint initView calls; only the exact string "3" selects the dailiinfo
     * request.
     */
    private String type;
    /**
     * Holds the card number from the latest successful response and is overwritten by each one.
     */
    private String banknum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start as well as on every return from AddBankCardActivity;
        // each call inflates both views again and sends a new request, so a newly added card shows
        // without a manual refresh.
        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        type = sp.getString("type", "");
        token = sp.getString("token", "");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both views are inflated with a null parent so that a callback can later attach them to
        // layout_content; views from an earlier call are discarded when removeAllViews runs.
        emptyView = LayoutInflater.from(this).inflate(R.layout.bankcard_emptyview, null);
        bankView = LayoutInflater.from(this).inflate(R.layout.bankcar_item, null);

        text_banknum = (TextView) bankView.findViewById(R.id.text_banknum);
        text_name = (TextView) bankView.findViewById(R.id.text_name);

        addBankCard = (Button) emptyView.findViewById(R.id.addBankCard);
        addBankCard.setOnClickListener(this);

        bankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BankCardActivity.this, AddBankCardActivity.class);
                startActivity(i);
            }
        });

        // "3" goes to Constant.dailiinfo parsed as UserInfoDaili; any other value, including the
        // empty default, goes to Constant.userinfo parsed as UserInfo.
        if ("3".equals(type)) {
            initGetAgencyData();
        } else {
            initGetData();
        }


    }


    private void initGetAgencyData() {
        OkGo.<String>post(Constant.dailiinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            UserInfoDaili bean = new Gson().fromJson(s, UserInfoDaili.class);
                            // A status of "n" only shows the server's msg and leaves the container
                            // as it was; a null bean or null bean.list throws, and the catch below
                            // only logs it.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(BankCardActivity.this, bean.msg);
                            } else {
                                banknum = bean.list.banknum;
                                // Only the exact empty string counts as "no card"; a null banknum
                                // reaches length() below and throws, and the catch swallows that.
                                if ("".equals(banknum)) {
                                    layout_content.removeAllViews();
                                    layout_content.addView(emptyView);
                                } else {
                                    layout_content.removeAllViews();
                                    layout_content.addView(bankView);
                                    // Masks every character except the last four: "123456789" (9
                                    // characters) gives substring(5) = "6789" and five stars,
                                    // shown as "*****6789". A number shorter than four characters
                                    // makes substring throw StringIndexOutOfBoundsException, which
                                    // the catch logs after the card view has already been attached
                                    // with stale text.
                                    String strsub = banknum.substring(banknum.length() - 4);
                                    String strheader = "";
                                    for (int i = 0; i < banknum.length() - 4; i++) {
                                        strheader += "*";
                                    }
                                    text_banknum.setText(strheader + strsub);
                                    // The second line of the card view shows bankaddress, not a
                                    // cardholder name.
                                    text_name.setText(bean.list.bankaddress);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showShort(BankCardActivity.this, "服务器异常，请稍后再试");
                    }
                });
    }

    private void initGetData() {
        Log.d("token-------->", "initGetData:-------- ");
        OkGo.<String>post(Constant.userinfo)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.d("-------------------", "onSuccess");
                            Gson gson = new Gson();
                            UserInfo bean = gson.fromJson(s, UserInfo.class);
                            // Same status check, empty test and masking as initGetAgencyData, but
                            // read from UserInfo; unlike that method, this method's onError shows
                            // no toast.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(BankCardActivity.this, bean.msg);
                            } else {
                                banknum = bean.list.banknum;
                                if ("".equals(banknum)) {
                                    layout_content.removeAllViews();
                                    layout_content.addView(emptyView);
                                } else {
                                    layout_content.removeAllViews();
                                    layout_content.addView(bankView);
                                    String strsub = banknum.substring(banknum.length() - 4);
                                    String strheader = "";
                                    for (int i = 0; i < banknum.length() - 4; i++) {
                                        strheader += "*";
                                    }
                                    text_banknum.setText(strheader + strsub);
                                    text_name.setText(bean.list.bankaddress);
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


    @Override
    public void onClick(View v) {
        // Only addBankCard registers this activity as its listener, so this case is the one that
        // can match.
        switch (v.getId()) {
            case R.id.addBankCard:
                Intent i = new Intent(this, AddBankCardActivity.class);
                startActivity(i);
                break;
        }
    }
}
