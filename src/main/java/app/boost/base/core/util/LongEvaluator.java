/*
 * Animator TypeEvaluator that interpolates linearly between two numbers as long values.
 */
package app.boost.base.core.util;

import android.animation.TypeEvaluator;

public class LongEvaluator implements TypeEvaluator<Number> {

    @Override
    public Long evaluate(float fraction, Number startValue, Number endValue) {
        long start = startValue.longValue();
        long end = endValue.longValue();
        // The result is truncated toward zero; e.g. start 100, end 200 and fraction 0.25 give 125.
        return (long) (start + (fraction * (end - start)));
    }

}
