/*
 * Shows a month calendar together with the countdown events of the displayed month, or of one
 * selected day in it. A loader with id 1005 builds a CountdownResult from year, month and
 * selectedDay. onLoadFinished clears the row container, keeps the month-level result in a static
 * field, redraws the calendar grid from it, and then adds either one row per record plus a count
 * label or a dashed empty placeholder. Month buttons, day taps, back presses and handleIntent
 * change those fields and restart the same loader, so the screen is rebuilt only in
 * onLoadFinished. The hosting activity is cast to CountdownWidget for selection mode, tab index,
 * top inset, touch state and scroll reporting.
 */
package smsr.com.cw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import smsr.com.cw.apptheme.AppThemeManager;
import smsr.com.cw.apptheme.DominantColorResolver;
import smsr.com.cw.calendar.SimpleMonthAdapter;
import smsr.com.cw.calendar.SimpleMonthView;
import smsr.com.cw.db.CountdownCursorLoader;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.CountdownResult;
import smsr.com.cw.util.DayTimeDifference;
import smsr.com.cw.util.GraphicUtils;
import smsr.com.cw.util.JDateUtil;
import smsr.com.cw.util.TransformationBuilder;
import smsr.com.cw.view.BaselineImageView;
import smrs.com.cw.view.CheckableLinearLayout;
import smsr.com.cw.view.MaterialTimelineViewNew;
import smsr.com.cw.view.ScrollInterceptor;
import smsr.com.cw.view.TouchableListView;

public class EventMonthFragment
        extends Fragment
        implements ScrollInterceptor.OnScrollListener, ScrollInterceptor.Callbacks,
        SimpleMonthView.OnDayClickListener, IHomeFragment, LoaderManager.LoaderCallbacks<CountdownResult>,
        TouchableListView.Callbacks, IScrollableFragment
{
    /**
     * Timeline drawn beside the title; onLoadFinished hides it when there are no records and
     * updateTitle shows it again.
     */
    @Nullable
    private MaterialTimelineViewNew timelineView;
    @Nullable
    private ScrollInterceptor scrollInterceptor;
    /**
     * Holds the negated scrollY of the scroll interceptor; it is sent to the activity and returned
     * by getScrollPosition.
     */
    private int scrollPosition = 0;
    /**
     * Application context taken in onCreate; used for resources, Picasso placeholders and date
     * formatting in rows.
     */
    private Context context;
    /**
     * Receives the event rows, the empty placeholder and the count label, and is emptied at the
     * start of every load result.
     */
    private LinearLayout container;
    @Nullable
    private SimpleMonthView monthView;
    private LinearLayout headerLayout;
    private int futureColor = 0;
    private int pastColor = 0;
    @Nullable
    private TextView titleView;


    private ImageView prevButton;

    /**
     * Month is zero-based, as in Calendar. selectedDay of -1 means no day is picked and the whole
     * month is listed; onCreate replaces the -1 defaults of year and month.
     */
    private int year = -1;
    private int month = -1;
    private int selectedDay = -1;
    /**
     * Static, so every instance of the fragment reads and writes the same value. It holds the
     * month-level result that the calendar draws, and onCreateLoader passes it on when a day is
     * selected.
     */
    private static CountdownResult sharedResult;

    private int accentColor = 0;
    private int cardColor = 0;

    private Picasso picasso;

    private ImageView nextButton;

    /**
     * The default of 8 is replaced in onCreate by 2dp in pixels; it is the top and bottom inset of
     * the card background.
     */
    private int insetPx = 8;

    public static EventMonthFragment newInstance()
    {
        EventMonthFragment fragment = new EventMonthFragment();
        return fragment;
    }

    public EventMonthFragment()
    {
    }

    /**
     * The row's tag is the CountdownRecord set in addRecordView. In selection mode a tap toggles
     * that record's selection instead of opening its details.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            CountdownWidget activity = ((CountdownWidget)getActivity());
            CountdownRecord record = (CountdownRecord)v.getTag();
            if (!activity.isInSelectionMode())
            {
                activity.openEventDetails(record);
            }
            else
            {
                activity.toggleRecordSelection(record);
            }
        }
    };

    /**
     * Chooses the reference date from which each record's next occurrence is computed. With no
     * selected day: the current moment when the shown month is this month; today's day number
     * inside the shown month when only the month index matches (for example, today is day 15 and
     * the same month index in another year is shown, so day 15 of that month is used); otherwise
     * day 1. With a selected day, that day at midnight.
     */
    private void addRecords(ArrayList records)
    {

        if (records != null)
        {
            int N = records.size();

            Calendar now = Calendar.getInstance();
            Calendar startDate;
            if (selectedDay < 0)
            {
                int currentMonth = now.get(Calendar.MONTH);
                int currentYear = now.get(Calendar.YEAR);

                if (currentMonth == month && currentYear == year)
                {
                    startDate = Calendar.getInstance();
                }
                else
                {
                    if (currentMonth == month)
                    {
                        startDate = new GregorianCalendar(year, month, now.get(Calendar.DAY_OF_MONTH));
                    }
                    else
                    {
                        startDate = new GregorianCalendar(year, month, 1);
                    }
                }

            }
            else
            {
                startDate = new GregorianCalendar(year, month, selectedDay);
            }
            // A single Transformation is built and shared by every row's Picasso request.
            Transformation transformation = TransformationBuilder.build();

            for (int i = 0; i < N; i++)
            {
                CountdownRecord cw = (CountdownRecord)records.get(i);
                // The last-row flag lets addRecordView end the timeline on the final row.
                addRecordView(cw, startDate, now, i == N - 1, transformation);
            }

        }

    }

    /**
     * Starts from day 1 of the shown month, so adding a month never lands on a day the target
     * month lacks. For example, month 11 moved forward gives month 0 of the next year. The day
     * selection is cleared so that the new month is loaded as a whole.
     */
    private void shiftMonth(boolean forward)
    {
        Calendar newCalendar = new GregorianCalendar(year, month, 1);
        int delta = (forward ? 1 : -1);
        newCalendar.add(Calendar.MONTH, delta);
        selectedDay = -1;
        year = newCalendar.get(Calendar.YEAR);
        month = newCalendar.get(Calendar.MONTH);
        // Restarting drops the previous loader, and onCreateLoader builds a new one from the
        // updated fields.
        getLoaderManager().restartLoader(1005, null, this);
    }

    private void clearContainer()
    {
        if (container != null)
        {
            container.removeAllViews();
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initLoader keeps an existing loader with this id, so a recreated view is given the last
        // result rather than starting a new query.
        getLoaderManager().initLoader(1005, null, this);
    }

    /**
     * Colors the whole title with the accent color and the year part with the accent at alpha 170
     * of 255. The year must be found at an index above 0; otherwise the title is set as plain
     * text.
     */
    private void updateTitle()
    {

        if (titleView != null)
        {
            if(timelineView!=null) timelineView.setVisibility(View.VISIBLE);
            timelineView.setTopRadioColor(accentColor);
            timelineView.setBottomRadioColor(accentColor);
            timelineView.setLineColor(accentColor);
            String yearString = String.valueOf(year);
            String newTitle = formatSelectedDate();
            int start = newTitle.indexOf(yearString);
            if (start > 0)
            {
                int lightColor = ColorUtils.setAlphaComponent(accentColor, 170);
                Spannable spannable = new SpannableString(newTitle);
                spannable.setSpan(new ForegroundColorSpan(accentColor), 0, newTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(lightColor), start, start + yearString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannable);
            }
            else
            {
                titleView.setText(newTitle);
            }
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Kept as the application context so rows do not hold a reference to the activity.
        context = getActivity().getApplicationContext();

        accentColor = ContextCompat.getColor(getContext(), AppThemeManager.getAccentColorRes());

        insetPx = (int)GraphicUtils.dpToPx(context.getResources(), 2);

        picasso = CdwApp.getPicasso();
        futureColor = context.getResources().getColor(R.color.c);
        pastColor = context.getResources().getColor(R.color.h);


        cardColor = ContextCompat.getColor(getContext(), AppThemeManager.getCardColorRes());

        Calendar mCalendar = Calendar.getInstance();

        // Restores the values written by onSaveInstanceState. Since all three keys are always
        // written, the today-based defaults only apply when a key is absent.
        if (savedInstanceState != null)
        {
            year = savedInstanceState.getInt("year_key", mCalendar.get(Calendar.YEAR));
            month = savedInstanceState.getInt("month_key", mCalendar.get(Calendar.MONTH));
            selectedDay = savedInstanceState.getInt("day_key", mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        else
        {
            // On a fresh start selectedDay stays -1, so the whole current month is listed.
            year = mCalendar.get(Calendar.YEAR);
            month = mCalendar.get(Calendar.MONTH);
        }
    }

    /**
     * Builds the query from the current fields. The shared month result is passed only when a day
     * is selected, and null when the whole month is requested.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        return new CountdownCursorLoader(getActivity(), getListMode(), year, month,
                selectedDay, selectedDay < 0 ? null : sharedResult);

    }

    /**
     * The activity's current tab index picks the list mode; 0 is used when the fragment is not
     * attached.
     */
    private int getListMode()
    {
        CountdownWidget activity = (CountdownWidget)getActivity();
        return activity != null ? activity.getCurrentTabIndex() : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {


        View V = inflater.inflate(R.layout.h0, container, false);

        // The activity's extra top inset is added to the header height only when there is no saved
        // state.
        boolean init = savedInstanceState == null;

        View topLine = V.findViewById(R.id.y);
        if (topLine != null)
        {
            topLine.setBackgroundColor(accentColor);
        }
        View bottomLine = V.findViewById(R.id.Z0);
        if (bottomLine != null)
        {
            bottomLine.setBackgroundColor(accentColor);
        }
        monthView = ((SimpleMonthView)V.findViewById(R.id.E1));
        monthView.setClickable(true);
        monthView.setOnDayClickListener(this);

        // No invalidate is requested here; onLoadFinished refreshes the grid again with invalidate
        // set.
        refreshMonthView(false);

        prevButton = ((ImageView)V.findViewById(R.id.m2));
        if (prevButton != null)
        {
            prevButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    shiftMonth(false);
                }
            });
        }

        nextButton = ((ImageView)V.findViewById(R.id.O1));
        if (nextButton != null)
        {
            nextButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    shiftMonth(true);
                }
            });
        }

        // Adds the activity's top inset to the header height, using the cast to CountdownWidget.
        if (init)
        {
            int topInset = ((CountdownWidget)getActivity()).getTopInset();
            if (topInset > 0)
            {
                addHeightToView(V, topInset);
            }
        }

        scrollInterceptor = (ScrollInterceptor)V.findViewById(R.id.v2);
        if (scrollInterceptor != null)
        {
            scrollInterceptor.setOnScrollListener(this);
            scrollInterceptor.setCallbacks(this);
        }

        this.container = (LinearLayout)V.findViewById(R.id.L0);
        titleView = (TextView)V.findViewById(R.id.K0);
        timelineView = (MaterialTimelineViewNew)V.findViewById(R.id.b3);

        // Inflated without a parent so that showCountLabel can append it to the container and
        // removeFooter can take it out again.
        headerLayout = (LinearLayout)inflater.inflate(R.layout.u0, null);

        if (headerLayout != null)
        {
            ((TextView)headerLayout.findViewById(R.id.K)).setTextColor(accentColor);
        }

        return V;
    }


    /**
     * Keys match those read in onCreate, so month, year and day selection survive recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("day_key", selectedDay);
        outState.putInt("month_key", month);
        outState.putInt("year_key", year);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * With no day selected it returns true and changes nothing. Otherwise it clears the day,
     * reloads the whole month and returns false.
     */
    @Override
    public boolean onBackPressed()
    {
        if (selectedDay < 0)
        {
            return true;
        }
        else
        {
            selectedDay = -1;
            getLoaderManager().restartLoader(1005, null, this);
            return false;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * Down and up/cancel events toggle the activity's touch-active flag, and both do nothing while
     * detached.
     */
    @Override
    public void onDownMotionEvent()
    {
        CountdownWidget activity = (CountdownWidget)getActivity();
        if (activity != null)
        {
            activity.setTouchActive(true);
        }
    }

    /**
     * Adds the reported top inset to the header height of the current view; getView may be null,
     * which addHeightToView ignores.
     */
    @Override
    public void onFitSystemWindow(int topInset)
    {
        if (topInset > 0)
        {
            addHeightToView(getView(), topInset);
        }
    }

    @Override
    public void onUpOrCancelMotionEvent()
    {
        CountdownWidget activity = (CountdownWidget)getActivity();
        if (activity != null)
        {
            activity.setTouchActive(false);
        }
    }


    /**
     * Inflates one event row, fills a CountdownAdapter.ViewHolder from it and appends the row to
     * the container. The displayed occurrence is the record's next one after currentDay, while the
     * countdown numbers are measured from now.
     */
    private void addRecordView(CountdownRecord record, Calendar currentDay, Calendar now, boolean last, Transformation transformation)
    {

        View cl = LayoutInflater.from(getContext()).inflate(R.layout.i0, container, false);

        CountdownAdapter.ViewHolder holder = new
                CountdownAdapter.ViewHolder();


        holder.title = (TextView)cl.findViewById(R.id.d3);
        holder.date = (TextView)cl.findViewById(R.id.T);
        holder.days = (TextView)cl.findViewById(R.id.c0);
        holder.arrowIcon = (BaselineImageView)cl.findViewById(R.id.j3);
        holder.itemLayout = (CheckableLinearLayout)cl.findViewById(R.id.x2);
        holder.reminderIcon = (ImageView)cl.findViewById(R.id.R1);
        holder.time = (TextView)cl.findViewById(R.id.a3);
        holder.image = (ImageView)cl.findViewById(R.id.M2);
        holder.timeline = (MaterialTimelineViewNew)cl.findViewById(R.id.c3);
        cl.setTag(record);


        // The pressed/normal card background is applied only when the theme uses card backgrounds;
        // otherwise the row keeps its layout background.
        if (AppThemeManager.getInstance().hasCardBackground())
        {
            StateListDrawable stateListDrawable = createPressedBackground();
            holder.itemLayout.setBackgroundDrawable(stateListDrawable);
        }

        holder.timeline.setLineColor(accentColor);
        holder.timeline.setBottomRadioColor(accentColor);
        holder.timeline.setTopRadioColor(accentColor);

        Calendar cd = record.getNextOccurrenceAfter(currentDay);

        // Difference between now and the chosen occurrence; its fields are negative for past
        // occurrences, as the checks below assume.
        DayTimeDifference diff = JDateUtil.getDifference(now, cd);

        holder.title.setText(record.title);

        holder.date.setText(DateUtils.formatDateTime(context,
                cd.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME));

        // The absolute value is shown; whether the event is past or future is shown by the color
        // and arrow set below.
        holder.days.setText(String.valueOf(Math.abs(diff.days)));

        holder.reminderIcon.setVisibility(record.notify ? View.VISIBLE : View.INVISIBLE);

        // Hours and minutes as two-digit absolute values; for example, 3 hours and 7 minutes gives
        // "03:07".
        holder.time.setText(String.format("%02d:%02d", Math.abs(diff.hours),
                Math.abs(diff.minutes)));

        // A non-zero stickerFit crops the image to fill the view; zero fits the whole image inside
        // it.
        if (record.stickerFit != 0)
        {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else
        {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if (!TextUtils.isEmpty(record.stickerUri))
        {
            picasso
                    .load(record.stickerUri)
                    .transform(transformation)
                    .placeholder(context.getResources().getDrawable(R.drawable.v2))
                    .into(holder.image);
            // A non-zero dominant color for the sticker URI fills the area behind the image.
            int predomColor = DominantColorResolver.getDominantColor(record.stickerUri);
            if (predomColor != 0)
            {
                holder.image.setBackgroundColor(predomColor);
            }
        }
        else
        {
            // Cancelling a pending load and clearing the image stops a row with no image URL from
            // showing a stale drawable.
            picasso.cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        // Future only when days, hours and minutes are all non-negative. For example, days 0 and
        // hours -2 counts as past and gets the past color and other arrow.
        if ((diff.days >= 0 && diff.hours >= 0 && diff.minutes >= 0))
        {

            holder.days.setTextColor(futureColor);

            holder.arrowIcon.setImageResource(R.drawable.Z0);

        }
        else
        {

            holder.days.setTextColor(pastColor);

            holder.arrowIcon.setImageResource(R.drawable.q1);

        }

        // Only the final row gets timeline position 2; other rows keep the layout's default
        // position.
        if (last)
        {
            holder.timeline.setPosition(2);
        }


        cl.setOnClickListener(itemClickListener);
        container.addView(cl);
    }

    /**
     * Accepts a tap only on a day of the shown month within its real length, then reloads the list
     * for that day. For example, day 31 is ignored in a 30-day month, and days of adjacent months
     * shown in the grid are ignored.
     */
    @Override
    public void onDayClick(SimpleMonthView simpleMonthView, SimpleMonthAdapter.CalendarDay calendarDay)
    {
        if (calendarDay != null)
        {
            int day_month  = calendarDay.getMonth();
            int day  = calendarDay.getDay();
            Calendar cc = new GregorianCalendar(year, month, 1);
            if(day_month==month && day>0 && day<=cc.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                selectedDay = day;
                getLoaderManager().restartLoader(1005, null, this);
            }

        }
    }

    @Override
    public void handleIntent(Intent intent)
    {
        if (isAdded())
        {
            selectedDay = -1;
            getLoaderManager().restartLoader(1005, null, this);
        }
    }

    /**
     * Resets the month view, then passes selected day, year, month and the locale's first weekday
     * in a keyed map, together with the shared result whose records the grid can draw.
     */
    private void refreshMonthView(boolean invalidate)
    {
        monthView.reset();

        HashMap<String, Object> caldroidData = new HashMap<String, Object>();

        caldroidData.put("selected_day", selectedDay);
        // Get current date
        Calendar c = Calendar.getInstance();

        caldroidData.put("year", year);
        caldroidData.put("month", month);
        caldroidData.put("week_start", c.getFirstDayOfWeek());

        monthView.setMonthParams(caldroidData, sharedResult);
        if (invalidate)
        {
            monthView.invalidate();
        }
    }

    /**
     * Reports the negated scroll offset to the activity with 1 as the second argument; nothing is
     * stored while detached.
     */
    @Override
    public void onScrolled(ScrollInterceptor view)
    {
        CountdownWidget activity = (CountdownWidget)getActivity();
        if (activity != null)
        {
            scrollPosition = -scrollInterceptor.getScrollY();
            activity.notifyTabSelected(scrollPosition, 1);
        }
    }

    /**
     * Card-colored rectangle with 2dp corners, inset by insetPx at top and bottom so the rows show
     * gaps between them.
     */
    private LayerDrawable createItemBackground()
    {

        GradientDrawable drawable = new GradientDrawable();
        //set shape
        drawable.setShape(GradientDrawable.RECTANGLE);
        //set color
        drawable.setColor(cardColor);
        //set corners region
        drawable.setCornerRadius(GraphicUtils.dpToPx(getContext().getResources(), 2));

        Drawable[] layers = new Drawable[1];
        layers[0] = drawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(0, 0, insetPx, 0, insetPx);
        return layerDrawable;

    }

    /**
     * The pressed state is added first because a StateListDrawable uses the first matching entry;
     * the empty state set matches every state, so it must come last.
     */
    private StateListDrawable createPressedBackground()
    {
        // Initialize a new StateListDrawable
        StateListDrawable drawable = new StateListDrawable();

        // mutate gives this drawable its own state, so changes to it are not shared with other
        // drawables loaded from the same resource.
        Drawable pressedStateDrawableOverlay = ResourcesCompat.getDrawable(getResources(), R.drawable.s3, null).mutate();

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedStateDrawableOverlay);

        drawable.addState(new int[]{}, createItemBackground());

        // Return the drawable
        return drawable;
    }

    /**
     * Takes the count label out of the container only when its TextView is currently found inside
     * the container.
     */
    private void removeFooter()
    {
        TextView tv = (TextView)container.findViewById(R.id.K);

        if (tv != null)
        {
            container.removeView(headerLayout);
        }

    }

    /**
     * Increases the layout height of the header view by addHeight and sets the params again so the
     * change is laid out. Repeated calls add up, so each inset must be applied only once.
     */
    private void addHeightToView(@Nullable View v, int addHeight)
    {
        if (v == null)
        {
            return;
        }
        View actual = v.findViewById(R.id.u);
        if (actual != null)
        {
            int mActionBarHeight = actual.getLayoutParams().height + addHeight;

            actual.getLayoutParams().height = mActionBarHeight;

            actual.setLayoutParams(actual.getLayoutParams());

        }
    }

    /**
     * A day-filtered result (filterDay above 0) stores its monthResult instead, so the calendar
     * keeps marking the whole month while only one day is listed.
     */
    private void applyResult(CountdownResult result)
    {

        if (result != null && result.filterDay > 0)
        {
            setSharedResult(result.monthResult);
        }
        else
        {
            setSharedResult(result);
        }
    }

    /**
     * Null results and results equal to the stored one leave the shared value unchanged.
     */
    private void setSharedResult(CountdownResult result)
    {
        if (result != null && !result.equals(sharedResult))
        {
            sharedResult = result;
        }
    }

    /**
     * Builds the placeholder for an empty list. Its label is a message line followed by the
     * formatted date: the first span colors everything up to the end of the date light, and the
     * second recolors the date in the accent. In list mode 0 the placeholder is clickable and
     * opens a new event on the shown date. Any exception is logged and reported rather than
     * thrown.
     */
    private void addEmptyView()
    {
        try
        {
            String data = formatSelectedDate();


            int lightColor = ColorUtils.setAlphaComponent(accentColor, 170);
            if (getListMode() == 0)
            {
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.U0, container, false);
                emptyView.setBackgroundDrawable(createDashedBackground());
                final TextView label = (TextView)emptyView.findViewById(R.id.L1);
                if (label != null)
                {
                    String text = getResources().getString(R.string.a) + "\r\n" + data;
                    int start = text.indexOf(data);
                    if (start > 0)
                    {
                        Spannable spannable = new SpannableString(text);
                        spannable.setSpan(new ForegroundColorSpan(lightColor), 0, data.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(accentColor), start, data.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        label.setText(spannable);
                    }
                }
                container.addView(emptyView);
                emptyView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openEventDetails();
                    }
                });
            } else
            {
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.V0, container, false);
                emptyView.setBackgroundDrawable(createDashedBackground());
                final TextView label = (TextView)emptyView.findViewById(R.id.L1);
                if (label != null)
                {
                    String text = getResources().getString(R.string.n0) + "\r\n" + data;
                    int start = text.indexOf(data);
                    if (start > 0)
                    {
                        Spannable spannable = new SpannableString(text);
                        spannable.setSpan(new ForegroundColorSpan(lightColor), 0, data.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(accentColor), start, data.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        label.setText(spannable);
                    }
                }
                container.addView(emptyView);

            }
        }
        catch (Exception ex)
        {
            Log.e("EventMonthFragment", "", ex);
            ErrorReporter.report(ex);

        }
    }

    /**
     * Prefills a new record with the selected day, or day 1 when none is selected. The activity
     * starts it with request code 1006, so the result is delivered to the activity.
     */
    private void openEventDetails()
    {
        CountdownRecord record = new CountdownRecord();
        record.setDate(year, month, selectedDay < 0 ? 1 : selectedDay);
        Intent intent = new Intent(CdwApp.getAppContext(), EventDetailsActivity.class);
        intent.putExtra("record_key", record);
        getActivity().startActivityForResult(intent, 1006);
    }

    /**
     * With no selected day only month and year are shown; with a selected day the full date
     * including the year is shown.
     */
    private String formatSelectedDate()
    {
        Calendar cc = new GregorianCalendar(year, month, selectedDay < 0 ? 1 : selectedDay);
        String data = (selectedDay < 0 ?
                DateUtils.formatDateTime(getActivity(), cc.getTimeInMillis(), DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR)
                : DateUtils.formatDateTime(getActivity(), cc.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
        return data;
    }

    /**
     * When the label is not yet in the container, the header layout is appended and the method
     * calls itself once, which then finds the label. Count 1 uses the singular string and any
     * other count the plural, lowercased; for example, 3 gives "3 " followed by the lowercased
     * plural string.
     */
    private void showCountLabel(int count)
    {
        TextView tv = (TextView)container.findViewById(R.id.K);
        if (tv != null)
        {
            String data = getString(count == 1 ? R.string.x : R.string.y);
            tv.setText(count + " " + (data != null ? data.toLowerCase() : data));
        }
        else
        {
            container.addView(headerLayout);
            showCountLabel(count);
        }
    }

    @Override
    public int getScrollPosition()
    {
        return scrollPosition;
    }

    /**
     * Outline-only rectangle in the accent color with a 4dp stroke, dashes 6dp long with 3dp gaps,
     * and alpha 60 of 255 set after the color so it overrides the color's alpha.
     */
    public Drawable createDashedBackground()
    {
        ShapeDrawable dr = new ShapeDrawable(new RectShape());
        dr.getPaint().setColor(accentColor);
        Paint paint = dr.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(GraphicUtils.dpToPx(getResources(), 4));
        float norm = GraphicUtils.dpToPx(getResources(), 6);
        PathEffect dashPath = new DashPathEffect(new float[]{norm, norm / 2}, 0);
        paint.setPathEffect(dashPath);
        paint.setAlpha(60);
        return dr;
    }

    public int getSelectedDay()
    {
        return selectedDay;
    }

    public int getMonth()
    {
        return month;
    }

    public int getYear()
    {
        return year;
    }

    /**
     * Order matters: the container is cleared first, the result is stored before the calendar is
     * redrawn so the grid uses the new month data, and the rows are added last, followed by the
     * count label.
     */
    @Override
    public void onLoadFinished(Loader loader, CountdownResult data)
    {

        clearContainer();
        applyResult(data);
        refreshMonthView(true);
        if (data != null && data.records != null && data.records.size() > 0)
        {
            updateTitle();
            addRecords(data.records);
            showCountLabel(data.records.size());
        }
        else
        {
            // An empty or missing result hides the timeline and shows the dashed placeholder in
            // place of the rows.
            if(timelineView!=null) timelineView.setVisibility(View.GONE);
            addEmptyView();
            removeFooter();
        }
    }
}
