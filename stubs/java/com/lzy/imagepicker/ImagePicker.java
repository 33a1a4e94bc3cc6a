// Stand-in for the ImagePicker library's ImagePicker: the shared picker settings read by ImageGridActivity.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static final ImagePicker instance = new ImagePicker();

    private ImageLoader imageLoader;
    /**
     * These four settings are stored but ImageGridActivity reads none of them, unlike the library,
     * where they govern multi-select, the camera cell, the selection limit and cropping.
     */
    boolean multiMode;
    boolean showCamera;
    int selectLimit = 9;
    boolean crop;

    public static ImagePicker getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
