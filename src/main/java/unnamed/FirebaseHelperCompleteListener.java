/*
 * Binds a FirebaseHelper and a Context to a Play services task-completion callback. When the task
 * finishes, onComplete passes the helper, the context and the finished task to
 * FirebaseHelper.handleTaskCompletion.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import smsr.com.cw.FirebaseHelper;

public final class FirebaseHelperCompleteListener implements OnCompleteListener {

    public final Context context;
    public final FirebaseHelper helper;

    public FirebaseHelperCompleteListener(FirebaseHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        FirebaseHelper.handleTaskCompletion(this.helper, this.context, task);
    }
}
