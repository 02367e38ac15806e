/*
 * Edits one countdown record and its notification list. onCreate restores the record from saved
 * state or arguments, onCreateView binds the title, note, date, time, repetition, image and
 * add-notification widgets to it, and the loader started in onResume fills the notification rows.
 * The date, time and repetition dialogs call back into this fragment, which writes the value into
 * the record, refreshes the widget and flashes it. Edit handlers set the shared changed flag,
 * which save checks before handing the record and notifications to a retained task fragment. The
 * notification list is held twice, as data in notifications and as row views in
 * notificationsContainer, and the add, delete and back paths update both.
 */
package smsr.com.cw;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.Transformation;
import com.takisoft.datetimepicker.DatePickerDialog;
import com.takisoft.datetimepicker.TimePickerDialog;
import com.takisoft.datetimepicker.widget.DatePicker;
import com.takisoft.datetimepicker.widget.TimePicker;

import java.util.ArrayList;

import smsr.com.cw.apptheme.AppThemeManager;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;
import smsr.com.cw.db.NotificationsData;
import smsr.com.cw.db.NotificationsLoader;
import smsr.com.cw.db.RepetitionHelper;
import smsr.com.cw.util.BetterPopupWindow;
import smsr.com.cw.util.GraphicUtils;
import smsr.com.cw.util.ScreenConfiguration;
import smsr.com.cw.util.TransformationBuilderCorner;
import smsr.com.cw.view.DateSpinner;
import smsr.com.cw.view.DeleteListener;
import smsr.com.cw.view.NotificationPopup;
import smsr.com.cw.view.NotificationRowHolder;
import smsr.com.cw.view.TimeSpinner;

import unnamed.VibrationHelper;
import unnamed.VibratorHelper;

/**
 * Fragment for editing a countdown event and its notifications.
 */
public class EventFragment extends Fragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, RepetitionDialog.OnRepetitionSetListener,
        LoaderManager.LoaderCallbacks<NotificationsData>, IScrollableFragment {
    /**
     * Resting background for the date, time and repetition widgets: themeColor at alpha 37 of 255
     * (about 15% opacity) on a rectangle with 4 dp corners. It reads themeColor, so it must run
     * after onCreate has set that field.
     */
    public Drawable createIdleBackground() {
        int pressedColor = ColorUtils.setAlphaComponent(themeColor,37);
        GradientDrawable backgroundDrawable = new android.graphics.drawable.GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(pressedColor);
        final int radiusDp = 4;
        backgroundDrawable.setCornerRadius(GraphicUtils.dpToPx(getResources(), radiusDp));
        return backgroundDrawable;
    }

    /**
     * Same rounded rectangle as the idle background, but with alpha 96 of 255 (about 38% opacity),
     * so a press shows clearly darker than the resting tint.
     */
    public Drawable createPressedBackground() {
        final int pressedAlpha = 96;
        int pressedColor = ColorUtils.setAlphaComponent(themeColor,pressedAlpha);
        GradientDrawable backgroundDrawable = new android.graphics.drawable.GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(pressedColor);
        final int radiusDp = 4;
        backgroundDrawable.setCornerRadius(GraphicUtils.dpToPx(getResources(), radiusDp));
        return backgroundDrawable;
    }
    /**
     * Builds the add button's icon as two layers: a faint oval (alpha 32) in the theme color, with
     * the vector icon tinted in the full theme color on top. LayerDrawable draws index 0 first, so
     * the icon stays above the circle.
     */
    public Drawable createAddButtonDrawable() {
        GradientDrawable shapeDrawable = new android.graphics.drawable.GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.OVAL);
        final int alpha = 32;
        shapeDrawable.setColor(ColorUtils.setAlphaComponent(themeColor, alpha));
        Drawable icon = VectorDrawableCompat.create(getResources(), R.drawable.X0, null);
        icon.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = shapeDrawable;
        drawables[1] = icon;
        return new LayerDrawable(drawables);
    }
    /**
     * SRC_ATOP keeps the icon's own alpha mask and replaces its colors with themeColor, so the
     * shape survives while the hue follows the app theme.
     */
    public Drawable createPressedIconDrawable() {
        Drawable icon = getResources().getDrawable(R.drawable.q3);
        icon.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        return icon;
    }

    /**
     * Reports the image container's on-screen bounds in global coordinates. It relies on
     * imageContainer, which is only assigned in onCreateView.
     */
    public Rect getVisibleRect() {
        Rect visibleRect = new Rect();
        imageContainer.getGlobalVisibleRect(visibleRect);
        return visibleRect;
    }

    /**
     * Exposes the flag that every edit handler sets. It is restored across recreation through
     * onSaveInstanceState and onCreate.
     */
    public boolean hasChanges() {
        return changed;
    }

    public CountdownRecord getRecord() {
        return record;
    }

    /**
     * Used for the add-notification button. The pressed entry is added first because
     * StateListDrawable picks the first entry whose states match. The empty state set matches any
     * state, so it has to come last as the fallback. Leaving a state fades out over 200 ms.
     */
    public StateListDrawable createPressedSelector() {
        StateListDrawable stateList = new StateListDrawable();
        stateList.setExitFadeDuration(200);
        Drawable pressedBackground = createPressedBackground();
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        Drawable idleBackground = createPressedIconDrawable();
        stateList.addState(new int[]{}, idleBackground);
        return stateList;
    }

    /**
     * Same two-entry selector as createPressedSelector, but its fallback is the idle tinted
     * rectangle. Each call builds new drawables, so each widget gets its own selector and state.
     */
    public StateListDrawable createIdleSelector() {
        StateListDrawable stateList = new StateListDrawable();
        stateList.setExitFadeDuration(200);
        Drawable pressedBackground = createPressedBackground();
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        Drawable idleBackground = createIdleBackground();
        stateList.addState(new int[]{}, idleBackground);
        return stateList;
    }

    /**
     * The record being edited. onCreate guarantees it is non-null, creating an empty
     * CountdownRecord when neither saved state nor arguments supply one.
     */
    private CountdownRecord record;
    /**
     * Null until the loader delivers data, and set back to null in onLoaderReset. addNotification
     * and onBackPressed check for null before using it.
     */
    private NotificationsData notifications;
    private Vibrator vibrator;
    private DateSpinner dateSpinner;
    private TimeSpinner timeSpinner;
    private AppCompatEditText titleEdit;
    private AppCompatEditText noteEdit;
    private TextView repetitionView;
    private View contentView;
    /**
     * Inner view whose height onFitSystemWindow adjusts. onCreateView declares a local variable
     * with the same name for the inflated layout, and that local shadows this field.
     */
    private View rootView;
    private int themeColor;
    private View imageContainer = null;
    private ImageView imageView = null;
    private LinearLayout notificationsContainer;
    /**
     * Gate for save: save does nothing unless this is true. It starts true for records that were
     * never stored (rowId <= 0) and is set by text edits, picker callbacks, row edits and image
     * changes.
     */
    private boolean changed = false;
    /**
     * Corner transformation handed to Picasso on every image load.
     */
    private Transformation cornerTransform = TransformationBuilderCorner.create();

    /**
     * Handles only IME_ACTION_DONE, by hiding the keyboard. Other actions return false so the
     * editor's default handling still runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            boolean handled = false;
            if (i == EditorInfo.IME_ACTION_DONE) {
                EventFragment.this.hideKeyboard();
                handled = true;
            }
            return handled;
        }
    };

    /**
     * Shared by the title and note editors. afterTextChanged marks the record dirty, and nothing
     * in this class sets the flag back to false. Programmatic setText in onCreateView runs before
     * the watcher is attached, so loading the initial text does not count as an edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if( !changed )
            {
                changed = true;
            }
        }
    };

    /**
     * Assumes the host activity is an EventDetailsActivity, and that cast happens before the null
     * check. It hides the keyboard before handing the image click to the host.
     */
    View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventDetailsActivity host = (EventDetailsActivity)getActivity();
            if( host != null )
            {
                hideKeyboard();
                host.onImageClick();
            }
        }
    };

    /**
     * Moves focus to the note editor and asks for the soft keyboard. It uses SHOW_IMPLICIT, so the
     * system may decline to show it. Failures are logged and reported instead of being thrown.
     */
    View.OnClickListener descriptionIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                noteEdit.requestFocus();
                Context context = getContext();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                int flags = InputMethodManager.SHOW_IMPLICIT;
                imm.showSoftInput(noteEdit, flags);
            }
            catch( Exception ex )
            {
                Log.e("EventFragment", "description icon", ex);
                ErrorReporter.report(ex);
            }
        }
    };

    /**
     * The delete button sits directly inside the row, and the row's tag is read as its
     * NotificationRecord. The record is removed from the data first, then the row view is animated
     * out, so the data no longer holds it while the animation runs.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final View rowView = (View)view.getParent();
            NotificationRecord record = (NotificationRecord) rowView.getTag();
            notifications.remove(record);
            animateRowDelete(rowView);
            changed = true;
        }
    };

    /**
     * The clicked view's grandparent is the view whose tag holds the record, one level higher than
     * the delete button's lookup. If either parent is missing, the popup receives a null record.
     * Orientation chooses between the portrait and landscape placements. The record is marked
     * changed as soon as the popup opens, whether or not a choice is made.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentActivity activity = getActivity();
            View rowView = (View)view.getParent();
            NotificationRecord rowRecord = null;
            if( rowView != null )
            {
                View parent = (View)rowView.getParent();
                if( parent != null )
                {
                    rowRecord = (NotificationRecord) parent.getTag();
                }
            }
            BetterPopupWindow popup = NotificationPopup.popupWindow(activity, view, rowRecord);
            final int orientation = ScreenConfiguration.getOrientation(activity);
            if( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                popup.showPortrait(0, 0);
            }
            else
            {
                popup.showLandscape(0, 0);
            }

            changed = true;
        }
    };

    /**
     * One listener serves both toggles and tells them apart by view id. The toggle's checked state
     * is copied into the row's record. Turning the vibrate toggle gives a short buzz when a
     * vibrator service was obtained.
     */
    View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final View rowView = (View)v.getParent();
            NotificationRecord record = (NotificationRecord) rowView.getTag();
            if( v.getId() == R.id.g3) {
                record.vibrate = ((ToggleButton)v).isChecked();
                if (vibrator != null) {
                    vibrate();
                }
            }
            else if( v.getId() == R.id.f3)
            {
                record.sound = ((ToggleButton)v).isChecked();
            }
            changed = true;
        }
    };

    /**
     * Draws attention to the first row with a bounce on both axes: scale 1.0 → 1.05 → 0.98 → 1.0
     * over 600 ms after a 100 ms delay. It returns early when the container has no children.
     */
    private void pulseFirstChild()
    {
        View child = notificationsContainer.getChildAt(0);
        if( child == null)
        {
            return;
        }
        AnimatorSet s = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(child, "scaleX",
                new float[]{1.0f, 1.05f, 0.98f, 1.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(child, "scaleY",
                new float[]{1.0f, 1.05f, 0.98f, 1.0f});

        scaleXAnimator.setInterpolator(new DecelerateInterpolator());
        scaleYAnimator.setInterpolator(new DecelerateInterpolator());

        s.playTogether(scaleXAnimator, scaleYAnimator);
        s.setStartDelay(100);
        s.setDuration(600);
        s.start();
    }

    /**
     * Does nothing before the loader has delivered data. If the first item is a placeholder, it
     * pulses that row instead of adding another.
     */
    private void addNotification()
    {
        if( notifications == null )
        {
            return;
        }

        if( notifications.firstIsPlaceholder() )
        {
            pulseFirstChild();
            return;
        }

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The new notification is linked to the edited countdown through its guid.
        NotificationRecord record = new NotificationRecord(this.record.guid );
        // Index 0 inserts the new row at the top of the container. It then slides in from the
        // container's right edge (translationX from its width to 0) over 540 ms.
        View rowView = inflateNotificationRow(inflater, record, 0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rowView, "translationX",
                new float[]{notificationsContainer.getWidth(), 0f});
        animator.setDuration(540);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        // The record is added to the data only after its row view exists, and the countdown is
        // marked changed.
        notifications.add(record);
        changed = true;
    }

    /**
     * Inflates one notification row, wires its controls to the shared listeners, and binds the
     * record to it. A negative index appends the row at the end (used when rebuilding from the
     * loader), while index >= 0 inserts it at that position. The delete button is optional in the
     * layout; the time view and both toggles are assumed to exist.
     */
    private View inflateNotificationRow(LayoutInflater inflater, NotificationRecord record, int index)
    {
        View rowView = inflater.inflate(R.layout.X0, this.notificationsContainer, false);
        NotificationRowHolder rowHolder = new NotificationRowHolder();
        rowHolder.deleteButton = (ImageButton) rowView.findViewById(R.id.e0);
        if ( rowHolder.deleteButton != null) {
            rowHolder.deleteButton.setOnClickListener(this.deleteClickListener);
        }
        rowHolder.notificationTime = (TextView)rowView.findViewById(R.id.S1);
        rowHolder.notificationTime.setOnClickListener(this.popupClickListener);
        rowHolder.vibrateToggle = (ToggleButton)rowView.findViewById(R.id.g3);
        rowHolder.vibrateToggle.setOnClickListener(this.toggleClickListener);
        rowHolder.soundToggle = (ToggleButton)rowView.findViewById(R.id.f3);
        rowHolder.soundToggle.setOnClickListener(this.toggleClickListener);
        record.bindView(rowView, rowHolder);
        if( index >= 0 )
        {
            notificationsContainer.addView(rowView, index);
        }
        else
        {
            notificationsContainer.addView(rowView);
        }
        return rowView;
    }

    /**
     * Flashes a widget after a picker changes it. The text color goes from one theme color through
     * black to another while the width dips to 98%, over 600 ms after a 100 ms delay.
     */
    private void animateTextChange(View targetView)
    {
        Resources resources = getResources();
        int startColor = resources.getColor(R.color.K);
        int endColor = resources.getColor(R.color.C);
        int intermediateColor = Color.BLACK;

        AnimatorSet s = new AnimatorSet();
        ObjectAnimator textColorAnimator = ObjectAnimator.ofInt(targetView, "textColor",
                new int[]{startColor, intermediateColor, endColor});
        // textColor is an ARGB int, so ArgbEvaluator is needed to blend each channel separately.
        // Plain integer interpolation would pass through unrelated colors.
        textColorAnimator.setEvaluator(new ArgbEvaluator());

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX",
                new float[]{1.0f, 0.98f, 1.0f});
        scaleXAnimator.setInterpolator(new DecelerateInterpolator());

        s.playTogether(textColorAnimator, scaleXAnimator);
        s.setStartDelay(100);
        s.setDuration(600);
        s.start();
    }

    /**
     * The record is stored under "record_key". onCreate reads the same key from the arguments, and
     * also from saved state.
     */
    public static EventFragment newInstance(CountdownRecord record) {
        final EventFragment fragment = new EventFragment();
        final Bundle args = new Bundle();
        args.putParcelable("record_key", record);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the title editor's window token to close the keyboard. Any exception, for example when
     * the activity or view is gone, is logged and ignored.
     */
    private void hideKeyboard()
    {
        try {
            InputMethodManager manager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        } catch (Exception ex) {
            Log.e("EventFragment", "hideKeyboard", ex);
        }
    }

    /**
     * Leaves the current image untouched when the record has no sticker URI. A non-zero stickerFit
     * crops the image to fill the view; zero fits the whole image inside it. Picasso shows the
     * placeholder drawable while loading and applies the corner transformation.
     */
    private void loadImage()
    {
        if( !TextUtils.isEmpty(record.stickerUri) )
        {
            if( record.stickerFit != 0 )
            {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else
            {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            CdwApp.getPicasso().load(record.stickerUri).placeholder(
                    getContext().getResources().getDrawable(R.drawable.v2)).
                    transform(cornerTransform).
                    into(imageView);
        }
    }

    /**
     * Mirror of the add animation: the row slides left by the container's width over 340 ms while
     * accelerating. When it ends, DeleteListener receives the row and the container.
     */
    private void animateRowDelete(View rowView)
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rowView, "translationX",
                new float[]{0f, -notificationsContainer.getWidth()});
        animator.setDuration(340);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new DeleteListener(rowView, notificationsContainer));
        animator.start();
    }

    /**
     * Gives a 5 ms haptic tick. Below API 26 (Android O) it uses the duration-only vibrate call;
     * from O onward it builds a one-shot effect at the default amplitude through the helpers.
     */
    private void vibrate()
    {
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator.vibrate(5);
        }
        else
        {
            VibratorHelper.vibrate(vibrator, VibrationHelper.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE));
        }

    }

    /**
     * Returns true only when a save was handed off. It returns false for an empty title (setting
     * an error on the field only when allowEmptyTitle is true), when nothing changed, or when any
     * exception occurs, which is logged and reported.
     */
    public boolean save(boolean allowEmptyTitle)
    {
        try {
            String title = titleEdit.getText().toString();
            if( title == null || title.length() == 0 )
            {
                if( allowEmptyTitle )
                {
                    titleEdit.setError(getString(R.string.R));
                }
                return false;
            }
            if( !changed )
            {
                return false;
            }
            if( noteEdit != null ) {
                String note = noteEdit.getText().toString();
                if( note != null ) {
                    record.description = note.trim();
                }
            }
            // Title and note are stored trimmed, so "  Trip " is saved as "Trip".
            record.title = title.trim();
            // notify becomes true as soon as one item is not a placeholder. For example, items
            // [placeholder] leave it false, while [placeholder, real] set it true at i = 1 and
            // stop the loop.
            record.notify = false;
            if( notifications.getItems().size() > 0 ) {
                ArrayList<NotificationRecord> items = notifications.getItems();
                int count = notifications.getItems().size();
                for (int i = 0; i < count; i++) {
                    if( !items.get(i).isPlaceholder() )
                    {
                        record.notify = true;
                        break;
                    }
                }
            }

            // The save is delegated to a task fragment found by tag, so repeated saves reuse the
            // same instance. When none exists yet, one is created and added with that tag.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            EventTaskFragment taskFragment = (EventTaskFragment)fm.findFragmentByTag("EventTaskFragment");
            if( taskFragment == null )
            {
                taskFragment = new EventTaskFragment();
                fm.beginTransaction().add(taskFragment, "EventTaskFragment").commit();
            }
            taskFragment.saveEvent(record, notifications);
            return true;
        }
        catch(Exception ex)
        {
            Log.e("EventFragment", "save", ex);
            ErrorReporter.report(ex);
        }
        return false;
    }

    /**
     * A newly picked image is always shown fitted rather than cropped, because stickerFit is reset
     * to 0.
     */
    public void setImageUri(String uri)
    {
        record.stickerUri = uri;
        record.stickerFit = 0;
        changed = true;
        loadImage();
    }

    /**
     * Always reports scroll position 0.
     */
    @Override
    public int getScrollPosition() {
        return 0;
    }

    public void clearImageIfMatches(String uri) {
        if( record.stickerUri != null && record.stickerUri.equals(uri) )
        {
            record.stickerUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://smsr.com.cw/drawable/" +
                    getResources().getResourceEntryName(R.drawable.v2);
            record.stickerFit = 0;
            changed = true;
            loadImage();
        }
    }

    /**
     * Callback from RepetitionDialog. It stores the value, shows its label and flashes the view.
     */
    @Override
    public void onRepetitionSet(int repetition) {
        record.repeating = repetition;
        repetitionView.setText(RepetitionHelper.getLabel(repetition));
        animateTextChange(repetitionView);
        changed = true;
    }

    /**
     * The picker's year, month and day are written to the record unchanged. The dialog is opened
     * with record.month, so both sides use the same month numbering.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        record.setDate(year, month, day);
        dateSpinner.setDate(year, month, day);
        animateTextChange(dateSpinner);
        changed = true;
    }

    /**
     * Hides any keyboard that may have opened when the activity was created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideKeyboard();
    }

    /**
     * Returns true when it consumed the back press by removing a leading placeholder. Otherwise it
     * returns false so the host handles back. The row view is fetched through the record's viewRef
     * and is only animated out if it is still available.
     */
    public boolean onBackPressed()
    {
        if( notifications != null && notifications.firstIsPlaceholder() )
        {
            NotificationRecord record = notifications.removeFirstPlaceholder();
            if( record == null )
            {
                return false;
            }
            View rowView = (View) record.viewRef.get();
            if( rowView != null )
            {
                animateRowDelete(rowView);
            }
            return true;
        }
        return false;
    }

    /**
     * onCreate runs before onCreateView, so themeColor and record are ready for the widget setup
     * that follows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme color resolved once. All the selector and icon builders read it.
        themeColor = ContextCompat.getColor(getContext(), AppThemeManager.getColorRes());

        vibrator = (Vibrator) CdwApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);

        // Saved state wins over arguments, so edits made before a rotation survive together with
        // their changed flag.
        if (savedInstanceState != null) {
            record = savedInstanceState.getParcelable("record_key");
            changed = savedInstanceState.getBoolean("changed_tag");
        }
        else {
            record = getArguments().getParcelable("record_key");
            // A record with rowId <= 0 has not been stored yet, so it starts dirty and can be
            // saved without further edits.
            if( record != null && record.rowId <= 0 )
            {
                changed = true;
            }
        }
        if( record == null )
        {
            changed = true;
            record = new CountdownRecord();
        }
    }

    /**
     * The loader is keyed by the record's guid, so only this countdown's notifications are loaded.
     */
    @Override
    public Loader<NotificationsData> onCreateLoader(int id, Bundle args) {
        return new NotificationsLoader(getActivity(), record.guid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f0, container, false);
        this.rootView = rootView.findViewById(R.id.u);
        contentView = rootView.findViewById(R.id.L);
        contentView.setDrawingCacheEnabled(true);
        imageContainer = rootView.findViewById(R.id.J2);
        imageView = (ImageView)rootView.findViewById(R.id.L2);
        if (imageContainer != null) {
            imageContainer.setOnClickListener(doneClickListener);
            loadImage();
        }
        final FrameLayout descriptionIcon = (FrameLayout)rootView.findViewById(R.id.g0);
        if (descriptionIcon != null) {
            descriptionIcon.setOnClickListener(descriptionIconListener);
        }

        // A non-null savedInstanceState means the view is being recreated. In that case the entry
        // slide is skipped and the dialog listener is reattached.
        final boolean animated = savedInstanceState != null;
        final View imageHolder = rootView.findViewById(R.id.i0);
        if (contentView != null) {
            final ViewTreeObserver treeObserver = contentView.getViewTreeObserver();
            if( treeObserver != null ) {
                treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so the entry animation
                        // runs at most once per view creation. It runs in pre-draw because the
                        // widths it uses are only known after layout.
                        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (!animated) {
                            AnimatorSet s = new AnimatorSet();
                            // The content slides in from the left by its own width while the image
                            // holder slides in from the right by its width, both over 540 ms.
                            ValueAnimator a1 = ObjectAnimator.ofFloat(contentView, "translationX",
                                    new float[]{-contentView.getWidth(), 0});
                            a1.setInterpolator(new DecelerateInterpolator());
                            ValueAnimator a2 = ObjectAnimator.ofFloat(imageHolder, "translationX",
                                    new float[]{imageHolder.getWidth(), 0});
                            a2.setInterpolator(new DecelerateInterpolator());
                            s.playTogether(a1, a2);
                            s.setDuration(540);
                            s.start();
                        }
                        return true;
                    }
                });
            }
        }

        if( animated )
        {
            // A repetition dialog restored by the fragment manager is given this instance as its
            // listener again, so its result reaches the current fragment.
            RepetitionDialog selector =
                    (RepetitionDialog)getActivity().getSupportFragmentManager().
                            findFragmentByTag("repetition_tag");
            if( selector != null ) {
                selector.setListener(this);
            }
        }

        noteEdit = (AppCompatEditText)rootView.findViewById(R.id.G0);
        if( noteEdit != null ) {
            // Text is set before the watcher is attached, so loading it does not mark the record
            // changed.
            noteEdit.setText(record.description);
            noteEdit.addTextChangedListener(textWatcher);
        }
        titleEdit = (AppCompatEditText)rootView.findViewById(R.id.v1);
        if (titleEdit != null) {
            titleEdit.setOnEditorActionListener(editorActionListener);
            titleEdit.setText(record.title);
            // The cursor is placed after the existing title.
            if( !TextUtils.isEmpty(record.title) )
                titleEdit.setSelection(record.title.length());
            titleEdit.addTextChangedListener(textWatcher);

            ImageButton titleClearButton = (ImageButton)rootView.findViewById(R.id.G);
            if( titleClearButton != null )
            {
                // Clears the title, focuses it and requests the keyboard. The cleared text also
                // triggers the watcher, and changed is set here too.
                titleClearButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        titleEdit.setText("");
                        try {
                            titleEdit.requestFocus();
                            Context context = CdwApp.getAppContext();
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            int flags = InputMethodManager.SHOW_IMPLICIT;
                            imm.showSoftInput(titleEdit, flags);
                        }
                        catch( Exception ex )
                        {
                            Log.e("EventFragment", "soft input failed", ex);
                        }
                        changed = true;
                    }
                });
            }
        }
        dateSpinner = (DateSpinner)rootView.findViewById(R.id.F0);
        if (dateSpinner != null) {
            try {
                final int calendarIconResId = R.drawable.b1;
                Drawable calendarDrawable = VectorDrawableCompat.create(getResources(), calendarIconResId, null);
                dateSpinner.setCompoundDrawablesWithIntrinsicBounds(calendarDrawable, null, null, null);
            }
            catch(Exception ex)
            {
                Log.e("event", "calendar ico", ex);
            }
            // Date, time and repetition each get their own idle selector.
            dateSpinner.setBackgroundDrawable(createIdleSelector());
            dateSpinner.setDate(record.year, record.month, record.day);
            dateSpinner.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v) {
                    // The dialog opens at the record's current date and reports back through
                    // onDateSet.
                    try {
                        DatePickerDialog dialog = new DatePickerDialog(
                                EventFragment.this.getContext(),
                                EventFragment.this,
                                record.year,
                                record.month,
                                record.day);
                        dialog.show();
                    }
                    catch( Exception ex )
                    {
                        Log.e("EventFragment", "dateSpinner onClick", ex);
                    }
                }
            });
        }
        timeSpinner = (TimeSpinner)rootView.findViewById(R.id.I0);
        if (timeSpinner != null) {
            try {
                final int clockIconResId = R.drawable.c1;
                Drawable calendarDrawable = VectorDrawableCompat.create(getResources(), clockIconResId, null);
                timeSpinner.setCompoundDrawablesWithIntrinsicBounds(calendarDrawable, null, null, null);
            }
            catch(Exception ex)
            {
                Log.e("event", "calendar ico", ex);
            }
            timeSpinner.setBackgroundDrawable(createIdleSelector());
            timeSpinner.setTime(record.hour, record.minute);
            timeSpinner.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v) {
                    try {
                        // The dialog opens at the record's time, with 12- or 24-hour display
                        // following the system setting, and reports back through onTimeSet.
                        TimePickerDialog dialog = new TimePickerDialog(
                                EventFragment.this.getContext(),
                                EventFragment.this,
                                record.hour,
                                record.minute,
                                DateFormat.is24HourFormat(getActivity()));
                        dialog.show();
                    }
                    catch( Exception ex )
                    {
                        Log.e("EventFragment", "timeSpinner onClick", ex);
                    }
                }
            });
        }
        repetitionView = (TextView)rootView.findViewById(R.id.s2);
        if (repetitionView != null) {
            try {
                final int arrowIconResId = R.drawable.a1;
                Drawable arrowDrawable = VectorDrawableCompat.create(getResources(), arrowIconResId, null);
                repetitionView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
            }
            catch(Exception ex)
            {
                Log.e("welcome", "right arrow", ex);
            }

            repetitionView.setBackgroundDrawable(createIdleSelector());
            repetitionView.setText(RepetitionHelper.getLabel(record.repeating));
            repetitionView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v) {
                    try {
                        // The dialog is shown under "repetition_tag", the same tag used to find it
                        // again after recreation.
                        RepetitionDialog selector = RepetitionDialog.newInstance(record);
                        selector.setListener(EventFragment.this);
                        selector.show(EventFragment.this.getActivity().getSupportFragmentManager(), "repetition_tag");
                    }
                    catch( Exception ex )
                    {
                        Log.e("EventFragment", "repetitionBtn onClick", ex);
                    }
                }
            });
        }
        Button addNotificationBtn = (Button)rootView.findViewById(R.id.M1);
        if( addNotificationBtn != null )
        {
            addNotificationBtn.setBackgroundDrawable(createPressedSelector());
            addNotificationBtn.setCompoundDrawablesWithIntrinsicBounds(createAddButtonDrawable(), null, null, null);
            addNotificationBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v) {
                    addNotification();
                }
            });
        }
        // The row container is looked up last. It must exist before onLoadFinished or
        // addNotification use it.
        notificationsContainer = (LinearLayout)rootView.findViewById(R.id.Q1);
        return rootView;
    }

    @Override
    public void onFitSystemWindow(int height) {
        // Forces the inner root to the given height. Zero or negative heights, or a call before
        // the view exists, are ignored.
        if( rootView != null && height > 0 ) {
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.height = height;
            rootView.setLayoutParams(params);
        }
    }

    /**
     * The data is dropped when the loader resets, so later add and back actions do nothing until
     * new data arrives.
     */
    @Override
    public void onLoaderReset(Loader<NotificationsData> loader) {
        notifications = null;
    }

    @Override
    public void onLoadFinished(Loader<NotificationsData> loader, NotificationsData data) {
        // Rebuilds every row from scratch: old views are removed first, so repeated deliveries do
        // not duplicate rows. Rows are then appended in item order.
        notifications = data;
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ArrayList<NotificationRecord> items = notifications.getItems();
        notificationsContainer.removeAllViews();
        int count = items.size();
        for( int i = 0; i < count; ++i )
        {
            inflateNotificationRow(inflater, items.get(i), -1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses an existing loader with id 1002 if one is present, so repeated resumes
        // do not start a new load each time.
        LoaderManager.getInstance(this).initLoader(1002, null, this);
    }

    /**
     * Save current state to the given Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreate reads back.
        outState.putParcelable("record_key", record);
        outState.putBoolean("changed_tag", changed);
    }
    /**
     * Callback from the time picker. It writes hour and minute to the record, updates the spinner,
     * flashes it and marks the record changed.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        record.hour = hour;
        record.minute = minute;
        timeSpinner.setTime(hour, minute);
        animateTextChange(timeSpinner);
        changed = true;
    }
}
