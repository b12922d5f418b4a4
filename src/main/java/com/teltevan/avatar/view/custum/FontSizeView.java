/*
 * A horizontal size slider: a base line with dotCount dots whose radii grow from left to right,
 * and a white thumb that sits on the selected dot. A tap snaps the thumb to a dot and animates it
 * there. A drag moves the thumb with the finger and sets the selection as it goes, then snaps and
 * animates on release. The animation runs on a Timer whose task posts messages to scrollHandler.
 * The handler steps currentX toward targetX and redraws. getDotX uses currentX while it is
 * positive and the dot index otherwise. The listener gets the new index.
 */
package com.teltevan.avatar.view.custum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.AppAttr;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 字体大小
 */
public class FontSizeView extends View {

    private int viewWidth, viewHeight;//控件宽 控件高
    private float leftPadding,rightPadding;//左右padding
    private int lineWidth;//线的宽度
    private int radiusStep;//每一个圆点之间的半径步进
    private int dotCount;//圆点个数
    private int lineColor,thumbColor;//线和拖动点颜色
    private Paint linePaint,thumbPaint;//线和拖动点画笔
    private int selectPosition;//选择位置
    private int dotSpacing;//圆点之间间距


    private OnItemSelectListener listener;//选择监听

    public FontSizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public FontSizeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * 选择监听
     * @param listener listener
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 left padding, 1 dot count, 2 line width, 3 radius step,
        // 4 line color, 5 thumb color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttr.Styleable.FontSizeView);
        leftPadding = typedArray.getDimension(0, ScreenUtils.dip2px(context,6));
        radiusStep = typedArray.getDimensionPixelSize(3, ScreenUtils.dip2px(context,1.5f));
        lineWidth = typedArray.getDimensionPixelSize(2, ScreenUtils.dip2px(context,2.5f));
        dotCount = typedArray.getDimensionPixelOffset(1, 5);
        selectPosition = 1;
        // Dot p has radius leftPadding + radiusStep*p, so the left padding equals the first dot's
        // radius and the right padding equals the last dot's. For example, 6dp with a 1.5dp step
        // and 5 dots gives 12dp.
        rightPadding = leftPadding + (dotCount-1) * radiusStep;
        lineColor = typedArray.getColor(4, Color.parseColor("#666666"));
        thumbColor = typedArray.getColor(5, Color.parseColor("#ffffff"));
        typedArray.recycle();

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Integer spacing between dot centers. For example, a width of 300px with paddings of 12px
        // and 24px and 5 dots gives (300-12-24)/4 = 66.
        dotSpacing = (int) ((viewWidth-leftPadding-rightPadding) / (dotCount-1));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // the parent layout should not intercept the touch events
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBaseLine(canvas);
        drawDots(canvas);
        drawThumb(canvas);
    }

    /**
     * 画基本线条
     * @param canvas canvas
     */
    private void drawBaseLine(Canvas canvas) {
        linePaint.setStrokeWidth(lineWidth);
        canvas.drawLine(leftPadding, viewHeight/2 - lineWidth/2,viewWidth-rightPadding,viewHeight/2 - lineWidth/2, linePaint);
    }

    /**
     * 画圆点
     * @param canvas canvas
     */
    private void drawDots(Canvas canvas) {
        linePaint.setStyle(Paint.Style.FILL);
        for (int position = 0; position< dotCount; position++) {
            // Dot centers are leftPadding apart by dotSpacing steps, and each dot's radius grows
            // by radiusStep.
            canvas.drawCircle(dotSpacing*position+leftPadding, viewHeight/2 - lineWidth/2,leftPadding+radiusStep*position, linePaint);
        }
    }

    private float currentX=0;//当前X轴位置
    /**
     * 画拖动点
     * @param canvas canvas
     */
    private void drawThumb(Canvas canvas) {
        thumbPaint.setStyle(Paint.Style.FILL);
        // The thumb's radius comes from getPositionForX on its own x, so it matches the dot it
        // sits on and grows smoothly during a drag.
        canvas.drawCircle(getDotX(selectPosition), viewHeight/2 - lineWidth/2, getPositionForX(getDotX(selectPosition)), thumbPaint);
    }


    // 控件中按下时的x位置
    float touchDownX=0;
    float touchDownY=0;
    boolean isDragging = false;//是否在拖动

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                isDragging = false;
                break;

            case MotionEvent.ACTION_UP:
                // A touch counts only if it went down within rightPadding/2 + 8px above or below
                // the line's center.
                if (touchDownY>viewHeight/2-rightPadding/2-8 && touchDownY<viewHeight/2+rightPadding/2+8){
                    // currentX is zeroed so that getDotX below gives the dot's own x, not the last
                    // drag x. scrollStep holds the clamped release x only until animateTo
                    // overwrites it with the per-tick step.
                    currentX=0;
                    scrollStep=event.getX();

                    if(scrollStep<leftPadding)
                        scrollStep=leftPadding;
                    else if(scrollStep>viewWidth-rightPadding-leftPadding/2)
                        scrollStep=viewWidth-rightPadding-leftPadding/2;

                    if(isDragging){//如果滑动到位置2是在位置1和位置3中间位置,那么松开后thumb位置在位置2上
                        // Example with dotSpacing 66 and x 100: 100/33 is about 3.03, plus 1 gives
                        // 4 after the cast, and halving gives index 2.
                        int select = (int) (scrollStep  / (dotSpacing/2) + 1) / 2;
                        animateTo(scrollStep, getDotX(select));
                        if (selectPosition != select) {
                            selectPosition = select;
                            if (listener != null)
                                listener.onItemSelected(selectPosition);
                        }
                    }else{//没有滑动，直接设置位置
                        //所在中间位置为位置2,否则在位置1和位置三,根据位置算结果
                        int position=Math.min((int)(event.getX()/(dotSpacing/2)+1)/2, dotCount-1);
                        if (selectPosition!=position){
                            // currentX is 0 at this point, so the animation starts from the dot
                            // that was selected before.
                            animateTo(getDotX(selectPosition),getDotX(position));
                            selectPosition=position;
                            if(listener!=null)listener.onItemSelected(selectPosition);
                        }
                    }
                }else {//按下位置不在圆点区域内,不处理
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchDownY>viewHeight/2-rightPadding/2-8 && touchDownY<viewHeight/2+rightPadding/2+8){
                    float offX = event.getX();
                    if(offX<leftPadding) {//最左边
                        offX = leftPadding;
                    }else if(offX>viewWidth-rightPadding) {//最右边
                        offX = viewWidth-rightPadding;
                    }

                    // Dragging starts once the finger has moved more than 20px sideways. From then
                    // on currentX follows the finger, and the listener hears on every move, even
                    // when the index has not changed.
                    if (Math.abs(touchDownX - offX) > 20 || isDragging) {
                        isDragging = true;
                        currentX = offX;
                        invalidate();

                        //滑动时选择改变，根据位置设置位置
                        selectPosition = (int) (offX/(dotSpacing/2)+1)/2;
                        if(listener!=null)listener.onItemSelected(selectPosition);
                    }
                }else {//按下位置不在圆点区域内,不处理
                    return false;
                }
                break;
        }
        return true;
    }


    private Timer scrollTimer ;
    private TimerTask scrollTask;
    private float scrollStep;//滚动步长
    private float targetX;//目标位置

    /**
     * 设置动画
     * @param fromX fromX
     * @param toX toX
     */
    private void animateTo(float fromX,float toX){
        targetX=toX;

        // Cancels any earlier animation so that only one timer drives currentX.
        if(scrollTimer!=null) scrollTimer.cancel();
        scrollTimer=new Timer();
        // The timer fires every 1ms and each tick moves by a three-hundredth of the distance, so
        // the move takes about 300 ticks. Going from 100 to 78 gives a step of about 0.073.
        scrollStep=(fromX-toX)/300;
        currentX=fromX;
        scrollTask=new TimerTask() {
            @Override
            public void run() {
                Message message=new Message();
                message.what=1;
                // The timer thread only posts a message, and currentX and invalidate are handled
                // on the thread the handler was built on.
                scrollHandler.sendMessage(message);
            }
        };
        scrollTimer.schedule(scrollTask, 0, 1);
    }

    boolean scrollFinished=false;//滚动完成

    /**
     * 动画刷新处理
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The sign of the step gives the direction. Once currentX reaches or passes
                    // targetX it is clamped there and the timer is stopped.
                    currentX=currentX-scrollStep;
                    if(scrollStep<0){
                        if(currentX>=targetX){
                            currentX=targetX;
                            scrollFinished=true;
                        }
                    }else{
                        if(currentX<=targetX){
                            currentX=targetX;
                            scrollFinished=true;
                        }
                    }

                    invalidate();
                    if(scrollFinished){
                        scrollTimer.cancel();
                        scrollFinished=false;
                    }
                    break;
            }
        }
    };

    private float getDotX(int dotPosition) {
        // Any positive currentX (dragging or animating) overrides the index. It is left at targetX
        // after an animation, so the thumb stays drawn there until the next release or
        // setSelectPosition zeroes it.
        return currentX>0?currentX: dotSpacing*dotPosition+leftPadding;
    }

    private float getPositionForX(float offX) {
        // Linear map from the first dot's x to leftPadding and from the last dot's x to
        // rightPadding, which gives the thumb's radius.
        return (rightPadding-leftPadding)/(dotSpacing*(dotCount-1))*(offX-leftPadding)+leftPadding;
    }

    /**
     * 设置选择位置
     * @param position position
     */
    public void setSelectPosition(int position) {
        // Zeroing currentX snaps the thumb to the index without animation. The listener is not
        // called.
        selectPosition = position;
        currentX=0;
        invalidate();
    }

    /**
     * item选择监听
     */
    public interface OnItemSelectListener {
        /**
         * 选择位置
         * @param position position
         */
        void onItemSelected(int position);
    }
}
