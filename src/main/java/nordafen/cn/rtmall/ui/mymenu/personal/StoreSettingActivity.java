/*
 * Loads the signed-in user's company profile into a form, lets the user pick province, city and
 * district through a chain of list dialogs, and posts the edited profile back to the server.
 * onCreate binds the views and calls initView, which reads the stored token and starts initGetData
 * to prefill the form from the userinfo endpoint. Address picking shares pid, selectNum and
 * mMenuItems between OnLayoutSelectClick, initGetCityData and the dialog listener: each fetch
 * lists the children of pid, and choosing a province or city starts the next level's fetch at
 * once. onEnterClick sends the form through initEnter only when all five text fields are filled.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnOperItemClickL;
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
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class StoreSettingActivity extends AppCompatActivity {

    /**
     * The five inputs are in a fixed order that textTips, EditCheckOut, initGetData and initEnter
     * all index by position, so reordering one means reordering all of them.
     */
    @BindViews({R.id.edit_shopname, R.id.edit_username, R.id.edit_phone, R.id.edit_companynum, R.id.edit_detailaddress})
    List<EditText> edit_Content;
    /**
     * textTips[i] is the message shown when edit_Content entry i is the first empty field.
     */
    String[] textTips = {"请填写企业名称", "请填写联系人姓名", "请填写联系电话", "请填写企业编号", "请填写详细地址"};
    @BindView(R.id.btn_OK)
    Button btn_OK;
    @BindView(R.id.toolbar2)
    Toolbar toolbar;
    @BindView(R.id.layout_tips)
    RelativeLayout layout_tips;
    @BindView(R.id.text_message)
    TextView text_message;
    @BindViews({R.id.text_pro, R.id.text_city, R.id.text_district})
    List<TextView> address;
    @BindViews({R.id.layout_GetPro, R.id.layout_GetCity, R.id.layout_GetDis})
    List<RelativeLayout> layoutSelect;
    //  获取的城市数据
    private long pid = 1;
    /**
     * Picker level the next dialog choice fills: 1 province, 2 city, 3 district; pid is the parent
     * area id sent to getAreaitem, with 1 used for the top level.
     */
    private int selectNum = 1;
    /**
     * Holds the list from the latest area fetch; a dialog position is mapped straight to the item
     * at the same index here.
     */
    private List<City.Data> mMenuItems = new ArrayList<>();
    //  当前选择的地址ID
    private long provinceid, cityid, districtid;
    String province, city, district;
    String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storesetting);
        // Binding has to run before initView, because initView and the network callbacks use the
        // bound views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initView();
    }

    private void initView() {
        // An absent token yields an empty string, which is still sent with each request.
        token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        initGetData();
    }

    //  获取原有企业资料
    private void initGetData() {
        // Reads the token again from the same preferences, so this method does not depend on
        // initView having set it.
        token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "");
        Log.d("token-------->", "initGetData:-------- ");
        // Posts token and is_home=1; the reply is parsed as UserInfo, whose status "n" marks a
        // failure carrying msg.
        OkGo.<String>post(Constant.userinfo)
                .params("token", token)
                .params("is_home", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.d("-------------------", "onSuccess");
                            Gson gson = new Gson();
                            UserInfo infoBean = gson.fromJson(s, UserInfo.class);
                            if ("n".equals(infoBean.status)) {
                                ToastUtil.showShort(StoreSettingActivity.this, infoBean.msg);
                            } else {
                                // Text fields are filled in edit_Content order and the three
                                // labels in province, city, district order; the area ids are kept
                                // so that a save without re-picking sends the stored address.
                                edit_Content.get(0).setText(infoBean.list.compayname);
                                edit_Content.get(1).setText(infoBean.list.username);
                                edit_Content.get(2).setText(infoBean.list.mobile_phone);
                                edit_Content.get(3).setText(infoBean.list.compayid);
                                edit_Content.get(4).setText(infoBean.list.address);
                                address.get(0).setText(infoBean.list.province_name);
                                address.get(1).setText(infoBean.list.city_name);
                                address.get(2).setText(infoBean.list.district_name);
                                provinceid = Long.parseLong(infoBean.list.province);
                                cityid = Long.parseLong(infoBean.list.city);
                                districtid = Long.parseLong(infoBean.list.district);
                            }
                        } catch (Exception e) {
                            // A parse failure or a null list ends up here and is only printed,
                            // leaving the form as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // No message is shown to the user when this load fails.
                        super.onError(call, response, e);
                    }
                });
    }

    //  设置资料
    @OnClick(R.id.btn_OK)
    public void onEnterClick(View v) {
        // EditCheckOut returns -1 when every field has text, otherwise the index of the first
        // empty one; for example an empty phone field gives 2, so textTips[2] is shown.
        if (EditCheckOut() == -1) {
            layout_tips.setVisibility(View.INVISIBLE);
            initEnter();
        } else {
            layout_tips.setVisibility(View.VISIBLE);
            text_message.setText(textTips[EditCheckOut()]);
        }
    }

    /**
     * provinceid, cityid and districtid are the stored ones from initGetData unless the picker set
     * them in this session.
     */
    private void initEnter() {
        String company_name = edit_Content.get(0).getText().toString().trim();
        String username = edit_Content.get(1).getText().toString().trim();
        String mobilephone = edit_Content.get(2).getText().toString().trim();
        String companynum = edit_Content.get(3).getText().toString().trim();
        String address = edit_Content.get(4).getText().toString().trim();
        OkGo.<String>post(Constant.setcompany)
                .params("token", token)
                .params("name", company_name)
                .params("city", cityid)
                .params("counent", username)
                .params("compayid", companynum)
                .params("province", provinceid)
                .params("city", cityid)
                .params("district", districtid)
                .params("address", address)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ResponseStatus status = gson.fromJson(s, ResponseStatus.class);
                        // On success the screen closes; on an "n" status it stays open with the
                        // server's message.
                        if ("n".equals(status.status)) {
                            ToastUtil.showShort(StoreSettingActivity.this, status.msg);
                        } else {
                            ToastUtil.showShort(StoreSettingActivity.this, "设置成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or server errors keep the screen open and show a generic toast.
                        ToastUtil.showShort(StoreSettingActivity.this, "服务器异常，请稍后再试");
                    }
                });
    }

    //  输入框判断
    public int EditCheckOut() {
        // Scans fields in order and stops at the first whose trimmed text is empty, so
        // whitespace-only input also counts as empty.
        int num = -1;
        for (int i = 0; i < edit_Content.size(); i++) {
            if ("".equals(edit_Content.get(i).getText().toString().trim())) {
                num = i;
                break;
            }
        }
        return num;
    }

    //  地址选择
    @OnClick({R.id.layout_GetPro, R.id.layout_GetCity, R.id.layout_GetDis})
    public void OnLayoutSelectClick(View v) {
        // Each row restarts the chain from its own level; the city and district rows use
        // provinceid and cityid, the stored ones until others are chosen in this session.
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
            default:
                break;
        }
    }

    private void initGetCityData() {
        Log.d("-----------", "initGetCityData:-------------" + pid);
        // Fetches the children of pid; the reply's list becomes the dialog's entries.
        OkGo.<String>get(Constant.getAreaitem)
                .params("pid", pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            City provinceCity = gson.fromJson(s, City.class);
                            if ("n".equals(provinceCity.status)) {
                                ToastUtil.showShort(StoreSettingActivity.this, provinceCity.msg);
                            } else {
                                ArrayList<String> namelist = new ArrayList<>();
                                // mMenuItems is replaced before the names are built, so dialog
                                // position i and mMenuItems.get(i) refer to the same area.
                                mMenuItems = provinceCity.list;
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

    private void NormalListDialogStringArr(final String[] itemName) {
        Log.d("---------", "NormalListDialogStringArr:---------- " + itemName.length);
        // The dialog shows names only; the click listener maps the position back to mMenuItems for
        // the id.
        final NormalListDialog dialog = new NormalListDialog(this, itemName);
        dialog.title("请选择")
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .widthScale(0.8f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a province stores it, advances to level 2 and immediately fetches that
                // province's cities, so one tap on the province row leads through city and
                // district dialogs in turn.
                if(selectNum == 1){
                    province = mMenuItems.get(position).area_name;
                    address.get(0).setText(province);
                    provinceid = mMenuItems.get(position).area_id;
                    cityid = 0;
                    districtid = 0;
                    address.get(1).setText("请选择");
                    address.get(2).setText("请选择");
                    selectNum++;
                    pid = mMenuItems.get(position).area_id;
                    initGetCityData();
                }else if(selectNum == 2){
                    city = mMenuItems.get(position).area_name;
                    address.get(1).setText(city);
                    cityid = mMenuItems.get(position).area_id;
                    districtid = 0;
                    address.get(2).setText("请选择");
                    selectNum++;
                    pid = mMenuItems.get(position).area_id;
                    initGetCityData();
                }else{
                    district = mMenuItems.get(position).area_name;
                    address.get(2).setText(district);
                    districtid = mMenuItems.get(position).area_id;
                    // A district choice ends the chain and resets level and pid so the next
                    // province fetch starts from the top.
                    selectNum =1;
                    pid = 1;
                }
                // Dismissing after starting the next fetch is safe because the fetch's callback
                // opens its dialog asynchronously.
                dialog.dismiss();
            }
        });
    }
}
