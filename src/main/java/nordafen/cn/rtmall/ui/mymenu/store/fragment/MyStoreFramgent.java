/*
 * Shows a store's home screen with a pull-to-zoom scroll view built in code from three inflated
 * layouts, and fills its header, content and toolbar views from one user-info POST request.
 * onCreateView binds the views, makes the toolbar the host's action bar and calls initView, which
 * must attach the three layouts before it looks up any child view. initGetData runs on every
 * onResume, and also once from setUserVisibleHint after the view exists, guarded by isLoad. A
 * successful response sets the avatar and nine statistic texts. Taps on the header button and the
 * three content rows each open their own activity.
 */
package nordafen.cn.rtmall.ui.mymenu.store.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.ui.mymenu.personal.SettingActivity;
import nordafen.cn.rtmall.ui.mymenu.store.AccountStoreActivity;
import nordafen.cn.rtmall.ui.mymenu.store.ScoreMakeActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMakeRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMenuActivity;
import nordafen.cn.rtmall.ui.mymenu.store.UnLineMakeActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;
import nordafen.cn.rtmall.view.pullzoom.PullToZoomScrollViewEx;

public class MyStoreFramgent extends Fragment implements View.OnClickListener {

    private Activity activity;
    private View v;
    /**
     * Stores the given activity, but onCreateView overwrites the field with getActivity(), so
     * initView and initGetData never use the value passed here.
     */
    public static MyStoreFramgent getInstance(Activity activity) {
        MyStoreFramgent sf = new MyStoreFramgent();
        sf.activity = activity;
        return sf;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollview_My_Store)
    PullToZoomScrollViewEx scrollView;
    private RelativeLayout layout_info;
    private ImageView userIcon;
    private Button btnAccount;
    RelativeLayout UnderLine, Score, Record;
    private TextView text_companyName,text_nowzeng,text_historyzeng,text_todayorderNum,text_day_get_money,text_monthorderNum;
    private TextView  text_month_get_money,text_over_order,text_all_get_money,text_makeScore;

    SharedPreferences sp;
    String token;
    /**
     * Set in onCreateView; setUserVisibleHint checks it so it never starts a request before the
     * views it fills have been looked up.
     */
    private boolean isViewCreated = false;
    /**
     * Limits the visibility-triggered load to one request; onResume does not check this flag and
     * loads every time.
     */
    private boolean isLoad = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint that arrives before onCreateView is ignored here; the first data then
        // comes from onResume.
        if (isViewCreated && getUserVisibleHint() && !isLoad) {
            isLoad = true;
            initGetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with no parent, so the fragment machinery attaches the returned view itself.
        v = inflater.inflate(R.layout.c_fragment_my_store, null);
        ButterKnife.bind(this, v);
        ((StoreMenuActivity) getActivity()).setSupportActionBar(toolbar);
        ((StoreMenuActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        isViewCreated = true;
        initView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the figures after the user returns from
        // SettingActivity or any of the store activities.
        initGetData();
    }

    public void initView() {
        // Must come first: the header and pull root views searched below only exist after the
        // three layouts are attached.
        loadViewForCode();
        //通过代码方式修改ZoomView的高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;
        // Sets the header to half the screen width, for example 1080 px wide gives 8 × (1080 / 16)
        // = 540 px high.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (8.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        text_companyName = (TextView) toolbar.findViewById(R.id.text_companyName);
        userIcon = (ImageView) toolbar.findViewById(R.id.userIcon);
        layout_info = (RelativeLayout) toolbar.findViewById(R.id.layout_info);

        layout_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started through the host activity with request code 1, so the result is
                // delivered to that activity, not to this fragment.
                activity.startActivityForResult(new Intent(getActivity(), SettingActivity.class),1);
            }
        });


        // The account button and text_makeScore belong to the header layout; the rows and the
        // other statistic texts come from the pull root view.
        btnAccount = (Button) scrollView.getHeaderView().findViewById(R.id.btnAccount);
        UnderLine = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_UnderLine);
        Score = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_score);
        Record = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_Record);

        text_nowzeng = (TextView) scrollView.getPullRootView().findViewById(R.id.text_nowzeng);
        text_historyzeng = (TextView) scrollView.getPullRootView().findViewById(R.id.text_historyzeng);
        text_todayorderNum = (TextView) scrollView.getPullRootView().findViewById(R.id.text_todayorderNum);
        text_day_get_money = (TextView) scrollView.getPullRootView().findViewById(R.id.text_day_get_money);
        text_monthorderNum = (TextView) scrollView.getPullRootView().findViewById(R.id.text_monthorderNum);
        text_month_get_money = (TextView) scrollView.getPullRootView().findViewById(R.id.text_month_get_money);
        text_over_order = (TextView) scrollView.getPullRootView().findViewById(R.id.text_over_order);
        text_all_get_money = (TextView) scrollView.getPullRootView().findViewById(R.id.text_all_get_money);
        text_makeScore = (TextView) scrollView.getHeaderView().findViewById(R.id.text_makeScore);

        // All four views share this fragment's onClick, which dispatches them by view id.
        UnderLine.setOnClickListener(this);
        Score.setOnClickListener(this);
        Record.setOnClickListener(this);
        btnAccount.setOnClickListener(this);

    }

    private void loadViewForCode() {
        // Inflated with no parent; setHeaderView, setZoomView and setScrollContentView hand each
        // one to the scroll view to place.
        View headView = LayoutInflater.from(activity).inflate(R.layout.my_store_header_view,null,false);
        View zoomView = LayoutInflater.from(activity).inflate(R.layout.my_store_zoom_view, null, false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.my_store_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }
    public void initGetData(){
        // Reads the saved token from the "user" preferences; if none is stored, an empty string is
        // sent.
        sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        token = sp.getString("token","");
        // Posts the token with is_home=1; the callback writes its results straight into the views
        // that initView looked up.
        OkGo.<String>post(Constant.userinfo).params("token",token).params("is_home",1).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Log.d("-------------------", "onSuccess");
                    Gson gson = new Gson();
                    UserInfo bean = gson.fromJson(s, UserInfo.class);
                    // A status of "n" marks a failed request; only its message is shown and every
                    // view keeps its previous text.
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(getActivity(),  bean.msg);
                    } else {
                        // The avatar falls back to img_avatar when loading the icon URL fails.
                        Glide.with(activity).load(bean.list.ico).error(R.mipmap.img_avatar).into(userIcon);
                        text_nowzeng.setText(bean.list.rebate_sell_num);
                        text_historyzeng.setText(bean.list.sell_history_rebate_num);
                        text_todayorderNum.setText(bean.list.day_order_num);
                        text_day_get_money.setText(bean.list.day_order_money);
                        text_monthorderNum.setText(bean.list.month_order_num);
                        text_month_get_money.setText(bean.list.month_order_money);
                        text_over_order.setText(bean.list.all_order_num);
                        text_all_get_money.setText(bean.list.all_order_money);
                        text_makeScore.setText(bean.list.day_sell_points);
                        text_companyName.setText(bean.list.compayname);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // response is null when the request failed before reaching the server
                if (response != null) {
                    ToastUtil.showShort(getActivity(),  response.message());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through the switch and do nothing.
        switch (view.getId()){
            case R.id.layout_UnderLine:
                Intent i = new Intent(getActivity(), UnLineMakeActivity.class);
                // Both extras are set to the fixed value "0000".
                i.putExtra("oid","0000");
                i.putExtra("payoid","0000");
                startActivity(i);
                break;
            case R.id.layout_score:
                startActivity(new Intent(getActivity(), ScoreMakeActivity.class));
                break;
            case R.id.btnAccount:
                startActivity(new Intent(getActivity(), AccountStoreActivity.class));
                break;
            case R.id.layout_Record:
                startActivity(new Intent(getActivity(), StoreMakeRecordActivity.class));
                break;
        }
    }
}
