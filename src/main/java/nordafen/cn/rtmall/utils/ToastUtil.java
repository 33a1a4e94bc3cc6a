/*
 * Wraps Toast.makeText with LENGTH_SHORT and shows the toast at once.
 */
package nordafen.cn.rtmall.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
