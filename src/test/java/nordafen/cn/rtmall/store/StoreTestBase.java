package nordafen.cn.rtmall.store;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import nordafen.cn.rtmall.MallTestBase;
import nordafen.cn.rtmall.utils.Constant;

/** Helpers of the store and agent tests: server set-up calls and dialogs. */
public abstract class StoreTestBase extends MallTestBase {

    /** Posts a form to the stand-in server and returns its reply. */
    protected static JsonObject call(String url, String... keyValues) {
        return JsonParser.parseString(post(url, keyValues)).getAsJsonObject();
    }

    /** Records an offline order of the store signed in as storeUser (password 123456) for the customer's phone; returns its order number. */
    protected static String offlineOrder(String storeUser, String buyerPhone, String money) {
        String token = token(storeUser, "123456", "2");
        String payorder = call(Constant.random_no, "token", token).get("list").getAsString();
        JsonObject r = call(Constant.addorder, "token", token, "oid", "0000", "user_mobi", buyerPhone, "money", money,
                "source", "3", "productinfo", "测试商品", "pnum", "1", "ckpinpwd", "123456", "payorder", payorder);
        if (!"y".equals(r.get("status").getAsString())) throw new AssertionError(r);
        return payorder;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
