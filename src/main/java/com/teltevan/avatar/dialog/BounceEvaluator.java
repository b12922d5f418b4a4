/*
 * TypeEvaluator giving an ease-out-back curve between two Float values. The value overshoots the
 * end and then settles on it.
 */
package com.teltevan.avatar.dialog;

import android.animation.TypeEvaluator;

public class BounceEvaluator implements TypeEvaluator {

    private final float tension = 1.70158f;        //运行系数，越大，弹簧效果就越大,默认值1.70158f
    float distance = 0;

    public Float easeOutBack(float time, float startValue, float endValue, float duration) {
        // time / duration equals the animation fraction, so distance cancels out and only has to
        // be non-zero. For fraction 0.5, t = -0.5 and the bracket gives 1.0877, so a 600 to 0 move
        // is at about -52.6 halfway. Fraction 0 gives exactly startValue and fraction 1 gives
        // exactly endValue.
        float t = (time / duration)-1;
        float overshoot = tension;  //运行达到最大值时，相当于最大值时再加上越大的运行系数，弹簧效果越大。默认值1.70158f。
        return endValue * ((overshoot + 1) * t * t * t + overshoot * t * t + 1) + startValue;
    }

    public Float interpolate(float fraction, Float startValue, Float endValue) {
        float value = easeOutBack(fraction * distance, startValue, endValue-startValue, distance);
        return value;
    }

    public void setDistance(float distance){
        this.distance = distance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Float) startValue, (Float) endValue);
    }
}
