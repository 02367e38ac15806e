/*
 * Runnable that holds a coroutine ProducerScope and a Remote Config ConfigUpdate, both fixed at
 * construction. When run, it passes both to RemoteConfigKt$configUpdates$1$registration$1.a from
 * the com.google.firebase.remoteconfig package.
 */
package unnamed;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1;

import kotlinx.coroutines.channels.ProducerScope;

public final class ConfigUpdateDispatcher implements Runnable {
    public final ProducerScope producerScope;
    public final ConfigUpdate configUpdate;

    public ConfigUpdateDispatcher(ProducerScope producerScope, ConfigUpdate configUpdate) {
        this.producerScope = producerScope;
        this.configUpdate = configUpdate;
    }

    @Override
    public final void run() {
        RemoteConfigKt$configUpdates$1$registration$1.a(this.producerScope, this.configUpdate);
    }
}
