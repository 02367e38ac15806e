/*
 * Both lookups for a Compose inspector root return null whatever the argument, so callers always
 * get no view.
 */
package unnamed;

public abstract class InspectorViewHelper {
 public static android.view.View getRootView(androidx.compose.ui.platform.ViewRootForInspector viewRootForInspector) {
  return null;
 }

 public static androidx.compose.ui.platform.AbstractComposeView getComposeView(androidx.compose.ui.platform.ViewRootForInspector viewRootForInspector) {
  return null;
 }
}
