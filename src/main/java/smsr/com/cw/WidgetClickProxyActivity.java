package smsr.com.cw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where a tap on a home-screen widget lands: it opens the app's main screen and closes itself.
 */
public class WidgetClickProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
