/*
 * Renders a countdown as plain text for theme ids 0 to 10 and for the fallback theme, with each id
 * choosing its layout through SmallThemeHelper.getLayoutId. Both createView and createRemoteViews
 * fill text views with the title, a formatted target date, the absolute day count and the days
 * label. They also switch between the title and a title placeholder: a non-empty title shows the
 * title and sets the placeholder to GONE, and an empty title does the reverse.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.JDateUtil;
import smsr.com.cw.util.WidgetUtils;

public class SimpleSmallTheme extends BaseTheme {
    private static final int primaryColor = R.color.simple_primary;
    private static final int secondaryColor = R.color.simple_secondary;

    public SimpleSmallTheme(int themeId, CountDownData data) {
        super(themeId, data);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater) {
        View overview = layoutInflater.inflate(
                SmallThemeHelper.getLayoutId(themeId), null, false);

        // Unlike the other text views here, the title is used without a null check, so every
        // layout returned by getLayoutId needs an R.id.title view.
        TextView tv = (TextView) overview.findViewById(R.id.title);
        if (data.title.length() > 0) {
            tv.setVisibility(TextView.VISIBLE);
            tv.setText(data.title);
            FrameLayout v = (FrameLayout) overview.findViewById(R.id.title_placeholder);
            if (v != null)
                v.setVisibility(View.GONE);
        } else {
            tv.setVisibility(TextView.INVISIBLE);
            tv.setVisibility(TextView.GONE);
            FrameLayout v = (FrameLayout) overview.findViewById(R.id.title_placeholder);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }

        tv = (TextView) overview.findViewById(R.id.date);
        if (tv != null)
            tv.setText(JDateUtil.formatDate(context, data.dateFormat, data.year, data.month, data.day));

        tv = (TextView) overview.findViewById(R.id.days);
        if (tv != null)
            tv.setText("" + Math.abs(data.dayCount));

        tv = (TextView) overview.findViewById(R.id.days_label);
        if (tv != null)
            tv.setText(WidgetUtils.getDaysLabel(context,
                    data.dayCount));

        return overview;
    }

    @Override
    public RemoteViews createRemoteViews(Context context,
                                         LayoutInflater layoutInflater) {
        int layoutId = SmallThemeHelper.getLayoutId(themeId);
        RemoteViews rview = new RemoteViews(context.getPackageName(), layoutId);

        if (data.title.length() > 0) {
            rview.setViewVisibility(R.id.title, View.VISIBLE);
            rview.setTextViewText(R.id.title, data.title);
            rview.setViewVisibility(R.id.title_placeholder, View.GONE);
        } else {
            rview.setViewVisibility(R.id.title, View.GONE);
            rview.setViewVisibility(R.id.title_placeholder, View.VISIBLE);
        }

        rview.setTextViewText(R.id.date,
                JDateUtil.formatDate(context, data.dateFormat, data.year, data.month, data.day));

        rview.setTextViewText(R.id.days, "" + Math.abs(data.dayCount));

        rview.setTextViewText(
                R.id.days_label,
                WidgetUtils.getDaysLabel(context, data.dayCount));

        return rview;
    }

}
