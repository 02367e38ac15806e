/*
 * Static default bodies for the four nested scroll callbacks of Compose's NestedScrollConnection.
 * None of them reads its arguments. The fling pair return a boxed Velocity and the scroll pair
 * return an Offset packed in a long, each built from a fixed companion value. Each suspending
 * variant is split into a public entry and a $suspendImpl body, and both return at once without
 * suspending.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.unit.Velocity;

import kotlin.coroutines.Continuation;

public abstract class NestedScrollConnectionHelper {

    public static Object onPostFlingDefault$suspendImpl(NestedScrollConnection nestedScrollConnection, long j, long j2, Continuation continuation) {
        return Velocity.b(Velocity.b.a());
    }

    public static Object onPostFlingDefault(NestedScrollConnection nestedScrollConnection, long j, long j2, Continuation continuation) {
        return onPostFlingDefault$suspendImpl(nestedScrollConnection, j, j2, continuation);
    }

    /**
     * Offsets and velocities are passed as packed long values, which is why j and j2 are longs.
     */
    public static long onPostScrollDefault(NestedScrollConnection nestedScrollConnection, long j, long j2, int i) {
        return Offset.b.c();
    }

    public static Object onPreFlingDefault$suspendImpl(NestedScrollConnection nestedScrollConnection, long j, Continuation continuation) {
        return Velocity.b(Velocity.b.a());
    }

    public static Object onPreFlingDefault(NestedScrollConnection nestedScrollConnection, long j, Continuation continuation) {
        return onPreFlingDefault$suspendImpl(nestedScrollConnection, j, continuation);
    }

    public static long onPreScrollDefault(NestedScrollConnection nestedScrollConnection, long j, int i) {
        return Offset.b.c();
    }
}
