/*
 * A row of equal-width color swatches, with fill and border colors taken from the fillColors and
 * strokeColors resource arrays. onMeasure splits the width evenly among the colors, and onDraw
 * draws each swatch as a filled rectangle with a border. The selected swatch is drawn 16dp tall
 * and the others 12dp. Touches map their x to a swatch index, redraw, and pass that swatch's fill
 * color to the listener.
 */
package com.teltevan.avatar.view.custum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;

/**
 * 不可滑动颜色选择
 */
public class NoScrollColorSelector extends View {

    private Paint fillPaint, strokePaint;
    private int viewWidth;
    private int viewHeight;
    private int cellWidth;
    private int colorCount;

    private int normalHeight;
    private int selectedHeight;
    private int strokeWidth;

    private int[] fillColors;
    /**
     * Read with the same index as fillColors, so this array must be at least as long.
     */
    private int[] strokeColors;

    private OnColorSelectListener listener;

    /**
     * Starts on the third swatch. setSelectPosition changes it without calling the listener.
     */
    private int selectedIndex = 2;

    public NoScrollColorSelector(Context context) {
        super(context);
        init(context);
    }

    public NoScrollColorSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoScrollColorSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 设置选择位置
     * @param position position
     */
    public void setSelectPosition(int position) {
        this.selectedIndex=position;
        invalidate();
    }

    /**
     * 设置选择监听
     * @param listener listener
     */
    public void setOnColorSelectListener(OnColorSelectListener listener)
    {
        this.listener=listener;
    }

    private void init(Context context){
        fillColors = context.getResources().getIntArray(R.array.fillColors);
        strokeColors = context.getResources().getIntArray(R.array.strokeColors);
        colorCount = fillColors.length;

        normalHeight= ScreenUtils.dip2px(context,12);
        selectedHeight= ScreenUtils.dip2px(context,16);
        strokeWidth= ScreenUtils.dip2px(context,1.5f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Integer division leaves the remainder unused at the right edge. For example, 305px for 6
        // colors gives cells of 50px with 5px left over.
        cellWidth = viewWidth / colorCount;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // the parent layout should not intercept the touch events
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index=0;index<colorCount;index++) {
            fillPaint.setColor(fillColors[index]);
            strokePaint.setColor(strokeColors[index]);
            // 选择
            if(index==selectedIndex){
                // The fill is drawn first and the border over it. Each cell's right edge is cut
                // short by strokeWidth, which leaves a gap between swatches.
                canvas.drawRect(cellWidth*index,viewHeight/2-selectedHeight/2, cellWidth*index+cellWidth-strokeWidth,
                        viewHeight/2+selectedHeight/2,fillPaint);
                canvas.drawRect(cellWidth*index,viewHeight/2-selectedHeight/2, cellWidth*index+cellWidth-strokeWidth,
                        viewHeight/2+selectedHeight/2,strokePaint);
            }else{
                canvas.drawRect(cellWidth*index,viewHeight/2-normalHeight/2, cellWidth*index+cellWidth-strokeWidth,
                        viewHeight/2+normalHeight/2,fillPaint);
                canvas.drawRect(cellWidth*index,viewHeight/2-normalHeight/2, cellWidth*index+cellWidth-strokeWidth,
                        viewHeight/2+normalHeight/2,strokePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try{
            // x is turned into a cell index and clamped to 0 to colorCount-1. For example, with
            // 50px cells an x of 137 picks index 2.
            int offX =(int)(event.getX()/cellWidth);
            if(offX >=colorCount) offX =colorCount-1;
            if(offX <0) offX =0;

            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:{//按下
                    // Down and up events count only inside the selected swatch's height band, but
                    // move events ignore y, so a drag keeps changing the selection above or below
                    // the row.
                    if(event.getY()>viewHeight/2-selectedHeight/2 && event.getY()<viewHeight/2+selectedHeight/2){
                        if(offX !=selectedIndex){
                            selectedIndex = offX;
                            invalidate();
                            // Any exception here, including one from an unset listener, is
                            // swallowed after selectedIndex has already changed and the redraw has
                            // been asked for.
                            listener.onColorSelected(fillColors[selectedIndex]);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:{//抬起
                    if(event.getY()>viewHeight/2-selectedHeight/2 && event.getY()<viewHeight/2+selectedHeight/2){
                        if(offX !=selectedIndex){
                            selectedIndex = offX;
                            invalidate();
                            listener.onColorSelected(fillColors[selectedIndex]);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {//移动
                    if(offX !=selectedIndex){
                        selectedIndex = offX;
                        invalidate();
                        listener.onColorSelected(fillColors[selectedIndex]);
                    }
                    break;
                }
            }
        }catch (Exception ignored){}
        // Always returns true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public interface OnColorSelectListener{
        void onColorSelected(int color);
    }
}
