/*
 * Calls B on the given ap instance with the key and returns the collection it gives back.
 */
package unnamed;

import com.applovin.exoplayer2.common.a.ap;

public abstract class CollectionHelper {
 public static java.util.Collection getAllValues(ap multimap, Object obj) {
  return multimap.B(obj);
 }
}
