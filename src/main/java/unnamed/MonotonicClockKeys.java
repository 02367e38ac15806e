/*
 * Returns the static MonotonicFrameClock.f3 key whatever clock is passed; the argument is never
 * read.
 */
package unnamed;

import androidx.compose.runtime.MonotonicFrameClock;

import kotlin.coroutines.CoroutineContext;

public abstract class MonotonicClockKeys {
    public static CoroutineContext.Key getClockKey(MonotonicFrameClock monotonicFrameClock) {
        return MonotonicFrameClock.f3;
    }
}
