/*
 * Returns, as an Iterable, whatever the ValueGraph's a_6 yields for the node.
 */
package unnamed;

import com.google.common.graph.ValueGraph;

public abstract class GraphSuccessors{

    public static Iterable successors(ValueGraph valueGraph, Object node) {
        return valueGraph.a_6(node);
    }
}
