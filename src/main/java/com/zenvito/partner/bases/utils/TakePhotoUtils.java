/*
 * Drives the TakePhoto library to pick an image from the camera or the gallery through one shared
 * instance. Each pick first applies compression and option settings; a camera capture then gets a
 * timestamped JPEG path on external storage, handed over as a Uri.
 */
package com.zenvito.partner.bases.utils;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.zenvito.partner.models.main.ui.MainActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class TakePhotoUtils {
    private static TakePhotoUtils     takePhotoUtils;

    /**
     * onPickFromCaptureOrGallery matches the literals 0 and 1, which equal these initial values;
     * any other type applies the settings but starts no pick.
     */
    public static int TYPE_CAPTURE = 0;
    public static int TYPE_GALLERY = 1;

    /**
     * Created on the first call and reused afterwards.
     */
    public static TakePhotoUtils getInstance() {
        if (null == takePhotoUtils)
            takePhotoUtils = new TakePhotoUtils();
        return takePhotoUtils;
    }

    public void init(TakePhoto takePhoto) {
        configCompress(takePhoto);//压缩
        configTakePhotoOption(takePhoto);//是否使用TakePhoto内修正 框架
    }

    public void onPickFromCaptureOrGallery(TakePhoto takePhoto, int type) {
        init(takePhoto);
        switch (type) {
            case 0:
                takePhoto.onPickFromCapture(getImageUri());
                break;
            case 1:
                takePhoto.onPickFromGallery();
                break;
        }
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(1280)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, true);
    }

    /**
     * 使用系统时间戳来构造本地存储路径
     */


    public Uri getImageUri() {
        // The millisecond timestamp gives each capture its own file name; the parent folder is
        // created before first use.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/cardinfo_partner_temp/" + System.currentTimeMillis()
                        + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return getUriForFile(file);
    }

    private Uri getUriForFile(File file) {
        if (file == null) {
            throw new NullPointerException();
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(MainActivity.instance, "com.zenvito.partner.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }
}
