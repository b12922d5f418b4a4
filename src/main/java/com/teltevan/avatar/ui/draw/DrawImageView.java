/*
 * Square canvas built from stacked layers drawn in order: a container holding the main image (a
 * color or a photo), a black dimming view, a texture view and a StickerTextView on top. onMeasure
 * forces the height to equal the measured width and stores it in viewSize. setMainImage, the drag
 * handler and onTextMove all use viewSize as their bounds. setMainImage scales a photo so its
 * longer side fills the square and enables dragging along the other axis, while setBgColor swaps
 * in a flat color and turns dragging off.
 */
package com.teltevan.avatar.ui.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltevan.avatar.view.custum.StickerTextView;

/**
 * 绘图View
 */
public class DrawImageView extends FrameLayout implements StickerTextView.OnTextMoveListener {
    /**
     * Parent of imageMain and the target of drag touches; its only child is replaced whenever the
     * background changes.
     */
    private FrameLayout container;
    private ImageView imageMain; //主图
    private ImageView luminanceView; //亮度层
    private ImageView textureView; //纹理层
    private StickerTextView textView; //文字
    /**
     * Side of the square in pixels; 0 until the first measure.
     */
    private int viewSize; //View边长
    private int textSize = 16;
    private int defaultBgColor = Color.parseColor("#ffffff");
    private String defaultText = "写在这里";

    public DrawImageView(Context context) {
        super(context);
        init();
    }

    public DrawImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StickerTextView getText() {
        return textView;
    }

    /**
     * Drag positions in raw screen coordinates; the start value is advanced after each move so
     * every step applies only its own delta.
     */
    private float touchStartX;
    private float touchStartY;
    private float touchCurrentX;
    private float touchCurrentY;
    /**
     * At most one is true; setMainImage picks the axis from the image's shape, and both are false
     * for square images and flat colors.
     */
    private boolean canMoveHorizontal = false;
    private boolean canMoveVertical = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewSize = getMeasuredWidth();
        // Height is forced to the width to make a square, and the texture layer is sized to match.
        setMeasuredDimension(viewSize, viewSize);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewSize, viewSize);
        textureView.setLayoutParams(params);
    }

    private void init() {
        container = new FrameLayout(getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拖动主图，并限制在边界内
                boolean consumed = false;
                // Horizontal dragging is checked first; when neither flag is set, consumed stays
                // false and touches are not taken.
                if (canMoveHorizontal) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            consumed = true;
                            touchStartX = event.getRawX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            consumed = true;
                            touchCurrentX = event.getRawX();
                            // Clamped to 0..viewSize minus the image width; e.g. a 1080px square
                            // holding an 810px-wide image allows X from 0 to 270.
                            float newX = imageMain.getX() + (touchCurrentX - touchStartX);
                            if (newX < 0) {
                                newX = 0;
                            } else if (newX > (viewSize - imageMain.getWidth())) {
                                newX = viewSize - imageMain.getWidth();
                            }
                            imageMain.setX(newX);
                            // Moving the reference point makes the next MOVE apply only the
                            // distance since this one.
                            touchStartX = touchCurrentX;
                            break;
                        case MotionEvent.ACTION_UP:
                            consumed = true;
                            break;
                        default:
                            consumed = true;
                    }
                } else if (canMoveVertical) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            consumed = true;
                            touchStartY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            consumed = true;
                            touchCurrentY = event.getRawY();
                            // Same clamp vertically: 0..viewSize minus the image height.
                            float newY = imageMain.getY() + (touchCurrentY - touchStartY);
                            if (newY < 0) {
                                newY = 0;
                            } else if (newY > viewSize - imageMain.getHeight()) {
                                newY = viewSize - imageMain.getHeight();
                            }
                            imageMain.setY(newY);
                            touchStartY = touchCurrentY;
                            break;
                        case MotionEvent.ACTION_UP:
                            consumed = true;
                            break;
                        default:
                            consumed = true;
                    }
                }
                return consumed;
            }
        });
        imageMain = new ImageView(getContext());
        // Starts as a white fill until a color or photo is set.
        imageMain.setImageDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        imageMain.setScaleType(ImageView.ScaleType.FIT_XY);
        imageMain.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(imageMain);
        // The order of addView sets the stacking: container at the bottom, then dimming, texture,
        // and text on top.
        addView(container);

        luminanceView = new ImageView(getContext());
        luminanceView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(luminanceView);

        textureView = new ImageView(getContext());
        textureView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(textureView);
        // White shows through any transparent areas of the layers above.
        setBackgroundColor(defaultBgColor);

        textView = new StickerTextView(getContext());
        textView.setOnTextMoveListener(this);
        LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(textViewParams);
        // 16sp default, which the activity overrides.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText(defaultText);
        addView(textView);
    }

    /**
     * Clamps the sticker's requested Y to 0..viewSize minus the text height, so the text stays
     * inside the square.
     */
    @Override
    public void onTextMove(float textPosY) {
        float newY;
        if (textPosY < 0) {
            newY = 0;
        } else if (textPosY > (viewSize - textView.getHeight())) {
            newY = viewSize - textView.getHeight();
        } else {
            newY = textPosY;
        }
        textView.setY(newY);
    }

    /**
     * 设置纹理
     */
    public void setTextureImageRes(int textureImageRes) {
        textureView.setImageResource(textureImageRes);
    }

    /**
     * 设置文字颜色和透明度
     */
    public void setTextColor(int textColor, float alpha) {
        textView.setTextColor(textColor);
        // Alpha is applied to the whole sticker view through setAlpha, not folded into the color.
        textView.setAlpha(alpha);
    }

    /**
     * 设置黑色遮层透明度
     */
    public void setLuminancImg(int argb) {
        // Takes a full ARGB value; the activity passes black with a varying alpha.
        luminanceView.setBackgroundColor(argb);
    }

    /**
     * 设置背景色
     */
    public void setBgColor(int pureColor) {
        // Clears the dimming and disables dragging, since a flat color fills the square.
        luminanceView.setBackgroundColor(Color.TRANSPARENT);
        canMoveHorizontal = false;
        canMoveVertical = false;
        imageMain = new ImageView(getContext());
        imageMain.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageMain.setLayoutParams(params);
        imageMain.setImageDrawable(new ColorDrawable(pureColor));
        // The old view is removed; the drag handler reads the imageMain field, so it moves the new
        // view.
        container.removeAllViews();
        container.addView(imageMain);
    }

    /**
     * 设置主图，长宽不同则居中显示
     */
    public void setMainImage(final int width, final int height, final Drawable drawable) {
        if (viewSize == 0) {
            // Not measured yet: the image is laid out once the square has its size.
            post(new Runnable() {
                @Override
                public void run() {
                    setMainImage(width, height, drawable);
                }
            });
            return;
        }
        imageMain = new ImageView(getContext());
        imageMain.setScaleType(ImageView.ScaleType.FIT_XY);
        // Square images fill the whole square, so nothing can be dragged.
        if (width == height) {
            //长宽相同
            canMoveHorizontal = false;
            canMoveVertical = false;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewSize, viewSize);
            imageMain.setLayoutParams(params);
            imageMain.setScaleType(ImageView.ScaleType.FIT_XY);
            imageMain.setImageDrawable(drawable);
        } else if (width > height) {
            //横向显示不下，垂直方向留边
            canMoveHorizontal = false;
            canMoveVertical = true;
            // Landscape: the width fills the square and the height scales by the same ratio, e.g.
            // 4000x3000 in a 1080 square gives ratio 0.27 and height 810, leaving 270px of
            // vertical travel.
            float ratio = (float) viewSize / width;
            float realHeight = ratio * height;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewSize, (int) realHeight);
            params.gravity = Gravity.CENTER;
            imageMain.setLayoutParams(params);
            imageMain.setScaleType(ImageView.ScaleType.FIT_XY);
            imageMain.setImageDrawable(drawable);
        } else {
            //纵向显示不下，水平方向留边
            canMoveHorizontal = true;
            canMoveVertical = false;
            // Portrait mirrors this: the height fills the square and the width scales.
            float ratio = (float) viewSize / height;
            float realWidth = ratio * width;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) realWidth, viewSize);
            params.gravity = Gravity.CENTER;
            imageMain.setScaleType(ImageView.ScaleType.FIT_XY);
            imageMain.setLayoutParams(params);
            imageMain.setImageDrawable(drawable);
        }
        // Each call builds a new ImageView that replaces the previous one.
        container.removeAllViews();
        container.addView(imageMain);
    }
}
