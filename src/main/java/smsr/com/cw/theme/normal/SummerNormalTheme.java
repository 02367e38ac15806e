/*
 * Renders a countdown into the v1 layout, with every value drawn as a bitmap from SummerTheme. The
 * zero-padded absolute day count goes through createNumberBitmap, and the unit and title go
 * through createTextBitmap. The constructor sets BaseTheme's transparent flag. With an empty
 * title, createView leaves the C image as the layout defines it, while createRemoteViews puts the
 * G8 drawable there.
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
import smsr.com.cw.theme.SummerTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class SummerNormalTheme extends BaseTheme {

	private static final int layoutId = R.layout.v1;

	public SummerNormalTheme(int themeId, CountDownData data) {
		super(themeId, data);
		transparent = true;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {

		RelativeLayout view = (RelativeLayout) inflater.inflate(layoutId, null,
				false);

		ImageView valueImageView = (ImageView) view.findViewById(R.id.W);
		if(valueImageView != null) {
			// Formatting the absolute value with %02d turns days -4 into "04" and 250 into "250".
			Bitmap valueBitmap = SummerTheme.createNumberBitmap(context,
					String.format("%02d", Math.abs(data.days)), 28);
			valueImageView.setImageBitmap(valueBitmap);
		}
		
		ImageView imageView = (ImageView) view.findViewById(R.id.X);
		if(imageView != null) {
			Bitmap unitBitmap = SummerTheme.createTextBitmap(context,
					WidgetUtils.getUnitText(context, data.days), 10, 10);
			imageView.setImageBitmap(unitBitmap);
		}
		
		ImageView imageViewSec = (ImageView) view.findViewById(R.id.C);
		if (data.title.length() > 0) {
			if(imageViewSec != null) {
				Bitmap textBitmap = SummerTheme.createTextBitmap(context, data.title, 16, 16);
				imageViewSec.setImageBitmap(textBitmap);
			}
		}

		return view;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
		
		Bitmap valueBitmap = SummerTheme.createNumberBitmap(context,
				String.format("%02d", Math.abs(data.days)), 28);
		remoteViews.setImageViewBitmap(R.id.W, valueBitmap);
		
		Bitmap unitBitmap =   SummerTheme.createTextBitmap(context,WidgetUtils.getUnitText(context, data.days), 10, 10);
		remoteViews.setImageViewBitmap(R.id.X, unitBitmap);
		
		if (null!= data.title && data.title.length() > 0) {
			Bitmap textBitmap =SummerTheme.createTextBitmap(context, data.title, 16, 16);
			remoteViews.setImageViewBitmap(R.id.C, textBitmap);
		} else {
			// G8 gives the C slot a defined image whenever no title bitmap is drawn.
			remoteViews.setImageViewResource(R.id.C, R.drawable.G8);
		}
		
		return remoteViews;
	}
}
