/*
 * Renders the countdown into layout j2 through WoodTheme, as a live View or as widget RemoteViews.
 * The days, hours and minutes are drawn at a size read from integer resource a. The labels J, d0
 * and j0 are drawn at size 10, and the title goes through createTitleBitmap at 14. Both methods
 * fill the same ids and have to stay matched.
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
import smsr.com.cw.theme.WoodTheme;
import smsr.com.cw.util.CountDownData;

public class WoodLargeTheme extends BaseTheme {
	private static final int layoutResId = R.layout.j2;
	/**
	 * The resource is resolved on each create call rather than stored, so the value follows
	 * whatever configuration the context carries.
	 */
	private static final int sizeResId = R.integer.a;
	
	public WoodLargeTheme(int id, CountDownData data) {
		super(id, data);
		
		// hasBackground is set in the constructor, before either create method uses the theme.
		hasBackground = true;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater) {
		// Inflating with a null root returns an unattached view; the cast throws
		// ClassCastException if j2's root is not a RelativeLayout.
		View view = (RelativeLayout) inflater.inflate(layoutResId, null, false);
		int textSize = context.getResources().getInteger(sizeResId);
		
		ImageView img;
		
		img = (ImageView) view.findViewById(R.id.W);
		if (img != null)
			img.setImageBitmap(WoodTheme.createTextBitmap(context, getDaysText(), textSize));
	
		img = (ImageView) view.findViewById(R.id.X);
		if (img != null)
			img.setImageBitmap(WoodTheme.createTextBitmap(context, context.getString(R.string.J), 10));
		
		// Unlike the Summer and Winter large themes, no leading space or colon is added; the
		// absolute value is just padded, so hours -4 give "04".
		img = (ImageView) view.findViewById(R.id.f1);
		if (img != null)
			img.setImageBitmap(WoodTheme.createTextBitmap(context, String.format("%02d", Math.abs(this.data.hours)), textSize));
		
		img = (ImageView) view.findViewById(R.id.g1);
		if (img != null)
			img.setImageBitmap(WoodTheme.createTextBitmap(context, context.getString(R.string.d0), 10));
		
		img = (ImageView) view.findViewById(R.id.z1);
		if (img != null)
			img.setImageBitmap(WoodTheme.createTextBitmap(context, String.format("%02d", Math.abs(this.data.minutes)), textSize));
		
		img = (ImageView) view.findViewById(R.id.A1);
		if (img != null)
			img.setImageBitmap(WoodTheme.createTextBitmap(context, context.getString(R.string.j0), 10));
		
		img = (ImageView) view.findViewById(R.id.C);
		// An empty title leaves C as the layout has it, and title is assumed non-null here.
		if (data.title.length() > 0 && img != null) {
			img.setImageBitmap(WoodTheme.createTitleBitmap(context, data.title, 14));
		}
		
		return view;
	}
	
	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);
		// Reading the size again here keeps the widget digits the same size as in createView.
		int textSize = context.getResources().getInteger(sizeResId);
		
		//set up the clocks
		Bitmap hAfter = WoodTheme.createTextBitmap(context, getDaysText(), textSize);
		views.setImageViewBitmap(R.id.W, hAfter);
		
		Bitmap hTextAfter = WoodTheme.createTextBitmap(context, context.getString(R.string.J), 10);
		views.setImageViewBitmap(R.id.X, hTextAfter);
		
		Bitmap bBefore = WoodTheme.createTextBitmap(context, String.format("%02d", Math.abs(this.data.hours)), textSize);
		views.setImageViewBitmap(R.id.f1, bBefore);
		
		Bitmap bTextBefore = WoodTheme.createTextBitmap(context, context.getString(R.string.d0), 10);
		views.setImageViewBitmap(R.id.g1, bTextBefore);
		
		Bitmap minBefore = WoodTheme.createTextBitmap(context, String.format("%02d", Math.abs(this.data.minutes)), textSize);
		views.setImageViewBitmap(R.id.z1, minBefore);
		
		Bitmap minTextBefore = WoodTheme.createTextBitmap(context, context.getString(R.string.j0), 10);
		views.setImageViewBitmap(R.id.A1, minTextBefore);
		
		//primary text
		String text = this.data.title;
		
		// A null or empty title shows drawable G8 in C.
		if (text != null && text.length() > 0) {
			Bitmap textAfter = WoodTheme.createTitleBitmap(context, this.data.title, 14);
		    views.setImageViewBitmap(R.id.C, textAfter);		
		}
		else {
			views.setImageViewResource(R.id.C, R.drawable.G8);
		}
		return views;
	}
}
