/*
 * Provider holding an app instance and a context; each get passes both to FirebaseApp.b and
 * returns that result, with nothing cached here.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;

public final class FirebaseAppProvider implements Provider {
	public final FirebaseApp firebaseApp;
	public final Context context;

	public FirebaseAppProvider(FirebaseApp firebaseApp, Context context) {
		this.firebaseApp = firebaseApp;
		this.context = context;
	}

	@Override
	public final Object get() {
		return FirebaseApp.b(firebaseApp, context);
	}
}
