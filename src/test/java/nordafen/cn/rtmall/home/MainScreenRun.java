/*
 * Prints the main screen of a Robolectric-started MainActivity instead of asserting anything. It
 * waits up to 20 seconds for the home lists and news ticker to fill, then walks the home tab and
 * the bottom tabs.
 */
package nordafen.cn.rtmall.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (not part of the test suite: the name matches no surefire include). Starts App, then
 * MainActivity, against the server given by -Dmall.server, and prints what the main screen shows:
 *   mvn -B -q test -Dtest=MainScreenRun -Dmall.server=http://localhost:8080
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRun {

    @Test
    public void run() throws InterruptedException {
        System.out.println("Server: " + System.getProperty("mall.server"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView stores = main.findViewById(R.id.recyclerView_first);
        RecyclerView nearby = main.findViewById(R.id.recyclerView_second);
        RecyclerView goods = main.findViewById(R.id.recyclerView_thirty);
        // Each loop turn advances the main looper by 50 ms of simulated time and also sleeps 50 ms
        // of real time. The sleep lets responses from the server arrive on other threads, and the
        // idle runs the callbacks they post. The deadline caps this at 20 seconds, after which the
        // screen is printed as it is.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (stores.getAdapter() == null || nearby.getAdapter() == null
                || goods.getAdapter() == null || ((TextView) main.findViewById(R.id.NewsTxt)).length() == 0)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("Main screen (home tab):");
        print(((ViewGroup) main.findViewById(R.id.toolbar17).getParent()), "  ");
        print(((ViewGroup) main.findViewById(R.id.activity_main)).getChildAt(1), "  "); // the bottom tabs
    }

    /**
     * Depth-first walk with one indent at every level. A hidden view is skipped together with its
     * subtree. A non-empty TextView prints its text, and a RecyclerView prints its row count (0
     * without an adapter). A RecyclerView is also a ViewGroup, so its attached rows are printed
     * after the count.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            System.out.println(indent + "[list of " + (adapter == null ? 0 : adapter.getItemCount()) + " rows]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
