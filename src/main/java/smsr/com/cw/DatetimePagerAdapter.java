package smsr.com.cw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import smsr.com.cw.util.CountDownData;

/**
 * The two tabs of the configuration screen's date and time pager: the date page (day, month and
 * year wheels) and the time page (hour and minute wheels). The configurator sets up the wheels of
 * each page once it is made.
 */
public class DatetimePagerAdapter extends PagerAdapter {
    private final Context context;
    private final IConfiguratorInterface configurator;

    public DatetimePagerAdapter(Context context, CountDownData data, IConfiguratorInterface configurator) {
        this.context = context;
        this.configurator = configurator;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.config_date : R.string.config_time);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View page = inflater.inflate(position == 0 ? R.layout.config_date_page : R.layout.config_time_page,
                container, false);
        container.addView(page);
        if (position == 0) {
            configurator.setupDateListeners(page);
        } else {
            configurator.setupTimeListeners(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
