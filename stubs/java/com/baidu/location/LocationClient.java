// Stand-in for the Baidu location SDK's LocationClient (no positioning service here): start() reports a
// fix taken from the system properties mall.lat, mall.lng, mall.province, mall.city and mall.street
// (defaults: a point in Zhengzhou) to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            location.locType = BDLocation.TypeNetWorkLocation;
            location.latitude = Double.parseDouble(System.getProperty("mall.lat", "34.7466"));
            location.longitude = Double.parseDouble(System.getProperty("mall.lng", "113.6253"));
            location.province = System.getProperty("mall.province", "河南省");
            location.city = System.getProperty("mall.city", "郑州市");
            location.street = System.getProperty("mall.street", "花园路");
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }
}
