/*
 * Runs once per process to set up shared services. The constructor registers the WeChat and QQ
 * sharing platforms. onCreate then starts the Umeng share API, a LocationService, the vibrator
 * handle, the Baidu map SDK and the OkGo HTTP client with its global settings. It also keeps the
 * application Context and a main-thread Handler in static fields, so code without its own Context
 * can reach them through getContext and getHandler; both return null until onCreate has run.
 */
package nordafen.cn.rtmall;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import nordafen.cn.rtmall.service.LocationService;

/*
说明：程序的入口，开始进行一系列初始化工作
 */
public class App extends Application {
    public LocationService locationService;
    public Vibrator mVibrator;
    private static Context mainContext;//全局应用程序Context
    private static Handler mainHandler;//全局应用程序handler

    /**
     * Platform keys are set in the constructor so they are already in place when onCreate calls
     * UMShareAPI.get.
     */
    public App() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化友盟
        UMShareAPI.get(this);
        //初始化定位
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        // init runs before the getInstance chain below, which configures this same shared client.
        OkGo.init(this);
        mainContext = this;
        // Created inside onCreate, which runs on the main thread, so this Handler posts to the
        // main looper.
        mainHandler = new Handler();
        try {
            OkGo.getInstance()
                    // 打开该调试开关
                    .debug("OkGo")
                    // 全局的连接超时时间
                    .setConnectTimeout(60000)
                    // 全局的读取超时时间
                    .setReadTimeOut(60000)
                    // 全局的写入超时时间
                    .setWriteTimeOut(60000)
                    //可以全局统一设置缓存模式,默认是NO_CACHE
                    .setCacheMode(CacheMode.NO_CACHE)
                    // 可以全局统一设置缓存时间,永不过期
                    .setCacheTime(-1L)
                    //超时重连次数
                    .setRetryCount(3)
                    //使用持久化的cookie，app退出后，cookie不消失
                    .setCookieStore(new PersistentCookieStore())
                    //配置https证书
                    .setCertificates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mainContext;
    }

    public static Handler getHandler() {
        return mainHandler;
    }

}
