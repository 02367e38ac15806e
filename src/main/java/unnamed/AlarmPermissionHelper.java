/*
 * Asks the given AlarmManager whether this app may schedule exact alarms.
 */
package unnamed;

import android.app.AlarmManager;

public abstract class AlarmPermissionHelper {
    public static boolean canScheduleExact(AlarmManager alarmManager) {
        return alarmManager.canScheduleExactAlarms();
    }
}
