/*
 * An ImageView that shows a circular color bitmap and reports the bitmap's pixel color where the
 * user touches inside the circle. onMeasure centers the marker and sets the radius to half the
 * smaller side. onTouch checks the touch against that circle, moves the marker, redraws, and
 * passes the color from getPixelColor to the listener. onDraw paints the marker as a 10px black
 * point.
 */
package com.teltevan.avatar.view.custum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.teltevan.avatar.R;

public class ColorPicker extends ImageView implements View.OnTouchListener{

    private Bitmap circleBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private float selectedX;
    private float selectedY;
    private float radius;
    private Paint paint;
    private OnColorSelectListener listener;

    public ColorPicker(Context context) {
        this(context,null);
    }

    /**
     * Only this constructor calls init, and the one-argument constructor reaches it by chaining
     * here. Calling the three-argument constructor directly skips init.
     */
    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init()
    {
        circleBitmap= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.circle);
        if(circleBitmap != null){
            bitmapWidth =circleBitmap.getWidth();
            bitmapHeight=circleBitmap.getHeight();
        }else {
            // These sizes are used only to map touch points to bitmap coordinates when the
            // resource cannot be decoded.
            bitmapWidth=200;
            bitmapHeight=200;
        }

        setImageBitmap(circleBitmap);
        setOnTouchListener(this);
        paint =new Paint();
        paint.setStrokeWidth(10.0f);
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        setClickable(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        float x= motionEvent.getX();
        float y= motionEvent.getY();
        // Down, move and up events outside the circle are refused. Any other action, such as
        // cancel, skips the check and still moves the marker.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:{
                if(!isInsideCircle(x,y)) {
                    return false;
                }
                break;
            }
        }
        selectedX=x;
        selectedY=y;
        invalidate();

        // Example of the mapping: in a 400px-wide view over a 200px bitmap, a touch at x 100 reads
        // the bitmap's column 50.
        if(listener != null) listener.onColorSelected(getPixelColor(x,y));
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass puts the marker back at the center. The radius is half the smaller
        // side, so a 300x200 view gets a radius of 100.
        selectedX=getMeasuredWidth()/2;
        selectedY=getMeasuredHeight()/2;
        radius=selectedX>selectedY?selectedY:selectedX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPoint(selectedX,selectedY,paint); //画点提示选中位置
    }

    private int getPixelColor(float x, float y)
    {
        selectedX =x;
        selectedY =y;
        int vWidth =getWidth();
        int vHeight=getHeight();
        int bx=(int)((x/vWidth)*bitmapWidth);
        int by=(int)((y/vHeight)*bitmapHeight);
        int color=0xFF000000;
        // A point outside the bitmap, or a missing bitmap, makes getPixel throw, and the method
        // then returns opaque black.
        try{
            color= this.circleBitmap.getPixel(bx,by);
        }catch(Exception e){
            e.printStackTrace();
        }
        return color;
    }

    private boolean isInsideCircle(float x,float y)
    {
        float cx=getWidth()/2;
        float cy=getHeight()/2;
        float r =this.radius;
        // Straight-line distance from the view's center, compared with the radius set in
        // onMeasure.
        float alen=(float)Math.abs(Math.sqrt((x-cx)*(x-cx)+(y-cy)*(y-cy)));
        return alen<=r;
    }

    public OnColorSelectListener getOnColorSelectListener() {
        return listener;
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    public interface OnColorSelectListener
    {
        void onColorSelected(int selectedColor);
    }
}
