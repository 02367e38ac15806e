/*
 * A Kotlin one-argument function bound to a Context that forwards each invoked argument, along
 * with that context, to ContextHelper.notifyCallback.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class  ContextCallbackFunction implements Function1 {
    public final Context context;

    public ContextCallbackFunction(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        return ContextHelper.notifyCallback(this.context, obj);
    }
}
