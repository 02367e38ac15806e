/*
 * Packages a Context and a ContextTask.Callback so that running it calls ContextTask.execute with
 * both, which lets the call be posted wherever a Runnable is accepted.
 */
package unnamed;

import android.content.Context;

import support.ContextTask;

public final class ContextRunnable implements Runnable {
    public final Context context;
    public final ContextTask.Callback callback;

    public ContextRunnable(Context context, ContextTask.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ContextTask.execute(this.context, this.callback);
    }
}
