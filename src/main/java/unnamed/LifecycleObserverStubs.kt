/*
 * Five top-level functions named after DefaultLifecycleObserver callbacks, each taking an observer
 * and an owner and doing nothing with either.
 */
@file:JvmName("LifecycleObserverStubs")

package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun onCreate(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}
fun onStart(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}
fun onResume(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}
fun onPause(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}
fun onStop(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}
