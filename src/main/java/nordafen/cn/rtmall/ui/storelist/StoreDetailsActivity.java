/*
 * Shows one merchant's details: the store id arrives in the launching Intent, a GET request
 * fetches a StoreDetail, and the success callback fills the header images and six text views,
 * saves the name and coordinates, then builds the two tab pages. The collapsible header drives the
 * toolbar title, which shows the store name in only one panel state. The phone text view and the
 * call button both open a confirmation dialog that dials the number shown. The map button and the
 * second tab both open StoreAddressActivity with the saved coordinates and name. Every field the
 * response fills stays null until a request succeeds.
 */
package nordafen.cn.rtmall.ui.storelist;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.StoreDetail;
import nordafen.cn.rtmall.model.TabEntity;
import nordafen.cn.rtmall.ui.storelist.fragment.StopDetailFragment;
import nordafen.cn.rtmall.ui.storelist.fragment.StoreMapFragment;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;
import nordafen.cn.rtmall.view.NoScrollViewPager;

/**
 * @Descripe:商家详情页
 */
public class StoreDetailsActivity extends AppCompatActivity {
    @BindView(R.id.commontab)
    CommonTabLayout commontab;
    @BindView(R.id.drag_layout)
    DragTopLayout dragLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;//标题栏
    @BindView(R.id.image_background)
    ImageView image_background;
    @BindView(R.id.image_logo)
    ImageView image_logo;
    @BindView(R.id.btn_call)
    Button btn_call;
    @BindView(R.id.btn_map)
    Button btn_map;
    /**
     * Order is fixed by this list and read by index elsewhere: 0 company name, 1 category, 2
     * contact, 3 address, 4 detailed address, 5 phone, the last being the number that the dial
     * dialog shows and calls.
     */
    @BindViews({R.id.text_companyName, R.id.text_fenlei, R.id.text_linker, R.id.text_address, R.id.text_detailaddress, R.id.text_phone})
    List<TextView> textDatas;


    private String TAG = "StoreDetailsActivity";
    /**
     * Read from the "Id" extra and sent as the "id" query parameter; it is null when the extra is
     * absent.
     */
    private String Id;//Id
    /**
     * Set only by a successful response, so the toolbar title and the "storeName" extra are null
     * before the data arrives.
     */
    private String Storename;//商家名称
    /**
     * Parallel to mTitles by index; it holds four entries, but the tab loop reads only as many as
     * mTitles has, here two.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private int[] mIconSelectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};

    /**
     * Its length sets how many tab entries are built, and MyPagerAdapter reads page titles from it
     * by position.
     */
    private String[] mTitles = {"商家详情", "商家地址"};
    /**
     * Empty until initGetLinkDetail runs, so the pager adapter reports zero pages until a request
     * succeeds.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private TextView tv_toolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedetail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);//设置标题栏
        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置不显示标题
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键
        Id = getIntent().getStringExtra("Id");
        Log.d(TAG, "onCreate: " + Id);
        initView();

    }

    public void initView() {
        tv_toolbar = (TextView) toolbar.findViewById(R.id.tv_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The loop is bounded by mTitles.length, so both icon arrays must be at least as long as
        // mTitles.
        for (int i = 0; i < mTitles.length; i++)
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));

        // Index 5 is the phone view, so tapping the number opens the same dial dialog as btn_call.
        textDatas.get(5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalDialogStyleTwo();
            }
        });

        //默认是否打开
        dragLayout.openTopView(true);
        //是否可以超出拖动范围
        dragLayout.setOverDrag(!dragLayout.isOverDrag());
        //顶部折叠了的偏移量
        dragLayout.setCollapseOffset(0);
        dragLayout.listener(new DragTopLayout.PanelListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {

                // Only the collapsed state shows the store name; any other state clears the title, so
                // the name and the expanded header are never shown together.
                if (panelState == DragTopLayout.PanelState.COLLAPSED) {
                    try {
                        tv_toolbar.setText(Storename);
                    } catch (Exception e) {

                    }
                } else {
                    tv_toolbar.setText("");
                }
                Log.d(TAG, "onPanelStateChanged:__________-> " + panelState + "--------int ----->" + panelState.toInt());
            }

            @Override
            public void onSliding(float ratio) {

            }
        });

        // The request is started last, after the toolbar, tabs and drag layout exist, because its
        // callback writes into those views.
        initGetData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share SDK receives results from the
        // screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //联网请求详情
    private void initGetData() {
        OkGo.get(Constant.getUniondetail)
                .params("id", Id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            // A status of "n" marks a failure and its msg is toasted; any other
                            // status is taken as success. A parse error or a missing list throws,
                            // is caught and printed, and leaves the page unfilled.
                            final StoreDetail bean = new Gson().fromJson(json, StoreDetail.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(StoreDetailsActivity.this, bean.msg);
                            } else {

                                Glide.with(StoreDetailsActivity.this).load(bean.list.company_logo).error(R.mipmap.morendmt).into(image_background);
                                Glide.with(StoreDetailsActivity.this).load(bean.list.company_logo).error(R.mipmap.morendmt).into(image_logo);
                                // Kept as fields so the map button can pass them later; they are
                                // null until this point.
                                lat = bean.list.lat;
                                lng = bean.list.lng;
                                Storename = bean.list.company_name;
                                textDatas.get(0).setText(bean.list.company_name);
                                textDatas.get(1).setText(bean.list.hangye);
                                textDatas.get(2).setText("联系人：" + bean.list.realname);
                                textDatas.get(3).setText("商店地址：" + bean.list.address);
                                textDatas.get(4).setText("详细地址：" + bean.list.address);
                                textDatas.get(5).setText(bean.list.phone);
                                // Tabs and pages are built only here, so after a failed or failing
                                // request the pager has no pages.
                                initGetLinkDetail(bean.list.link_url, bean.list.lat, bean.list.lng);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //商家详情网页的链接
    private void initGetLinkDetail(String url, final String lat, final String lng) {
        // Each call appends, so the adapter count is 2 after one successful response.
        mFragments.add(StopDetailFragment.getInstance(this, url));
        mFragments.add(StoreMapFragment.getInstance(this));


        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        commontab.setTabData(mTabEntities);
        commontab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 1 never switches pages: it opens the address screen and snaps the tab
                // back to 0, so the pager only ever shows the first page.
                if (position == 1) {
                    Intent i = new Intent(StoreDetailsActivity.this, StoreAddressActivity.class);
                    i.putExtra("lat", lat);
                    i.putExtra("lng", lng);
                    i.putExtra("storeName", Storename);
                    startActivity(i);
                    commontab.setCurrentTab(0);
                } else {
                    commontab.setCurrentTab(position);
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starts on the first tab, matching the pager's default first page.
        commontab.setCurrentTab(0);
    }

    @OnClick(R.id.btn_call)
    public void OnCallClick(View view) {
        NormalDialogStyleTwo();

    }

    /**
     * Coordinates are kept as the strings from the response and forwarded unparsed as extras.
     */
    private String lat;
    private String lng;

    @OnClick(R.id.btn_map)
    public void OnMapClick(View view) {
        Intent i = new Intent(StoreDetailsActivity.this, StoreAddressActivity.class);
        i.putExtra("lat", lat);
        i.putExtra("lng", lng);
        i.putExtra("storeName", Storename);
        startActivity(i);

    }

    /**
     * The dialog's text is whatever the phone view currently shows; the first button only
     * dismisses, the second dismisses and dials that same text.
     */
    private void NormalDialogStyleTwo() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .content(textDatas.get(5).getText().toString())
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
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // For example, a shown phone of "12345" becomes the URI "tel:12345".
                        Uri data = Uri.parse("tel:" + textDatas.get(5).getText().toString());
                        intent.setData(data);
                        // When CALL_PHONE is not granted the click asks for it and returns after
                        // dismissing, with no call.
                        if (ActivityCompat.checkSelfPermission(StoreDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(StoreDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }

                        startActivity(intent);
                    }
                });
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtil.showShort(StoreDetailsActivity.this, "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShort(StoreDetailsActivity.this, "分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort(StoreDetailsActivity.this, "取消分享");
        }
    };

    /**
     * Pages come from mFragments and titles from mTitles by the same position, so mFragments must
     * not grow longer than mTitles or getPageTitle will index past its end.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
