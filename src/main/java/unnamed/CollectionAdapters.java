/*
 * Returns the Collection produced by calling j on the given object with collectee.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionAdapters {

    public static Collection toCollection(com.applovin.exoplayer2.common.a.z collection, Object collectee) {
        return collection.j(collectee);
    }
}
