/* Stand-in for the TakePhoto library's TakePhoto (not served here): takes a picture with the camera
   app or picks one with the system picker, then scales and compresses it and reports to the listener. */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    /** Starts the camera app, which writes the picture to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Starts the system picker for one image. */
    void onPickFromGallery();

    void onEnableCompress(CompressConfig config, boolean showProgress);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
