/*
 * A Kotlin one-argument function bound to a Context that returns ContextHelper.wrap applied to
 * that context and each argument.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class  ContextWrapperFunction implements Function1 {
    public final Context context;

    public ContextWrapperFunction(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        return ContextHelper.wrap(this.context, obj);
    }
}
