/*
 * Shows the signed-in user's saved delivery addresses in a swipeable list. Tapping a row opens it
 * for editing, the add button opens an empty form, and a right-swipe menu deletes an address on
 * the server. The token from the "user" preferences goes with both the list request and the delete
 * request. initView sets up the toolbar and the swipe menu, then calls initGetData, which replaces
 * datalist and builds a new adapter each time a list arrives. Because onResume calls initView
 * again, the list reloads when the user comes back from the add/edit screen.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.AddressListAdapter;
import nordafen.cn.rtmall.listener.OnItemClickListener;
import nordafen.cn.rtmall.model.AddressList;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class AddressListActivity extends AppCompatActivity{

    @BindView(R.id.toolbar7)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.btn_add)
    Button btn_add;

    /**
     * Holds the addresses on screen and is replaced by the server's list on each successful load.
     * Row clicks and the delete handler both index into it by adapter position.
     */
    private List<AddressList.Data> datalist = new ArrayList<>();
    /**
     * Login token from shared preferences. It is an empty string when none is stored and is still
     * sent as-is.
     */
    private String token;
    /**
     * Created anew on each successful load and null until the first one, so the delete handler can
     * notify it only after a list has been shown.
     */
    private AddressListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//标题不显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回按钮

        initView();
    }

    /**
     * Runs from both onCreate and onResume, so a first start passes through here twice and sends
     * two list requests. Each run re-reads the token, which picks up a token saved by another
     * screen while this one was paused.
     */
    private void initView(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Reads the "token" key from the private "user" preferences, with "" as the default.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        token = sp.getString("token", "");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The layout manager and swipe menu are set before any data exists; the adapter is
        // attached later from the network callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        initGetData();
    }

    /**
     * Opens the address form with type "add" and no bean; the list refreshes through onResume when
     * the user returns.
     */
    @OnClick(R.id.btn_add)
    public void OnAddClick(View v){
        Intent i=new Intent(this,AddAddressActivity.class);
        i.putExtra("type","add");
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    private void initGetData(){
        // Sends a GET with the token, then either shows the server's refusal message or rebuilds
        // the list and its click handling from the response.
        OkGo.get(Constant.addresslist).params("token",token).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AddressList bean = new Gson().fromJson(s, AddressList.class);
                    // A status of "n" means the server refused, so its msg is shown and the
                    // current list stays. Any other status, including a missing one, is treated as
                    // success.
                    if("n".equals(bean.status)){
                        ToastUtil.showShort(AddressListActivity.this,bean.msg);
                    }else{
                        datalist.clear();
                        // From here datalist refers to the list object from the response, so later
                        // removals act on that list.
                        datalist = bean.list;

                        adapter=new AddressListAdapter(datalist,AddressListActivity.this);
                        // A tap sends the address at that position as a Serializable extra with
                        // type "edit". The cast throws ClassCastException if the element type does
                        // not implement Serializable.
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent i=new Intent(AddressListActivity.this,AddAddressActivity.class);
                                i.putExtra("bean", (Serializable) datalist.get(position));
                                i.putExtra("type","edit");
                                startActivity(i);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network or server failure shows a generic "try again later" message.
                ToastUtil.showShort(AddressListActivity.this,"服务器异常，请稍后再试");
            }
        });
    }

    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The width comes from the item_height2 dimension and the height fills the row, so the
            // delete button is as tall as the item.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height2);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(AddressListActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // This is the only menu item and it is on the right, so it arrives as menuPosition 0
            // in the click listener.
            swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Closes the menu before any deletion, so it does not stay open over a row that is
            // about to go.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // Index 0 is the single delete item created above.
            if (menuPosition == 0) {// 删除按钮被点击。
                initDeleteAddress(adapterPosition);
            }
        }
    };

    /**
     * Posts the token and the id of the address at position. On success it removes that address
     * locally, so no reload is needed. The address is looked up again when the response arrives,
     * since an earlier delete or a reload may have moved or replaced it by then.
     */
    private void initDeleteAddress(final int position){
        final AddressList.Data item = datalist.get(position);
        OkGo.post(Constant.deladdress).params("token",token)
                .params("id",item.id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    ResponseStatus bean = new Gson().fromJson(s, ResponseStatus.class);
                    // A status of "n" shows the server's message and leaves the list untouched.
                    // Only onSuccess is overridden here, so a network failure never reaches this
                    // code.
                    if("n".equals(bean.status)){
                        ToastUtil.showShort(AddressListActivity.this,bean.msg);
                    }else{
                        ToastUtil.showShort(AddressListActivity.this,"删除成功");
                        // Removes the element first, then tells the adapter which position went,
                        // so only that row animates away.
                        int at = datalist.indexOf(item);
                        if (at >= 0) {
                            datalist.remove(at);
                            adapter.notifyItemRemoved(at);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
