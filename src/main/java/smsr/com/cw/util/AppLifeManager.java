package smsr.com.cw.util;

/**
 * How the app meets a new user: the consent is asked on swiped-through start pages, so the rating
 * prompt waits while that consent is pending.
 */
public class AppLifeManager {
    public static boolean isSwipeEnabled() {
        return true;
    }
}
