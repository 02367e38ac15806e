/*
 * Renders a countdown into the fixed p1 layout, drawing the day count, its unit text and the title
 * as bitmaps from SportTheme.createTextBitmap instead of setting text on views. createView and
 * createRemoteViews produce the same content. The remote path hides the title slot when the title
 * is null or empty, while createView hides it only when it is empty.
 */
package smsr.com.cw.theme.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.SportTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class SportNormalTheme extends BaseTheme {

	/**
	 * One layout serves every themeId, so the id passed to the constructor does not change what is
	 * drawn here.
	 */
	private static final int layoutId = R.layout.p1;

	public SportNormalTheme(int themeId, CountDownData data) {
		super(themeId, data);
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {
		RelativeLayout themeView = (RelativeLayout) inflater.inflate(layoutId,
				null, false);

		ImageView valueImageView = (ImageView) themeView.findViewById(R.id.W);
		if(valueImageView != null) {
			// Pads the absolute day count to at least two digits: days -7 gives "07" and 123 stays
			// "123". The last argument, 34, sits alongside 10 for the unit and 14 for the title.
			Bitmap valueBitmap = SportTheme.createTextBitmap(context,
					String.format("%02d", Math.abs(data.days)), 34);
			valueImageView.setImageBitmap(valueBitmap);
		}
		ImageView unitImageView = (ImageView) themeView.findViewById(R.id.X);
		if(unitImageView != null) {
			Bitmap unitBitmap = SportTheme.createTextBitmap(context,
					WidgetUtils.getUnitText(context, data.days), 10);
			unitImageView.setImageBitmap(unitBitmap);
		}

		ImageView contentImageView = (ImageView) themeView
				.findViewById(R.id.C);
		if (data.title.length() > 0) {
			if(contentImageView != null) {
				Bitmap textBitmap = SportTheme
						.createTextBitmap(context, data.title, 14);
				contentImageView.setImageBitmap(textBitmap);
			}
		} else {
			if(contentImageView != null) {
				contentImageView.setVisibility(View.INVISIBLE);
				contentImageView.setVisibility(View.GONE);
			}
		}
		
		return themeView;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				layoutId);

		Bitmap valueBitmap = SportTheme.createTextBitmap(context,
				String.format("%02d", Math.abs(data.days)), 34);
		remoteViews.setImageViewBitmap(R.id.W, valueBitmap);
		Bitmap unitBitmap = SportTheme.createTextBitmap(context,
				WidgetUtils.getUnitText(context, data.days), 10);
		remoteViews.setImageViewBitmap(R.id.X, unitBitmap);

		if (null != data.title && data.title.length() > 0) {
			Bitmap textBitmap = SportTheme.createTextBitmap(context, data.title, 14);
			// Visibility is set explicitly in both branches, so the result never depends on the
			// layout's own default for C.
			remoteViews.setViewVisibility(R.id.C, View.VISIBLE);
			remoteViews.setImageViewBitmap(R.id.C, textBitmap);
		} else {
			remoteViews.setViewVisibility(R.id.C, View.GONE);
		}
		return remoteViews;
	}
}
