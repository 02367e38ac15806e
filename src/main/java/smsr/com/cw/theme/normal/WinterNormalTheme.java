/*
 * Renders a countdown into the d2 layout as bitmaps from WinterTheme, drawing the day count
 * through createNumberBitmap with size argument 38 and the title through createTextBitmap. No unit
 * or date is drawn. The constructor sets BaseTheme's transparent flag, and when there is no title
 * the remote path puts the G8 drawable in the C slot.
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
import smsr.com.cw.theme.WinterTheme;
import smsr.com.cw.util.CountDownData;

public class WinterNormalTheme extends BaseTheme {

	private static final int layoutId = R.layout.d2;

	public WinterNormalTheme(int themeId, CountDownData data) {
		super(themeId, data);
		transparent = true;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {

		RelativeLayout view = (RelativeLayout) inflater.inflate(layoutId, null, false);

		ImageView valueImageView = (ImageView) view.findViewById(R.id.W);
		if (valueImageView != null) {
			// The count keeps its sign here: days 5 gives "05" and -3 gives "-3", since %02d
			// counts the minus sign toward the width.
			Bitmap valueBitmap = WinterTheme.createNumberBitmap(context, String.format("%02d", data.days), 38);
			valueImageView.setImageBitmap(valueBitmap);
		}

		ImageView contentImageView = (ImageView) view.findViewById(R.id.C);
		// An empty title leaves C as the layout defines it.
		if (data.title.length() > 0) {
			if (contentImageView != null) {
				Bitmap textBitmap = WinterTheme.createTextBitmap(context, data.title, 16, 16);
				contentImageView.setImageBitmap(textBitmap);
			}
		}

		return view;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

		Bitmap valueBitmap = WinterTheme.createNumberBitmap(context, String.format("%02d", data.days), 38);
		remoteViews.setImageViewBitmap(R.id.W, valueBitmap);

		if (null != data.title && data.title.length() > 0) {
			Bitmap textBitmap = WinterTheme.createTextBitmap(context, data.title, 16, 16);
			remoteViews.setImageViewBitmap(R.id.C, textBitmap);
		} else {
			remoteViews.setImageViewResource(R.id.C, R.drawable.G8);
		}

		return remoteViews;
	}
}
