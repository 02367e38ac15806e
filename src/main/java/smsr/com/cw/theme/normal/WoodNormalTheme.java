/*
 * Renders a countdown into the i2 layout as bitmaps from WoodTheme, drawing the signed day count
 * and a fixed unit string through createTextBitmap and the title through createTitleBitmap. The
 * size for the count is an integer resource read on each call, so it can vary with the device
 * configuration; the unit and title use 10 and 14. The constructor sets BaseTheme's transparent
 * flag.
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
import smsr.com.cw.theme.WoodTheme;
import smsr.com.cw.util.CountDownData;

public class WoodNormalTheme extends BaseTheme {

	private static final int layoutId = R.layout.i2;

	/**
	 * Holds a resource id, not a size; the value is resolved through getResources().getInteger()
	 * in each render method.
	 */
	private static final int integerId = R.integer.a;

	public WoodNormalTheme(int themeId, CountDownData data) {
		super(themeId, data);
		this.transparent = true;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {
		RelativeLayout view = (RelativeLayout) inflater.inflate(layoutId, null, false);
		int integerSize = context.getResources().getInteger(integerId);
		ImageView valueImageView = (ImageView) view.findViewById(R.id.W);
		if (valueImageView != null) {
			// %03d pads to three characters including any sign: 7 gives "007", -5 gives "-05" and
			// 1234 stays "1234".
			Bitmap valueBitmap = WoodTheme.createTextBitmap(context, String.format("%03d", data.days), integerSize);
			valueImageView.setImageBitmap(valueBitmap);
		}

		ImageView imageView = (ImageView) view.findViewById(R.id.X);
		if (imageView != null) {
			// The unit text is string resource J for every value of days, unlike themes that pass
			// days to WidgetUtils.getUnitText.
			Bitmap unitBitmap = WoodTheme.createTextBitmap(context, context.getString(R.string.J), 10);
			imageView.setImageBitmap(unitBitmap);
		}

		ImageView imageViewSec = (ImageView) view.findViewById(R.id.C);
		if (data.title.length() > 0) {
			if (imageViewSec != null) {
				Bitmap textBitmap = WoodTheme.createTitleBitmap(context, data.title, 14);
				imageViewSec.setImageBitmap(textBitmap);
			}
		}

		return view;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
		int integerSize = context.getResources().getInteger(integerId);
		Bitmap valueBitmap = WoodTheme.createTextBitmap(context, String.format("%03d", data.days), integerSize);
		remoteViews.setImageViewBitmap(R.id.W, valueBitmap);

		Bitmap unitBitmap = WoodTheme.createTextBitmap(context, context.getString(R.string.J), 10);
		remoteViews.setImageViewBitmap(R.id.X, unitBitmap);

		if (null != data.title && data.title.length() > 0) {
			Bitmap textBitmap = WoodTheme.createTitleBitmap(context, data.title, 14);
			remoteViews.setImageViewBitmap(R.id.C, textBitmap);
		} else {
			// With no title, the C slot gets the G8 drawable, whereas createView leaves the
			// layout's own content.
			remoteViews.setImageViewResource(R.id.C, R.drawable.G8);
		}

		return remoteViews;
	}

}
