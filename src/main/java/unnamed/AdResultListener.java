/*
 * Callback contract with one method, onResult, which receives an AdResultSet.
 */
package unnamed;

import com.calldorado.ad.AdResultSet;

public interface AdResultListener {
    void onResult(AdResultSet resultset);
}
