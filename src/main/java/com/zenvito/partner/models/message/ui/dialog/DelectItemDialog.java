/*
 * Shows a small centered confirm dialog with a delete button and a cancel button. The views are
 * bound after the content layout is set. The delete button calls the registered OnConfirmListener
 * and then dismisses, while cancel only dismisses.
 */
package com.zenvito.partner.models.message.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;

public class DelectItemDialog extends AlertDialog {
    private Context context;
    @BindView(R.id.btn_delect_item)
    Button btnDelectItem;
    @BindView(R.id.btn_cancle_delect)
    Button btnCancleDelect;

    public DelectItemDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delectitem_layout);
        // Binding must come after setContentView, because the buttons are looked up among the
        // window's views and a missing one makes the bind throw.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        btnDelectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must be called
                // before the delete button can be pressed.
                listener.onConfirm();
                dismiss();
            }
        });
        btnCancleDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private OnConfirmListener listener;
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
    public interface OnConfirmListener {
        void onConfirm();
    }
}
