/*
 * Renders one countdown from the shared CountDownData, either as an inflated View or as widget
 * RemoteViews, and picks one of eleven layouts by themeId. Both methods fill the same ids in the
 * same way. They show the title, or the l3 frame when the title is empty, then the formatted date,
 * the day count without its sign and the unit text. The h1 image is chosen by the sign of days,
 * from a second image set for the themeIds that isCompactLayout accepts. createView skips any id a
 * layout lacks except the title, while createRemoteViews sets every id.
 */
package smsr.com.cw.theme.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.JDateUtil;
import smsr.com.cw.util.WidgetUtils;

public class SimpleNormalTheme extends BaseTheme {

	public SimpleNormalTheme(int themeId, CountDownData data) {
		super(themeId, data);
	}
	
	/**
	 * Maps themeIds 0 through 10 to their layouts; any other id, such as 11 or -1, falls through
	 * the switch and keeps NormalThemeHelper.defaultLayout.
	 */
	private int getLayoutId() {
		int layoutId = NormalThemeHelper.defaultLayout;
		switch (themeId) {
		case 0:
			layoutId = R.layout.F1;
			break;
		case 1:
			layoutId = R.layout.G1;
			break;
		case 2:
			layoutId = R.layout.Q1;
			break;
		case 3:
			layoutId = R.layout.K1;
			break;
		case 4:
			layoutId = R.layout.a2;
			break;
		case 5:
			layoutId = R.layout.Y1;
			break;
		case 6:
			layoutId = R.layout.O1;
			break;
		case 7:
			layoutId = R.layout.I1;
			break;
		case 8:
			layoutId = R.layout.T1;
			break;
		case 9:
			layoutId = R.layout.M1;
			break;
		case 10:
			layoutId = R.layout.V1;
			break;
		}
		return layoutId;
	}
	
	/**
	 * True only for themeIds 4, 5 and 9, whose layouts take the u1, s1 and D8 images in place of
	 * v1, t1 and E8; keep this set in step with getLayoutId when ids change.
	 */
	private boolean isCompactLayout() {
		return themeId == 4 || themeId == 5 || themeId == 9;
	}
	
	@Override
	public View createView(Context context, LayoutInflater inflater) {

		// Inflated with no parent and left unattached, so the caller is responsible for placing
		// the returned view.
		View themeView = inflater.inflate(getLayoutId(), null, false);
		
		TextView textView = (TextView) themeView.findViewById(R.id.C);
		// Title and l3 frame are shown alternately: a non-empty title hides the frame, and an
		// empty one removes the title and shows the frame. The title view is used without a null
		// check, so every layout here must contain it.
		if (data.title.length() > 0) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(data.title);
			FrameLayout frameLayout = (FrameLayout) themeView.findViewById(R.id.l3);
			if (frameLayout != null) {
				frameLayout.setVisibility(View.GONE);
			}
		} else {
			textView.setVisibility(View.INVISIBLE);
			textView.setVisibility(View.GONE);
			FrameLayout frameLayout = (FrameLayout) themeView.findViewById(R.id.l3);
			if (frameLayout != null) {
				frameLayout.setVisibility(View.VISIBLE);
			}
		}
		
		TextView dateTextView = (TextView) themeView.findViewById(R.id.S);
		if(dateTextView != null) {
			dateTextView.setText(JDateUtil.formatDate(context, data.dateFormat, data.year, data.month, data.day));
		}
		
		TextView valueTextView = (TextView) themeView.findViewById(R.id.Y);
		if(valueTextView != null) {
			// The sign is dropped here and shown by the h1 image instead, so days of -5 and 5 both
			// read "5".
			valueTextView.setText(""+Math.abs(data.days));
		}
		
		TextView unitTextView = (TextView) themeView.findViewById(R.id.S0);
		if(unitTextView != null) {
			unitTextView.setText(WidgetUtils.getUnitText(context, data.days));
		} 
		
		ImageView pmImageView = (ImageView) themeView.findViewById(R.id.h1);
		if(pmImageView != null) {
			// Zero, negative and positive days each get their own image, in a compact or normal
			// variant.
			if(data.days == 0) {
				if(isCompactLayout()) {
					pmImageView.setImageResource(R.drawable.u1);
				} else {
					pmImageView.setImageResource(R.drawable.v1);
				}
				
			} else if(data.days < 0) {
				if(isCompactLayout()) {
					pmImageView.setImageResource(R.drawable.s1);
				} else {
					pmImageView.setImageResource(R.drawable.t1);
				}
			} else if(data.days > 0) {
				if(isCompactLayout()) {
					pmImageView.setImageResource(R.drawable.D8);
				} else {
					pmImageView.setImageResource(R.drawable.E8);
				}
			}
		}
		
		return themeView;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		int layoutId = getLayoutId();
		// RemoteViews only records these setters by view id and applies them when the widget host
		// inflates the layout, which is why no view lookups or null checks happen on this path.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
		if (data.title.length() > 0) {
			remoteViews.setViewVisibility(R.id.C, View.VISIBLE);
			remoteViews.setTextViewText(R.id.C, data.title);
			remoteViews.setViewVisibility(R.id.l3, View.GONE);
		} else {
			remoteViews.setViewVisibility(R.id.C, View.GONE);
			remoteViews.setViewVisibility(R.id.l3, View.VISIBLE);
		}
		remoteViews.setTextViewText(R.id.S, JDateUtil.formatDate(context, data.dateFormat, data.year, data.month, data.day));
		remoteViews.setTextViewText(R.id.Y, ""+Math.abs(data.days));
		remoteViews.setTextViewText(R.id.S0, WidgetUtils.getUnitText(context, data.days));
		if(data.days == 0) {
			if(isCompactLayout()) {
				remoteViews.setImageViewResource(R.id.h1, R.drawable.u1);
			} else {
				remoteViews.setImageViewResource(R.id.h1, R.drawable.v1);
			}
		} else if(data.days < 0) {
			if(isCompactLayout()) {
				remoteViews.setImageViewResource(R.id.h1, R.drawable.s1);
			} else {
				remoteViews.setImageViewResource(R.id.h1, R.drawable.t1);
			}
		} else if(data.days > 0) {
			if(isCompactLayout()) {
				remoteViews.setImageViewResource(R.id.h1, R.drawable.D8);
			} else {
				remoteViews.setImageViewResource(R.id.h1, R.drawable.E8);
			}
		}
		return remoteViews;
	}
}
