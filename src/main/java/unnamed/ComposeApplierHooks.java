package unnamed;

import androidx.compose.runtime.Applier;

public abstract class ComposeApplierHooks {
    /**
     * Empty hook: the applier is neither read nor changed.
     */
    public static void onApplierBegin(Applier applier) {
        // Default implementation: do nothing
    }

    public static void onApplierEnd(Applier applier) {
        // Default implementation: do nothing
    }
}
