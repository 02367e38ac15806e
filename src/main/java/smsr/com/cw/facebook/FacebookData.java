package smsr.com.cw.facebook;

/**
 * What the Facebook import reads: the read permissions both login buttons ask for, for the
 * user's events and the friends whose birthdays are listed.
 */
public final class FacebookData {

    public static final String[] READ_PERMISSIONS = {"public_profile", "user_events", "user_friends"};

    private FacebookData() {
    }
}
