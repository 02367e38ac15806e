/*
 * Renders a countdown in the small metal style, both as an inflated View and as RemoteViews from
 * one layout, with no days label. Each path uses MetalTheme to draw the signed day count at size
 * 38 and the title, and falls back to the no_title drawable when the title is empty.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.MetalTheme;
import smsr.com.cw.util.CountDownData;

public class MetalSmallTheme extends BaseTheme {

	private static final int layoutId = R.layout.metal_small;

	public MetalSmallTheme(int themeId, CountDownData data) {
		super(themeId, data);
		// Sets the inherited animated flag on for this theme.
		animated = true;
	}

	@Override
	public View createView(Context context, LayoutInflater layoutInflater) {
		View overview = (RelativeLayout) layoutInflater.inflate(layoutId, null,
				false);
		ImageView tv = (ImageView) overview.findViewById(R.id.number_image);
		if (tv != null)
			tv.setImageBitmap(MetalTheme.createNumberBitmap(context,
					String.format("%d", data.dayCount), 38));
		tv = (ImageView) overview.findViewById(R.id.title);
		// This check calls length() directly, so this path expects a non-null title, while
		// createRemoteViews also accepts null.
		if (data.title.length() > 0) {
			if (tv != null)
				tv.setImageBitmap(MetalTheme.createTextBitmap(context, data.title, 16, 14));
		} else {
			if (tv != null)
				tv.setImageResource(R.drawable.no_title);
		}

		return overview;
	}

	@Override
	public RemoteViews createRemoteViews(Context context,
			LayoutInflater layoutInflater) {
		RemoteViews rview = new RemoteViews(context.getPackageName(), layoutId);

		Bitmap bmp = MetalTheme.createNumberBitmap(context,
				String.format("%d", data.dayCount), 38);
		rview.setImageViewBitmap(R.id.number_image, bmp);

		String s = data.title;
		if (s != null && s.length() > 0) {
			bmp = MetalTheme.createTextBitmap(context, s, 16, 14);
			rview.setImageViewBitmap(R.id.title, bmp);
		} else {
            rview.setImageViewResource(R.id.title, R.drawable.no_title);
		}

		return rview;
	}
}
