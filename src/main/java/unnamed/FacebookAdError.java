/*
 * Ad error subclass that only passes an error code and message to its parent.
 */
package unnamed;

import com.facebook.ads.AdError;

public class FacebookAdError extends AdError{
	public FacebookAdError(int errorCode,
                           String errorMessage) {
		super(errorCode, errorMessage);
	}
}
