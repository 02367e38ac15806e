package smsr.com.cw;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import util.BackupTimeProvider;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the program under Robolectric
 * as Android does, the Application, its start-up initializers and then the launcher activity, and
 * prints what each screen shows, or where it stopped. It starts twice: a first start (the welcome wizard not done yet) and
 * a start after the wizard's Finish. The signature gate is passed by test code (SignedApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application " + app.getClass().getName() + " created");
        AppProcess.start();
        System.out.println("== Start-up initializers run");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name);

        System.out.println("== First start");
        launch(launcher);
        BackupTimeProvider.setWelcomeCompleted();
        System.out.println("== Start after the welcome wizard");
        launch(launcher);
    }

    /** Starts the activity; one that finishes at once hands on to the one it started. */
    private static void launch(Intent intent) throws Exception {
        for (int hops = 0; intent != null && hops < 3; hops++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            System.out.println("-- " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            Activity activity = controller.get();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing()) {
                System.out.println("   finished in onCreate, started " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
                intent = next;
                continue;
            }
            controller.start().postCreate(null).resume().visible();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(300);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("   title: " + activity.getTitle());
            List<String> texts = new ArrayList<String>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("   shows: " + texts);
            controller.pause().stop().destroy();
            return;
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString().replaceAll("\\s+", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
