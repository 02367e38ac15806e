/*
 * Renders a countdown into layout u1 with the SummerTheme bitmap helpers, either as a live View
 * (createView) or as widget RemoteViews (createRemoteViews). The days come from getDaysText() and
 * the hours and minutes from the shared CountDownData. Each value and each of the string resources
 * J, d0 and j0 is drawn to a bitmap and placed in its own ImageView. Both methods fill the same
 * ids with the same arguments, so a change to one path has to be mirrored in the other.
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
import smsr.com.cw.theme.SummerTheme;
import smsr.com.cw.util.CountDownData;

public class SummerLargeTheme extends BaseTheme {
	private static final int layoutResId = R.layout.u1;
	
	public SummerLargeTheme(int id, CountDownData data) {
		super(id, data);
		
		// The inherited hasBackground flag is set in the constructor, so it already holds before
		// either create method runs.
		hasBackground = true;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {
		// With a null root the inflated layout comes back unattached; the cast throws
		// ClassCastException if u1's root is not a RelativeLayout.
		View view = (RelativeLayout) inflater.inflate(layoutResId, null, false);
		
		ImageView img;
		
		img = (ImageView) view.findViewById(R.id.W);
		// Each lookup is null-checked, so a layout that lacks an id skips that bitmap instead of
		// throwing.
		if (img != null)
			img.setImageBitmap(SummerTheme.createNumberBitmap(context, getDaysText(), 28));
	
		img = (ImageView) view.findViewById(R.id.X);
		if (img != null)
			img.setImageBitmap(SummerTheme.createTextBitmap(context, context.getString(R.string.J), 10, 10));
		
		img = (ImageView) view.findViewById(R.id.f1);
		// Math.abs drops any sign and " %02d" pads to two digits after a leading space: hours -7
		// gives " 07", and 14 gives " 14".
		if (img != null)
			img.setImageBitmap(SummerTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(this.data.hours)), 28));
		
		img = (ImageView) view.findViewById(R.id.g1);
		if (img != null)
			img.setImageBitmap(SummerTheme.createTextBitmap(context, context.getString(R.string.d0), 10, 10));
		
		img = (ImageView) view.findViewById(R.id.z1);
		if (img != null)
			img.setImageBitmap(SummerTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(this.data.minutes)), 28));
		
		img = (ImageView) view.findViewById(R.id.A1);
		if (img != null)
			img.setImageBitmap(SummerTheme.createTextBitmap(context, context.getString(R.string.j0), 10, 10));
		
		img = (ImageView) view.findViewById(R.id.C);
		// Here length() is called on title directly, while createRemoteViews also accepts a null
		// title; an empty title leaves C as the layout defines it.
		if (data.title.length() > 0 && img != null) {
			img.setImageBitmap(SummerTheme.createTextBitmap(context, data.title, 16, 16));
		}
		
		return view;
	}
	
	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);
		//set up the clocks		   
		Bitmap hAfter = SummerTheme.createNumberBitmap(context, getDaysText(), 28);
		views.setImageViewBitmap(R.id.W, hAfter);
		
		Bitmap hTextAfter = SummerTheme.createTextBitmap(context, context.getString(R.string.J), 10, 10);
		views.setImageViewBitmap(R.id.X, hTextAfter);
		
		Bitmap bBefore = SummerTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(this.data.hours)), 28);
		views.setImageViewBitmap(R.id.f1, bBefore);
		
		Bitmap bTextBefore = SummerTheme.createTextBitmap(context, context.getString(R.string.d0), 10, 10);
		views.setImageViewBitmap(R.id.g1, bTextBefore);
		
		Bitmap minBefore = SummerTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(this.data.minutes)), 28);
		views.setImageViewBitmap(R.id.z1, minBefore);
		
		Bitmap minTextBefore = SummerTheme.createTextBitmap(context, context.getString(R.string.j0), 10, 10);
		views.setImageViewBitmap(R.id.A1, minTextBefore);
		
		//primary text
		String text = this.data.title;
		
		// A null or empty title shows drawable G8 in C instead of a text bitmap.
		if (text != null && text.length() > 0) {
			Bitmap textAfter = SummerTheme.createTextBitmap(context, this.data.title, 16, 16);
		    views.setImageViewBitmap(R.id.C, textAfter);		
		}
		else {
			views.setImageViewResource(R.id.C, R.drawable.G8);
		}
		return views;
	}
}
