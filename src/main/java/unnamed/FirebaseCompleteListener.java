/*
 * Completion callback that keeps a FirebaseHelper and a Context from construction. When the task
 * finishes, whether it succeeded, failed or was cancelled, it passes both, together with the
 * finished task, to FirebaseHelper.handleTaskComplete.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import smsr.com.cw.FirebaseHelper;

public final class FirebaseCompleteListener implements OnCompleteListener {
    public final FirebaseHelper helper;
    public final Context context;

    public FirebaseCompleteListener(FirebaseHelper firebaseHelper, Context context) {
        this.helper = firebaseHelper;
        this.context = context;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        FirebaseHelper.handleTaskComplete(this.helper, this.context, task);
    }
}
