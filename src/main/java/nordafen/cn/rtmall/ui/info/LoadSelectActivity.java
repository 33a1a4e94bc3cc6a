/*
 * Shows an entry screen where the user picks how to log in or join: a three-page banner that turns
 * by itself, with a caption that follows the current page, plus clickable rows that open other
 * screens. onCreate binds the views through ButterKnife and installs the toolbar, then initView
 * wires the back icon and builds the banner from the images array. Annotated click handlers send
 * the three login rows to GeRenLoadActivity with a "type" extra, the register button to
 * GeRenRegisterActivity, and the two entry links to StoreEnterActivity or to a WebActivity page.
 */
package nordafen.cn.rtmall.ui.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;

public class LoadSelectActivity extends AppCompatActivity {

    @BindView(R.id.banner)
    ConvenientBanner banner;

    @BindView(R.id.text_tipmessage)
    TextView text_tipmessage;

    @BindView(R.id.toolbar2)
    Toolbar toolbar;

    @BindView(R.id.BtnGeren_Register)
    Button BtnGeren_Register;

    /**
     * These same three rows also receive onLoadWayClick; the list order follows the ids given
     * here.
     */
    @BindViews({R.id.layout_GerenLoad, R.id.layout_StoreLoad, R.id.layout_DaiLi})
    List<RelativeLayout> loadWays;
    @BindViews({R.id.text_StoreEnter, R.id.text_DaiLi})
    List<TextView> EnterWays;

    ImageView back;

    /**
     * texts and images are parallel by index, so page i shows images[i] with caption texts[i].
     * Both must keep the same length, because onPageSelected indexes texts with the page position.
     */
    private String[] texts = {"商家丰富，总有你想要的", "一键入驻，合作共赢", "简单好用，功能齐全"};
    private int[] images = new int[]{
            R.mipmap.img_jieshao1,
            R.mipmap.img_jieshao2,
            R.mipmap.img_jieshao3
    };

    /**
     * Holds boxed ids because the banner's pages take Integer data. It is filled in initView by
     * appending, so calling initView twice would double the pages.
     */
    List<Integer> imagesList = new ArrayList<>();

    private int pre_position = 0;
    private int i = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadselect);
        // bind must follow setContentView so that the annotated fields and click methods are
        // attached before initView reads toolbar and banner.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar. The home arrow
        // and title are hidden because the toolbar layout carries its own back image.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    public void initView() {
        // The back image is looked up inside the toolbar rather than bound, and it closes the
        // screen without setting a result.
        back = (ImageView) toolbar.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets the caption for page 0 up front, because the page-change listener is not called for
        // the page shown at start.
        text_tipmessage.setText(texts[0]);

        // This loop's i shadows the field i; each int resource id is boxed into imagesList.
        for (int i : images) {
            imagesList.add(i);
        }
        // The creator makes one NetImageHolderView per page, and the banner calls UpdateUI with
        // that page's Integer id. startTurning(3000) advances a page every 3000 ms.
        banner.setPages(
                new CBViewHolderCreator<NetImageHolderView>() {
                    @Override
                    public NetImageHolderView createHolder() {
                        return new NetImageHolderView();
                    }

                }, imagesList)
                //设置指示器的方向
                .setPageIndicator(new int[]{R.drawable.unselected_radius, R.drawable.selected_radius})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .startTurning(3000)
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // i is the page index, from 0 to 2; for example, when the third image is
                        // showing, i is 2 and texts[2] becomes the caption.
                        text_tipmessage.setText(texts[i]);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

    }

    //定义图片内部类，实现Holder接口
    public class NetImageHolderView implements Holder<Integer> {
        /**
         * Set in createView and reused by UpdateUI, so createView must run first for each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data is a drawable resource id, not a URL; Glide decodes it and centerCrop crops it
            // to the view's proportions.
            Glide.with(context).load(data).centerCrop().into(imageView);
        }
    }

    @OnClick({R.id.layout_GerenLoad, R.id.layout_StoreLoad, R.id.layout_DaiLi})
    public void onLoadWayClick(View v) {

        // All three rows open GeRenLoadActivity, and only the string extra "type" ("1", "2" or
        // "3") tells them apart. The first two finish this screen so Back does not return here,
        // while the layout_DaiLi row leaves it on the stack.
        switch (v.getId()) {

            case R.id.layout_GerenLoad:
                Intent intent1 = new Intent();
                intent1.putExtra("type", "1");
                intent1.setClass(this, GeRenLoadActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.layout_StoreLoad:
                Intent intent2 = new Intent();
                intent2.putExtra("type", "2");
                intent2.setClass(this, GeRenLoadActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.layout_DaiLi:
                Intent intent3 = new Intent();
                intent3.putExtra("type", "3");
                intent3.setClass(this, GeRenLoadActivity.class);
                startActivity(intent3);
                break;
            default:
                break;

        }

    }

    @OnClick(R.id.BtnGeren_Register)
    public void onBtnGeren_RegisterClick(View v) {

        // Registration opens on top and keeps this screen in the back stack.
        startActivity(new Intent(this, GeRenRegisterActivity.class));

    }

    @OnClick({R.id.text_StoreEnter, R.id.text_DaiLi})
    public void onEnterWaysClick(View v) {

        switch (v.getId()) {

            // Store entry replaces this screen. The other link appends "&param=league" to
            // Constant.getAboutdetail, so that value needs an existing query string for the
            // ampersand to add a parameter.
            case R.id.text_StoreEnter:
                startActivity(new Intent(this, StoreEnterActivity.class));
                finish();
                break;
            case R.id.text_DaiLi:
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("title", "加盟条件");
                i.putExtra("link", Constant.getAboutdetail + "&param=league");
                startActivity(i);
                break;

        }

    }

}
