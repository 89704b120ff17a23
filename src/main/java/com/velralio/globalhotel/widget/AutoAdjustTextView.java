/*
 * Shrinks the text size at draw time until the text fits the view's width on one line, stopping at
 * MIN_TEXTSIZE, and switches to a single line once that floor is reached.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自适应的文本控件  可以根据文本长度自己适应具体显示字体大小
 *
 */
public class AutoAdjustTextView extends TextView {

    public static final int MIN_TEXTSIZE = 15;
    private float m_originalTextSize;

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_originalTextSize = getTextSize();
        // Stored in sp, since getTextSize returns pixels and setTextSize takes sp.
        m_originalTextSize /= context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float adjustTextSize = adjustTextSize(canvas);
        if (adjustTextSize <= MIN_TEXTSIZE) {
            setSingleLine();
        }
        setTextSize(adjustTextSize);

        super.onDraw(canvas);
    }

    public float adjustTextSize(Canvas canvas) {
        float newTextSize = m_originalTextSize;
        if (getText() == null) {
            return newTextSize;
        }

        String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            return newTextSize;
        }

        //测量文字宽度，超过了控件宽度就缩小
        int width = getWidth();
        int textSize = (int) m_originalTextSize;

        float scale = getResources().getDisplayMetrics().scaledDensity;
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize * scale);
        // Each pass drops one sp. With an original size of 20 that first fits at 17, the result is
        // 17; if nothing fits, the loop stops when the size becomes 15.
        while (textPaint.measureText(text) > width && --textSize > MIN_TEXTSIZE) {
            textPaint.setTextSize(textSize * scale);
        }

        return textSize;
    }
}
