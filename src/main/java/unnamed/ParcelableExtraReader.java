/*
 * Reads a named parcelable extra with the class-checked overload and returns it as an Object.
 */
package unnamed;

import android.content.Intent;

public abstract class ParcelableExtraReader {
	public static Object getParcelableExtra(Intent intent, String name, Class clazz) {
		return intent.getParcelableExtra(name, clazz);
	}
}
