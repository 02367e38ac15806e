/*
 * Callback that takes a status code, or progress given as a count out of total.
 */
package unnamed;

public interface IntCallback {
    void onStatus(int i);
    void onProgress(int progress, int total);
}
