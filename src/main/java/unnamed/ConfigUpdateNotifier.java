/*
 * Runnable that keeps a ProducerScope and a ConfigUpdate and, when run, hands both to
 * RemoteConfigKt$configUpdates$1$registration$1.a. Unlike the dispatcher beside it, that class
 * comes from the remoteconfig.ktx package.
 */
package unnamed;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt$configUpdates$1$registration$1;

import kotlinx.coroutines.channels.ProducerScope;

public final class ConfigUpdateNotifier implements Runnable {
    public final ProducerScope producerScope;
    public final ConfigUpdate configUpdate;

    public ConfigUpdateNotifier(ProducerScope producerScope, ConfigUpdate configUpdate) {
        this.producerScope = producerScope;
        this.configUpdate = configUpdate;
    }

    @Override
    public final void run() {
        RemoteConfigKt$configUpdates$1$registration$1.a(this.producerScope, this.configUpdate);
    }
}
