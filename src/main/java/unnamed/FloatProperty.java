package unnamed;

import com.calldorado.ui.wic.animation.Property;

/**
 * Animation property that works on float values.
 */
public abstract class FloatProperty extends Property {
    public FloatProperty(String str) {
        super(Float.class, str);
    }

    @Override // com.calldorado.ui.wic.animation.Property
    public void c(Object obj, Object value) {
        // Value must be a Float; null causes a NullPointerException when unboxed.
        applyFloatValue(obj, (Float) value);
    }

    public abstract void setFloatValue(Object obj, float f);

    public final void applyFloatValue(Object obj, Float f) {
        setFloatValue(obj, f.floatValue());
    }
}
