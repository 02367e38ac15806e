/*
 * Turns the generic Property setter into a float setter: set casts the value to Float, and
 * applyFloatValue unboxes it for setFloatValue.
 */
package unnamed;

import com.nineoldandroids.util.Property;

public abstract class FloatProperty extends Property {
    public FloatProperty(String str) {
        super(Float.class, str);
    }

    @Override
    public void set(Object obj, Object value) {
        // A null value throws NullPointerException on unboxing, and a non-Float value throws
        // ClassCastException.
        applyFloatValue(obj, (Float) value);
    }

    public abstract void setFloatValue(Object obj, float f);

    public final void applyFloatValue(Object obj, Float f) {
        setFloatValue(obj, f.floatValue());
    }
}
