package util;

import android.accounts.AccountManager;
import android.content.Context;

/**
 * The Google accounts on the device, from AccountManager.
 */
public class AccountUtils {
    public static int getAccountCount(Context context) {
        return AccountManager.get(context).getAccountsByType("com.google").length;
    }
}
