package nordafen.cn.rtmall.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Image picker thumbnails: loads the picked file with Glide at the requested size.
 */
public class UpGlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }
}
