/*
 * Stand-in for the kankan android-wheel library (not served by any registry): the listener that a
 * WheelView tells about each change of its current item.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
