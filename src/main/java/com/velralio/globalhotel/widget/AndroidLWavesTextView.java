/*
 * Draws a translucent circle that grows from the point where the view is pressed. A down event
 * records the point and time. While the press lasts, onDraw keeps drawing a larger circle and
 * invalidating itself. An up or cancel event, or a stalled frame, resets the state so the ripple
 * stops.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击处出现圆形逐步扩大的效果
 */
public class AndroidLWavesTextView extends TextView
{

    int width;
    int height;
    /**
     * A value of -1 in both coordinates means no ripple is running, so a new down event is
     * accepted.
     */
    private float circlex = -1;
    private float circley = -1;
    private long lastTime;

    Paint paint;

    public AndroidLWavesTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint = new Paint();

        int color = Color.argb(51, 255, 255, 255);

        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    int radius = 5;
    boolean isPress = false;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A disabled view consumes every touch without passing it on, so it neither ripples nor
        // clicks.
        if (!isEnabled())
        {
            return true;
        }
        int action = event.getAction();
        if (MotionEvent.ACTION_DOWN == action)
        {
            if (circlex < 0 && circley < 0 && isEnabled())
            {
                this.circlex = event.getX();
                this.circley = event.getY();
                isPress = true;
                lastTime = System.currentTimeMillis();

                invalidate();
            }
        }
        else if (MotionEvent.ACTION_CANCEL == action)
        {
            isPress = false;
            reset();
            invalidate();
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            isPress = false;
            reset();

            invalidate();
        }
        // Passing the event on keeps the normal press and click handling.
        return super.onTouchEvent(event);

    }

    /**
     * 按下后逐帧绘制逐步扩大的圆形
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!isEnabled())
        {
            return;
        }
        width = getWidth();
        height = getHeight();
        int max = Math.max(height, width);
        // The radius grows by one eighteenth of the larger side per frame; for a 360 by 180 view
        // the step is 20, so the circle reaches 360 in about 18 frames.
        int middle = max / 18;
        // A gap of more than 400 ms between frames ends the animation.
        if (radius < max && isPress && circlex > 0 && circley > 0
                && System.currentTimeMillis() - lastTime < 400)
        {
            // 以坐标（x,y）为圆心作半径为r的圆.
            canvas.drawCircle(circlex, circley, radius, paint);
            radius += middle;
            lastTime = System.currentTimeMillis();
            invalidate();
        }
        else
        {
            if (isPress)
            {
                canvas.drawCircle(circlex, circley, radius, paint);
            }
            reset();
        }
    }

    private void reset()
    {
        radius = 0;
        circlex = -1;
        circley = -1;

        isPress = false;
        lastTime = 0;
    }

    public void resetDraw()
    {
        reset();
        invalidate();
    }

}
