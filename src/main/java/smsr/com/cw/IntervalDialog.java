/*
 * A dialog fragment that shows a days card and an hour/minute card; when Done is pressed it hands
 * its NotificationRecord to the registered listener and then dismisses. The record arrives in the
 * fragment arguments from newInstance. onSaveInstanceState saves it again so that onCreate can
 * restore it after the fragment is recreated. The listener is held only in a field, so it must be
 * set again through setListener after recreation.
 */
package smsr.com.cw;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.fima.cardsui.views.CardUI;

import smrs.com.cw.view.DaysCard;
import smrs.com.cw.view.HourMinutCard;

import smsr.com.cw.db.NotificationRecord;

public class IntervalDialog extends DialogFragment
{
	private static final String NOTIFICATION_RECORD = "notification_record_key";
	public static final String TAG = "IntervalDialog";
	/**
	 * This class never modifies the record; the same record it receives is the one passed back on
	 * Done.
	 */
	private NotificationRecord notificationRecord = null;
	private OnNotificationSetListener callBack;
	private Vibrator mVibrator;
	private CardUI mCardView;

	public static IntervalDialog newInstance(NotificationRecord record)
	{
		IntervalDialog intervalFragment = new IntervalDialog();
		Bundle args = new Bundle();
		args.putParcelable(NOTIFICATION_RECORD, record);
		intervalFragment.setArguments(args);
		return intervalFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fetched through the application instance; the Done handler tolerates a null service.
		mVibrator = (Vibrator) CdwApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);

		if(savedInstanceState != null)
		{
			notificationRecord = savedInstanceState.getParcelable(NOTIFICATION_RECORD);
			
		}
		else
		{
			notificationRecord = (NotificationRecord) getArguments().getParcelable(
					NOTIFICATION_RECORD);
			
		}
	}

	public void setListener(OnNotificationSetListener listener)
	{
		callBack = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Window features must be requested before any content is added, so this call comes first.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);		
		final View rootView = inflater.inflate(R.layout.interval_dialog, null);
		
		mCardView = (CardUI) rootView.findViewById(R.id.cardsview);
	    mCardView.setSwipeable(false);	    

	    DaysCard daysCard = new DaysCard();
	    mCardView.addCard(daysCard);
	    
	    HourMinutCard hourMniutCard = new HourMinutCard();
	    mCardView.addCardToLastStack(hourMniutCard);
	    
	    Button doneButton = (Button) rootView.findViewById(R.id.done);
	    if(doneButton != null)
	    {
	    	doneButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mVibrator != null)
					{
						// A short 5 ms vibration as click feedback.
						mVibrator.vibrate(5);
					}
					
					if(callBack != null)
					{
						// Skipped silently when no listener has been set; the dialog still
						// dismisses.
						callBack.onNotificationSet(notificationRecord);	
					}				
					dismiss();
				}
			});
	    }
	    
	    mCardView.refresh();
	    
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable(NOTIFICATION_RECORD, notificationRecord);
	}
	

	public interface OnNotificationSetListener
	{
		public void onNotificationSet(NotificationRecord record);
	}
}
