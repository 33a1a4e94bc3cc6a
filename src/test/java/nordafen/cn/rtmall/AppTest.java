package nordafen.cn.rtmall;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class AppTest extends MallTestBase {

    @Test
    public void applicationStartsWithItsServices() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getContext());
        assertNotNull(App.getHandler());
        assertNotNull(app.locationService);
    }
}
