package smsr.com.cw.log;

import config.AppConfig;

/**
 * Logging switch of the screens that guard their Log calls with LogConfig.DEBUG; it follows
 * AppConfig.debug.
 */
public final class LogConfig {
    public static final boolean DEBUG = AppConfig.debug;

    private LogConfig() {
    }
}
