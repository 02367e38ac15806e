/*
 * Passes a node to the network's a_6 method and returns the resulting iterable.
 */
package unnamed;

import com.google.common.graph.Network;

public abstract class NetworkHelper {
    public static Iterable successors(Network network, Object obj) {
        return network.a_6(obj);
    }

}
