/*
 * Shows the shopping cart as a list, with a total-money label and a count button under the
 * toolbar. onCreate binds views and installs the toolbar, then initView reads the token, inflates
 * an empty-state view and fills the list. Removing an item posts the token and the item key to
 * Constant.delCartlistkey. Only a success reply removes the entry from datalist and the adapter.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.ShopcarAdapter;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.model.Shopcar;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ShopCarActivity extends AppCompatActivity {
    /**
     * Sent as the "token" parameter on the removal request; it is an empty string when none was
     * stored.
     */
    private String token;
    @BindView(R.id.toolbar7)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.btn_gocount)
    Button btn_gocount;
    /**
     * Not bound by ButterKnife; it is created by inflation in initView.
     */
    View emptyView;

    /**
     * Shared with the adapter, so a removal must change this list and then notify the adapter.
     */
    private List<Shopcar.Data> datalist = new ArrayList<Shopcar.Data>();
    private ShopcarAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();

    }

    private void initView() {
        token = getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null parent means the inflated view is not attached and ignores the root's layout
        // params.
        emptyView = LayoutInflater.from(this).inflate(R.layout.activity_no_shopping, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initGetData();

    }

    /**
     * key names the cart item for the server, and position is its index in datalist. The index is
     * used only when the reply arrives, so it must still point at the same entry then. An
     * out-of-range index throws inside the try and is only printed.
     */
    private void initRemoveFromShopCar(final String key, final int position) {
        OkGo.<String>post(Constant.delCartlistkey)
                .params("token", token)
                .params("key", key)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        try {
                            ResponseStatus bean = new Gson().fromJson(s, ResponseStatus.class);
                            // Only status "n" counts as failure; any other value, a null status
                            // included, takes the removal branch.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(ShopCarActivity.this, bean.msg);
                            } else {
                                // The list changes before notifyItemRemoved so the adapter reads
                                // the new size during its update.
                                datalist.remove(position);
                                adapter.notifyItemRemoved(position);
                                ToastUtil.showShort(ShopCarActivity.this, "成功移出购物车");
                            }
                        } catch (Exception e) {
                            // A parse error, or a null bean from an empty body, ends here and is
                            // only printed; no toast appears.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initGetData() {
        // Placeholder entries until real cart data is loaded
        for (int i = 0; i < 5; i++) {
            Shopcar.Data bean = new Shopcar.Data();
            datalist.add(bean);
        }
        // The activity is passed as the adapter's context, with datalist as its data.
        adapter = new ShopcarAdapter(this,datalist);
        recyclerView.setAdapter(adapter);
    }

    /**
     * ButterKnife routes btn_gocount clicks to this method.
     */
    @OnClick(R.id.btn_gocount)
    public void OnCountClick(View v){
    }


}
