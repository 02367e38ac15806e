/*
 * Renders the countdown into layout c2 with WinterTheme's number and text bitmap helpers, either
 * as an inflated View or as widget RemoteViews. The days, hours and minutes use createNumberBitmap
 * at size 30. The labels J, d0 and j0 use createTextBitmap with 10, 10, and the title uses
 * createTextBitmap with 18, 16. Both methods target the same ids with the same arguments and must
 * be kept in step.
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
import smsr.com.cw.theme.WinterTheme;
import smsr.com.cw.util.CountDownData;

public class WinterLargeTheme extends BaseTheme {
	private static final int layoutResId = R.layout.c2;
	
	public WinterLargeTheme(int id, CountDownData data) {
		super(id, data);
		
		// The constructor sets the inherited hasBackground flag, so it holds before any view is
		// created.
		hasBackground = true;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {
		// A null root leaves the view unattached; the cast throws ClassCastException if c2's root
		// is not a RelativeLayout.
		View view = (RelativeLayout) inflater.inflate(layoutResId, null, false);
		
		ImageView img;
		
		img = (ImageView) view.findViewById(R.id.W);
		// A null check on each lookup lets layouts without an id skip it.
		if (img != null)
			img.setImageBitmap(WinterTheme.createNumberBitmap(context, getDaysText(), 30));
	
		img = (ImageView) view.findViewById(R.id.X);
		if (img != null)
			img.setImageBitmap(WinterTheme.createTextBitmap(context, context.getString(R.string.J), 10, 10));
		
		img = (ImageView) view.findViewById(R.id.f1);
		// The absolute value is padded to two digits after a space, so minutes -3 give " 03".
		if (img != null)
			img.setImageBitmap(WinterTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(this.data.hours)), 30));
		
		img = (ImageView) view.findViewById(R.id.g1);
		if (img != null)
			img.setImageBitmap(WinterTheme.createTextBitmap(context, context.getString(R.string.d0), 10, 10));
		
		img = (ImageView) view.findViewById(R.id.z1);
		if (img != null)
			img.setImageBitmap(WinterTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(this.data.minutes)), 30));
		
		img = (ImageView) view.findViewById(R.id.A1);
		if (img != null)
			img.setImageBitmap(WinterTheme.createTextBitmap(context, context.getString(R.string.j0), 10, 10));
		
		img = (ImageView) view.findViewById(R.id.C);
		// An empty title leaves C as inflated; this path assumes title is non-null.
		if (data.title.length() > 0 && img != null) {
			img.setImageBitmap(WinterTheme.createTextBitmap(context, data.title, 18, 16));
		}
		
		return view;
	}
	
	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);
		//set up the clocks
		Bitmap hAfter = WinterTheme.createNumberBitmap(context, getDaysText(), 30);
		views.setImageViewBitmap(R.id.W, hAfter);
		
		Bitmap hTextAfter = WinterTheme.createTextBitmap(context, context.getString(R.string.J), 10, 10);
		views.setImageViewBitmap(R.id.X, hTextAfter);
		
		Bitmap bBefore = WinterTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(this.data.hours)), 30);
		views.setImageViewBitmap(R.id.f1, bBefore);
		
		Bitmap bTextBefore = WinterTheme.createTextBitmap(context, context.getString(R.string.d0), 10, 10);
		views.setImageViewBitmap(R.id.g1, bTextBefore);
		
		Bitmap minBefore = WinterTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(this.data.minutes)), 30);
		views.setImageViewBitmap(R.id.z1, minBefore);
		
		Bitmap minTextBefore = WinterTheme.createTextBitmap(context, context.getString(R.string.j0), 10, 10);
		views.setImageViewBitmap(R.id.A1, minTextBefore);
		
		//primary text
		String text = this.data.title;
		
		// Null and empty titles both fall back to drawable G8.
		if (text != null && text.length() > 0) {
			Bitmap textAfter = WinterTheme.createTextBitmap(context, this.data.title, 18, 16);
		    views.setImageViewBitmap(R.id.C, textAfter);		
		}
		else {
			views.setImageViewResource(R.id.C, R.drawable.G8);
		}
		return views;
	}
}
