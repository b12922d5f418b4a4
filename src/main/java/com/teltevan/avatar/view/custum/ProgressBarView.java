/*
 * Draws a horizontal track with a filled portion and a round thumb, and lets the user set a 0–1
 * fraction by tapping or dragging along it. The thumb position lives in progressX, in pixels from
 * the left edge. setAlpha stores a 0–255 value that onMeasure turns into progressX, while touch
 * handling writes progressX directly, redraws, and reports progressX / viewWidth to the registered
 * listener. A touch is handled only when it began within a vertical band around the track's
 * centre.
 */
package com.teltevan.avatar.view.custum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.luck.picture.lib.tools.ScreenUtils;

/**
 * 透明度滑动组件
 */
public class ProgressBarView extends View {
    private Paint backgroundPaint, progressPaint, thumbPaint;
    private int viewWidth, viewHeight;
    /**
     * Thumb radius in pixels, converted from 8dp at construction; it also widens the vertical
     * touch band checked in onTouchEvent.
     */
    private int thumbRadius;

    /**
     * Value on a 0–255 scale, set through setAlpha; it reaches the screen only when onMeasure
     * converts it to progressX.
     */
    private float alphaValue = 255;

    private float strokeWidth = 8;

    private OnAlphaChangeListener alphaChangeListener;

    /**
     * Thumb x in pixels, kept between 0 and viewWidth by the touch handlers.
     */
    private float progressX;

    public interface OnAlphaChangeListener {
        /**
         * Receives progressX / viewWidth, from 0 at the left edge to 1 at the right.
         */
        void onAlphaChanged(float alphaPercent);
    }

    public ProgressBarView(Context context) {
        super(context);
        initPaints(context);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    private void initPaints(Context context) {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#666666"));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#c1c1c1"));

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.parseColor("#ffffff"));
        thumbRadius = ScreenUtils.dip2px(context, 8);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Maps the stored value onto the measured width; e.g. width 300 and alphaValue 127.5 give
        // progressX 150. Because this runs only during measure, a later setAlpha is not drawn
        // until the next layout pass.
        progressX = viewWidth * (alphaValue / 255f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Runs on every draw pass, so an enclosing scrolling parent does not take over the touch
        // stream while the bar is on screen.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {


        // Both lines share one y, the view's centre shifted down by half the stroke width; the
        // grey background spans the full width and the lighter progress line is drawn over it up
        // to progressX.
        canvas.drawLine(0, viewHeight / 2 + strokeWidth / 2, viewWidth, viewHeight / 2 + strokeWidth / 2, backgroundPaint);
        canvas.drawLine(0, viewHeight / 2 + strokeWidth / 2, progressX, viewHeight / 2 + strokeWidth / 2, progressPaint);

        // The circle's centre is kept at least thumbRadius from each edge so the thumb is never
        // clipped, even when progressX itself is 0 or viewWidth.
        if (progressX < thumbRadius) {
            canvas.drawCircle(thumbRadius, viewHeight / 2 + strokeWidth / 2, thumbRadius, thumbPaint);
        } else if (progressX > viewWidth - thumbRadius) {
            canvas.drawCircle(viewWidth - thumbRadius, viewHeight / 2 + strokeWidth / 2, thumbRadius, thumbPaint);
        } else {
            canvas.drawCircle(progressX, viewHeight / 2 + strokeWidth / 2, thumbRadius, thumbPaint);
        }
    }

    /**
     * Press position and whether the gesture has moved more than 20px horizontally; isDragging is
     * what tells a tap from a drag.
     */
    float downX = 0,downY = 0;
    boolean isDragging = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // Only presses whose y lay within thumbRadius / 2 + 16px of the centre are
                // handled; e.g. height 60 and thumbRadius 24 accept 2 < downY < 58. Outside that
                // band, returning false leaves the event unconsumed.
                if(downY > (viewHeight / 2 - thumbRadius / 2 - 16) && downY < (viewHeight / 2 + thumbRadius / 2 + 16)){
                    // A release without dragging is a tap: the thumb jumps to the tap x, clamped
                    // to the track.
                    if(!isDragging) {
                        progressX = event.getX();
                        if (progressX < 0) {
                            progressX = 0;
                        } else if (progressX > viewWidth) {
                            progressX = viewWidth;
                        }
                        invalidate();
                        alphaChangeListener.onAlphaChanged(progressX / viewWidth);
                    }
                }else{
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(downY > (viewHeight / 2 - thumbRadius / 2 - 16) && downY < (viewHeight / 2 + thumbRadius / 2 + 16)){
                    // Movement starts a drag only after more than 20px from the press; once
                    // dragging, every move updates the thumb.
                    if((Math.abs(downX - event.getX()) > 20) || isDragging) {
                        isDragging = true;
                        progressX = event.getX();
                        if (progressX < 0) {
                            progressX = 0;
                        } else if (progressX > viewWidth) {
                            progressX = viewWidth;
                        }
                        invalidate();

                        alphaChangeListener.onAlphaChanged(progressX / viewWidth);
                    }

                }else{
                    return false;
                }

                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void setAlpha(float alpha) {
        // Takes a 0–1 fraction, scales it to 0–255 and clamps it; e.g. 1.4 becomes 255. It does
        // not invalidate.
        alphaValue = alpha * 255;
        if(alphaValue < 0){
            alphaValue = 0;
        }else if(alphaValue > 255){
            alphaValue = 255;
        }
    }
}
