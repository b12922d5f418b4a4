/*
 * Turns touches on the text into requests to its listeners; the view never moves or realigns
 * itself. On a press it records the raw pointer position and its own Y. A vertical move beyond the
 * touch slop starts a drag, and the move listener then gets the start Y plus the raw vertical
 * distance. On lift, a gesture that never dragged becomes an alignment step when it went sideways
 * beyond the slop, or a click carrying the text otherwise.
 */
package com.teltevan.avatar.view.custum;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The text of a drawn avatar. Dragging it up or down moves it; a sideways swipe moves its
 * alignment one step (left, centre, right) that way; a tap asks to edit the text.
 */
public class StickerTextView extends AppCompatTextView {

    public interface OnTextAlignChangeListener {
        void onTextAlignChanged(int gravity);

        void onTextClick(String text);
    }

    public interface OnTextMoveListener {
        void onTextMove(float textPosY);
    }

    /**
     * The order runs left to right, and nextAlignment steps through it by index.
     */
    private static final int[] ALIGNMENTS = {Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER_VERTICAL};

    private OnTextAlignChangeListener alignChangeListener;
    private OnTextMoveListener moveListener;
    private final int touchSlop;
    /**
     * Raw screen positions are used because the view may be repositioned during a drag, which
     * would shift view-relative coordinates.
     */
    private float downRawX, downRawY, downY;
    private boolean dragging;

    public StickerTextView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTextAlignChangeListener(OnTextAlignChangeListener listener) {
        alignChangeListener = listener;
    }

    public void setOnTextMoveListener(OnTextMoveListener listener) {
        moveListener = listener;
    }

    public void setTextBgColor(int argb) {
        setBackgroundColor(argb);
    }

    /**
     * Draws the text in the font file at the given path; an empty path means the default font.
     */
    public void setTextFont(String font) {
        setTypeface(font == null || font.isEmpty() ? Typeface.DEFAULT : Typeface.createFromFile(font));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downY = getY();
                dragging = false;
                // Consuming the press is what makes the later move and up events arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downRawY;
                // Once a drag starts it stays a drag, even if the finger returns inside the slop.
                if (dragging || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    if (moveListener != null) {
                        // For example, a view at Y 300 dragged 50px down reports 350.
                        moveListener.onTextMove(downY + dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only the net sideways distance at lift counts, so a wander sideways that returns
                // does not change the alignment.
                float dx = event.getRawX() - downRawX;
                if (!dragging && alignChangeListener != null) {
                    if (Math.abs(dx) > touchSlop) {
                        alignChangeListener.onTextAlignChanged(nextAlignment(dx < 0 ? -1 : 1));
                    } else {
                        alignChangeListener.onTextClick(getText().toString());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nextAlignment(int step) {
        // A gravity that matches no entry counts as centre.
        int current = 1;
        for (int i = 0; i < ALIGNMENTS.length; i++) {
            if (ALIGNMENTS[i] == getGravity()) {
                current = i;
            }
        }
        // The index is clamped, so a right swipe when already right stays right, and a left swipe
        // when left stays left.
        return ALIGNMENTS[Math.max(0, Math.min(ALIGNMENTS.length - 1, current + step))];
    }
}
