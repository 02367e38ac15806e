/*
 * Reports whether the platform flagged the given location as coming from a mock provider.
 */
package unnamed;

import android.location.Location;

public abstract class MockLocationCheck {
	public static boolean isMockLocation(Location location) {
		return location.isMock();
	}
}
