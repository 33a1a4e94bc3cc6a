package nordafen.cn.rtmall.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide loading dialog: DialogShow opens it over the given screen, DialogDismiss closes it.
 */
public class DialogUtil {

    private static ProgressDialog dialog;

    public static void DialogShow(Context context) {
        DialogDismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void DialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
