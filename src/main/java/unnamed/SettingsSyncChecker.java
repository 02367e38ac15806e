/*
 * On startup, resends any stored server settings, creates a PackageNotifier and then checks
 * whether client and server settings are in step for the "protection" flow. checkForSend compares
 * two pairs of ids read from the config and triggers an upgrade when either pair differs. The
 * first mismatch returns early, so each check triggers at most one upgrade.
 */
package unnamed;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.util.UpgradeUtil;

public class SettingsSyncChecker {
    private static final String logTag = "hre";

    public void runStartupChecks(Context context) {
        ServerSettings lastServerSettings = CalldoradoApplication.G(context).B().d().j();
        if (lastServerSettings != null) {
            new ServerSettingsSender().send(context, lastServerSettings);
        }

        // The notifier instance is created here and not stored.
        new PackageNotifier(context, logTag);

        checkForSend(context, "protection");
    }

    public void checkForSend(Context context, String flow) {
        Configs cfg = CalldoradoApplication.G(context).B();

        Clog.debug(logTag, "checkForSend cfg.getSSTID(): " + cfg.j().I() + ", cfg.getCSTID(): " + cfg.j().g0() + ", cfg.getSCLID(): " + cfg.j().Q());
        if (cfg.j().I() != cfg.j().g0()) {
            Clog.debug(logTag, "checkForSend server settings != client settings");
            triggerUpgrade(context, flow);
            return;
        }

        // Without this object the changelist comparison cannot run, so no upgrade is triggered.
        if (cfg.d().l() == null) {
            return;
        }

        if (cfg.j().Q() != cfg.d().l().a()) {
            Clog.debug(logTag, "checkForSend server changelist != client changelist");
            triggerUpgrade(context, flow);
        }
    }

    public void triggerUpgrade(Context context, String flow) {
        UpgradeUtil.b(context, flow);
    }
}
