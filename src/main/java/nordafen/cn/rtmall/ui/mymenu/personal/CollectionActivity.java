/*
 * Shows the user's collected goods in a swipeable list and lets them remove one item or all of
 * them. initView sets up the list, a right-swipe delete action and a toolbar delete-all icon, then
 * starts initGetdata. initGetdata reads the token from the "user" preferences and fetches
 * Constant.collectlist. Each load swaps in the server's list and builds a new CollectionAdapter
 * over it. A single delete removes the row locally once the server confirms, while delete-all
 * reloads the whole list from the server. Only initGetdata sets token and adapter, so the delete
 * paths rely on at least one load having run first.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.CollectionAdapter;
import nordafen.cn.rtmall.listener.OnItemClickListener;
import nordafen.cn.rtmall.model.Collection;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.ui.goshop.GoodsdetailsActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

public class CollectionActivity extends AppCompatActivity {

    private View EmptyView;

    @BindView(R.id.list_collect)
    SwipeMenuRecyclerView list_collect;

    @BindView(R.id.toolbar4)
    Toolbar toolbar;

    /**
     * Initialized with the activity itself; used as the context for building swipe menu items.
     */
    private Context mContext = this;

    ImageView deleteAll;

    CollectionAdapter adapter;

    String token;

    /**
     * Starts empty and is replaced by the server list on every load. The adapter, the item-click
     * handler and single deletes all index into whichever list is current.
     */
    private List<Collection.Data> dataList = new ArrayList<>();

    /**
     * Each row gets exactly one right-side item, so menuPosition 0 in the click listener always
     * means delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int
                viewType) {
            // The delete button's width reuses the item_height dimension, and its height fills the
            // row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem delete_Item = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                    .setText("删除").setTextColor(Color.WHITE)
                    .setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(delete_Item);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int
                direction) {
            // The menu is closed first so the row slides back while the delete request is in
            // flight; only the first menu item triggers a delete.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                initDeleteCoolect(adapterPosition);
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_mycollection);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    public void initView() {
        // Found inside the toolbar at runtime; tapping it asks for confirmation before anything is
        // deleted.
        deleteAll = (ImageView) toolbar.findViewById(R.id.deleteAll);
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalDialogStyleTwo();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectionActivity.this.onBackPressed();
            }
        });
        EmptyView = LayoutInflater.from(this).inflate(R.layout.activity_no_data, null);
        list_collect.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that adapter changes do not change its own size, so removals do
        // not force a re-measure of the list view itself.
        list_collect.setHasFixedSize(true);
        list_collect.setItemAnimator(new DefaultItemAnimator());
        list_collect.addItemDecoration(new DividerGridItemDecoration(this));
        // The swipe creator and click listener are attached before the first load, so rows created
        // from that load carry the delete action.
        list_collect.setSwipeMenuCreator(swipeMenuCreator);
        list_collect.setSwipeMenuItemClickListener(menuItemClickListener);
        // The first load also sets token, which the delete methods read later.
        initGetdata();


    }

    private void initDeleteAll() {
        // Only the token is sent. On success the list is fetched again rather than cleared
        // locally, so the screen shows whatever the server now holds.
        PostRequest request = OkGo.post(Constant.clearall)
                .params("token", token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    ResponseStatus bean = new Gson().fromJson(s, ResponseStatus.class);
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(CollectionActivity.this, bean.msg);
                    } else {
                        initGetdata();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    private void initGetdata() {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        // The token is read again on every load, so it reflects the latest stored value.
        token = sp.getString("token", "");
        Log.d("------------->收藏---", "initGetdata");
        PostRequest request = OkGo.post(Constant.collectlist)
                .params("token", token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Collection bean = new Gson().fromJson(s, Collection.class);
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(CollectionActivity.this, bean.msg);
                    } else {
                        // The old list is emptied, then the reference moves to bean.list. The new
                        // adapter wraps that same list, so later removals through dataList change
                        // what the adapter shows.
                        dataList.clear();
                        dataList = bean.list;
                        adapter = new CollectionAdapter(dataList);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(CollectionActivity.this, GoodsdetailsActivity.class);
                                // The position is resolved against the current dataList at click
                                // time, and that item's goodsid is passed as "id" to the detail
                                // screen.
                                intent.putExtra("id", dataList.get(position).goodsid);
                                startActivity(intent);
                            }
                        });
                        list_collect.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initDeleteCoolect(final int position) {
        // The goods id is read from dataList when the request is built, using the position
        // captured when the swipe item was tapped.
        PostRequest request = OkGo.post(Constant.delcollect)
                .params("token", token)
                .params("goods_id", dataList.get(position).goodsid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("------->", "onSuccess: " + s);
                try {
                    ResponseStatus bean = new Gson().fromJson(s, ResponseStatus.class);
                    if ("n".equals(bean.status)) {
                        ToastUtil.showShort(CollectionActivity.this, bean.msg);
                    } else {
                        // The list entry is removed before notifyItemRemoved, so the adapter's
                        // count already matches when the animation runs. For example, deleting row
                        // 1 of 4 leaves 3 rows, and the former row 2 slides up into row 1.
                        dataList.remove(position);
                        adapter.notifyItemRemoved(position);
                        ToastUtil.showShort(CollectionActivity.this, "成功移除该收藏商品");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only passes the error to the default callback handling; no message is shown
                // here.
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Builds a confirm dialog with two buttons. The first listener only dismisses it, and the
     * second starts delete-all and then dismisses.
     */
    private void NormalDialogStyleTwo() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.titleTextColor(getResources().getColor(R.color.colorPrimary))
                .content("确定要删除所有收藏吗？")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(23f)
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .show();
        // The listeners are attached after show; they run only on a button press, so attaching
        // them after the dialog appears still works.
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
                        initDeleteAll();
                        dialog.dismiss();
                    }
                });
    }
}
