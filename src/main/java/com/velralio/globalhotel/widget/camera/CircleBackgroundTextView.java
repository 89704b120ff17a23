/*
 * Draws a green two-pixel outline ellipse around text that is centered in the view. The
 * constructor sets the gravity and the stroke paint once. onDraw lets TextView draw the text
 * first, then reuses a single rectangle to trace the oval just inside the canvas edges.
 */
package com.velralio.globalhotel.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 描述：原点文字控件
 */

public class CircleBackgroundTextView extends TextView {

    private static final int DEFAULT_STROKE_WIDTH = 2;

    private Paint paint;

    public CircleBackgroundTextView(Context context) {
        this(context, null);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);

        paint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
    }

    private RectF rectF = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke straddles the path, so the oval is inset by half the stroke width to keep it
        // fully visible. DEFAULT_STROKE_WIDTH/2 is integer division and gives 1, so a 100 by 60
        // canvas gets bounds from 1,1 to 99,59.
        rectF.set(1, 1, canvas.getWidth() - DEFAULT_STROKE_WIDTH/2, canvas.getHeight() - DEFAULT_STROKE_WIDTH/2);

        canvas.drawOval(rectF, paint);
    }
}
