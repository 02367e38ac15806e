package unnamed;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * A {@link TypeEvaluator} that linearly interpolates between two numbers as floats.
 */
public class NumberEvaluator implements TypeEvaluator
{
	public Float interpolate(float fraction, Number startValue, Number endValue)
	{
		float startFloat = startValue.floatValue();
		// Linear interpolation in float. Example: fraction 0.25 from 10 to 20 gives 12.5.
		return startFloat + fraction * (endValue.floatValue() - startFloat);
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue)
	{
		// Both bounds must be Numbers; anything else throws ClassCastException.
		return interpolate(fraction, (Number) startValue, (Number) endValue);
	}

}
