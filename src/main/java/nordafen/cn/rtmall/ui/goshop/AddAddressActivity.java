/*
 * Lets the user create a shipping address or edit an existing one, depending on the "type" intent
 * extra; in edit mode the form is prefilled from the serialized "bean" extra, whose id is kept for
 * the update request. Province, city and district are chosen through a chain of list dialogs. Each
 * tap on a picker row sets pid and calls initGetCityData, whose reply replaces mMenuItems and
 * opens a dialog. The chosen item's name and area_id are then stored before the next level loads.
 * Saving validates the four edit fields, then the three area labels, and posts to the edit or add
 * endpoint with the token from the "user" preferences.
 */
package nordafen.cn.rtmall.ui.goshop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import nordafen.cn.rtmall.model.AddressList;
import nordafen.cn.rtmall.model.City;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.ToastUtil;

public class AddAddressActivity extends AppCompatActivity {

    /**
     * Province, city and district labels in that order; the index matches textTips and what
     * TextCheckOut returns, and empty text means that level has not been chosen.
     */
    @BindViews({R.id.text_pro, R.id.text_city, R.id.text_district})
    List<TextView> address;
    @BindView(R.id.toolbar7)
    Toolbar toolbar;
    /**
     * Name, phone, zip code and detailed address in that order; editTips and both request builders
     * rely on these exact indexes.
     */
    @BindViews({R.id.edit_name, R.id.edit_phone, R.id.edit_code, R.id.edit_detailaddress})
    List<EditText> edit_Content;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.check_address)
    CheckBox check_address;
    @BindViews({R.id.layout_GetPro, R.id.layout_GetCity, R.id.layout_GetDis})
    List<RelativeLayout> layoutSelect;

    /**
     * Parent id sent with each area request; the picker rows and the dialog callback set it before
     * every call, and it starts at 1, the same value the province row uses.
     */
    private long pid= 1;
    /**
     * Area ids sent when saving; in edit mode they are parsed from the bean's strings, otherwise
     * they stay 0 until picked in a dialog. Picking a level clears the ids below it.
     */
    private long provinceid, cityid, districtid;
    /**
     * Replaced by each successful area reply; dialog positions index into it, so it must always
     * hold the list currently on screen.
     */
    private List<City.Data> mMenuItems=new ArrayList<>();
    private String token;
    private String type;
    private AddressList.Data bean;
    private String id;
    private TextView tv_toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Only the exact value "edit" selects edit mode; a missing extra gives null, which falls
        // through to the new-address branch.
        type = getIntent().getStringExtra("type");

        initView();
    }

    private void initView() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title is a custom TextView inside the toolbar, because the action bar's own title
        // display is turned off above.
        tv_toolbar = (TextView) toolbar.findViewById(R.id.tv_toolbar);
        if ("edit".equals(type)){
            // A missing bean or a non-numeric province, city or district string throws here; the
            // error is only printed, fields set before the failure keep their text and the
            // remaining ones stay blank.
            try{
                tv_toolbar.setText("修改地址");
                bean = (AddressList.Data) getIntent().getSerializableExtra("bean");
                id = bean.id;
                edit_Content.get(0).setText(bean.address_name);
                edit_Content.get(1).setText(bean.mobile);
                edit_Content.get(2).setText(bean.zipcode);
                edit_Content.get(3).setText(bean.address);
                // The bean carries ids as strings while the save requests send longs, so they are
                // parsed once here.
                provinceid=Long.parseLong(bean.province);
                cityid=Long.parseLong(bean.city);
                districtid=Long.parseLong(bean.district);
                address.get(0).setText(bean.province_name);
                address.get(1).setText(bean.city_name);
                address.get(2).setText(bean.district_name);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            tv_toolbar.setText("新建地址");
        }

        // An empty string is used when no token is stored, and it is still sent with every save
        // request.
        SharedPreferences spf_user = getSharedPreferences("user", Context.MODE_PRIVATE);
        token = spf_user.getString("token", "");
    }

    /**
     * Indexed by EditCheckOut's result and by TextCheckOut's, so each array's order must match its
     * view list.
     */
    String[] editTips   = {"请填写收货人姓名","请填写收货人联系电话","请填写邮政编码","请填写详细地址"};
    String[] textTips   = {"请选择省份","请选择城市","请选择区、县"};


    /**
     * Edit fields are checked before area labels and the first empty one wins; for example, with
     * the name filled and the phone blank EditCheckOut returns 1, editTips[1] is shown and no
     * request is sent.
     */
    @OnClick(R.id.btnSave)
    public void onSaveClick(View v){

        if (EditCheckOut()== -1){

            if (TextCheckOut() == -1){

                if ("edit".equals(type)){
                    initChangeAddress();
                }else {
                    initAddAddress();
                }

            }else {
                // TextCheckOut runs again only to pick the message; nothing changes the labels in
                // between, so it returns the same index.
                ToastUtil.showShort(this,textTips[TextCheckOut()]);
            }

        }else {
            ToastUtil.showShort(this,editTips[EditCheckOut()]);
        }
    }

    /**
     * 1 when the default-address box is checked, 0 otherwise, sent as "isdefault"; both request
     * methods overwrite it just before posting.
     */
    int moren;
    /**
     * Sends the same fields as initAddAddress plus the id taken from the bean; if the bean failed
     * to load, that id is null.
     */
    private void initChangeAddress() {
        String name = edit_Content.get(0).getText().toString().trim();
        String phone = edit_Content.get(1).getText().toString().trim();
        String zipcode = edit_Content.get(2).getText().toString().trim();
        String detailaddress = edit_Content.get(3).getText().toString().trim();

        if (check_address.isChecked()){
            moren = 1;
        }else {
            moren = 0;
        }
        OkGo.post(Constant.editaddress)
                .params("id",id)
                .params("token",token)
                .params("address_name",name)
                .params("address",detailaddress)
                .params("zipcode",zipcode)
                .params("province",provinceid)
                .params("city",cityid)
                .params("district",districtid)
                .params("mobile",phone)
                .params("isdefault",moren)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Status "n" means the server refused and its msg is shown; any other
                        // status counts as success and closes the screen, while a reply that fails
                        // to parse is only printed and leaves the screen open.
                        try{
                            Gson gson = new Gson();
                            ResponseStatus bean = gson.fromJson(s, ResponseStatus.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(AddAddressActivity.this,bean.msg );
                            } else {
                                ToastUtil.showShort(AddAddressActivity.this,"操作成功" );
                                finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showShort(AddAddressActivity.this, "服务器异常，请稍后再试");
                    }
                });

    }


    /**
     * Same form read and success handling as initChangeAddress, but without an id and posted to
     * the add endpoint.
     */
    private void initAddAddress() {
        String name = edit_Content.get(0).getText().toString().trim();
        String phone = edit_Content.get(1).getText().toString().trim();
        String zipcode = edit_Content.get(2).getText().toString().trim();
        String detailaddress = edit_Content.get(3).getText().toString().trim();

        if (check_address.isChecked()){
            moren = 1;
        }else {
            moren = 0;
        }
        OkGo.post(Constant.addaddress)
                .params("token",token)
                .params("address_name",name)
                .params("address",detailaddress)
                .params("zipcode",zipcode)
                .params("province",provinceid)
                .params("city",cityid)
                .params("district",districtid)
                .params("mobile",phone)
                .params("isdefault",moren)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try{
                            Gson gson = new Gson();
                            ResponseStatus bean = gson.fromJson(s, ResponseStatus.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(AddAddressActivity.this,bean.msg );
                            } else {
                                ToastUtil.showShort(AddAddressActivity.this,"操作成功" );
                                finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showShort(AddAddressActivity.this, "服务器异常，请稍后再试");
                    }
                });

    }

    /**
     * Returns the index of the first label with empty text, or -1 when all three are set; the text
     * is not trimmed, unlike EditCheckOut.
     */
    public int TextCheckOut(){
        int result = -1;
        for (int i = 0; i < address.size(); i++) {
            if ("".equals(address.get(i).getText().toString())){
               return i;
            }
        }
        return result;
    }


    /**
     * Returns the index of the first field that is empty after trimming, so a field holding only
     * spaces counts as empty; -1 means all four are filled.
     */
    public int EditCheckOut(){
        int result = -1;
        for (int i = 0; i < edit_Content.size(); i++) {
            if ("".equals(edit_Content.get(i).getText().toString().trim())){
                return i;
            }
        }
        return result;
    }

    /**
     * Level that the next dialog selection writes to: 1 province, 2 city, 3 district; the dialog
     * callback advances it and resets it after a district is picked.
     */
    private int selectNum = 1;

    /**
     * Each row requests the children of the level above it; for a new address the city row sends
     * provinceid, which is still 0 until a province has been picked.
     */
    @OnClick({R.id.layout_GetPro,R.id.layout_GetCity,R.id.layout_GetDis})
    public void OnLayoutSelectClick(View v){
        switch (v.getId()){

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

        }
    }

    /**
     * Fetches the children of pid and shows them in a list dialog. No error callback is set here,
     * so a failed request opens no dialog.
     */
    private void initGetCityData() {
        Log.d("-----------", "initGetCityData:-------------"+pid);
        OkGo.get(Constant.getAreaitem)
                .params("pid",pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try{
                            Gson gson = new Gson();
                            City bean = gson.fromJson(s, City.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(AddAddressActivity.this,bean.msg );
                            } else {
                                // Names are copied in list order, so dialog position i refers to
                                // mMenuItems.get(i).
                                ArrayList<String> namelist=new ArrayList<>();
                                mMenuItems = bean.list;
                                for (int i=0;i<mMenuItems.size();i++) {
                                    namelist.add(mMenuItems.get(i).area_name);
                                }
                                String[] itemName = new String[namelist.size()];
                                itemName=namelist.toArray(itemName);
                                NormalListDialogStringArr(itemName);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Names of the last picked province, city and district; they are only written.
     */
    String province,city,district;
    private void NormalListDialogStringArr(String[] itemName) {

        Log.d("---------", "NormalListDialogStringArr:---------- "+itemName.length );

        final NormalListDialog dialog = new NormalListDialog(this, itemName);
        dialog.title("请选择").showAnim(new FadeEnter()).dismissAnim(new FadeExit()).widthScale(0.8f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a province or city loads the next level; picking a district resets to provinces
                if (selectNum == 1){
                    // Example: picking the province at position 2 stores its area_id as both
                    // provinceid and pid and moves selectNum to 2, so the next reply lists its
                    // cities. Labels and ids of lower levels are cleared until they are picked
                    // again.
                    province = mMenuItems.get(position).area_name;
                    address.get(0).setText(province);
                    provinceid = mMenuItems.get(position).area_id;
                    cityid = 0;
                    districtid = 0;
                    address.get(1).setText("");
                    address.get(2).setText("");
                    selectNum ++;
                    pid = mMenuItems.get(position).area_id;
                    initGetCityData();
                }else if (selectNum == 2){
                    city = mMenuItems.get(position).area_name;
                    address.get(1).setText(city);
                    cityid = mMenuItems.get(position).area_id;
                    districtid = 0;
                    address.get(2).setText("");
                    selectNum ++;
                    pid = mMenuItems.get(position).area_id;
                    initGetCityData();
                }else {
                    district = mMenuItems.get(position).area_name;
                    address.get(2).setText(district);
                    districtid = mMenuItems.get(position).area_id;
                    selectNum = 1;
                    // After a district, the next dialog opened from a chained selection starts
                    // again from the province list.
                    pid = 1;
                }
                // Closing right away is fine because the next level's dialog only opens when the
                // asynchronous reply arrives.
                dialog.dismiss();
            }
        });
    }
}
