/*
 * A Callable that pairs a Guava Supplier with another Callable and, when called, passes both to
 * Callables.a, returning its result and letting its exceptions propagate.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;

import java.util.concurrent.Callable;

public final class SupplierCallable implements Callable {
    public final Supplier supplier;
    public final Callable callable;

    public SupplierCallable(Supplier supplier, Callable callable) {
        this.supplier = supplier;
        this.callable = callable;
    }

    @Override
    public final Object call() throws Exception {
        return Callables.a(this.supplier, this.callable);
    }
}
