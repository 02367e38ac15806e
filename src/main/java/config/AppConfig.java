package config;

/**
 * Build-wide switches. debug turns on the verbose logging and debug-only paths that the code
 * guards with AppConfig.debug; a release build keeps it off.
 */
public final class AppConfig {
    public static final boolean debug = false;

    private AppConfig() {
    }
}
