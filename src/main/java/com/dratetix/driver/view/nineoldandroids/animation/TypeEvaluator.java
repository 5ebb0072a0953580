/*
 * Contract for computing an animated value between a start value and an end value at a given
 * fraction.
 */
package com.dratetix.driver.view.nineoldandroids.animation;

public interface TypeEvaluator<T> {
    public T evaluate(float fraction, T startValue, T endValue);
}
