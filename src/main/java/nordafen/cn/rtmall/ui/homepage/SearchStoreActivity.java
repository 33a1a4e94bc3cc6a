/*
 * Store search: the keyword typed in the toolbar is sent as getUnionlist's "title" and the stores
 * found are listed; tapping one opens StoreDetailsActivity with its id as the "Id" extra.
 */
package nordafen.cn.rtmall.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.StoreListAdapter;
import nordafen.cn.rtmall.model.StoreStreetList;
import nordafen.cn.rtmall.ui.storelist.StoreDetailsActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DividerGridItemDecoration;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * Each search sends one request for page 1 with limit 10, and nothing here asks for later pages,
 * so only that first page is ever listed.
 */
public class SearchStoreActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_words)
    EditText edit_words;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerView_store)
    RecyclerView recyclerView_store;

    /**
     * Replaced wholesale by each successful search, not appended to. The tap handler reads this
     * field, so it must keep pointing at the list the adapter is showing.
     */
    private List<StoreStreetList.Data> datalist = new ArrayList<>();
    private StoreListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_store);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView_store.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_store.addItemDecoration(new DividerGridItemDecoration(this));
        // The adapter starts on the empty list, so nothing shows before the first search.
        adapter = new StoreListAdapter(datalist, this);
        recyclerView_store.setAdapter(adapter);
        recyclerView_store.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(SearchStoreActivity.this, StoreDetailsActivity.class);
                // The extra key is "Id" with a capital I, unlike the "id" key the goods screens
                // pass.
                intent.putExtra("Id", datalist.get(i).id);
                startActivity(intent);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces such as "  " becomes "" and shows the
                // prompt instead of sending a request.
                String words = edit_words.getText().toString().trim();
                if ("".equals(words)) {
                    ToastUtil.showShort(SearchStoreActivity.this, "请输入要搜索的商家");
                } else {
                    initGetData(words);
                }
            }
        });
    }

    /**
     * The parameter is named title because it is sent as the "title" query parameter, which holds
     * the store keyword.
     */
    private void initGetData(String title) {
        OkGo.get(Constant.getUnionlist)
                .params("title", title)
                .params("limit", 10)
                .params("page", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            StoreStreetList bean = new Gson().fromJson(s, StoreStreetList.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(SearchStoreActivity.this, bean.msg);
                            } else {
                                // The field is reassigned before setNewData, so later taps index
                                // into the same new results the adapter shows; a new search fully
                                // replaces earlier results.
                                datalist = bean.list;
                                adapter.setNewData(datalist);
                            }
                        } catch (Exception e) {
                            // A parse failure leaves the previous results on screen.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures show a generic server-error toast and leave the
                        // earlier results in place.
                        ToastUtil.showShort(SearchStoreActivity.this, "服务器异常，请稍后再试");
                    }
                });
    }
}
