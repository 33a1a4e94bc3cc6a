/*
 * Shows the user's profile and invitation details and offers ways to share the invitation.
 * initGetData reads the token saved under "user" and posts it to Constant.userinfo. It fills in
 * the name, invite count, invite money and avatar, stores the id and the share title, text and
 * link, and then calls initGetText to load article 41 into the title and message views. The share
 * buttons pass the stored title, text and link to WeChat or QQ, the QR button opens a full-screen
 * popup showing a QR image for the stored uid, and the invite row opens MyInviteActivity with the
 * stored count and money.
 */
package nordafen.cn.rtmall.ui.mymenu.personal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.ActiveText;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.ui.mymenu.personal.MyInviteActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ExtandFragment extends Fragment {
    @BindView(R.id.text_username)
    TextView  text_username;
    @BindView(R.id.text_invitenumber)
    TextView   text_invitenumber;
    @BindView(R.id.text_invitemoney)
    TextView text_invitemoney;
    @BindView(R.id.image_user)
    ImageView image_user;
    @BindView(R.id.contain)
    LinearLayout contain;

    RelativeLayout Address;
    RelativeLayout Collect;
    RelativeLayout Score;
    RelativeLayout ShopCar;
    RelativeLayout Store;
    RelativeLayout UnderLine;

    /**
     * These are the WeChat, QQ and QR image views; their clicks are sent to onImageShareClick.
     */
    @BindViews({R.id.image_WxShare,R.id.image_QqShare,R.id.image_ErCode})
    List<ImageView> ShareImages;

    @BindView(R.id.text_message)
    AlignTextView text_message;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindViews(R.id.layout_MyInvite)
    List<RelativeLayout> layouts;


    private String token;

    /**
     * number and money hold invite_num and invite_money from the last successful user-info reply
     * and are passed to MyInviteActivity; they stay null until that reply arrives.
     */
    String number;

    String money;

    /**
     * sharelink, sharecontent and sharetitle are set only by a successful user-info reply and are
     * read by the WeChat and QQ share actions.
     */
    private String sharelink;

    private String sharecontent;

    private String sharetitle;

    private ImageView moreSetting;
    private PopupWindow popupWindow;
    private View mPopupWindowView;

    /**
     * Set from the user-info reply and added to the QR image URL as the u parameter.
     */
    private  String uid;
    private ImageView userIcon;
    /**
     * This is the host activity, passed to getInstance and set again in onCreateView (a fragment
     * the system recreates has none); initGetData uses it for preferences, Glide, toasts and sharing.
     */
    private Activity activity;
    /**
     * isViewCreated and isLoad make setUserVisibleHint load data only after onCreateView has bound
     * the views, and only the first time the fragment becomes visible.
     */
    private boolean isViewCreated = false;
    private boolean isLoad = false;

    public static ExtandFragment getInstance(Activity activity) {
        ExtandFragment fragment = new ExtandFragment();
        fragment.activity = activity;
        return fragment ;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView, while the bound views are still null, so
        // the load waits for isViewCreated; isLoad stops later visibility changes from loading
        // again through this path.
        if(isViewCreated && getUserVisibleHint()&& !isLoad){
            isLoad = true;

           initGetData();
        }
    }
    private View v;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound here, and isViewCreated is set before returning, which lets
        // setUserVisibleHint start a load.
        activity = getActivity();
        v = inflater.inflate(R.layout.b_fragment_extend,null);
        ButterKnife.bind(this,v);
        isViewCreated = true;
        initView();
        return v ;
    }

    private void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user info on every resume, so the counts and share data refresh after returning
        // from other screens; this is separate from the one-time load in setUserVisibleHint.
        initGetData();
    }

    private void initGetText() {
        // Fetches the article with id 41 and shows its title and message; any parse or view
        // exception is ignored, and the views keep their previous text.
        OkGo.get(Constant.getAboutdetail).params("id",41).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try{
                    Gson gson=new Gson();
                    ActiveText bean=gson.fromJson(s,ActiveText.class);
                    if("n".equals(bean.status)){
                        ToastUtil.showShort(activity,bean.msg);
                    }else{
                        text_title.setText(bean.list.title);
                        text_message.setText(bean.list.message);
                    }
                }catch (Exception e){
                }
            }

        });
    }

    private void initGetData() {
        // The token is read again on every call, so a token saved after the fragment was created
        // is used on the next resume.
        SharedPreferences share=activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        token=share.getString("token","");

        OkGo.post(Constant.userinfo).params("token",token).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try{
                    Log.d("-------------------", "onSuccess");

                    Gson gson=new Gson();
                    UserInfo bean=gson.fromJson(s,UserInfo.class);
                    // status "n" marks a failed request, and msg holds the text to show; otherwise
                    // list holds the user record.
                    if("n".equals(bean.status)){
                        ToastUtil.showShort(getActivity(),bean.msg);
                    }
                    else {
                        uid=bean.list.id;
                        number=bean.list.invite_num;
                        money=bean.list.invite_money;
                        sharelink=bean.list.invite_url;
                        sharecontent=bean.list.invite_desc;
                        sharetitle=bean.list.invite_title;

                    text_username.setText(bean.list.username);
                    text_invitenumber.setText(bean.list.invite_num);
                    text_invitemoney.setText(bean.list.invite_money);
                        // Loads the avatar from the ico URL and falls back to img_avatar when
                        // loading fails.
                        Glide.with(activity).load(bean.list.ico).error(R.mipmap.img_avatar).into(image_user);
                        // The article is requested only after user info succeeds, so a failed or
                        // rejected user request leaves the title and message unchanged.
                        initGetText();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // response is null when the request fails before any HTTP reply arrives, so a
                // toast appears only when an HTTP reply carries a status message.
                if (response != null) {
                    ToastUtil.showShort(getActivity(),response.message());
                }
            }
        });

    }

    @OnClick({R.id.layout_MyInvite})
    public void onLayotClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_MyInvite:
                //我的邀请
                Intent i=new Intent(getActivity(), MyInviteActivity.class);
                i.putExtra("number",number);
                i.putExtra("money",money);
                // source "0" is sent along with whatever count and money the last reply stored,
                // which may still be null.
                i.putExtra("source","0");
                startActivity(i);
                break;
        }
    }






    @OnClick({R.id.image_WxShare,R.id.image_QqShare,R.id.image_ErCode})
    public void onImageShareClick(View v)
    {
        switch (v.getId())
        {
            case R.id.image_WxShare:
                // Title, link and text come from the last user-info reply, and the outcome is
                // reported through umShareListener.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(sharetitle)
                        .withTargetUrl(sharelink)
                        .withText(sharecontent).setCallback(umShareListener).share();
                break;
            case R.id.image_QqShare:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(sharetitle)
                        .withTargetUrl(sharelink)
                        .withText(sharecontent).setCallback(umShareListener).share();
                break;
            case R.id.image_ErCode:
                // A new popup is built on every tap, so the QR image is loaded again with the
                // current uid.
                initPopupWindow();
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(contain, Gravity.CENTER, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Both share buttons use this listener; each outcome only shows a toast, and errors also log
     * the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            ToastUtil.showShort(activity,"分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShort(activity,"分享失败啦");
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort(activity,"取消分享");
        }
    };


    /**
     * initPopupWindowView has to run first because the PopupWindow is built from mPopupWindowView.
     * The window fills the screen, is focusable and outside-touchable, and gets a background
     * drawable so that touches outside it close it.
     */
    public void initPopupWindow(){
        // 初始化popupWindow布局
        initPopupWindowView();
        //new 一个PopupWindow，并设置长宽和布局文件
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置点击弹窗外隐藏自身
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置颜色，为了background响应点击事件，背景色设置成透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        //设置动画
        popupWindow.setAnimationStyle(R.style.Animation_CustomPopup);

        //设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    private void initPopupWindowView() {
        // Inflates the QR layout with no parent; Glide loads the QR image from Constant.showqr
        // plus the u parameter, and a load exception is ignored.
        mPopupWindowView= LayoutInflater.from(activity).inflate(R.layout.pop_ercode, null);
        FrameLayout cover=(FrameLayout)mPopupWindowView.findViewById(R.id.cover);
        ImageView image_ercode=(ImageView)mPopupWindowView.findViewById(R.id.image_ercode);
        try{
            Glide.with(activity).load(Constant.showqr+"&u="+uid).into(image_ercode);
        }catch (Exception e){}
        //点击外部让pop消失
        cover.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // popupWindow is assigned right after this view is built and before it can be
                // shown, so it is always set by the time the cover is tapped.
                popupWindow.dismiss();
            }
        });
    }
}
