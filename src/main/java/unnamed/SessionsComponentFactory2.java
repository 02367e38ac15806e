/*
 * Component factory whose create passes the container to FirebaseSessionsRegistrar.d and returns
 * the resulting object unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionsComponentFactory2 implements ComponentFactory {
	@Override
	public final Object create(ComponentContainer container) {
		return FirebaseSessionsRegistrar.d(container);
	}
}
