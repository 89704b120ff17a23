/*
 * Draws a scrollable text wheel and turns every touch into a change of one number, totalScrollY,
 * the pixel offset from the item at positon. A drag adds to the offset directly. A fling or a tap
 * hands a timer task to a java.util.Timer that fires every 10 ms. newTimer cancels any earlier
 * timer before making a new one, so at most one runs at a time. When a gesture ends with no timer
 * running, message 3000 goes to the view's handler. adjustScroll, which onScrollStopped calls,
 * snaps the offset to whole rows, clamps it and reports the selection.
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel of text items: drag or fling it, and the item that stops in the middle band is the
 * selected one; a tap brings the tapped item there. The item at positon sits in the middle when
 * totalScrollY is 0; every lineSpacing * textHeight pixels of scroll moves the selection one item
 * on. A wheel that loops runs on past its ends; one that does not stops at them.
 */
public class LoopView extends View {

    /**
     * The view's height is measured for seven rows. onDraw also draws one extra row past each
     * edge, so items slide into view as the offset changes.
     */
    private static final int ITEMS_VISIBLE = 7;

    final Handler handler;

    /**
     * Positive values select items after positon. setArrayList and setPosition reset it to 0, so
     * after a reset the anchor alone decides the selection.
     */
    int totalScrollY;

    boolean isLoop = true;

    int positon;

    /**
     * Row height is lineSpacing times textHeight. For example, a textHeight of 54 px gives 108 px
     * rows and a view 756 px tall.
     */
    float lineSpacing = 2.0F;

    int textHeight;

    List<String> arrayList = new ArrayList<String>();

    private LoopListener mListener;

    /**
     * Null when no fling or tap animation is running. onTouchEvent checks this to decide whether
     * to send the snap message itself.
     */
    private Timer mTimer;

    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mPaintLine = new Paint();

    private final GestureDetector mGestureDetector;

    public LoopView(Context context) {
        super(context);
        handler = new MessageHandler(this);
        float density = context.getResources().getDisplayMetrics().density;
        mPaintOuter.setColor(0xFFAFAFAF);
        mPaintOuter.setTextSize(16 * density);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setColor(0xFF313131);
        mPaintCenter.setTextSize(18 * density);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintLine.setColor(Color.LTGRAY);
        Rect bounds = new Rect();
        // The text height is measured from two glyphs in the larger centre paint, and is never
        // less than 18 dp. This keeps the row spacing large enough for the selected text.
        mPaintCenter.getTextBounds("星期", 0, 2, bounds);
        textHeight = Math.max(bounds.height(), (int) (18 * density));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling or tap scroll, so the finger takes over from
                // the current offset.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Raw pixel deltas are added up. For a non-looping wheel the clamp keeps the
                // offset between the first and last item during the drag.
                totalScrollY += (int) distanceY;
                clampIfNotLoop();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Works out the tap's distance from the centre in whole rows. With 108 px rows in
                // a 756 px view, a tap at y 600 gives round(222 / 108) = 2, so the wheel moves two
                // items further down the list.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                if (rows == 0) {
                    // A tap on the middle row starts no animation.
                    return false;
                }
                int target = getSelectItem(LoopView.this) + rows;
                // A non-looping wheel clamps the target into the list. A looping wheel passes an
                // out-of-range index on to the timer task.
                if (!isLoop) {
                    target = Math.max(0, Math.min(target, arrayList.size() - 1));
                }
                scrollToItem(target);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // newTimer() runs as an argument before startTimer. It cancels the old timer and
                // points mTimer at the new one, which startTimer then schedules on.
                startTimer(new LoopTimerTask(LoopView.this, velocityY, newTimer()));
                return true;
            }
        });
    }

    public void setArrayList(List<String> items) {
        // A null list becomes an empty one. If the new list is shorter, the anchor is pulled back
        // into range; for example, positon 30 with a 28-item list becomes 27.
        arrayList = items == null ? new ArrayList<String>() : items;
        if (positon >= arrayList.size()) {
            positon = Math.max(0, arrayList.size() - 1);
        }
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Shows the item at index in the middle at once.
     */
    public void setPosition(int index) {
        // For an empty list, min gives -1 and max then lifts it to 0.
        positon = Math.max(0, Math.min(index, arrayList.size() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    public int getSelectedItem() {
        return getSelectItem(this);
    }

    /**
     * Scrolls to the item at index at a steady speed; a tap on an item above or below the middle
     * does this.
     */
    void scrollToItem(int index) {
        startTimer(new MyTimerTask(this, index, newTimer()));
    }

    /**
     * The index of the item in the middle band now.
     */
    static int getSelectItem(LoopView view) {
        int size = view.arrayList.size();
        if (size == 0) {
            return 0;
        }
        // For example, positon 5 with totalScrollY 250 and 108 px rows gives 5 + round(2.31) = 7.
        // A looping wheel takes a double modulo so the result is never negative: -1 in a 12-item
        // list becomes 11.
        int index = view.positon + Math.round(view.totalScrollY / view.itemHeight());
        if (view.isLoop) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    /**
     * Snaps the wheel onto the nearest item and tells the listener which one is selected.
     */
    static void onScrollStopped(LoopView view) {
        view.adjustScroll();
    }

    void adjustScroll() {
        cancelTimer();
        float step = itemHeight();
        // Rounds the offset to a whole number of rows; 250 px with 108 px rows becomes 216. The
        // result is then clamped for a non-looping wheel, and the listener is told only when the
        // list is not empty.
        totalScrollY = Math.round(Math.round(totalScrollY / step) * step);
        clampIfNotLoop();
        invalidate();
        if (mListener != null && !arrayList.isEmpty()) {
            mListener.onItemSelect(getSelectItem(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. After a fling, the detector has already started
        // a timer by the time UP is checked here, so no snap message is sent for that gesture.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTimer == null) {
            handler.sendEmptyMessage(3000);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows of height; the width follows the parent.
        int height = (int) (itemHeight() * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float step = itemHeight();
        float centerY = getHeight() / 2f;
        // floor keeps offset within [0, step) even when the scroll is negative. For example, -50
        // px with 108 px rows gives moved -1 and offset 58.
        int moved = (int) Math.floor(totalScrollY / step);
        float offset = totalScrollY - moved * step;
        canvas.drawLine(0, centerY - step / 2, getWidth(), centerY - step / 2, mPaintLine);
        canvas.drawLine(0, centerY + step / 2, getWidth(), centerY + step / 2, mPaintLine);
        for (int k = -ITEMS_VISIBLE / 2 - 1; k <= ITEMS_VISIBLE / 2 + 1; k++) {
            int index = positon + moved + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * step - offset;
            // The row within half a row of the centre line uses the larger centre paint. The two
            // lines drawn above frame that band.
            Paint paint = Math.abs(y - centerY) < step / 2 ? mPaintCenter : mPaintOuter;
            // The baseline is the row centre plus half the text height, which roughly centres the
            // glyphs in their row.
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y + textHeight / 2f, paint);
        }
    }

    private float itemHeight() {
        return lineSpacing * textHeight;
    }

    private void clampIfNotLoop() {
        if (!isLoop && !arrayList.isEmpty()) {
            // These bounds keep the selection inside the list. With positon 2 and 10 items, the
            // offset may run from -2 rows to +7 rows.
            int min = (int) (-positon * itemHeight());
            int max = (int) ((arrayList.size() - 1 - positon) * itemHeight());
            totalScrollY = Math.max(min, Math.min(max, totalScrollY));
        }
    }

    private Timer newTimer() {
        cancelTimer();
        mTimer = new Timer();
        return mTimer;
    }

    private void startTimer(java.util.TimerTask task) {
        // The task runs at once and then every 10 ms on the Timer's own background thread, not on
        // the UI thread.
        mTimer.schedule(task, 0, 10);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
