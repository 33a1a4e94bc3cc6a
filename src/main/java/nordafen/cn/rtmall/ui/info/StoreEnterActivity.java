/*
 * Collects a shop-entry application: five text fields, an industry chosen on
 * StoreTypeSelectActivity, and a province, city and district picked through a chain of list
 * dialogs fed by the area endpoint. Pressing btnEnter checks the fields in order and then the
 * industry, shows the first missing item in layout_tips, and otherwise posts everything to
 * Constant.agencyAdd. The area chain keeps state between calls: selectNum says which level the
 * next dialog fills, pid is the parent id sent to the server, and mMenuItems holds the last list
 * so a dialog position maps back to an area. A successful post shows a confirmation dialog whose
 * button closes the screen.
 */
package nordafen.cn.rtmall.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.City;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class StoreEnterActivity extends AppCompatActivity {

    /**
     * Indices 0, 1 and 2 hold province, city and district, and the area dialog writes to them in
     * that order.
     */
    @BindViews({R.id.text_pro, R.id.text_city, R.id.text_district})
    List<TextView> address;

    /**
     * The order must match textTips, because EditCheckOut's index selects the message.
     */
    @BindViews({R.id.edit_shopname, R.id.edit_name, R.id.edit_phone, R.id.edit_around, R.id.edit_detailaddress})
    List<EditText> edit_Content;

    @BindViews({R.id.layout_type, R.id.layout_GetPro, R.id.layout_GetCity, R.id.layout_GetDis})
    List<RelativeLayout> layoutSelect;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btnEnter)
    Button btnEnter;

    @BindView(R.id.text_message)
    TextView text_message;

    @BindView(R.id.text_sort)
    TextView text_sort;

    @BindView(R.id.layout_tips)
    RelativeLayout layout_tips;

    /**
     * textTips[i] is the prompt shown when edit_Content.get(i) is blank.
     */
    String[] textTips = {"请填写商店名称", "请填写联系人", "请填写联系电话", "请填写经营范围", "请填写详细地址"};

    String province;
    String city;
    String district;

    /**
     * These stay 0 until an area is picked, and they are sent as they are on submit. Picking one
     * level clears the levels below it.
     */
    private long provinceid;
    private long cityid;
    private long districtid;
    /**
     * Parent id for the next area request; 1 fetches the province list, and it is reset to 1 after
     * a district is picked.
     */
    private long pid = 1;

    String sortSelect;
    String sortId;// 下拉行业类型选择数据
    /**
     * Replaced by every area response, so a dialog position always refers to the most recent list.
     */
    private List<City.Data> mMenuItems = new ArrayList<>();
    private int selectNum = 1;              // 1 省 2 市 3 区县

    private ImageView image_know;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storenter);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Opens the same joining-terms web page as LoadSelectActivity's text_DaiLi link.
        image_know = (ImageView) toolbar.findViewById(R.id.image_know);
        image_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StoreEnterActivity.this,
                        WebActivity.class);
                i.putExtra("title", "加盟条件");
                i.putExtra("link", Constant.getAboutdetail + "&param=league");
                startActivity(i);
            }
        });
    }

    @OnClick(R.id.btnEnter)
    public void onEnterClick(View v) {

        // -1 means all five fields are filled. The industry is checked only after that, so missing
        // fields are reported first.
        if (EditCheckOut() == -1) {

            // text_sort stays empty until onActivityResult sets it from the industry picker.
            if ("".equals(text_sort.getText().toString())) {
                layout_tips.setVisibility(View.VISIBLE);
                text_message.setText("请选择行业");
            } else {
                layout_tips.setVisibility(View.INVISIBLE);
                initEnter();
            }

        } else {
            layout_tips.setVisibility(View.VISIBLE);
            // EditCheckOut is called again to get the index; with no change in between it returns
            // the same value. For example, with the phone field blank it returns 2 and textTips[2]
            // is shown.
            text_message.setText(textTips[EditCheckOut()]);
        }

    }

    private void initEnter() {

        // Values are trimmed, and indices 0 to 4 follow the @BindViews order: shop name, contact
        // name, phone, business scope, detailed address.
        String company_name = edit_Content.get(0).getText().toString().trim();
        String realname = edit_Content.get(1).getText().toString().trim();
        String phone = edit_Content.get(2).getText().toString().trim();
        String business = edit_Content.get(3).getText().toString().trim();
        String address = edit_Content.get(4).getText().toString().trim();

        // The area ids go as longs, and "fenlei" carries sortId from the industry picker.
        OkGo.post(Constant.agencyAdd)                                           // 请求方式和请求url
                .params("company_name", company_name)
                .params("province", provinceid)
                .params("city", cityid)
                .params("district", districtid)
                .params("realname", realname)
                .params("phone", phone)
                .params("address", address)
                .params("business", business)
                .params("fenlei", sortId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            ResponseStatus bean = gson.fromJson(s, ResponseStatus.class);
                            // Status "n" is a rejection, with its msg shown as a toast; any other
                            // status counts as success. A response that fails to parse is only
                            // printed, so the user sees nothing.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(StoreEnterActivity.this, bean.msg);
                            } else {
                                NormalDialogStyleTwo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or server failures show a fixed toast, and the form stays as it
                        // is.
                        ToastUtil.showShort(StoreEnterActivity.this, "服务器异常，请稍后再试");
                    }
                });

    }

    public int EditCheckOut() {

        int i;
        // Stops at the first field that is blank after trimming, so a field holding only spaces
        // counts as empty.
        for (i = 0; i < edit_Content.size(); i++) {

            if ("".equals(edit_Content.get(i).getText().toString().trim())) {
                break;
            }

        }

        // Reaching the end means nothing was blank. With all five fields filled, i ends at 5,
        // which is not below 5, so the result is -1; if field 1 is empty, the result is 1.
        return i >= edit_Content.size() ? -1 : i;

    }


    @OnClick({R.id.layout_type, R.id.layout_GetPro, R.id.layout_GetCity, R.id.layout_GetDis})
    public void OnLayoutSelectClick(View v) {

        // Each area row sets pid to the parent of the level it fills. layout_GetCity uses
        // provinceid, which is 0 until a province is chosen, and layout_GetDis likewise uses
        // cityid.
        switch (v.getId()) {

            case R.id.layout_GetPro:
                pid = 1;
                selectNum = 1;
                initGetCityData();
                break;
            case R.id.layout_GetCity:
                pid = provinceid;
                selectNum = 2;
                initGetCityData();
                break;
            case R.id.layout_GetDis:
                pid = cityid;
                selectNum = 3;
                initGetCityData();
                break;
            case R.id.layout_type:
                // Request code 0; the chosen industry comes back through onActivityResult.
                startActivityForResult(new Intent(this, StoreTypeSelectActivity.class), 0);
                break;
            default:
                break;

        }

    }

    private void initGetCityData() {

        Log.d("-----------", "initGetCityData:-------------" + pid);
        OkGo.get(Constant.getAreaitem)
                .params("pid", pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            // A response without a list makes mMenuItems.size() throw; the catch
                            // below swallows it, so no dialog appears.
                            City bean = gson.fromJson(s, City.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(StoreEnterActivity.this, bean.msg);
                            } else {

                                // The names keep the order of mMenuItems, so the tapped position
                                // indexes straight back into that list.
                                ArrayList<String> namelist = new ArrayList<String>();
                                mMenuItems = bean.list;
                                for (int i = 0; i < mMenuItems.size(); i++) {
                                    namelist.add(mMenuItems.get(i).area_name);
                                }
                                String[] itemName = new String[namelist.size()];
                                namelist.toArray(itemName);
                                NormalListDialogStringArr(itemName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is taken only when resultCode is 0 and data is present; the extra "type" gives
        // the label shown and "id" gives the value sent as fenlei.
        if (resultCode == 0 && data != null) {

            sortSelect = data.getStringExtra("type");
            sortId = data.getStringExtra("id");
            text_sort.setText(sortSelect);

        }

    }

    // 城市三级联动，选地区

    private void NormalListDialogStringArr(String[] itemName) {

        Log.d("---------", "NormalListDialogStringArr:---------- " + itemName.length);
        final NormalListDialog dialog = new NormalListDialog(this, itemName);
        dialog.title("请选择")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .widthScale(0.8f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Traces the chain: picking a province sets selectNum to 2 and pid to its area_id,
                // then fetches that province's cities. Picking a city moves on to its districts
                // the same way. Picking a district ends the chain and resets selectNum and pid to
                // 1.
                if (selectNum == 1) {
                    province = mMenuItems.get(position).area_name;
                    address.get(0).setText(province);
                    provinceid = mMenuItems.get(position).area_id;
                    cityid = 0;
                    districtid = 0;
                    address.get(1).setText("");
                    address.get(2).setText("");
                    selectNum += 1;
                    pid = mMenuItems.get(position).area_id;
                    initGetCityData();
                } else if (selectNum == 2) {
                    city = mMenuItems.get(position).area_name;
                    address.get(1).setText(city);
                    cityid = mMenuItems.get(position).area_id;
                    districtid = 0;
                    address.get(2).setText("");
                    selectNum += 1;
                    pid = mMenuItems.get(position).area_id;
                    initGetCityData();
                } else {
                    district = mMenuItems.get(position).area_name;
                    address.get(2).setText(district);
                    districtid = mMenuItems.get(position).area_id;
                    selectNum = 1;
                    pid = 1;
                }

                // initGetCityData is asynchronous, so this dialog closes now and the next level's
                // dialog opens when its response arrives.
                dialog.dismiss();
            }
        });
    }

    private void NormalDialogStyleTwo() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title("入驻成功")
                .titleTextColor(getResources().getColor(R.color.colorPrimary))
                .content("平台24小时内会与您电话核实店铺情况，请保持电话畅通。")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(16)
                .btnNum(1)
                .btnText("确定")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // finish runs on a separate thread, 500 ms after the dialog starts to
                        // dismiss; an interrupt during the wait skips finish.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                });
    }

}
