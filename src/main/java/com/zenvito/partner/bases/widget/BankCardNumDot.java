/*
 * TextView that shows a card number masked. Spaces are stripped, every character except the last
 * four becomes a dot, and a space goes before every fourth character counted from the start.
 */
package com.zenvito.partner.bases.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 银行卡号显示：除末四位外以圆点代替，每四位一组。
 */
public class BankCardNumDot extends AppCompatTextView {

    public BankCardNumDot(Context context) {
        super(context);
    }

    public BankCardNumDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankCardNumDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBankCardNUM(String cardNum) {
        String num = cardNum == null ? "" : cardNum.replace(" ", "");
        // Numbers of four or fewer characters are shown in full. Sixteen digits give three dotted
        // groups followed by the real last four.
        int visibleFrom = Math.max(0, num.length() - 4);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                text.append(' ');
            }
            text.append(i < visibleFrom ? '●' : num.charAt(i));
        }
        setText(text.toString());
    }
}
