/*
 * Single-method callback that receives one float value.
 */
package unnamed;

public interface FloatCallback {
 void onFloatValue(float value);
}
