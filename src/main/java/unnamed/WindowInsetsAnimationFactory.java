/*
 * Creates a WindowInsetsAnimation from an insets type mask, an interpolator and a duration in
 * milliseconds.
 */
package unnamed;

public abstract class WindowInsetsAnimationFactory {
 public static android.view.WindowInsetsAnimation createInsetsAnimation(int i, android.view.animation.Interpolator interpolator, long j) {
  return new android.view.WindowInsetsAnimation(i, interpolator, j);
 }
}
