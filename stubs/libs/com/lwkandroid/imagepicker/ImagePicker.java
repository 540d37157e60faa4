// Stand-in for lwkandroid ImagePicker (com.lwkandroid.imagepicker, not served by any registry): start() opens the device's image picker (ACTION_GET_CONTENT, image/*) for a result; the caller reads the result itself.
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

public class ImagePicker {

    /** Result extra holding the ArrayList of picked ImageBean. */
    public static final String INTENT_RESULT_DATA = "ImageBeans";

    private ImagePickType pickType = ImagePickType.SINGLE;
    private int maxNum = 1;
    private boolean needCamera = true;
    private String cachePath;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private GlideImagePickerDisplayer displayer;

    public ImagePicker pickType(ImagePickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public ImagePicker maxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public ImagePicker needCamera(boolean needCamera) {
        this.needCamera = needCamera;
        return this;
    }

    public ImagePicker cachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public ImagePicker doCrop(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        return this;
    }

    public ImagePicker displayer(GlideImagePickerDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /**
     * Only the system gallery opens, even for ONLY_CAMERA; crop, camera, cache path, displayer and
     * the maxNum limit are ignored, and the result carries content URIs rather than the library's
     * ImageBean list.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (pickType == ImagePickType.MULTI && maxNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
