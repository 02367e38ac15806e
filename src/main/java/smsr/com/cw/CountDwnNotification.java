/*
 * An invisible activity opened when the countdown notification is tapped: it starts the
 * CountdownWidget activity and finishes itself at once.
 */
package smsr.com.cw;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class CountDwnNotification extends AppCompatActivity
{
	public static final String TAG = "CountDwnNotification";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, CountdownWidget.class);
		startActivity(intent);

		finish();
	}
}
