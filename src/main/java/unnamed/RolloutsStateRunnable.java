/*
 * Runnable that captures one rollouts subscriber and one RolloutsState, both fixed at
 * construction, and calls RolloutsStateSubscriptionsHandler.b with them when run, so the call can
 * be handed to an executor and happen on its thread.
 */
package unnamed;

import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsStateRunnable implements Runnable {
    public final RolloutsStateSubscriber subscriber;
    public final RolloutsState state;

    public RolloutsStateRunnable(RolloutsStateSubscriber rolloutsStateSubscriber, RolloutsState rolloutsState) {
        this.subscriber = rolloutsStateSubscriber;
        this.state = rolloutsState;
    }

    @Override
    public final void run() {
        RolloutsStateSubscriptionsHandler.b(this.subscriber, this.state);
    }
}
