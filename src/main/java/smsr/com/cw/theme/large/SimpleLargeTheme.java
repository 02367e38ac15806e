/*
 * Builds a text-only large countdown from TextViews, in the layout that LargeThemeHelper chooses
 * for themeId. It fills in the note, the formatted target date, the absolute count and its unit
 * text.
 */
package smsr.com.cw.theme.large;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.JDateUtil;
import smsr.com.cw.util.WidgetUtils;

/**
 * Plain text large theme built from TextViews. The protected constructor passes size 0 and null
 * data, so fields must be set before createView runs.
 */
public class SimpleLargeTheme extends BaseTheme {

	protected SimpleLargeTheme() {
		super(0, null);
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(LargeThemeHelper.getDefaultLayout(themeId), null, false);
		
		TextView note = (TextView) layout.findViewById(R.id.note);
		// The note TextView is used without a null check, so the chosen layout must contain
		// R.id.note.
		if (data.note.length() > 0) {
			note.setVisibility(View.VISIBLE);
			note.setText(data.note);
		} else {
			note.setVisibility(View.INVISIBLE);
			note.setVisibility(View.GONE);
		}

		TextView date = (TextView) layout.findViewById(R.id.date);
		if (date != null) {
			CountDownData countDown = data;
			// JDateUtil formats the date from the stored format, year, month and day.
			date.setText(JDateUtil.formatDate(context, countDown.dateFormat, countDown.year, countDown.month, countDown.day));
		}

		TextView mainUnit = (TextView) layout.findViewById(R.id.main_unit);
		// The count is shown as its absolute value, so -12 prints "12"; the unit text on the next
		// line is still built from the signed count.
		if (mainUnit != null) mainUnit.setText(""+  Math.abs(data.count));

		TextView smallUnit = (TextView) layout.findViewById(R.id.small_unit);
		if (smallUnit != null) smallUnit.setText(WidgetUtils.getUnitText(context, data.count));

		return layout;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		return null;
	}
}
