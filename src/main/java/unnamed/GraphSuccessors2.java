/*
 * Returns the Iterable that graph.a_6 produces for the given node, unchanged.
 */
package unnamed;

import com.google.common.graph.Graph;

public abstract class GraphSuccessors2 {
    public static Iterable successorsOf(Graph graph, Object obj) {
        Iterable nodes;
        nodes = graph.a_6(obj);
        return nodes;
    }
}
