/*
 * Linearly interpolates two Numbers as floats, start + fraction × (end − start); e.g. 10 to 20 at
 * 0.25 gives 12.5.
 */
package com.dratetix.driver.view.nineoldandroids.animation;

public class FloatEvaluator implements TypeEvaluator<Number> {

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }
}
