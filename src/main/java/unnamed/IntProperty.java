/*
 * Integer-typed Property whose generic set casts and unboxes the value, then hands the int to the
 * subclass's setIntValue.
 */
package unnamed;

import com.nineoldandroids.util.Property;

public abstract class IntProperty extends Property
{

	public IntProperty(String name)
	{
		super(Integer.class, name);
	}

	public abstract void setIntValue(Object object, int value);

	@Override
	public void set(Object object, Object value)
	{
		setBoxedValue(object, (Integer) value);
	}

	public final void setBoxedValue(Object object, Integer value)
	{
		// A null value throws NullPointerException here while unboxing.
		setIntValue(object, value.intValue());
	}

}
