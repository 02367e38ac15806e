/*
 * A thread factory that, for each new thread, builds an OkHttp Util.threadFactory from the stored
 * name and daemon flag and lets it create the thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

public final class OkHttpThreadFactory implements ThreadFactory {
 public final String name;
 public final boolean isDaemon;

 public OkHttpThreadFactory(String str, boolean z) {
  this.name = str;
  this.isDaemon = z;
 }

 @Override
 public final Thread newThread(Runnable runnable) {
  return Util.threadFactory(this.name, this.isDaemon).newThread(runnable);
 }
}
