/*
 * View click listener bound to one AppRateDialog and a SharedPreferences.Editor. Each click passes
 * both, with the clicked view, to the static AppRateDialog.handleClick.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import smsr.com.cw.util.AppRateDialog;

public final class RateDialogClickListener implements View.OnClickListener {
	public final AppRateDialog dialog;
	public final SharedPreferences.Editor editor;

	public RateDialogClickListener(AppRateDialog dialog, SharedPreferences.Editor editor) {
		this.dialog = dialog;
		this.editor = editor;
	}

	@Override
	public final void onClick(View view) {
		AppRateDialog.handleClick(dialog, editor, view);
	}
}
