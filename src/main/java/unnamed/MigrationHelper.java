/*
 * Static checks and one-time flags around moving settings from an older preference file into the
 * current one. State lives in three preference files: one holds the migration timestamp and a
 * one-shot report flag, one records whether the secured preferences were migrated, and one holds
 * the client key. checkActivityToday is the only asynchronous path: it posts the client key with
 * Retrofit and answers through the callback. Several methods write their flag on the first call,
 * so calling them changes what later calls return.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.calldorado.util.crypt.CalldoradoPreferences;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class MigrationHelper
{
    private static final String TAG = "k_v";

    private static final List<String> partnerIds = Arrays.asList("clientalpha", "clientbeta", "clientgamma", "clientdelta", "clientepsilon", "clientzeta", "clienteta", "clienttheta", "clientiota", "clientkappa", "clientlambda", "clientmu", "clientnu");

    /**
     * A stored value of 0 means no migration happened. The year and the day of the year are
     * compared.
     */
    public static boolean wasMigratedToday(Context context)
    {
        SharedPreferences cpr = context.getSharedPreferences("cdo_config_client", Context.MODE_PRIVATE);
        long userMigLongVal = cpr.getLong("user_migrated_from_cdo7", 0L);
        if (userMigLongVal == 0)
        {
            return false;
        }

        // The stored value is read as epoch milliseconds in the default time zone, so a value from
        // 23:50 yesterday fails the day test even though it is ten minutes old.
        Calendar migrationTime = Calendar.getInstance();
        migrationTime.setTimeInMillis(userMigLongVal);

        Calendar currentTime = Calendar.getInstance();

        return currentTime.get(Calendar.YEAR) == migrationTime.get(Calendar.YEAR)
                && currentTime.get(Calendar.DAY_OF_YEAR) == migrationTime.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean shouldMigrateSecuredPrefs(Context context)
    {
        SharedPreferences cpr = context.getSharedPreferences("calldorado_migration", Context.MODE_PRIVATE);
        // Migration is wanted only when the flag is unset and the hasPreferences check passes for
        // the unsecured file; the flag is then set in this same call, so a second call returns
        // false.
        boolean shouldMigrate = !cpr.getBoolean("hasMigratedFromSecPref", false) && CalldoradoPreferences.hasPreferences(context, "cdo_prefs_unsec");

        if (shouldMigrate) {
            // apply writes to disk in the background, but the in-memory value changes at once, so
            // a repeat call in the same process already reads true.
            cpr.edit().putBoolean("hasMigratedFromSecPref", true).apply();
        }

        Clog.debug(TAG, "shouldMigrateSecuredPrefs " + shouldMigrate);

        return shouldMigrate;
    }

    public static void checkActivityToday(Context context, MigrationCallback callback)
    {
        String clientKey = context.getSharedPreferences("doraSdk", Context.MODE_PRIVATE).getString("client_key", "");

        // A missing key reads as the empty default, and an empty key ends with false and no
        // network call.
        if (clientKey.isEmpty())
        {
            callback.onResult(false);
            return;
        }

        // A new Retrofit client is built on every call; the request is queued and the callback
        // runs later, never before this method returns.
        new Retrofit.Builder()
                .baseUrl("https://migration.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PayloadApi.class)
                .submitPayload(new ClientsConfig(clientKey))
                .enqueue(new Callback<AdResponsePayload>()
                {
                    @Override
                    public void onFailure(Call<AdResponsePayload> call, Throwable t)
                    {
                        // Network and conversion failures are reported as no call today.
                        callback.onResult(false);
                    }

                    @Override
                    public void onResponse(Call<AdResponsePayload> call, Response<AdResponsePayload> response)
                    {
                        // body() is null for unsuccessful responses, so those also report false.
                        AdResponsePayload adResponsePayload = response.body();
                        if (adResponsePayload == null)
                        {
                            callback.onResult(false);
                            return;
                        }

                        boolean isAUTOPostClientIDApiToday = false;
                        long lastApiCallTimestamp = adResponsePayload.getLastCallTimestamp();

                        Calendar currentTime = Calendar.getInstance();

                        Calendar lastApiCallTime = Calendar.getInstance();
                        lastApiCallTime.setTimeInMillis(lastApiCallTimestamp);


                        // Only the day of the year is compared, not the year, so a timestamp on 5
                        // March of any year matches on 5 March.
                        if (currentTime.get(Calendar.DAY_OF_YEAR) == lastApiCallTime.get(Calendar.DAY_OF_YEAR))
                        {
                            isAUTOPostClientIDApiToday = true;
                        }

                        callback.onResult(isAUTOPostClientIDApiToday);
                    }
                });
    }

    public static boolean consumeDauCheckFlag(Context context)
    {
        SharedPreferences cpr = context.getSharedPreferences("cdo_config_client", Context.MODE_PRIVATE);
        // Returns true on the first call, from the default, and false afterwards, because the flag
        // is cleared on every call whatever value was read.
        boolean shouldCheck = cpr.getBoolean("should_check_cdo7_dau_sent", true);
        cpr.edit().putBoolean("should_check_cdo7_dau_sent", false).apply();

        return shouldCheck;
    }

    public static boolean migrateFromCdo7(Context context)
    {
        SharedPreferences cprClient = context.getSharedPreferences("cdo_config_client", Context.MODE_PRIVATE);
        // Any stored timestamp, even 0, means migration was already recorded, so the work below
        // runs at most once while this key remains.
        if (cprClient.contains("user_migrated_from_cdo7"))
        {
            return false;
        }

        SharedPreferences cdo7Prefs = context.getSharedPreferences("cdo_preferences", Context.MODE_PRIVATE);

        Map<String, ?> my7Settings = cdo7Prefs.getAll();

        // An empty old file leaves the marker unwritten, so a later call checks again.
        if (my7Settings == null || my7Settings.isEmpty())
        {
            return false;
        }

        // This timestamp is what wasMigratedToday compares with the current day.
        cprClient.edit().putLong("user_migrated_from_cdo7", System.currentTimeMillis()).apply();

        // The report tag is handed to the WorkManager instance only after the marker has been
        // written.
        WorkManager.getInstance(context).c("DAU_REPORT_TAG");

        return true;
    }

}
