/*
 * Picks and wraps the SharedPreferences store behind the SDK's settings. On first use it runs a
 * one-time migration of the encrypted "calldorado_sec" store. It tries candidate salts until the
 * flag "sdkIsInitialized" reads true, then copies the entries into a new SecurePreferences
 * instance. A separate "calldorado_migration" file holds "hasMigratedEncryption", so a finished
 * migration is not run again. If building the encrypted store throws, the class falls back to a
 * plain SharedPreferences file of the same name, and usingSecurePrefs records which branch was
 * taken.
 */
package com.calldorado.util.crypt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import unnamed.Clog;

import com.calldorado.util.DeviceUtil;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class CalldoradoPreferences {

    /**
     * Holds either a SecurePreferences or a plain SharedPreferences. The constructor sets it once,
     * and edit and getBoolean read through it.
     */
    private SharedPreferences prefs;
    private boolean usingSecurePrefs;
    private static final String logTag = "CalldoradoPreferences";

    public CalldoradoPreferences(Context context) {

        // Any exception from the migration or from creating the encrypted store lands in the
        // catch, which switches to the unencrypted file.
        try {

            SharedPreferences migrationPrefs = context.getSharedPreferences("calldorado_migration", Context.MODE_PRIVATE);
            // Each return path of migrateSecurePrefs commits this flag as true, so a completed
            // pass is skipped on later constructions.
            if(!migrationPrefs.getBoolean("hasMigratedEncryption", false)) {
                Clog.info(logTag, "Trying to migrate secure preference");
                prefs = migrateSecurePrefs(context, migrationPrefs);

                if(prefs != null) {
                    // Reading "sdkIsInitialized" shows whether the migrated data can be read. The
                    // result only picks the log message, and prefs is kept either way.
                    if (prefs.getBoolean("sdkIsInitialized", false)) {
                        Clog.info(logTag, "Migration is successful, using migrated instance");
                    }else {
                        Clog.info(logTag, "Migration has failed, restarting cdo");
                    }
                } else {
                    Clog.info(logTag, "Migration, nothing to migrate, restarting cdo");
                }
            }

            // Reached when migration was skipped or when it returned null.
            if(prefs == null) {
                Clog.info(logTag, "Using secure preferences new instance");
                prefs = new SecurePreferences(context, "YOUR_SECURE_PREFS_PASSWORD", "calldorado_sec");
            }

            usingSecurePrefs = true;
        } catch (Exception e) {
            Clog.info(logTag, "Using normal preferences");

            prefs = context.getSharedPreferences("calldorado_sec", Context.MODE_PRIVATE);
            usingSecurePrefs = false;
            e.printStackTrace();

        }
    }


    /**
     * Checks whether the XML file behind a named preference store exists, finding the shared_prefs
     * directory from the files directory. Locking on the class makes calls from all instances run
     * one at a time. Any exception returns false.
     */
    public static boolean sharedPrefsExist(Context context, String name) {
        synchronized (CalldoradoPreferences.class) {

            try {
                if (context == null || context.getFilesDir() == null || context.getFilesDir().getPath() == null) {
                    return false;
                }
                String dir = context.getFilesDir().getPath();
                if (dir == null) return false;

                // For example, "/data/user/0/pkg/files" becomes "/data/user/0/pkg/shared_prefs/",
                // so the name "calldorado_sec" gives ".../shared_prefs/calldorado_sec.xml".
                String path = dir.replace("files", "shared_prefs") + "/";
                name += ".xml";
                File file = new File(path + name);

                return file.exists();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Returns the store to use after migration. It returns null when there is no old file or when
     * no salt makes the old data readable. Every return first commits hasMigratedEncryption as
     * true.
     */
    @SuppressLint("MissingPermission")
    private SecurePreferences migrateSecurePrefs(Context context, SharedPreferences migrationPrefs) {

        // With no existing file there is nothing to migrate.
        if (!sharedPrefsExist(context, "calldorado_sec")) {
            migrationPrefs.edit().putBoolean("hasMigratedEncryption", true).commit();
            return null;
        }

        SecurePreferences oldPrefs = new SecurePreferences(context, "YOUR_SECURE_PREFS_PASSWORD", "calldorado_sec", true);
        boolean useOldPrefs = true;

        Clog.debug(logTag, "Sec prefs exist!");
        // The first read uses the instance as constructed. The salt candidates below are tried
        // only if that read fails.
        if (oldPrefs.getBoolean("sdkIsInitialized", false)) {
            Clog.debug(logTag, "Device serial salt works");
        } else {

            // Try the known salt candidates until the old preferences can be read
            String salt;
            // Salts are tried in order: the device serial, then the literal "unknown", then
            // ANDROID_ID. The serial comes from getSerial on API 28+ when the target SDK is 28+
            // and READ_PHONE_STATE is granted, and from Build.SERIAL otherwise. The first salt
            // that makes "sdkIsInitialized" read true stays set on oldPrefs.
            if (Build.VERSION.SDK_INT >= 28 && DeviceUtil.getTargetSdkVersion(context) >= 28
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Clog.debug(logTag, "generateSalt: Generating salt with " +
                        "getSerial().");

                salt = DeviceSerialHelper.getSerial();
            } else {
                salt = Build.SERIAL;
            }



            oldPrefs.setPasswordAndSalt("YOUR_SECURE_PREFS_PASSWORD", salt);

            if (oldPrefs.getBoolean("sdkIsInitialized", false)) {
                Clog.debug(logTag, "Device serial salt works as salt");

            } else {
                oldPrefs.setPasswordAndSalt("YOUR_SECURE_PREFS_PASSWORD", "unknown");


                if(oldPrefs.getBoolean("sdkIsInitialized", false)) {
                    Clog.debug(logTag, "\"unknown\" works as salt");
                } else {

                    oldPrefs.setPasswordAndSalt("YOUR_SECURE_PREFS_PASSWORD", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

                    if (oldPrefs.getBoolean("sdkIsInitialized", false)) {
                        Clog.debug(logTag, "ANDROID_ID works as salt");
                    } else {
                        Clog.debug(logTag, "New user, not migrating");
                        // No salt works, so this is treated as a new user. The old file is left
                        // untouched and null is returned.
                        useOldPrefs = false;
                    }
                }
            }
        }


        if (useOldPrefs) {
            Map<String, String> oldItems = oldPrefs.getAll();
            Set<Map.Entry<String, String>> set = oldItems.entrySet();
            // The entries are read before the old store is cleared, because clearing first would
            // lose them. They are then written back to the same file through a new instance.
            if (oldItems.size() > 0) {
                oldPrefs.edit().clear().commit();
                SecurePreferences newPrefs = new SecurePreferences(context, "YOUR_SECURE_PREFS_PASSWORD", "calldorado_sec", false);
                Clog.debug(logTag, "Sec prefs contains entries!");
                SecurePreferences.Editor editor = newPrefs.edit();
                // Autocommit is turned off so that all puts go out in one commit, and it is turned
                // back on after that commit.
                editor.setAutoCommit(false);
                for (Map.Entry<String, String> entry : set) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value instanceof String) {
                        editor.putString(key, (String) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(key, (Float) value);
                    }

                }
                editor.commit();
                editor.setAutoCommit(true);
                migrationPrefs.edit().putBoolean("hasMigratedEncryption", true).commit();
                return newPrefs;
            }
            // An old store that can be read but holds no entries is returned as it is, with
            // nothing rewritten.
            migrationPrefs.edit().putBoolean("hasMigratedEncryption", true).commit();
            return oldPrefs;
        }  else {

            migrationPrefs.edit().putBoolean("hasMigratedEncryption", true).commit();
            return null;
        }
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /**
     * If the read throws, for example when the key holds a value of another type, the default is
     * stored under that key and returned.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
            prefs.edit().putBoolean(key, defaultValue).apply();
            e.printStackTrace();
        }

        return defaultValue;
    }

}
