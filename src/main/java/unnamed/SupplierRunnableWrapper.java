/*
 * A Runnable that pairs a Guava Supplier with a task and, on each run, passes both to Callables.b.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;

public final class SupplierRunnableWrapper implements Runnable {
    public final Supplier supplier;
    public final Runnable task;

    public SupplierRunnableWrapper(Supplier supplier, Runnable runnable) {
        this.supplier = supplier;
        this.task = runnable;
    }

    @Override
    public final void run() {
        Callables.b(this.supplier, this.task);
    }
}
