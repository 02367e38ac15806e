/*
 * Single-method callback that receives one value of any object type.
 */
package unnamed;

public interface ObjectCallback {
 void onObjectValue(Object obj);
}
