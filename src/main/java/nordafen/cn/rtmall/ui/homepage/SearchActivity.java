/*
 * Lets the user start a product search either by typing a term or by tapping a popular term. For a
 * non-empty term it opens SearchGoodsActivity with the term in the "title" extra. initView finds
 * the search button and text field inside the toolbar. It then attaches the hot-word grid's click
 * handler, the button listener and the keyboard search action, and fetches the hot words. The
 * fetched list replaces datalist and gets a new adapter, so grid positions and datalist indexes
 * stay in step. All three entry points build the same kind of intent.
 */
package nordafen.cn.rtmall.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.adapter.HotWordsAdapter;
import nordafen.cn.rtmall.base.LzyResponse;
import nordafen.cn.rtmall.callback.JsonCallback;
import nordafen.cn.rtmall.model.HotWords;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * Implements OnClickListener itself so the toolbar's search button can use this activity as its
 * listener, with onClick choosing by view id.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView_hotwords)
    RecyclerView recyclerView_hotwords;
    @BindView(R.id.toolbar3)
    Toolbar toolbar;

    /**
     * Found inside the toolbar layout instead of bound by annotation, so both stay null until
     * initView runs.
     */
    private TextView search;
    private EditText edit_words;

    String TAG = "SearchActivity";
    /**
     * Starts empty, is replaced whole by the server list once hot words load, and is read by the
     * grid click handler.
     */
    private List<HotWords> datalist = new ArrayList<>();
    private HotWordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    public void initView() {
        search = (TextView) toolbar.findViewById(R.id.search);
        edit_words = (EditText) toolbar.findViewById(R.id.edit_words);
        /**工具栏返回按钮点击*/
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Three hot words per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView_hotwords.setLayoutManager(layoutManager);
        recyclerView_hotwords.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Filling the field before leaving means the chosen term is still shown if the
                // user comes back to this screen.
                edit_words.setText(datalist.get(position).name);
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, SearchGoodsActivity.class);
                intent.putExtra("title", datalist.get(position).name);
                startActivity(intent);
            }
        });
        search.setOnClickListener(this);
        edit_words.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled; other actions return false, so the
                // editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    // Hides the soft keyboard before either showing the toast or starting the next
                    // screen.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Input is taken as typed, without trimming, so only a completely empty field
                    // triggers the prompt; the search button path trims first.
                    String inputwords = v.getText().toString();
                    if ("".equals(inputwords)) {
                        ToastUtil.showShort(SearchActivity.this, "请输入要搜索的商品");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(SearchActivity.this, SearchGoodsActivity.class);
                        intent.putExtra("title", inputwords);
                        startActivity(intent);
                    }
                }
                return flag;
            }
        });
        initGetData();
    }

    public void initGetData() {
        OkGo.get(Constant.getHotkey)
                .execute(new JsonCallback<LzyResponse<List<HotWords>>>() {
                    @Override
                    public void onSuccess(LzyResponse<List<HotWords>> listLzyResponse, Call call, Response response) {
                        try {
                            // A status of "n" leaves the grid as it was and shows a general
                            // server-error toast.
                            if ("n".equals(listLzyResponse.status)) {
                                ToastUtil.showShort(SearchActivity.this, "服务器异常，请稍后再试");
                            } else {
                                // The adapter is built on the same list object as datalist, which
                                // keeps click positions aligned with the grid.
                                datalist = listLzyResponse.list;
                                adapter = new HotWordsAdapter(datalist);
                                recyclerView_hotwords.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only R.id.search is handled; any other view routed here is ignored.
        switch (v.getId()) {
            case R.id.search:
                // Trimmed, so a field of only spaces counts as empty, and " shoes " is sent as
                // "shoes".
                String hotwords = edit_words.getText().toString().trim();
                if (hotwords.equals("")) {
                    ToastUtil.showShort(SearchActivity.this, "请输入要搜索的商品");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, SearchGoodsActivity.class);
                    intent.putExtra("title", hotwords);
                    startActivity(intent);
                }
                break;
        }
    }
}
