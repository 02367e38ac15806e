/*
 * Bi-consumer that hands each arm key and its config container to the captured Personalization
 * object's logArmActive method.
 */
package unnamed;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.Personalization;

public final class ArmActivationConsumer implements BiConsumer {
	public final Personalization personalization;

	public ArmActivationConsumer(Personalization personalization) {
		this.personalization = personalization;
	}

	/**
	 * Arguments arrive untyped, so a key that is not a String or metadata that is not a
	 * ConfigContainer throws ClassCastException here.
	 */
	@Override
	public final void accept(Object armKey, Object metadata) {
		personalization.logArmActive((String) armKey, (ConfigContainer) metadata);
	}
}
