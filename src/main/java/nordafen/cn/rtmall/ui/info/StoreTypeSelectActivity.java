/*
 * Industry picker. It fetches the categories from getUnioncat once, in onCreate, and fills a plain
 * text list with their type_name values. On a tap it returns that entry's name as "type" and its
 * id as "id" with result code 0, then closes. The names passed to the ArrayAdapter are built from
 * datalist in the same order, so one list position indexes both.
 */
package nordafen.cn.rtmall.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.ShopStreet;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

/**
 * 行业选择：列出 getUnioncat 的行业，选中后以结果码 0 返回 "type"（名称）和 "id"
 */
public class StoreTypeSelectActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_type)
    ListView list_type;

    /**
     * Starts empty and is replaced by the reply's list. The ListView has no adapter and so no rows
     * until then, so taps can't reach an empty list.
     */
    List<ShopStreet.Data> datalist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_type_select);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The name and id come from the same entry as the tapped row, because names
                // mirrors datalist's order.
                intent.putExtra("type", datalist.get(position).type_name);
                intent.putExtra("id", datalist.get(position).id);
                // Result code 0 is the same value as RESULT_CANCELED, which is also what the back
                // button returns, but then with null data; a caller can tell a pick from a back
                // press only by checking that data is non-null.
                setResult(0, intent);
                finish();
            }
        });
        initGetData();
    }

    private void initGetData() {
        OkGo.get(Constant.getUnioncat)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            ShopStreet bean = gson.fromJson(s, ShopStreet.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(StoreTypeSelectActivity.this, bean.msg);
                            } else {
                                // The field is replaced before the names are built, so the click
                                // handler indexes the same entries that are displayed.
                                datalist = bean.list;
                                List<String> names = new ArrayList<>();
                                for (ShopStreet.Data d : datalist) {
                                    names.add(d.type_name);
                                }
                                // simple_list_item_1 shows each type_name as one line of text.
                                list_type.setAdapter(new ArrayAdapter<>(StoreTypeSelectActivity.this,
                                        android.R.layout.simple_list_item_1, names));
                            }
                        } catch (Exception e) {
                            // On failure the list keeps no adapter and stays empty.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
