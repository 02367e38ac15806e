/*
 * Both methods call C(item) on the given object and return its result, typed as a Set or as a
 * Collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public abstract class CollectionHelpers {

    public static Set toSet(final com.applovin.exoplayer2.common.a.av collection, final Object item) {
        return collection.C(item);
    }

    public static Collection toCollection(com.applovin.exoplayer2.common.a.av list, final Object element) {
        return list.C(element);
    }
}
