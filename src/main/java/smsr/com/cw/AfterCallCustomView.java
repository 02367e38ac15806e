/*
 * A custom view shown on the host screen after a call that lists saved events and lets the user
 * open one for editing or add a new one. getRootView inflates the layout into the base class's
 * view group, attaches an EventAdapter and sets the click handlers. Both handlers find the hosting
 * Activity lazily through getActivity, start CountdownWidget in a fresh task with an extra saying
 * what to do, and then finish that Activity. The lifecycle callbacks only log.
 */
package smsr.com.cw;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calldorado.ui.views.custom.CalldoradoCustomView;

import smsr.com.cw.view.TouchableListView;

public class AfterCallCustomView extends CalldoradoCustomView implements TouchableListView.Callbacks {

    private static final String TAG = AfterCallCustomView.class.getName();

    public AfterCallCustomView(final Context context) {
        super(context);

        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private ListView eventList = null;
    private EventAdapter adapter;
    private Context context;
    private final LayoutInflater mInflater;
    Activity mActivity;
    private RelativeLayout root;
    /**
     * Height in dp that the list shrinks to when the adapter has no rows.
     */
    private int HEIGHT_WHEN_EMPTY = 1; // dp

    private int diptoPx(final int dp) {
        // Scales by screen density and truncates toward zero, so 1 dp at density 2.625 gives 2.625
        // and then 2 px.
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        return (int) px;
    }

    private void setListHeight() {
        // Only the empty case changes the height; a non-empty list keeps the height set in the
        // layout.
        if (adapter.getCount() == 0) {
            final ViewGroup.LayoutParams lp = eventList.getLayoutParams();
            lp.height = diptoPx(HEIGHT_WHEN_EMPTY);
            eventList.setLayoutParams(lp);
        }
    }

    @Override
    public void executeOnDestroy() {

    }

    @Override
    public void executeOnPause() {
        Log.d(TAG, "excuteOnPause()");

    }

    @Override
    public void executeOnResume() {
        Log.d(TAG, "excuteOnResume()");
    }

    @Override
    public void executeOnStop() {
        Log.d(TAG, "excuteOnStop()");

    }

    public Activity getActivity(final View view) {
        // Cached after the first successful lookup, so later calls ignore the view argument.
        if (mActivity != null) {
            return mActivity;
        }

        Context context = view.getContext();
        // Unwraps through getBaseContext until an Activity turns up. If the chain reaches a
        // context that is not a ContextWrapper first, the method returns null and leaves the cache
        // empty.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                mActivity = (Activity) context;
                return mActivity;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public View getRootView() {

        // Each call inflates a new layout and builds a new list and adapter, replacing the
        // previous fields.
        root = (RelativeLayout) mInflater.inflate(R.layout.list_after_call, getRelativeViewGroup());
        eventList = root.findViewById(R.id.list);
        adapter = new EventAdapter(context, 0);
        eventList.setAdapter(adapter);
        setListHeight();

        eventList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {                // Keep the parent from intercepting touches on the list
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                // The Activity is looked up from the parent of the inflated root, which exists
                // only once the view is attached; if none is found, the click is dropped.
                if (mActivity == null) {
                    getActivity((View) root.getParent());
                }

                if (mActivity == null) {
                    return;
                }

                final Intent edWidget = new Intent(mActivity, CountdownWidget.class);
                // The row position is the only key sent; no record id goes with it.
                edWidget.putExtra("EXTRA_EDIT_EVENT_POSITION", pos);
                // CLEAR_TASK takes effect only together with NEW_TASK. Combined, they make
                // CountdownWidget the root of a fresh task before the host Activity is finished.
                edWidget.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                mActivity.startActivity(edWidget);
                mActivity.finish();
            }
        });

        final LinearLayout info = root.findViewById(R.id.new_event_info);
        info.setOnClickListener(addEvent);
        return root;
    }

    private final View.OnClickListener addEvent = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            if (mActivity == null) {
                getActivity((View) root.getParent());
            }

            if (mActivity == null) {
                return;
            }

            final Intent addonWidgetIntent = new Intent(mActivity, CountdownWidget.class);
            // Same start-and-finish path as a row click, but with the add flag instead of a
            // position.
            addonWidgetIntent.putExtra("EXTRA_ADD_EVENT", true);
            addonWidgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(addonWidgetIntent);
            mActivity.finish();
        }
    };

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }
}
