/*
 * Returns the name of the running process as reported by android.os.Process.
 */
package unnamed;

public abstract class ProcessNameHelper {
    public static String currentProcessName() {
        return android.os.Process.myProcessName();
    }
}
