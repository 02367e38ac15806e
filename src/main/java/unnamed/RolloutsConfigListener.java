/*
 * Success callback that carries a subscriptions handler, a task and a rollouts subscriber from
 * construction. When its task succeeds, it casts the result to ConfigContainer and passes all four
 * values to the static RolloutsStateSubscriptionsHandler.c.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsConfigListener implements OnSuccessListener {
    public final RolloutsStateSubscriptionsHandler handler;
    public final Task task;
    public final RolloutsStateSubscriber subscriber;

    public RolloutsConfigListener(RolloutsStateSubscriptionsHandler rolloutsStateSubscriptionsHandler, Task task, RolloutsStateSubscriber rolloutsStateSubscriber) {
        this.handler = rolloutsStateSubscriptionsHandler;
        this.task = task;
        this.subscriber = rolloutsStateSubscriber;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // A success result that is not a ConfigContainer throws ClassCastException here before the
        // handler is reached.
        RolloutsStateSubscriptionsHandler.c(this.handler, this.task, this.subscriber, (ConfigContainer) obj);
    }
}
