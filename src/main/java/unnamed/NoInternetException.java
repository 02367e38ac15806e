/*
 * getMessage ignores any stored message and always returns fixed text.
 */
package unnamed;

import java.io.IOException;

public class NoInternetException extends IOException {
    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
