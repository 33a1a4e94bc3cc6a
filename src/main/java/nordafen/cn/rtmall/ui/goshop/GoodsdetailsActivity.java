/*
 * Shows one product for the id passed in the "id" intent extra: an image banner, the name, the
 * current and market prices, and a WebView that loads the product's detail link. The token from
 * the "user" preferences gates adding the product to favourites; an empty token shows a login
 * prompt instead of sending a request. Both cart controls only show a "not yet available" message.
 * onCreate reads the id before initView, so the detail request carries it. The banner's autoplay
 * stops in onPause.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.GoodsDetail;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.GlideImageLoader;
import nordafen.cn.rtmall.utils.ToastUtil;

public class GoodsdetailsActivity extends AppCompatActivity{

    @BindView(R.id.toolbar15)
    Toolbar toolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Bound in this order, so index 0 is the name, 1 the current price and 2 the market price, as
     * initGetData relies on.
     */
    @BindViews({R.id.text_goodsname,R.id.text_nowprice,R.id.text_marketprice})
    List<TextView> text_details;
    @BindViews({R.id.layout_AddCollect,R.id.layout_AddShopcar})
    List<LinearLayout> layout_add;
    @BindView(R.id.image_collect)
    ImageView image_collect;
    @BindView(R.id.btn_addshopcar)
    Button btn_addshopcar;

    /**
     * An empty string means no login. OnAddClick checks for exactly "".
     */
    String token;
    /**
     * Product id from the intent, sent as "id" for the details and as "goods_id" when adding to
     * favourites.
     */
    private String id;
    private List<String> ImageList=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//标题不显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回按钮

        // Read before initView because initGetData sends it.
        id=getIntent().getStringExtra("id");
        initView();
    }

    private void initView(){
        // Reads the "token" key from the private "user" preferences, with "" as the default.
        SharedPreferences sp =getSharedPreferences("user",Context.MODE_PRIVATE);
        token = sp.getString("token", "");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initGetData();
    }

    /**
     * Requests the product by id. The fields are filled in a fixed order: banner, texts, then the
     * WebView.
     */
    private void initGetData(){
        OkGo.get(Constant.getGoodsdetail).params("id",id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try{
                    Gson gson = new Gson();
                    GoodsDetail bean = gson.fromJson(s, GoodsDetail.class);
                    // A status of "n" shows the server's message. Any other status fills the page.
                    // An exception part-way through, such as a missing list, is printed, and the
                    // steps already done stay on screen.
                    if("n".equals(bean.status)){
                        ToastUtil.showShort(GoodsdetailsActivity.this,bean.msg);
                    }else{
                        // The stored image list is replaced by the response's list and handed to
                        // the banner.
                        ImageList=bean.list.list_img;
                        initBanner(ImageList);
                        text_details.get(0).setText(bean.list.name);//商品名
                        text_details.get(1).setText(bean.list.cruuent_price);//价格
                        text_details.get(2).setText(bean.list.market_price);//原价
                        webView.loadUrl(bean.list.link_url);//商品详情信息
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Configures the banner with Glide loading and style 2, advancing every 3000 ms with autoplay
     * on. The click listener is empty, so taps on an image do nothing.
     */
    private void initBanner(List<String> images){
        //设置图片加载器
        banner.setImages(images)
                .setBannerStyle(2)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .isAutoPlay(true)
                .start().setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner's slide timer while the screen is not in front.
        banner.stopAutoPlay();
    }

    /**
     * Both layouts route here and are told apart by view id.
     */
    @OnClick({R.id.layout_AddCollect,R.id.layout_AddShopcar})
    public void OnAddClick(View v){
        switch (v.getId()){
            case R.id.layout_AddCollect:         //加入收藏夹
                // Only an exactly empty token counts as logged out. Any other value sends the
                // request, and the server decides.
                if("".equals(token)){
                    ToastUtil.showShort(GoodsdetailsActivity.this,"请先登录");
                }else{
                    initAddCollect();
                }
                break;
            case R.id.layout_AddShopcar:        //加入购物车
                ToastUtil.showShort(GoodsdetailsActivity.this,"购物车功能暂未开放，等待升级");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_addshopcar)
    public void OnBtnAddShopClick(View v){
        ToastUtil.showShort(GoodsdetailsActivity.this,"购物车功能暂未开放，等待升级");
    }

    /**
     * Posts the token and the product id as goods_id. On success it swaps the icon to the
     * yshoucang image and confirms. A status of "n" shows the server's message and leaves the icon
     * unchanged.
     */
    public void initAddCollect(){
        OkGo.post(Constant.addCollect).params("token",token)
            .params("goods_id",id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try{
                    ResponseStatus bean = new Gson().fromJson(s, ResponseStatus.class);
                    if("n".equals(bean.status)){
                        ToastUtil.showShort(GoodsdetailsActivity.this,bean.msg);
                    }else{
                        image_collect.setBackgroundResource(R.mipmap.yshoucang);
                        ToastUtil.showShort(GoodsdetailsActivity.this,"收藏成功");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
