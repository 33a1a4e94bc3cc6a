/*
 * Tests the shop application screen. A full run types the shop fields and gets the trade from
 * StoreTypeSelectActivity through a for-result round trip made by hand. It then picks province,
 * city and district from successive dialogs and submits. It expects an applications row holding
 * the region codes and the trade, a success dialog titled in the primary colour, and the screen
 * finishing once that dialog is confirmed. A second test checks that the tips area names only the
 * first missing item.
 */
package nordafen.cn.rtmall.info;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.info.StoreEnterActivity;
import nordafen.cn.rtmall.ui.info.StoreTypeSelectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop application (agencyAdd), the trade from StoreTypeSelectActivity, the region from the area dialogs. */
public class StoreEnterTest extends AccountTestBase {

    @Test
    public void sendsTheApplicationWithTradeAndRegion() {
        StoreEnterActivity a = Robolectric.buildActivity(StoreEnterActivity.class).setup().get();
        // The shop name carries a fresh number so that the lookup on company_name below matches
        // only this run's row.
        String shop = "测试小店" + freshPhone();
        type(a, R.id.edit_shopname, shop);
        type(a, R.id.edit_name, "周八");
        type(a, R.id.edit_phone, "13912345678");
        type(a, R.id.edit_around, "水果");
        type(a, R.id.edit_detailaddress, "花园路1号");

        click(a, R.id.layout_type);
        // Robolectric records the started activity without running it, so the test builds the
        // select screen from the captured intent and later passes its result back itself.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        StoreTypeSelectActivity select = Robolectric.buildActivity(StoreTypeSelectActivity.class, request.intent).setup().get();
        // The trade list comes from the server, so the item click waits until it has loaded.
        waitForCalls();
        ((ListView) select.findViewById(R.id.list_type)).performItemClick(null, 1, 1);
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        // receiveResult delivers the select screen's result code and intent to the application
        // screen as though the system returned them.
        shadowOf(a).receiveResult(request.intent, shadowOf(select).getResultCode(), result);
        assertEquals("超市便利", text(a, R.id.text_sort));

        click(a, R.id.layout_GetPro);
        // Each level's list is loaded after the previous choice, hence a wait before every pick.
        waitForCalls();
        pick("河南省");
        waitForCalls();
        pick("郑州市");
        waitForCalls();
        pick("金水区");
        assertEquals("河南省 郑州市 金水区", text(a, R.id.text_pro) + " " + text(a, R.id.text_city) + " " + text(a, R.id.text_district));

        click(a, R.id.btnEnter);
        waitForCalls();
        // The region is stored as numeric codes: 河南省 as 410000, 郑州市 as 410100, 金水区 as 410105; the
        // trade picked at list position 1 is stored as fenlei 2.
        JsonObject row = server.data().find("applications", "company_name", shop);
        assertEquals("410000 410100 410105 2", row.get("province").getAsString() + " " + row.get("city").getAsString()
                + " " + row.get("district").getAsString() + " " + row.get("fenlei").getAsString());
        // The dialog title is found by its text anywhere in the latest dialog's view tree.
        TextView title = (TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "入驻成功".equals(((TextView) v).getText().toString()));
        assertEquals(a.getResources().getColor(R.color.colorPrimary), title.getCurrentTextColor());
        pressDialogButton("确定");
        // waitUntil polls for the finish instead of asserting at once after the button press.
        waitUntil(a::isFinishing);
    }

    @Test
    public void showsTheFirstMissingItem() {
        StoreEnterActivity a = Robolectric.buildActivity(StoreEnterActivity.class).setup().get();
        type(a, R.id.edit_shopname, "小店");
        // Only the shop name is typed; the first failing check is the contact, shown in the tips
        // layout rather than as a toast.
        click(a, R.id.btnEnter);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_tips).getVisibility());
        assertEquals("请填写联系人", text(a, R.id.text_message));
        type(a, R.id.edit_name, "周八");
        type(a, R.id.edit_phone, "13912345678");
        type(a, R.id.edit_around, "水果");
        type(a, R.id.edit_detailaddress, "花园路1号");
        // With every typed field filled, the next missing item is the trade, which only the select
        // screen can set.
        click(a, R.id.btnEnter);
        assertEquals("请选择行业", text(a, R.id.text_message));
    }
}
