/*
 * Draws a horizontal strip of coloured, labelled items that scrolls beneath a fixed centre marker,
 * and reports the centred item's index to a listener. Item i is centred at viewWidth / 2 +
 * itemWidth * i + scrollOffset, so scrollOffset runs from 0 down to -(itemCount - 1) * itemWidth.
 * moveOffset is where that value is changed, clamped and turned into the selected index and the
 * raised highlight size. Drags call moveOffset directly; on release, a Scroller animation stepped
 * by Handler messages moves the strip until an item is centred. Nothing is drawn until setItems or
 * setStartDraw(true).
 */
package com.teltevan.avatar.view.custum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;

/**
 * 底部色板选择，滑动组件
 */
public class ScrollSelectorView extends View {

    /**
     * Parallel arrays indexed by item; bgColors and textColors must be at least itemNames.length
     * long, because itemCount is taken from itemNames.
     */
    private int[] bgColors, textColors;
    private String[] itemNames;
    private int itemCount;
    private int viewWidth, viewHeight, itemWidth;
    private int highlightTop,highlightBottom;
    /**
     * highlightHeight is the extra height of the selected item's rectangle, varying from 0 up to
     * highlightHeightFull (8dp) as that item nears the centre.
     */
    private float highlightHeight,highlightHeightFull;
    private Paint backgroundPaint;
    private Paint textPaint;
    private int selectedIndex = 0;
    /**
     * Five items fit across the width; the arrow sizes belong to the centre marker.
     */
    private int visibleCount = 5,arrowHeight,arrowWidth,arrowGap;
    /**
     * Horizontal shift of the strip in pixels, never positive after moveOffset; -k * itemWidth
     * centres item k.
     */
    private float scrollOffset;
    private OnBgColorChangeListener bgColorChangeListener;
    private VelocityTracker velocityTracker = null;
    private Scroller scroller;

    /**
     * Gates onDraw; initViews loads resource defaults, but they stay hidden until this is set.
     */
    private boolean drawStarted = false;

    public ScrollSelectorView(Context context) {
        super(context);
        initViews(context);
    }

    public ScrollSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScrollSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setOnBgColorChangeListener(OnBgColorChangeListener listener) {
        this.bgColorChangeListener = listener;
    }

    public interface OnBgColorChangeListener {
        void onBgColorChanged(int index);
    }

    /**
     * Returns the colour for an index; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getBgColor(int i){
        return bgColors[i];
    }

    /**
     * Replaces the three arrays, takes the count from itemNames, and turns drawing on.
     */
    public void setItems(int[] bgColors, int[] textColors, String[] itemNames) {
        this.bgColors = bgColors;
        this.textColors = textColors;
        this.itemNames = itemNames;

        itemCount = itemNames.length;
        drawStarted = true;

        invalidate();
    }

    public void setStartDraw(boolean drawStarted){
        this.drawStarted = drawStarted;
        invalidate();
    }

    private void initViews(Context context) {
        bgColors = context.getResources().getIntArray(R.array.bgColors);
        textColors = context.getResources().getIntArray(R.array.textColors);
        itemNames = context.getResources().getStringArray(R.array.itemNames);
        itemCount = itemNames.length;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenUtils.dip2px(context,11));

        highlightTop = ScreenUtils.dip2px(context,26);
        highlightBottom = ScreenUtils.dip2px(context,34);
        highlightHeight = highlightBottom - highlightTop;
        highlightHeightFull = highlightHeight;
        arrowHeight = ScreenUtils.dip2px(context,8);
        arrowWidth = ScreenUtils.dip2px(context,12);
        arrowGap = ScreenUtils.dip2px(context,6);
        scroller = new Scroller(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Integer division; e.g. width 500 gives itemWidth 100, and any remainder is left unused.
        itemWidth = viewWidth / visibleCount;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(drawStarted) {
            // 绘制三角形
            backgroundPaint.setColor(Color.WHITE);
            Path path = new Path();
            // Downward triangle over the centre: its tip is highlightBottom / 2 + arrowGap (23dp)
            // above the middle and its base is highlightTop / 2 + arrowGap + arrowHeight (27dp)
            // above it.
            path.moveTo(viewWidth / 2,viewHeight / 2 - highlightBottom / 2 - arrowGap);
            path.lineTo(viewWidth / 2 + arrowWidth / 2,viewHeight / 2 - highlightTop / 2 - arrowGap - arrowHeight);
            path.lineTo(viewWidth / 2 - arrowWidth / 2,viewHeight / 2 - highlightTop / 2 - arrowGap - arrowHeight);
            path.close();// 使这些点构成封闭的三角形
            canvas.drawPath(path, backgroundPaint);


            for (int i = 0; i < itemCount; i++) {
                backgroundPaint.setColor(bgColors[i]);
                textPaint.setColor(textColors[i]);

                // The selected item's rectangle is taller than the others by highlightHeight,
                // split evenly above and below the common band of height highlightTop.
                if (i == selectedIndex) {// 突起的高亮效果
                    canvas.drawRect(viewWidth / 2 - itemWidth / 2 + itemWidth * i + scrollOffset, viewHeight / 2 -
                                    highlightTop / 2 - highlightHeight / 2,
                            viewWidth / 2 + itemWidth / 2 + itemWidth * i + scrollOffset, viewHeight / 2 + highlightTop / 2 + highlightHeight / 2, backgroundPaint);
                } else {
                    canvas.drawRect(viewWidth / 2 - itemWidth / 2 + itemWidth * i + scrollOffset, viewHeight / 2 - highlightTop / 2,
                            viewWidth / 2 + itemWidth / 2 + itemWidth * i + scrollOffset, viewHeight / 2 + highlightTop / 2, backgroundPaint);
                }


                Rect textRect = new Rect();
                textPaint.getTextBounds(itemNames[i], 0, itemNames[i].length(), textRect);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float metricsHeight = fontMetrics.bottom - fontMetrics.top;
                // Text is centred horizontally on its item by subtracting half its measured width,
                // and vertically by placing the font's full top-to-bottom box in the middle of the
                // view.
                canvas.drawText(itemNames[i], viewWidth / 2 + itemWidth * i + scrollOffset - textRect.width() / 2,
                        viewHeight - (viewHeight - metricsHeight) / 2 - fontMetrics.bottom, textPaint);
            }
        }
    }

    /**
     * Each message 1 advances the Scroller one step, shifts the strip to its current x, and
     * reposts itself until the animation ends; ACTION_DOWN stops the loop.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                scroller.computeScrollOffset();

                int currX = scroller.getCurrX();

                // Scroller x and scrollOffset are related by x = viewWidth / 2 + itemWidth / 2 -
                // scrollOffset, so this offset makes moveOffset land exactly on currX, subject to
                // clamping.
                int offset = (int) (viewWidth / 2 + itemWidth / 2 - scrollOffset - currX);
                if (offset != 0) {
                    moveOffset(offset);
                }

                if(!scroller.isFinished()) {
                    handler.sendEmptyMessage(msg.what);
                }
            }
        }

    };

    float downX = 0;
    /**
     * Latest horizontal velocity in pixels per second, updated on each move and read on release.
     */
    float velocityX;
    boolean isDragging = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                downX = event.getX();
                isDragging = false;
                scroller.forceFinished(true);
                handler.removeMessages(1);

                break;
            case MotionEvent.ACTION_UP:

                // A fast drag flings from the current x, with the velocity negated so that a
                // leftward swipe raises x and moves toward later items. The final x is rounded
                // down to a multiple of itemWidth; with width 500 and itemWidth 100, a final 737
                // becomes 700, which is scrollOffset -400 and item 4 centred. The lower bound lies
                // one item before the start, but moveOffset clamps scrollOffset to 0.
                if(isDragging && Math.abs(velocityX) > 1000) {
                    int startX = (int) (viewWidth / 2 + itemWidth / 2 - scrollOffset);
                    int maxX = viewWidth / 2 + itemCount * itemWidth - itemWidth / 2;
                    int minX = viewWidth / 2 - itemWidth / 2;
                    scroller.fling(startX, 0, (int) -velocityTracker.getXVelocity(), 0, minX, maxX, 0, 0);
                    scroller.setFinalX(scroller.getFinalX() / itemWidth * itemWidth);
                    handler.sendEmptyMessage(1);
                }else if(isDragging && Math.abs(velocityX) < 1000) {
                    int startX = (int) (viewWidth / 2 + itemWidth / 2 - scrollOffset);
                    int index = (int) ((Math.abs(scrollOffset) + itemWidth / 2) / itemWidth);
                    int maxX = viewWidth / 2 + itemCount * itemWidth - itemWidth / 2;
                    int minX = viewWidth / 2 - itemWidth / 2;
                    scroller.fling(startX, 0, (int) -velocityTracker.getXVelocity(), 0, minX, maxX, 0, 0);
                    scroller.setFinalX((index+1) * itemWidth + viewWidth / 2 - itemWidth / 2);
                    handler.sendEmptyMessage(1);
                }else{
                    int startX = (int) (viewWidth / 2 + itemWidth / 2 - scrollOffset);
                    int index = (int) ((Math.max(0, -(scrollOffset + (viewWidth / 2 - event.getX()))) + itemWidth / 2) / itemWidth);
                    int maxX = viewWidth / 2 + itemCount * itemWidth - itemWidth / 2;
                    int minX = viewWidth / 2 - itemWidth / 2;
                    scroller.fling(startX, 0, -1000, 0, minX, maxX, 0, 0);
                    scroller.setFinalX((index+1) * itemWidth + viewWidth / 2 - itemWidth / 2);
                    handler.sendEmptyMessage(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                //单位是秒
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = velocityTracker.getXVelocity();
                if((Math.abs(downX - event.getX()) > 20) || isDragging) {
                    isDragging = true;
                    float x = event.getX();
                    // The strip follows the finger by the change since the last event; resetting
                    // downX means each move applies only its own delta.
                    float offset = x - downX;
                    moveOffset(offset);
                    downX = x;

                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // The tracker is released here; the next ACTION_DOWN obtains a new one.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Applies a delta, clamps it, then picks the selection by rounding |scrollOffset| / itemWidth
     * to the nearest item.
     */
    public void moveOffset(float offset){
        scrollOffset += offset;
        if (scrollOffset > 0) {
            scrollOffset = 0;
        } else if (scrollOffset < -(itemCount - 1) * itemWidth) {
            scrollOffset = -(itemCount - 1) * itemWidth;
        }
        int index = (int) ((Math.abs(scrollOffset) + itemWidth / 2) / itemWidth);
        // subIndexOffset runs from 0 to itemWidth across one item's span and equals itemWidth / 2
        // when the item is exactly centred; e.g. itemWidth 100 and scrollOffset -260 give index 3
        // and subIndexOffset 10, so highlightHeight is 10/50 of full, reaching full at -300 and 0
        // again at -350.
        float subIndexOffset = (Math.abs(scrollOffset)+itemWidth / 2) - itemWidth * index;
        //计算突起的高的效果
        if(subIndexOffset <= itemWidth / 2){
            highlightHeight = subIndexOffset * (highlightHeightFull / (itemWidth / 2));
        }else{
            highlightHeight = highlightHeightFull - ((subIndexOffset - itemWidth / 2) * (highlightHeightFull / (itemWidth / 2)));
        }
        // The listener fires only when the centred item changes, not on every move.
        if (index != selectedIndex) {// 背景切换
            selectedIndex = index;
            if (bgColorChangeListener != null) {
                bgColorChangeListener.onBgColorChanged(selectedIndex);
            }
        }
        invalidate();
    }

}
