/*
 * Starts a WebSourceParams builder for the given URI; callers finish and build it themselves.
 */
package unnamed;

public abstract class WebSourceParamsFactory {
 public static android.adservices.measurement.WebSourceParams.Builder createBuilder(android.net.Uri uri) {
  android.adservices.measurement.WebSourceParams.Builder builder = new android.adservices.measurement.WebSourceParams.Builder(uri);
  return builder;
 }
}
