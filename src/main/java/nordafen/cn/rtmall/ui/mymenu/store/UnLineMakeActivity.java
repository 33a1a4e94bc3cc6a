/*
 * Lets a store enter an offline order for a customer: six text fields, an optional single receipt
 * photo and a shown service fee go with a submission to the order endpoint. At start it either
 * asks for a fresh order number (when the oid extra is "0000") or loads an existing order and
 * fills the form, and it separately loads the fee ratio from the user-info endpoint. Typing an
 * 11-character phone number looks up the customer's names, and leaving the order-number field
 * reloads the order by that number. Every request is asynchronous and writes back into the shared
 * fields and views, which onEnterClick later reads when it submits.
 */
package nordafen.cn.rtmall.ui.mymenu.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.CheckUser;
import nordafen.cn.rtmall.model.Random_no;
import nordafen.cn.rtmall.model.ResponseStatus;
import nordafen.cn.rtmall.model.ScoreOrderInfo;
import nordafen.cn.rtmall.model.UserInfo;
import nordafen.cn.rtmall.ui.mymenu.WebActivity;
import nordafen.cn.rtmall.utils.Constant;
import nordafen.cn.rtmall.utils.DialogUtil;
import nordafen.cn.rtmall.utils.ToastUtil;
import nordafen.cn.rtmall.utils.UpGlideImageLoader;

public class UnLineMakeActivity extends AppCompatActivity {
    @BindView(R.id.toolbar2)
    Toolbar toolbar;
    @BindView(R.id.btn_OK)
    Button btn_OK;
    @BindView(R.id.text_username)
    TextView text_username;
    @BindView(R.id.text_truename)
    TextView text_truename;
    @BindView(R.id.btn_upload)
    Button btn_upload;
    @BindView(R.id.text_message)
    TextView text_message;
    @BindView(R.id.text_free)
    TextView text_free;
    /**
     * Order matters: positions 0 to 5 are phone, order number, goods info, amount, goods count and
     * second password, and the watchers, EditCheckOut, the order-info fill-in and textTips all
     * address fields by these indexes.
     */
    @BindViews({R.id.edit_phone, R.id.edit_ordernum, R.id.edit_goodsinfo,R.id.edit_money,R.id.edit_goodsnum,R.id.edit_TwoPass})
    List<EditText> edit_Content;
    ImageView image_help;
    String token;
    /**
     * Holds the picker's last result; initMake turns each item's path into an upload file, and
     * "continue" in the success dialog empties it.
     */
    private ArrayList<ImageItem> imageItems;
    /**
     * Order number sent as oid to the order-info endpoint; it starts from the payoid extra and is
     * replaced by the order-number field's text when that field loses focus.
     */
    private String payorder = "";
    /**
     * Starts from the oid extra, is overwritten by each successful order-info response, and is
     * sent as oid with the submission.
     */
    private String oid = "";
    /**
     * Set only by the phone lookup in initGetUserInfo (emptied when a lookup starts) and submitted
     * as user_name, not taken from the label text.
     */
    private String username;
    private String truename;
    /**
     * Fee ratio applied as ratio × amount / 100; this default is used until initGetData replaces
     * it with the server's order_ratio.
     */
    private float FuWuFree = 0.1f ;
    private String type ;

    /**
     * One prompt per field, indexed like edit_Content, so the index EditCheckOut returns picks the
     * message for the first blank field.
     */
    String[] textTips = {"请填写手机号码","请填写订单号码","请填写商品信息",
            "请填写购物金额","请填写商品件数","请填写二级密码"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_underline_make);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Both extras are read before initView, which uses them to decide how to fill the form.
        payorder = getIntent().getStringExtra("payoid");
        oid = getIntent().getStringExtra("oid");
        initView();
    }


    private void initView() {
        // Falls back to an empty string when no token is stored; every request in this class sends
        // it as the token param.
        token = getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The help icon sits inside the toolbar layout and is not bound by ButterKnife, so it is
        // looked up from the toolbar here.
        image_help = (ImageView) toolbar.findViewById(R.id.image_help);
        image_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UnLineMakeActivity.this, WebActivity.class);
                i.putExtra("title", "商家须知");
                i.putExtra("link", Constant.getAboutdetail + "&id=42&msg_type=1");
                startActivity(i);
            }
        });

        // Recomputes the fee label on every edit of the amount field (index 3), including edits
        // made by the order-info fill-in and by EditClearAll.
        edit_Content.get(3).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int i) {
               // Any text that Float.parseFloat rejects, such as a lone "." or "-", throws, and
               // the empty catch leaves the previous fee text on screen.
               try{
                   if ("".equals(s.toString())){
                       text_free.setText("0.00元");
                   }else{
                       float free = Float.parseFloat(s.toString());
                       DecimalFormat decimalFormat = new DecimalFormat("0.00");
                       // With the default ratio 0.1 and an amount of 250: 0.1 × 250 / 100 = 0.25,
                       // shown as "0.25元"; with a server ratio of 5 the same amount gives 12.5,
                       // shown as "12.50元".
                       float fuwufree = FuWuFree * free/100;
                       String money = decimalFormat.format(fuwufree);
                       text_free.setText( money+"元");
                   }
               }catch (Exception e){
               }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("----变化----", "afterTextChanged:i " + editable.length());
            }
        });
        edit_Content.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int i) {
                // Starts a lookup each time the text reaches exactly 11 characters, also when the
                // order-info response sets the phone programmatically; any other length does
                // nothing.
                if (s.length() == 11) {
                    initGetUserInfo(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("----变化----", "afterTextChanged:i " + editable.length());
            }
        });


        edit_Content.get(1).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Acts only when focus leaves the field, so typing does not send a request per
                // keystroke; the trimmed text becomes payorder before the reload reads it.
                if (!b){
                    payorder = edit_Content.get(1).getText().toString().trim();
                    initGetScoreOrderInfo();
                }
            }
        });

        // "0000" in the oid extra means a new order, so a number is fetched; any other value, null
        // included, loads the order named by payorder.
        if ("0000".equals(oid)){
            initGetcode();
        }else{
            initGetScoreOrderInfo();
        }
        // Runs alongside the request started above; the two responses can arrive in either order
        // because they touch different state.
        initGetData();
    }

    private void initGetData() {
        token = getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        Log.d("token-------->", "initGetData:-------- ");
        OkGo.post(Constant.userinfo)
                .params("token", token)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            Log.d("-------------------", "onSuccess: " + result);
                            Gson gson = new Gson();
                            UserInfo bean = gson.fromJson(result, UserInfo.class);
                            // A status of "n" marks a refused request and carries a message to
                            // show; any other status is read as success.
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(UnLineMakeActivity.this, bean.msg);
                            } else {
                                // Later amount edits use this ratio; the fee label already on
                                // screen is not recomputed until the amount changes again.
                                FuWuFree = bean.list.order_ratio;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // no response is delivered when the request fails before reaching the server
                        if (response != null) {
                            ToastUtil.showShort(UnLineMakeActivity.this, response.message());
                        }
                    }
                });
    }



    /**
     * Requests a new order number and writes it into the order-number field; there is no error
     * handler, and parse failures are swallowed, so on failure the field simply stays empty.
     */
    private void initGetcode(){
        OkGo.post(Constant.random_no)
                .params("token", token)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            Random_no bean = new Gson().fromJson(result, Random_no.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(UnLineMakeActivity.this,bean.msg);
                            }else{
                                edit_Content.get(1).setText(bean.list);
                            }

                        } catch (Exception e) {

                        }

                    }

                });
    }



    /**
     * Loads the order identified by payorder and fills five fields and both name labels; the
     * second password is never filled, so the user must still type it.
     */
    private void initGetScoreOrderInfo(){
        OkGo.post(Constant.scoreorderinfo)
                .params("token", token)
                .params("oid",payorder)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            ScoreOrderInfo bean = new Gson().fromJson(result, ScoreOrderInfo.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(UnLineMakeActivity.this,bean.msg);
                            }else{
                               // Replaces oid with the server's value so the later submission
                               // refers to this order.
                               oid = bean.list.oid;
                                // Setting the phone here fires the phone watcher, which starts a
                                // name lookup when the number has 11 characters.
                                edit_Content.get(0).setText(bean.list.mobile_phone);
                                edit_Content.get(1).setText(bean.list.payorder);
                                edit_Content.get(2).setText(bean.list.productinfo);
                                edit_Content.get(3).setText(bean.list.money);
                                edit_Content.get(4).setText(bean.list.pnum);
                                text_username.setText(bean.list.username);
                                text_truename.setText(bean.list.true_name);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }


    /**
     * Confirms which customer owns the phone number and stores the returned names in the fields
     * later submitted as user_name and real_name; the earlier customer's names are dropped first, so
     * a refused or failed lookup leaves none.
     */
    private void initGetUserInfo(String user_mobi) {
        username = null;
        truename = null;
        text_username.setText("");
        text_truename.setText("");
        OkGo.post(Constant.checkuser)
                .params("token", token)
                .params("user_mobi", user_mobi)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            CheckUser bean = new Gson().fromJson(result, CheckUser.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(UnLineMakeActivity.this, bean.msg);
                            } else {
                                truename = bean.list.real_name;
                                username = bean.list.user_name;
                                text_username.setText(username);
                                text_truename.setText(truename);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }




    /**
     * Sends the whole form as one multipart post; the fields are read at call time, after
     * onEnterClick has checked that none of them is blank.
     */
    private void initMake() {
        ArrayList<File> files = new ArrayList<>();
        // Without a picked image the list stays empty and order_pic is sent with no files.
        if (imageItems != null && imageItems.size() > 0) {
            for (int i = 0; i < imageItems.size(); i++) {
                files.add(new File(imageItems.get(i).path));
            }
        }
        String phone = edit_Content.get(0).getText().toString().trim();
        String orderNumber = edit_Content.get(1).getText().toString().trim();
        String goodsInfo = edit_Content.get(2).getText().toString().trim();
        String money = edit_Content.get(3).getText().toString().trim();
        String goodsNumber = edit_Content.get(4).getText().toString().trim();
        String twoPass = edit_Content.get(5).getText().toString().trim();
        OkGo.post(Constant.addorder)
                .params("token", token)
                .params("oid", oid)
                .params("user_name", username)
                .params("real_name", truename)
                .params("user_mobi", phone)
                .params("money", money)
                .params("source", 3)
                .params("productinfo", goodsInfo)
                .params("pnum", goodsNumber)
                .params("ckpinpwd", twoPass)
                .params("payorder", orderNumber)
                .addFileParams("order_pic", files)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            Log.d("-------->", "onSuccess: " + result);
                            ResponseStatus bean = new Gson().fromJson(result, ResponseStatus.class);
                            if ("n".equals(bean.status)) {
                                ToastUtil.showShort(UnLineMakeActivity.this, bean.msg);
                            } else {
                                // Success shows the return-or-continue dialog instead of closing
                                // at once.
                                NormalDialogStyleTwo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closes the progress dialog opened in onEnterClick whether or not the
                        // response parsed.
                        DialogUtil.DialogDismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The error path must also close the progress dialog, or it would stay on
                        // screen after a failed request.
                        DialogUtil.DialogDismiss();
                    }

                });
    }

    @OnClick(R.id.btn_OK)
    public void onEnterClick(View v) {
        // -1 means every field has text; the else branch calls EditCheckOut again and gets the
        // same index, since nothing changes in between.
        if (EditCheckOut()==-1){
            DialogUtil.DialogShow(this);
            initMake();
        }else{
            ToastUtil.showShort(this,textTips[EditCheckOut()]);
        }
    }
    @OnClick(R.id.btn_upload)
    public void onUpLoadClick(View v) {
        // The picker is a shared singleton, so it is configured again before each launch for one
        // photo, no crop and a camera button.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UpGlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setCrop(false);              //不裁剪
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100 is the one onActivityResult checks before reading the picked items.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled; a cancelled picker returns another code
        // and is ignored here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // Replaces any earlier selection; with a limit of 1 this list holds at most one
                // item.
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItems != null && imageItems.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imageItems.size(); i++) {
                        if (i == imageItems.size() - 1) {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems.get(i).path);
                        } else {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems.get(i).path).append("\n");
                        }
                    }
                    // Only records that a photo was chosen; nothing is uploaded until the form is
                    // submitted.
                    text_message.setText("上传成功");
                }
            } else {
                Toast.makeText(this, "没有选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the index of the first field whose trimmed text is empty, or -1 when all are filled;
     * for example, with the phone filled and the order number blank it returns 1, which selects
     * the second prompt in textTips.
     */
    public int EditCheckOut(){
        int errorCode = -1;
        for(int i = 0 ; i<edit_Content.size();i++){
            if ("".equals(edit_Content.get(i).getText().toString().trim())){
                return i;
            }
        }
        return errorCode;
    }

    /**
     * Empties all six fields in index order, which fires each field's watchers.
     */
    public void EditClearAll(){
        for(int i = 0 ; i<edit_Content.size();i++){
            edit_Content.get(i).setText("");
        }
    }

    /**
     * Shows the success dialog: the left button closes the screen and the right one resets the
     * form for another order.
     */
    private void NormalDialogStyleTwo() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.titleTextColor(getResources().getColor(R.color.colorPrimary))
                .content("做单成功！")
                .btnText("返回", "继续做单")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(23)
                .showAnim(new FadeEnter())

                .dismissAnim(new FadeExit())
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // The close waits one second on a new thread so the dialog's fade-out
                        // animation can play first.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);// 设置一秒钟后跳转
                                    finish();


                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Drops the picked photo so the next order starts with no image.
                        if (imageItems != null && imageItems.size() > 0) {
                            imageItems.clear();
                        }
                        text_free.setText("0");
                        text_message.setText("");
                        text_username.setText("");
                        text_truename.setText("");
                        oid = "0000";
                        // Runs last, so clearing the amount field makes its watcher overwrite the
                        // "0" set above with "0.00元".
                        EditClearAll();
                        initGetcode();
                    }
                });
    }
}
