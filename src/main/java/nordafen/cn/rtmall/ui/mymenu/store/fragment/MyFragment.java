/*
 * Shows the user's avatar, name and account figures in a pull-to-zoom scroll view and opens other
 * screens when its rows are tapped. onCreateView binds the toolbar and scroll view and installs
 * the toolbar as the hosting StoreMenuActivity's action bar. initView then inflates the header,
 * zoom and content views into the scroll view, finds their children and registers this fragment as
 * their click listener. initGetData posts the stored token with is_home=1 to a user info endpoint
 * and fills the views. It runs on every onResume and once on first visibility. onClick dispatches
 * by view id.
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
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.ui.goshop.AddressListActivity;
import nordafen.cn.rtmall.ui.mymenu.NoDataActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.AccountScoreDetailActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.CollectionActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.ScoreRecordActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.SettingActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.UnderLineActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMenuActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;
import nordafen.cn.rtmall.view.pullzoom.PullToZoomScrollViewEx;

public class MyFragment extends Fragment implements View.OnClickListener {

    private View v;
    SharedPreferences sp;
    /**
     * These views live in layouts inflated into the scroll view at runtime, so they are found in
     * initView rather than bound by ButterKnife.
     */
    private TextView text_history_rebate_num,text_rebate_num,text_day_order_num,text_day_order_money,text_username,text_score;
    @BindView(R.id.scrollview_my)
    PullToZoomScrollViewEx scrollView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ImageView userIcon;
    private RelativeLayout layout_info;
    private TextView username;


    /**
     * The row views are looked up in initView from the scroll view's content root.
     */
    RelativeLayout Collect;
    RelativeLayout ShopCar;
    RelativeLayout Address;
    RelativeLayout layout_SoreDetail;
    RelativeLayout UnderLine;
    RelativeLayout Score;
    RelativeLayout Store;

    Button btnAccount;
    private Activity activity;

    private boolean isViewCreated = false;
    private boolean isLoad = false;

    String token;

    /**
     * The activity set here is replaced by getActivity() in onCreateView.
     */
    public static MyFragment getInstance(Activity activity) {
        MyFragment sf = new MyFragment();
        sf.activity = activity;
        return sf;
    }


    /**
     * Triggers a single load on the first visibility after the view exists; isLoad blocks repeats.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated && getUserVisibleHint() && !isLoad) {
            isLoad = true;
            initGetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        v = inflater.inflate(R.layout.b_fragment_my, null);
        ButterKnife.bind(this, v);
        ((StoreMenuActivity) getActivity()).setSupportActionBar(toolbar);
        ((StoreMenuActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);//去掉标题
        isViewCreated = true;
        initView();
        return v;
    }


    public void initView(){
        // Must run first, since the findViewById calls below search views that exist only after
        // they are set on the scroll view.
        loadViewForCode();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;
        //设置头部放大图片的高度为当前宽度的8/16
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (8.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        // The rows and statistics texts come from the content root, while the score detail row,
        // score text and account button come from the header view.
        Collect=(RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_Collect);
        ShopCar=(RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_shopcar);
        Address=(RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_address);
        UnderLine=(RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_UnderLine);
        Score=(RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_score);
        Store=(RelativeLayout) scrollView.getPullRootView().findViewById(R.id.layout_store);
        layout_SoreDetail=(RelativeLayout) scrollView.getHeaderView().findViewById(R.id.layout_SoreDetail);

        text_rebate_num=(TextView) scrollView.getPullRootView().findViewById(R.id.text_rebate_num);
        text_history_rebate_num=(TextView) scrollView.getPullRootView().findViewById(R.id.text_history_rebate_num);
        text_day_order_num=(TextView) scrollView.getPullRootView().findViewById(R.id.text_day_order_num);
        text_day_order_money=(TextView) scrollView.getPullRootView().findViewById(R.id.text_day_order_money);
        text_score=(TextView) scrollView.getHeaderView().findViewById(R.id.text_score);
        btnAccount=  (Button) scrollView.getHeaderView().findViewById(R.id.btnAccount);

        // The avatar, info area and name are children of the toolbar layout, not of the scroll
        // view.
        userIcon = (ImageView)toolbar.findViewById(R.id.userIcon);
        layout_info = (RelativeLayout)toolbar.findViewById(R.id.layout_info);
        username = (TextView) toolbar.findViewById(R.id.username);

            btnAccount.setOnClickListener(this);
            layout_SoreDetail.setOnClickListener(this);
            layout_info.setOnClickListener(this);
            Collect.setOnClickListener(this);
            ShopCar.setOnClickListener(this);
            Address.setOnClickListener(this);
            UnderLine.setOnClickListener(this);
            Score.setOnClickListener(this);
            Store.setOnClickListener(this);
    }

    private void loadViewForCode() {
        // Inflated with no parent and not attached, so the scroll view becomes their only parent
        // when they are set.
        View headView = LayoutInflater.from(activity).inflate(R.layout.my_header, null, false);
        View zoomView = LayoutInflater.from(activity).inflate(R.layout.my_zoom_view, null, false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.my_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so the figures update after returning from screens such as
        // Settings.
        initGetData();
    }

    public void initGetData(){
        // The token is read again on each call, so a value stored while this screen was away is
        // used.
        sp=activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        token=sp.getString("token","");
        PostRequest request= OkGo.post(Constant.userinfo)
                .params("token",token)
                .params("is_home", 1);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Log.d("-------------------", "onSuccess");
                    Gson gson=new Gson();
                    UserInfo bean=gson.fromJson(s,UserInfo.class);
                    // A status of "n" shows the server message and leaves the views as they were.
                    if("n".equals(bean.status)){
                        ToastUtil.showShort(getActivity(),bean.msg);
                    }else{
                            // If the avatar URL is missing or fails to load, the default avatar is
                            // shown instead.
                            Glide.with(activity)
                                    .load(bean.list.ico)
                                    .placeholder(R.mipmap.img_avatar)
                                    .error(R.mipmap.img_avatar)
                                    .into(userIcon);
                        username.setText(bean.list.username);
                        text_rebate_num.setText(bean.list.rebate_num);
                        text_history_rebate_num.setText(bean.list.buy_history_rebate_num);
                        text_day_order_money.setText(bean.list.buy_day_order_money);
                        text_day_order_num.setText(bean.list.buy_day_order_num);
                        text_score.setText(bean.list.day_points);
                    }
                } catch (Exception e) {
                    // Any parse or binding error is only printed, and the views already filled
                    // keep their values.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // no response when the request failed before reaching the server
                if (response != null) {
                    // Without a response there is nothing to show, so network failures pass
                    // silently.
                    ToastUtil.showShort(getActivity(),response.message());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.layout_info:
                // Started through the activity with request code 1, so the result goes to the host
                // activity's onActivityResult, not to this fragment.
                activity.startActivityForResult(new Intent(getActivity(), SettingActivity.class), 1);
               break;

            case R.id.layout_UnderLine:
                startActivity(new Intent(getActivity(), UnderLineActivity.class));
                break;

            case R.id.layout_score:
                startActivity(new Intent(getActivity(), ScoreRecordActivity.class));
                break;

            case R.id.layout_store:
                // Both the store and shopping cart rows open NoDataActivity and differ only in the
                // "title" extra.
                Intent k = new Intent(new Intent(getActivity(),NoDataActivity.class));
                k.putExtra("title","商城订单");
                startActivity(k);
                break;

            case R.id.layout_Collect:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;

            case R.id.layout_shopcar:
                Intent i = new Intent(new Intent(getActivity(),NoDataActivity.class));
                i.putExtra("title","购物车");
                startActivity(i);
                break;

            case R.id.layout_address:
                startActivity(new Intent(getActivity(), AddressListActivity.class));
                break;

            // The score detail row and the account button open the same screen.
            case R.id.layout_SoreDetail:
                startActivity(new Intent(getActivity(), AccountScoreDetailActivity.class));
                break;

            case R.id.btnAccount:
                startActivity(new Intent(getActivity(), AccountScoreDetailActivity.class));
                break;

        }
    }
}
