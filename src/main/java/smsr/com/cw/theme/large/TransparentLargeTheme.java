/*
 * Builds the same countdown as the other large themes into layout W1, drawing every value, label
 * and title with TransparentTheme.createTextBitmap. createView fills an inflated View and
 * createRemoteViews fills widget RemoteViews, both with the same ids and sizes. The hours and
 * minutes carry a colon whose side depends on AndroidUtils.isRtl. Labels J, d0 and j0 sit beside
 * the days, hours and minutes images.
 */
package smsr.com.cw.theme.large;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.TransparentTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class TransparentLargeTheme extends BaseTheme {
	private static final int layoutResId = R.layout.W1;
	
	/**
	 * Unlike the Summer, Winter and Wood large themes, this constructor leaves hasBackground as
	 * BaseTheme sets it.
	 */
	public TransparentLargeTheme(int id, CountDownData data) {
		super(id, data);
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {
		// A null root returns the layout unattached; the cast throws ClassCastException if W1's
		// root is not a RelativeLayout.
		View view = (RelativeLayout) inflater.inflate(layoutResId, null, false);
		
		ImageView img;
		
		img = (ImageView) view.findViewById(R.id.W);
		// Missing ids are skipped by the null checks rather than causing a crash.
		if (img != null)
			img.setImageBitmap(TransparentTheme.createTextBitmap(context, getDaysText(), 34));
	
		img = (ImageView) view.findViewById(R.id.X);
		if (img != null)
			img.setImageBitmap(TransparentTheme.createTextBitmap(context, context.getString(R.string.J), 10));
		
		// In left-to-right layouts the colon leads the two padded digits of the absolute value (5
		// gives ":05"). When isRtl is true it trails instead (5 gives "05:"), which moves the
		// separator to the other side of the digits.
		img = (ImageView) view.findViewById(R.id.f1);
		if (img != null)
			img.setImageBitmap(!AndroidUtils.isRtl(context) ? TransparentTheme.createTextBitmap(context, String.format(":%02d", Math.abs(this.data.hours)), 34) : TransparentTheme.createTextBitmap(context, String.format("%02d:", Math.abs(this.data.hours)), 34));
		
		img = (ImageView) view.findViewById(R.id.g1);
		if (img != null)
			img.setImageBitmap(TransparentTheme.createTextBitmap(context, context.getString(R.string.d0), 10));
		
		img = (ImageView) view.findViewById(R.id.z1);
		if (img != null)
			img.setImageBitmap(!AndroidUtils.isRtl(context) ? TransparentTheme.createTextBitmap(context, String.format(":%02d", Math.abs(this.data.minutes)), 34) : TransparentTheme.createTextBitmap(context, String.format("%02d:", Math.abs(this.data.minutes)), 34));
		
		img = (ImageView) view.findViewById(R.id.A1);
		if (img != null)
			img.setImageBitmap(TransparentTheme.createTextBitmap(context, context.getString(R.string.j0), 10));
		
		// title.length() is called without a null test here, unlike createRemoteViews; an empty
		// title leaves C unchanged.
		img = (ImageView) view.findViewById(R.id.C);
		if (data.title.length() > 0 && img != null) {
			img.setImageBitmap(TransparentTheme.createTextBitmap(context, data.title, 14));
		}
		
		return view;
	}
	
	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);
		//set up the clocks		   
		Bitmap hAfter = TransparentTheme.createTextBitmap(context, getDaysText(), 34);
		views.setImageViewBitmap(R.id.W, hAfter);
		
		Bitmap hTextAfter = TransparentTheme.createTextBitmap(context, context.getString(R.string.J), 10);
		views.setImageViewBitmap(R.id.X, hTextAfter);
		
		// The direction check is repeated for each call, so each RemoteViews build reads the
		// current layout direction.
		Bitmap bBefore = !AndroidUtils.isRtl(context) ? TransparentTheme.createTextBitmap(context, String.format(":%02d", Math.abs(this.data.hours)), 34) : TransparentTheme.createTextBitmap(context, String.format("%02d:", Math.abs(this.data.hours)), 34);
		views.setImageViewBitmap(R.id.f1, bBefore);
		
		Bitmap bTextBefore = TransparentTheme.createTextBitmap(context, context.getString(R.string.d0), 10);
		views.setImageViewBitmap(R.id.g1, bTextBefore);
		
		Bitmap minBefore = !AndroidUtils.isRtl(context) ? TransparentTheme.createTextBitmap(context, String.format(":%02d", Math.abs(this.data.minutes)), 34) : TransparentTheme.createTextBitmap(context, String.format("%02d:", Math.abs(this.data.minutes)), 34);
		views.setImageViewBitmap(R.id.z1, minBefore);
		
		Bitmap minTextBefore = TransparentTheme.createTextBitmap(context, context.getString(R.string.j0), 10);
		views.setImageViewBitmap(R.id.A1, minTextBefore);
		
		//primary text
		String text = this.data.title;
		
		// A null or empty title falls back to drawable G8.
		if (text != null && text.length() > 0) {
			Bitmap textAfter = TransparentTheme.createTextBitmap(context, this.data.title, 14);
		    views.setImageViewBitmap(R.id.C, textAfter);		
		}
		else {
			views.setImageViewResource(R.id.C, R.drawable.G8);
		}
		return views;
	}
	
}
