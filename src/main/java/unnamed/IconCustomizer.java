/*
 * Chooses the drawable ID for each card and action of a screen, letting a JSON string from the
 * configs override the built-in defaults. The constructor parses that JSON once into slot 1 of
 * each icon array. Each getter hands its array to resolveIcon, which reads a flag from the configs
 * on every call to choose between default and override. Override slots change only during
 * construction.
 */
package unnamed;

import android.text.TextUtils;

import com.calldorado.android.R;
import com.calldorado.configs.Configs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every icon array has a length of 2: index 0 is the default drawable and index 1 an
 * override read from the icon customization JSON of the configs. An override of 0
 * falls back to the default drawable.
 */
public class IconCustomizer {

	/**
	 * Card defaults come from drawable resources; slot 1 stays 0 until the JSON carries the
	 * matching card key.
	 */
	private int[] greetingsCardIcons = new int[]{R.drawable.x, 0};
	private int[] summaryCardIcons = new int[]{R.drawable.n, 0};
	private int[] addressCardIcons = new int[]{R.drawable.A, 0};
	private int[] alternativeBusinessIcons = new int[]{R.drawable.l, 0};
	private int[] missedCallIcons = new int[]{R.drawable.D, 0};
	private int[] emailCardIcons = new int[]{R.drawable.v, 0};
	private int[] historyCardIcons = new int[]{R.drawable.z, 0};
	private int[] rateBusinessIcons = new int[]{R.drawable.J, 0};
	private int[] helpUsIdentifyIcons = new int[]{R.drawable.y, 0};
	private int[] searchOnGoogleIcons = new int[]{R.drawable.N, 0};
	private int[] warnYourFriendsIcons = new int[]{R.drawable.U, 0};
	private int[] favouriteCardIcons = new int[]{R.drawable.w, 0};
	/**
	 * No key in applyJsonOverrides writes slot 1 of this array, so getMapIcon always resolves to
	 * this default.
	 */
	private int[] mapIcons = new int[]{R.drawable.I, 0};

	/**
	 * The action arrays from here through settingsActionIcons have no drawable default, so without
	 * an override they resolve to 0; only backToAftercallIcons carries a drawable default.
	 */
	private int[] callActionIcons = new int[]{0, 0};
	private int[] saveContactIcons = new int[]{0, 0};
	private int[] editContactIcons = new int[]{0, 0};
	private int[] messageActionIcons = new int[]{0, 0};
	private int[] quickMessageIcons = new int[]{0, 0};
	private int[] settingsActionIcons = new int[]{0, 0};
	private int[] backToAftercallIcons = new int[]{R.drawable.i, 0};


	private Configs configs;

	public IconCustomizer(Configs configs2) {
		// The string from configs2.d().f() is parsed as JSON; a null or empty string skips
		// parsing, and invalid JSON only prints its stack trace, leaving every override at 0.
		String jsonIconString = configs2.d().f();

		Clog.log("IconCustomization", jsonIconString);

		if (!TextUtils.isEmpty(jsonIconString)) {
			try {
				applyJsonOverrides(new JSONObject(jsonIconString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Kept for resolveIcon, which checks the configs flag on each call rather than once during
		// construction.
		this.configs = configs2;
	}

	/**
	 * Each key sits in its own try block, so a value that is not an int, such as
	 * "GreetingsCard":"abc", prints a stack trace and leaves only that override at 0 while the
	 * other keys are still applied. Keys are case-sensitive, and an absent key changes nothing.
	 */
	private void applyJsonOverrides(JSONObject jsonObject) {
		try {
			if (jsonObject.has("GreetingsCard")) {
				greetingsCardIcons[1] = jsonObject.getInt("GreetingsCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("SummaryCard")) {
				summaryCardIcons[1] = jsonObject.getInt("SummaryCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("AddressCard")) {
				addressCardIcons[1] = jsonObject.getInt("AddressCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("AlternativeBusinessCard")) {
				alternativeBusinessIcons[1] = jsonObject.getInt("AlternativeBusinessCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("MissedCallCard")) {
				missedCallIcons[1] = jsonObject.getInt("MissedCallCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("EmailCard")) {
				emailCardIcons[1] = jsonObject.getInt("EmailCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("HistoryCard")) {
				historyCardIcons[1] = jsonObject.getInt("HistoryCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("RateBusinessCard")) {
				rateBusinessIcons[1] = jsonObject.getInt("RateBusinessCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("HelpUsIdentifyCard")) {
				helpUsIdentifyIcons[1] = jsonObject.getInt("HelpUsIdentifyCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("SearchOnGoogleCard")) {
				searchOnGoogleIcons[1] = jsonObject.getInt("SearchOnGoogleCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("WarnYourFriendsCard")) {
				warnYourFriendsIcons[1] = jsonObject.getInt("WarnYourFriendsCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("FavouriteCard")) {
				favouriteCardIcons[1] = jsonObject.getInt("FavouriteCard");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("CallAction")) {
				callActionIcons[1] = jsonObject.getInt("CallAction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("SaveContactAction")) {
				saveContactIcons[1] = jsonObject.getInt("SaveContactAction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("EditContactAction")) {
				editContactIcons[1] = jsonObject.getInt("EditContactAction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("MessageAction")) {
				messageActionIcons[1] = jsonObject.getInt("MessageAction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("QuickMessageAction")) {
				quickMessageIcons[1] = jsonObject.getInt("QuickMessageAction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("SettingsAction")) {
				settingsActionIcons[1] = jsonObject.getInt("SettingsAction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("BackToAftercallAction")) {
				backToAftercallIcons[1] = jsonObject.getInt("BackToAftercallAction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getHelpUsIdentifyIcon() {
		return resolveIcon(helpUsIdentifyIcons);
	}

	public int getRateBusinessIcon() {
		return resolveIcon(rateBusinessIcons);
	}

	public int getCallActionIcon() {
		return resolveIcon(callActionIcons);
	}

	public int getBackToAftercallIcon() {
		return resolveIcon(backToAftercallIcons);
	}

	public int getWarnYourFriendsIcon() {
		return resolveIcon(warnYourFriendsIcons);
	}

	public int getGreetingsCardIcon() {
		return resolveIcon(greetingsCardIcons);
	}

	public int getQuickMessageIcon() {
		return resolveIcon(quickMessageIcons);
	}

	public int getEmailCardIcon() {
		return resolveIcon(emailCardIcons);
	}

	public int getAddressCardIcon() {
		return resolveIcon(addressCardIcons);
	}

	/**
	 * Order matters: when configs.j().e() is true the default wins even over a set override;
	 * otherwise -1 is passed through unchanged instead of falling back, 0 falls back, and any
	 * other value wins. Example: summaryCardIcons with an override of 5 gives 5 when the flag is
	 * false and R.drawable.n when it is true.
	 */
	public int resolveIcon(int[] iconIds) {
		final int iconValue;

		if (configs.j().e()) {
			iconValue = iconIds[0];
		} else if(iconIds[1] == -1) {
			iconValue = -1;
		} else if (iconIds[1] == 0) {
			iconValue = iconIds[0];
		} else {
			iconValue = iconIds[1];
		}

		return iconValue;
	}

	public int getMissedCallIcon() {
		return resolveIcon(missedCallIcons);
	}

	public int getFavouriteCardIcon() {
		return resolveIcon(favouriteCardIcons);
	}

	public int getAlternativeBusinessIcon() {
		return resolveIcon(alternativeBusinessIcons);
	}

	public int getEditContactIcon() {
		return resolveIcon(editContactIcons);
	}

	public int getSaveContactIcon() {
		return resolveIcon(saveContactIcons);
	}

	public int getHistoryCardIcon() {
		return resolveIcon(historyCardIcons);
	}

	public int getMessageActionIcon() {
		return resolveIcon(messageActionIcons);
	}

	public int getMapIcon() {
		return resolveIcon(mapIcons);
	}

	public int getSettingsActionIcon() {
		return resolveIcon(settingsActionIcons);
	}

	public int getSummaryCardIcon() {
		return resolveIcon(summaryCardIcons);
	}

	public int getSearchOnGoogleIcon() {
		return resolveIcon(searchOnGoogleIcons);
	}
}
