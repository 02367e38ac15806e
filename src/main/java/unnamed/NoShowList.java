/*
 * Serializable holder of the strings found under the noshowlist key of a JSON object.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoShowList implements Serializable {

	private ArrayList noShowList = new ArrayList();

	/**
	 * A missing key or a non-array value gives an empty list; an error partway through keeps the
	 * strings already added.
	 */
	public static NoShowList fromJson(JSONObject jsonObject) {
		final NoShowList noShowList = new NoShowList();

		try {
			final JSONArray jsonArray = jsonObject.getJSONArray("noshowlist");

			for (int i = 0; i < jsonArray.length(); i++) {
				noShowList.noShowList.add(jsonArray.getString(i));
			}
		} catch (JSONException ignored) {
		}

		return noShowList;
	}

	/**
	 * Returns the internal list itself, so changes made by the caller alter this instance.
	 */
	public ArrayList getNoShowList() {
		return noShowList;
	}

}
