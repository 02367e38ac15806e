/*
 * Adds unbuffered I/O detection to the given StrictMode thread-policy builder and returns that
 * builder.
 */
package unnamed;

public abstract class StrictModeHelper {
 public static android.os.StrictMode.ThreadPolicy.Builder enableUnbufferedIoDetection(android.os.StrictMode.ThreadPolicy.Builder builder) {
  return builder.detectUnbufferedIo();
 }
}
