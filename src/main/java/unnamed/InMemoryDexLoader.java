/*
 * Creates a class loader that loads dex bytecode from the given buffer, with the given loader as
 * its parent.
 */
package unnamed;

import dalvik.system.InMemoryDexClassLoader;

public abstract class InMemoryDexLoader {
 public static dalvik.system.InMemoryDexClassLoader createLoader(java.nio.ByteBuffer byteBuffer, ClassLoader classLoader) {
  return new InMemoryDexClassLoader(byteBuffer, classLoader);
 }
}
