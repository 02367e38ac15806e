/*
 * Holds the state of the current phone call and mirrors each field into the private preferences
 * file PhoneState, so a new instance starts from the last saved values. Setters update the field,
 * commit it through saveValue, then notify the single DataChangeListener if one is set. State
 * changes also reach a list of PhoneStateListeners, which setTimeAtHangup empties. A callback
 * given to whenPhoneReady fires once a non-empty number is known. toString and fromString share
 * one text layout, so an instance can be rebuilt from its string form.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calldorado.Calldorado;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneStateData {
	private final static String TAG = "ni2";
	/**
	 * Appears only in toString, as the item 0 that fromString skips.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
	private String phoneNumber;
	private boolean incomingCall;
	private int phoneState;
	private boolean currentCallCompleted;
	private boolean blocked;
	private long currentCallLength;
	private long timeWhenCallWasInitiated;
	private long timeWhenPreviousCallWasInitiated;
	private boolean isMutePressed = false;
	private boolean phoneReady;
	private long timeAtHangup;
	private String formattedNumber;
	private DataChangeListener dataChangeListener;
	private Calldorado.OnPhoneReadyCallback phoneReadyCallback;
	private List<PhoneStateListener> stateListeners = new ArrayList<>();
	private SharedPreferences phoneStateSharedPreference;
	// The time when a phone state changed
	private long phoneStateTime = 0;

	/**
	 * Loads every field from preferences; missing keys fall back to CALL_STATE_IDLE, an empty
	 * number, false, or 0 for times and lengths.
	 */
	public PhoneStateData(Context context) {
		Clog.debug(TAG, "new Phone state ... reading from shared preferences first ...");
		phoneStateSharedPreference = context.getSharedPreferences("PhoneState", Context.MODE_PRIVATE);

		incomingCall = phoneStateSharedPreference.getBoolean("mIsIncoming", false);
		// Reset blocked status when initialized
		phoneStateSharedPreference.edit().putBoolean("blocked", false).apply();
		// apply updates the in-memory preferences at once, so this read always returns false and
		// every new instance starts unblocked.
		blocked = phoneStateSharedPreference.getBoolean("blocked", false);
		phoneState = phoneStateSharedPreference.getInt("mPhoneState", TelephonyManager.CALL_STATE_IDLE);
		phoneNumber = phoneStateSharedPreference.getString("phoneNumber", "");
		// Without a stored formatted number, the raw number loaded just above is used.
		formattedNumber = phoneStateSharedPreference.getString("formattedNumber", phoneNumber);
		currentCallCompleted = phoneStateSharedPreference.getBoolean("mIsTheLastCallSuccessful", false);
		currentCallLength = phoneStateSharedPreference.getLong("mLastCallLength", 0);
		timeWhenCallWasInitiated = phoneStateSharedPreference.getLong("mTimeWhenCallWasInitiated", 0);
		// Without a stored previous time, it starts equal to the current initiation time.
		timeWhenPreviousCallWasInitiated = phoneStateSharedPreference.getLong("mPreviousTimeWhenCallWasInitiated", timeWhenCallWasInitiated);
		isMutePressed = phoneStateSharedPreference.getBoolean("isMutePressed", isMutePressed);
		timeAtHangup = phoneStateSharedPreference.getLong("timeAtHangup", timeAtHangup);
		phoneStateTime = phoneStateSharedPreference.getLong("phoneStateTime", phoneStateTime);

	}

	private void notifyDataChanged() {
		if (dataChangeListener != null) {
			dataChangeListener.onDataChanged(this);
		}
	}

	/**
	 * Parses the toString layout by field position. Items 0 (sdf) and 8 (previous time) are
	 * skipped. Each substring offset is the label length (plus the opening quote for quoted
	 * values), e.g. "incomingCall=" is 13.
	 */
	public static PhoneStateData fromString(String s, Context context) {
		// Parsing starts from the stored state, so any field the parse does not reach keeps its
		// preference value; each setter below also writes its parsed value back to preferences and
		// notifies the data listener.
		final PhoneStateData data = new PhoneStateData(context);

		Clog.debug(TAG, " Before: " + s);
		try {
			final int inputLength = s.length();
			// Cuts the 14-character class name and the closing brace; the opening brace stays on
			// item 0, which is skipped.
			final String toSplit = s.substring(14, inputLength - 1);
			final String[] items = toSplit.split(", ");

			data.setIncomingCall(items[1].substring(13).equals("true"));
			int currentStatus = -1;

			// A state text other than these three, such as unknown, leaves the status at -1.
			if (items[2].substring(11).equals("offhook")) {
				currentStatus = TelephonyManager.CALL_STATE_OFFHOOK;
			} else if (items[2].substring(11).equals("ringing")) {
				currentStatus = TelephonyManager.CALL_STATE_RINGING;
			} else if (items[2].substring(11).equals("idle")) {
				currentStatus = TelephonyManager.CALL_STATE_IDLE;
			}

			data.setPhoneState(currentStatus);

			data.setPhoneNumber(items[3].substring(13, items[3].length() - 1));
			data.setCallSuccessful(items[4].substring(21).equals("true"));
			data.setBlocked(items[5].substring(8).equals("true"));

			// toString writes the length in seconds while setCurrentCallLength takes milliseconds,
			// so 42 becomes 42000 here and is stored again as 42.
			data.setCurrentCallLength(Long.valueOf(items[6].substring(18)) * 1000);

			// This setter also moves the initiation time loaded from preferences into the
			// previous-time field.
			data.setTimeWhenCallWasInitiated(Long.valueOf(items[7].substring(25)));
			data.setMutePressed(items[9].substring(14).equals("true"));
			data.setTimeAtHangup(Long.valueOf(items[10].substring(13)));
			data.setFormattedNumber(items[11].substring(17, items[11].length() - 1));

		} catch (Exception e) {
			Clog.debug(TAG, "fromString: " + e);
		}
		Clog.debug(TAG, " After: " + data.toString());
		return data;
	}

	/**
	 * Writes one value and commits synchronously; a value of any other type, or null, puts nothing
	 * but still commits. Setters call this once per key, so one setter can commit twice.
	 */
	private void saveValue(String key, Object value) {

		final SharedPreferences.Editor prefs = phoneStateSharedPreference.edit();

		if (value instanceof Integer) {
			prefs.putInt(key, (Integer) value);
		} else if (value instanceof String) {
			prefs.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			prefs.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			prefs.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			prefs.putFloat(key, (Float) value);
		}

		prefs.commit();
	}

	public void setMutePressed(boolean mutePressed) {
		isMutePressed = mutePressed;
		saveValue("isMutePressed", mutePressed);
		notifyDataChanged();
	}

	public boolean isIncomingCall() {
		return incomingCall;
	}

	public boolean isMutePressed() {
		return isMutePressed;
	}

	public boolean isCurrentCallCompleted() {
		synchronized(this) {
			return currentCallCompleted;
		}
	}

	public int getPhoneState() {
		return phoneState;
	}

	public void setPhoneReady(boolean ready) {
		this.phoneReady = ready;
		notifyDataChanged();
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * The old current time becomes the previous time before the new one is stored, so calls with
	 * 100 and then 200 leave previous 100 and current 200.
	 */
	public void setTimeWhenCallWasInitiated(long time) {
		Clog.debug(TAG, "setTimeWhenCallWasInitiated()    mTimeWhenCallWasInitiated = " + time);

		timeWhenPreviousCallWasInitiated = timeWhenCallWasInitiated;
		timeWhenCallWasInitiated = time;

		saveValue("mTimeWhenCallWasInitiated", timeWhenCallWasInitiated);
		saveValue("mPreviousTimeWhenCallWasInitiated", timeWhenPreviousCallWasInitiated);
		notifyDataChanged();
	}

	public void setIncomingCall(boolean incomingCall) {
		Clog.debug(TAG, "setIncomingCall()     mIsIncoming = " + incomingCall);

		this.incomingCall = incomingCall;
		saveValue("mIsIncoming", incomingCall);
		notifyDataChanged();
	}

	public boolean isBlocked() {
		return blocked;
	}

	public long getTimeAtHangup() {
		return timeAtHangup;
	}

	public long getCurrentCallLength() {
		Clog.debug(TAG, "getCurrentCallLength: " + currentCallLength);
		return currentCallLength;
	}

	/**
	 * The state is saved even when it is unchanged, but the change time is stamped and the
	 * listeners are told only when it differs from the held state.
	 */
	public void setPhoneState(int phoneState) {
		saveValue("mPhoneState", phoneState);
		if (this.phoneState != phoneState) {
			phoneStateTime = System.currentTimeMillis();
			saveValue("phoneStateTime", phoneStateTime);
			this.phoneState = phoneState;
			for (PhoneStateListener stateListener : stateListeners) {
				Clog.debug(TAG, "setPhoneState: notify");
				stateListener.onPhoneStateChanged(phoneState);
			}
		}
		notifyDataChanged();
	}

	/**
	 * Takes milliseconds and keeps whole seconds, truncating: 61500 gives 61, and anything below
	 * 1000, negatives included, gives 0.
	 */
	public void setCurrentCallLength(long callLength) {
		final long seconds;
		if (callLength >= 1000) {
			seconds = callLength / 1000;
		} else {
			seconds = 0;
		}

		Clog.debug(TAG, "setCurrentCallLength: " + callLength + ", in seconds " + seconds);
		currentCallLength = seconds;
		saveValue("mLastCallLength", currentCallLength);
		notifyDataChanged();
	}

	/**
	 * With a known number the callback runs at once and nothing stays pending; otherwise it
	 * replaces any earlier pending callback and waits for setPhoneNumber.
	 */
	public void whenPhoneReady(Calldorado.OnPhoneReadyCallback phoneReadyCallback) {
		if (phoneNumber != null && phoneNumber.length() > 0) {
			phoneReadyCallback.a(this.phoneNumber);
			this.phoneReadyCallback = null;
		} else {
			this.phoneReadyCallback = phoneReadyCallback;
		}
		notifyDataChanged();
	}

	public void setFormattedNumber(String formattedNumber) {
		Clog.debug(TAG, "setFormattedNumber()     fNumber = " + formattedNumber);

		// null and empty input both become the empty string.
		formattedNumber = (TextUtils.isEmpty(formattedNumber) ? "" : formattedNumber);
		this.formattedNumber = formattedNumber;

		saveValue("formattedNumber", formattedNumber);
		notifyDataChanged();
	}

	/**
	 * The listener hears the current state at once, before it is added, so it need not wait for
	 * the next change.
	 */
	public void addPhoneStateListener(PhoneStateListener phoneStateListener) {
		phoneStateListener.onPhoneStateChanged(phoneState);
		stateListeners.add(phoneStateListener);
	}

	/**
	 * Only one data listener is kept; setting one replaces the old and fires it at once with this
	 * instance.
	 */
	public void setDataChangeListener(DataChangeListener dataChangeListener) {
		this.dataChangeListener = dataChangeListener;
		notifyDataChanged();
	}

	public void setBlocked(boolean blocked) {
		Clog.debug(TAG, "setBlocked()   blocked = " + blocked);

		this.blocked = blocked;
		saveValue("blocked", blocked);
		notifyDataChanged();
	}

	public boolean isPhoneReady() {
		return phoneReady;
	}

	@Override
	public String toString() {
		// The state is written as offhook, ringing, idle or unknown, and fromString reads the
		// items by their position in this order, so adding or reordering an item shifts those
		// indexes.
		return "PhoneStateData{" +
			"sdf=" + sdf +
			", incomingCall=" + incomingCall +
			", phoneState=" + (phoneState == TelephonyManager.CALL_STATE_OFFHOOK ? "offhook" : phoneState == TelephonyManager.CALL_STATE_RINGING ? "ringing" : phoneState == TelephonyManager.CALL_STATE_IDLE ? "idle" : "unknown") +
			", phoneNumber='" + phoneNumber + '\'' +
			", currentCallCompleted=" + currentCallCompleted +
			", blocked=" + blocked +
			", currentCallLength=" + currentCallLength +
			", timeWhenCallWasInitiated=" + timeWhenCallWasInitiated +
			", timeWhenPreviousCallWasInitiated=" + timeWhenPreviousCallWasInitiated +
			", isMutePressed=" + isMutePressed +
			", timeAtHangup=" + timeAtHangup +
			", formattedNumber='" + formattedNumber + '\'' +
			", phoneStateSharedPreference=" + phoneStateSharedPreference +
			'}';
	}

	public long getTimeWhenCallWasInitiated() {
		return timeWhenCallWasInitiated;
	}

	public String getFormattedNumber() {
		return formattedNumber;
	}

	/**
	 * Also removes every state listener, so listeners must be added again for the next call.
	 */
	public void setTimeAtHangup(long timeAtHangup) {
		this.timeAtHangup = timeAtHangup;
		saveValue("timeAtHangup", timeAtHangup);
		stateListeners.clear();
		notifyDataChanged();
	}

	public void setPhoneNumber(String phoneNumber) {
		Clog.debug(TAG, "setPhoneNumber()    number = " + phoneNumber);
		// null becomes empty and surrounding whitespace is cut, so a number of only spaces counts
		// as empty and leaves a pending ready callback waiting; the callback fires before the
		// number is saved.
		this.phoneNumber = (phoneNumber == null ? "" : phoneNumber).trim();
		if (phoneReadyCallback != null && this.phoneNumber.length() > 0) {
			phoneReadyCallback.a(this.phoneNumber);
			phoneReadyCallback = null;
		}
		saveValue("phoneNumber", this.phoneNumber);
		notifyDataChanged();
	}

	/**
	 * Runs under this instance's lock, as isCurrentCallCompleted does, so that reader waits until
	 * the flag is committed; the data listener is also notified while the lock is held.
	 */
	public void setCallSuccessful(boolean successful) {
		synchronized(this) {
			currentCallCompleted = successful;
			saveValue("mIsTheLastCallSuccessful", currentCallCompleted);
			notifyDataChanged();
		}
	}

	public long getPhoneStateTime() {
		return phoneStateTime;
	}

	public interface DataChangeListener {
		void onDataChanged(PhoneStateData data);
	}

	public interface PhoneStateListener {
		void onPhoneStateChanged(int state);
	}
}
