/*
 * Wraps a content URI and its flags into a job trigger, which lets a scheduled job react to
 * changes in that content.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.Uri;

public abstract class TriggerContentUriFactory {
	public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
		return new JobInfo.TriggerContentUri(uri, flags);
	}
}
