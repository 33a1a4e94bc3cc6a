package nordafen.cn.rtmall.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A null context (a fragment already detached) shows nothing.
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
