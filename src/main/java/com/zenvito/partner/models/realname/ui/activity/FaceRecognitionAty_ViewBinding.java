/*
 * Connects FaceRecognitionAty's title widget and start button to their views, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one searches a given view. Each lookup fails when the id is missing or the view has the wrong
 * type.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class FaceRecognitionAty_ViewBinding implements Unbinder {
    private FaceRecognitionAty target;

    @UiThread
    public FaceRecognitionAty_ViewBinding(FaceRecognitionAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceRecognitionAty_ViewBinding(FaceRecognitionAty target, View source) {
        this.target = target;
        target.titleWidget = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'titleWidget'", CommonTitleWidget.class);
        target.detectionBtn = Utils.findRequiredViewAsType(source, R.id.btn_detection_start, "field 'detectionBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceRecognitionAty target = this.target;
        // unbind can run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleWidget = null;
        target.detectionBtn = null;
    }
}
