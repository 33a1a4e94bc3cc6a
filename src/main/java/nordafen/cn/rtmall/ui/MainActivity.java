/*
 * Hosts the four-tab start screen: a pager that does not swipe, holding four fragments and driven
 * by a tab bar. The fourth tab does not change the page. Instead it opens a login, user, store or
 * agent screen based on saved preferences, then restores the previous tab. On each resume and each
 * tab tap it fetches the latest version number. If that number is greater than the installed one,
 * it shows a blocking dialog that either quits or downloads the package in a popup. The download
 * is passed to the system installer only when its package name and signatures match this app.
 */
package nordafen.cn.rtmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.SlideEnter.SlideTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.TabAdapter;
import nordafen.cn.rtmall.model.TabEntity;
import nordafen.cn.rtmall.model.UpdateApp;
import nordafen.cn.rtmall.ui.goshop.FragmentGoShop;
import nordafen.cn.rtmall.ui.homepage.FragmentHome;
import nordafen.cn.rtmall.ui.info.LoadSelectActivity;
import nordafen.cn.rtmall.ui.mymenu.daili.DaiLiActivity;
import nordafen.cn.rtmall.ui.mymenu.personal.FragmentMenu;
import nordafen.cn.rtmall.ui.mymenu.personal.PersonalActivity;
import nordafen.cn.rtmall.ui.mymenu.store.StoreMenuActivity;
import nordafen.cn.rtmall.ui.storelist.FragmentStore;
import nordafen.cn.rtmall.utils.AppUtils;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;
import nordafen.cn.rtmall.view.NoScrollViewPager;
import nordafen.cn.rtmall.view.NumberProgressBar;

/**
 * 程序首页
 */
public class MainActivity extends AppCompatActivity implements FragmentHome.GoodsCallback {

    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null until then.
     */
    @BindView(R.id.layout_tab)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mPager;
    /**
     * Page index to fall back to after the fourth tab opens another screen. Only tab selection,
     * setToGoods and a result code of 2 update it.
     */
    private int pre_postion = 0;

    /**
     * Order matters: index i here must match tab i in mTitles and the icon arrays. Tab selection
     * alone never moves the pager to index 3.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * initView walks these three arrays together, driven by mTitles.length, so the icon arrays
     * need at least as many entries as the titles or the loop throws.
     */
    private String[] mTitles = {"首页", "店铺街", "逛市场", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.dban_sywx, R.mipmap.dban_dpjwx,
            R.mipmap.dban_gscwx, R.mipmap.dban_wdwx};
    private int[] mIconSelectIds = {
            R.mipmap.dban_syxz, R.mipmap.dban_dpjxz,
            R.mipmap.dban_gscxz, R.mipmap.dban_wdxz};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Set to this in onCreate before initView, and used as the Context for fragments, toasts and
     * dialogs.
     */
    private Activity activity;
    private SimpleCustomPop mQuickCustomPopup;
    /**
     * Reloaded from the "user" preferences each time the fourth tab is picked.
     */
    String token, type;
    /**
     * Written by UpdateApp just before NormalDialogUpdate runs. The popup's download reads
     * app_url.
     */
    String message, app_url;
    int versioncode;
    /**
     * Never reset to false, so the dialog appears at most once per activity instance, however
     * often UpdateApp runs.
     */
    boolean updateShown;//更新对话框已弹出，不再重复弹出
    @BindView(R.id.activity_main)
    LinearLayout activity_main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView and before initView, which uses mPager and mTabLayout.
        ButterKnife.bind(this);
        activity = this;
        initView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from any child screen triggers another version
        // request.
        UpdateApp();
        super.onResume();
    }

    public void initView() {
        // Registered through a static setter so the home fragment can call setToGoods to switch
        // pages.
        FragmentHome.setGoodsCallback(this);
        mPager.setNoScroll(true);
        // A limit of 4 with four pages keeps the other three fragments alive, so switching tabs
        // does not rebuild them.
        mPager.setOffscreenPageLimit(4);
        mFragments.add(FragmentHome.getInstance(activity));
        mFragments.add(FragmentStore.getInstance(activity));
        mFragments.add(FragmentGoShop.getInstance(activity));
        mFragments.add(FragmentMenu.getInstance(activity));
        mPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mFragments));
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab tap also triggers a version check. updateShown keeps the dialog from
                // stacking.
                UpdateApp();
                if (position == 3) {
                    SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                    token = sp.getString("token", "");
                    type = sp.getString("type", "");
                    // getString falls back to "" when the key is missing, so a missing or empty
                    // token both count as logged out.
                    if ("".equals(token)) {
                        startActivity(new Intent(MainActivity.this, LoadSelectActivity.class));
                    } else {
                        // Type "1" and "2" are started with request code 1, so their result can
                        // reach onActivityResult. Any other value, including "", opens the agent
                        // screen without a result.
                        if ("1".equals(type)) {                //进入用户中心
                            startActivityForResult(new Intent(MainActivity.this, PersonalActivity.class), 1);
                        } else if ("2".equals(type)) {        //进入店铺中心
                            startActivityForResult(new Intent(MainActivity.this, StoreMenuActivity.class), 1);
                        } else {                                    //进入代理中心
                            startActivity(new Intent(MainActivity.this, DaiLiActivity.class));
                        }
                    }
                    // The pager never moved, so this puts the highlight back on the page still
                    // shown. Without it, tab 4 would stay highlighted over another page.
                    mTabLayout.setCurrentTab(pre_postion);
                } else {
                    // Example: tapping tab 2 sets pre_postion to 2. A later tap on tab 4 then
                    // reverts the highlight to tab 2.
                    pre_postion = position;
                    mTabLayout.setCurrentTab(position);
                    mPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding Back opens one dialog, not one per repeat. Returning
        // true stops the default Back action from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            NormalDialogStyleTwo();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void NormalDialogStyleTwo() {
        // The first button only closes the dialog. The second finishes the activity and then ends
        // the process.
        final NormalDialog dialog = new NormalDialog(activity);
        dialog.titleTextColor(getResources().getColor(R.color.colorPrimary)).
                content("确定要退出应用吗？").
                style(NormalDialog.STYLE_TWO).
                titleTextSize(18).
                showAnim(new FadeEnter())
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
                        finish();
                        System.exit(0);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child that returns result code 2 sends the user
        // back to the first page and resets pre_postion to 0.
        if (resultCode == 2) {
            pre_postion = 0;
            mTabLayout.setCurrentTab(0);
            mPager.setCurrentItem(0);
        }
    }

    @Override
    public void setToGoods(int postion) {
        pre_postion = postion;
        mTabLayout.setCurrentTab(postion);
        mPager.setCurrentItem(postion);
    }


    /**
     * app更新
     */
    public void UpdateApp() {
        // Sends a GET to Constant.UPDATE_URL and handles only the success callback. A failed
        // request shows nothing.
        OkGo.get(Constant.UPDATE_URL)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            UpdateApp bean = new Gson().fromJson(s, UpdateApp.class);
                            // Only status "n" shows msg as a toast. Any other status, including a
                            // missing one, goes on to the version check.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(activity, bean.msg);
                            } else {
                                // A null list or a non-numeric varsionNum throws here. The catch
                                // below only prints it, so no dialog appears. Example: "12"
                                // against an installed version code of 11 shows the dialog, while
                                // "11" shows nothing.
                                versioncode = Integer.parseInt(bean.list.varsionNum);
                                if (versioncode > AppUtils.getVersionCode(activity)) {            //判断版本号
                                    message = bean.list.message;
                                    app_url = bean.list.app_url;
                                    NormalDialogUpdate();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void NormalDialogUpdate() {
        // Makes this a no-op after the first call.
        if (updateShown) return;
        updateShown = true;
        final NormalDialog dialog = new NormalDialog(activity);
        // With both cancel paths off, the user must press one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.titleTextColor(getResources().getColor(R.color.colorPrimary)).title("发现新版本")
                .content(message)
                .style(NormalDialog.STYLE_TWO).titleTextSize(18)
                .btnText("退出程序", "立即下载")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The dismissal is requested first, then a separate thread sleeps 500 ms
                        // and ends the process. If that sleep is interrupted, the process keeps
                        // running.
                        dialog.dismiss();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    System.exit(0);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Building the popup's view starts the download (see onCreatePopupView).
                        // The popup cannot be cancelled, so it closes only through its close icon
                        // or a verified download.
                        mQuickCustomPopup = new SimpleCustomPop(MainActivity.this);
                        mQuickCustomPopup.setCanceledOnTouchOutside(false);
                        mQuickCustomPopup.setCancelable(false);
                        // Placed at the top, anchored to the tab bar with an offset of (30, -150),
                        // and dims the screen behind it.
                        mQuickCustomPopup.gravity(Gravity.TOP)
                                .anchorView(mTabLayout)
                                .offset(30, -150)
                                .showAnim(new SlideTopEnter())
                                .dismissAnim(new SlideTopExit())
                                .dimEnabled(true)
                                .show();

                    }
                });
    }

    //打开APK程序代码
    private void openFile(File file) {
        // ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
        // NEW_TASK is added to the intent before it is started.
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //校验安装包与当前程序的包名和签名一致
    private boolean isSignedAsThisApp(File file) {
        // Returns false when the archive cannot be read, has no signatures, or the installed app
        // reports none. It returns true only when the package names match and the two signature
        // arrays are equal element by element, in the same order.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown only if this app's own package cannot be found, which is treated as a
            // mismatch.
            return false;
        }
    }


    /**
     * Declared as an inner class so it can reach app_url, mQuickCustomPopup, isSignedAsThisApp and
     * openFile on the activity.
     */
    class SimpleCustomPop extends BasePopup<SimpleCustomPop> {

        NumberProgressBar pbProgress;
        ImageView image_close;
        TextView text_downstatus;

        public SimpleCustomPop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // The views are looked up here before initGetAppPack runs, because the download
            // callbacks write to them.
            View inflate = View.inflate(mContext, R.layout.pop_update_app, null);
            pbProgress = (NumberProgressBar) inflate.findViewById(R.id.pbProgress);
            image_close = (ImageView) inflate.findViewById(R.id.image_close);
            text_downstatus = (TextView) inflate.findViewById(R.id.text_downstatus);
            // Closing the popup takes the same path as the quit button: dismiss, then a 500 ms
            // wait on another thread, then the process ends. So declining an update while it
            // downloads closes the app.
            image_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mQuickCustomPopup.dismiss();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                System.exit(0);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
            // Starts the download as soon as the view is built, so each view creation sends a new
            // request.
            initGetAppPack();
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
        }

        /**
         * 获取APP包体
         */
        private void initGetAppPack() {
            // Downloads app_url into a file named "rtgwsc.apk". The callbacks update the popup's
            // text and progress bar.
            OkGo.get(app_url)
                    .execute(new FileCallback("rtgwsc.apk") {

                        @Override
                        public void onBefore(BaseRequest request) {
                            text_downstatus.setText("正在下载中...");
                        }

                        @Override
                        public void onSuccess(File file, Call call, Response response) {
                            // On a mismatch the popup stays open with the error text. The only way
                            // out is the close icon, which exits the app.
                            if (!isSignedAsThisApp(file)) {
                                text_downstatus.setText("下载出错");
                                return;
                            }
                            mQuickCustomPopup.dismiss();
                            openFile(file);
                        }

                        @Override
                        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            //这里回调下载进度
                            System.out.println("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed);

                            String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);

                            String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);

                            String speed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);

                            pbProgress.setMax(100);

                            // progress is a fraction from 0 to 1, scaled to the bar's fixed
                            // maximum of 100. Example: 0.457 becomes 45.7, which the int cast
                            // truncates to 45.
                            pbProgress.setProgress((int) (progress * 100));

                        }

                        @Override
                        public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                            // The popup stays open with the error text, and no retry is attempted.
                            super.onError(call, response, e);
                            text_downstatus.setText("下载出错");
                        }

                    });
        }
    }
}
