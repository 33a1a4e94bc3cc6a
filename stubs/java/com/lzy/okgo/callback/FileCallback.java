// Stand-in for OkGo 2.x com.lzy.okgo.callback.FileCallback: saves the body as a file in the
// external storage "download" folder, reporting progress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileName;

    /**
     * A null name is not filled in here, and new File then throws, unlike OkGo, which takes a name
     * from the response or the URL when none is given.
     */
    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    /** progress runs from 0 to 1; networkSpeed is in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    report(current, total, now - start);
                }
            }
        }
        report(current, total, SystemClock.elapsedRealtime() - start);
        return file;
    }

    private void report(final long current, long total, long elapsed) {
        final long totalSize = total > 0 ? total : current;
        final float progress = totalSize > 0 ? current * 1f / totalSize : 0f;
        final long speed = current * 1000 / Math.max(elapsed, 1);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, totalSize, progress, speed);
            }
        });
    }
}
