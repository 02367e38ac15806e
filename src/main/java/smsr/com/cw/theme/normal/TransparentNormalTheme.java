/*
 * Renders a countdown into the single x0 layout using plain text views, much like
 * SimpleNormalTheme but without a placeholder frame or compact image variants. The title is shown
 * when non-empty and removed with GONE otherwise. The date, the absolute day count and the unit
 * text are written as text, and h1 gets v1, t1 or E8 for zero, negative or positive days.
 * createView skips missing views except the title, while createRemoteViews sets every id.
 */
package smsr.com.cw.theme.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.JDateUtil;
import smsr.com.cw.util.WidgetUtils;

public class TransparentNormalTheme extends BaseTheme {

	/**
	 * Shared by every themeId, unlike SimpleNormalTheme, which picks its layout from the id.
	 */
	private static final int layoutId = R.layout.x0;

	public TransparentNormalTheme(int themeId, CountDownData data) {
		super(themeId, data);
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {

		View themeView = inflater.inflate(layoutId, null, false);
		TextView textView = (TextView) themeView.findViewById(R.id.C);
		if (data.title.length() > 0) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(data.title);
		} else {
			textView.setVisibility(View.INVISIBLE);
			textView.setVisibility(View.GONE);
		}

		TextView dateTextView = (TextView) themeView.findViewById(R.id.S);
		if (dateTextView != null) {
			dateTextView.setText(JDateUtil.formatDate(context, data.dateFormat, data.year, data.month, data.day));
		}

		TextView valueTextView = (TextView) themeView.findViewById(R.id.Y);
		if (valueTextView != null) {
			// The sign is dropped, so days of -12 and 12 both read "12"; only the h1 image tells
			// them apart.
			valueTextView.setText("" + Math.abs(data.days));
		}

		TextView unitTextView = (TextView) themeView.findViewById(R.id.S0);
		if (unitTextView != null) {
			unitTextView.setText(WidgetUtils.getUnitText(context, data.days));
		}

		ImageView pmImageView = (ImageView) themeView.findViewById(R.id.h1);
		if (pmImageView != null) {
			if (data.days == 0) {
				pmImageView.setImageResource(R.drawable.v1);
			} else if (data.days < 0) {
				pmImageView.setImageResource(R.drawable.t1);
			} else if (data.days > 0) {
				pmImageView.setImageResource(R.drawable.E8);
			}
		}

		return themeView;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		// RemoteViews records each setter by view id and applies them when the host inflates x0,
		// so order here matters only between calls on the same id.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
		if (data.title.length() > 0) {
			remoteViews.setViewVisibility(R.id.C, View.VISIBLE);
			remoteViews.setTextViewText(R.id.C, data.title);
		} else {
			remoteViews.setViewVisibility(R.id.C, View.GONE);
		}

		remoteViews.setTextViewText(R.id.S, JDateUtil.formatDate(context, data.dateFormat, data.year, data.month, data.day));
		remoteViews.setTextViewText(R.id.Y, "" + Math.abs(data.days));
		remoteViews.setTextViewText(R.id.S0, WidgetUtils.getUnitText(context, data.days));
		if (data.days == 0) {
			remoteViews.setImageViewResource(R.id.h1, R.drawable.v1);
		} else if (data.days < 0) {
			remoteViews.setImageViewResource(R.id.h1, R.drawable.t1);
		} else if (data.days > 0) {
			remoteViews.setImageViewResource(R.id.h1, R.drawable.E8);
		}
		return remoteViews;
	}
}
