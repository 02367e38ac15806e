/*
 * Interpolates between two Integers: start plus fraction times the difference, truncated toward
 * zero. For example, 0.5 between 10 and 15 gives 12.5, which becomes 12.
 */
package unnamed;

import com.nineoldandroids.animation.TypeEvaluator;

public class IntEvaluator implements TypeEvaluator {

    public Integer interpolate(float p, Integer s, Integer e) {
        int sValue = s;
        int eValue = e;
        return (int) (sValue + p * (eValue - sValue));
    }

    @Override
    public Object evaluate(float fraction, Object start, Object end) {
        return this.interpolate(fraction, (Integer) start, (Integer) end);
    }
}
