/*
 * Returns the category field of the given ApplicationInfo unchanged.
 */
package unnamed;

public abstract class AppCategoryHelper {
 public static int getCategory(android.content.pm.ApplicationInfo applicationInfo) {
  return applicationInfo.category;
 }
}
