/*
 * Static merge that ignores the policy and all three state values, returning null.
 */
package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;

public abstract class SnapshotPolicies{

    public static Object merge(SnapshotMutationPolicy snapshotMutationPolicy, Object previous, Object current, Object applied) {
        return null;
    }
}
