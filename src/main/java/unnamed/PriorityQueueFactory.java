/*
 * Creates an empty PriorityQueue ordered by the given comparator; a null comparator selects
 * natural ordering.
 */
package unnamed;

import java.util.Comparator;
import java.util.PriorityQueue;

public abstract class PriorityQueueFactory {

  public static PriorityQueue createPriorityQueue(Comparator comparator) {
    return new PriorityQueue(comparator);
  }
}
