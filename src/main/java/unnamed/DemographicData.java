/*
 * Holds demographic and location attributes as nullable strings and moves them between JSON and
 * memory, and between an older and a newer instance. fromJson reads each key on its own, and
 * toJson writes each field back under the same key. merge lays the non-empty fields of a newer
 * instance over an older one. Each method handles every field separately, so one missing key never
 * stops the rest. Adding a field means changing all three methods and keeping their key spellings
 * matched.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DemographicData
{
	/**
	 * Every field is a String, including numeric-looking ones such as age, householdIncome and the
	 * probabilities; nothing here parses or range-checks them.
	 */
	public String age;
	public String ageGroup;
	public String birthDate;
	public String gender;
	public String education;
	public String maritalStatus;
	public String maritalProbability;
	public String householdIncome;
	public String parentalStatus;
	public String parentalProbability;
	public String employmentStatus;
	public String employmentProbability;
	public String city;
	public String state;
	public String country;
	public String postalCode;
	public String areaCode;
	public String region;
	public String os;
	public String interests;

	/**
	 * Leaves every field null, and fromJson and merge treat null as not set.
	 */
	public DemographicData()
	{
	}

	/**
	 * Copies each non-empty field of newD onto oldD and returns oldD, so oldD is changed in place.
	 * Fields that are null or "" in newD keep their old values: newD.city "" and oldD.city "Paris"
	 * leaves "Paris". newD must not be null, or the first isEmpty check throws.
	 */
	public static DemographicData merge(DemographicData newD,
			DemographicData oldD)
	{
		// A null oldD is replaced by a fresh instance, so the result holds only newD's non-empty
		// fields and nulls elsewhere.
		if (oldD == null)
		{
			oldD = new DemographicData();
		}

		if (!TextUtils.isEmpty(newD.age))
		{
			oldD.age = newD.age;
		}

		if (!TextUtils.isEmpty(newD.ageGroup))
		{
			oldD.ageGroup = newD.ageGroup;
		}

		if (!TextUtils.isEmpty(newD.birthDate))
		{
			oldD.birthDate = newD.birthDate;
		}

		if (!TextUtils.isEmpty(newD.gender))
		{
			oldD.gender = newD.gender;
		}

		if (!TextUtils.isEmpty(newD.education))
		{
			oldD.education = newD.education;
		}

		if (!TextUtils.isEmpty(newD.maritalStatus))
		{
			oldD.maritalStatus = newD.maritalStatus;
		}

		if (!TextUtils.isEmpty(newD.maritalProbability))
		{
			oldD.maritalProbability = newD.maritalProbability;
		}

		if (!TextUtils.isEmpty(newD.parentalStatus))
		{
			oldD.parentalStatus = newD.parentalStatus;
		}

		if (!TextUtils.isEmpty(newD.parentalProbability))
		{
			oldD.parentalProbability = newD.parentalProbability;
		}

		if (!TextUtils.isEmpty(newD.householdIncome))
		{
			oldD.householdIncome = newD.householdIncome;
		}

		if (!TextUtils.isEmpty(newD.employmentStatus))
		{
			oldD.employmentStatus = newD.employmentStatus;
		}

		if (!TextUtils.isEmpty(newD.employmentProbability))
		{
			oldD.employmentProbability = newD.employmentProbability;
		}

		if (!TextUtils.isEmpty(newD.city))
		{
			oldD.city = newD.city;
		}

		if (!TextUtils.isEmpty(newD.state))
		{
			oldD.state = newD.state;
		}

		if (!TextUtils.isEmpty(newD.country))
		{
			oldD.country = newD.country;
		}

		if (!TextUtils.isEmpty(newD.postalCode))
		{
			oldD.postalCode = newD.postalCode;
		}

		if (!TextUtils.isEmpty(newD.areaCode))
		{
			oldD.areaCode = newD.areaCode;
		}

		if (!TextUtils.isEmpty(newD.region))
		{
			oldD.region = newD.region;
		}

		if (!TextUtils.isEmpty(newD.os))
		{
			oldD.os = newD.os;
		}

		if (!TextUtils.isEmpty(newD.interests))
		{
			oldD.interests = newD.interests;
		}

		// Returns the very object passed as oldD when one was given, not a copy.
		return oldD;
	}

	/**
	 * Builds a new instance, reading each field with getString in its own try block. An absent key
	 * leaves just that field null and the rest still load. Android's getString turns non-string
	 * values into text, so a numeric age of 34 arrives as "34".
	 */
	public static DemographicData fromJson(JSONObject json)
	{
		DemographicData data = new DemographicData();

		try
		{
			data.age = json.getString("age");
		} catch (JSONException e)
		{
		}
		try
		{
			data.ageGroup = json.getString("ageGroup");
		} catch (JSONException e)
		{
		}
		try
		{
			data.birthDate = json.getString("birthDate");
		} catch (JSONException e)
		{
		}
		try
		{
			data.gender = json.getString("gender");
		} catch (JSONException e)
		{
		}
		try
		{
			data.education = json.getString("education");
		} catch (JSONException e)
		{
		}
		try
		{
			data.maritalStatus = json.getString("maritalStatus");
		} catch (JSONException e)
		{
		}
		try
		{
			data.maritalProbability = json.getString("maritalProbability");
		} catch (JSONException e)
		{
		}
		try
		{
			data.householdIncome = json.getString("householdIncome");
		} catch (JSONException e)
		{
		}
		try
		{
			data.parentalStatus = json.getString("parentalStatus");
		} catch (JSONException e)
		{
		}
		try
		{
			data.parentalProbability = json.getString("parentalProbability");
		} catch (JSONException e)
		{
		}
		try
		{
			// The key here is spelled employementStatus, and toJson writes the same spelling, so a
			// round trip keeps the field; changing one side alone drops it.
			data.employmentStatus = json.getString("employementStatus");
		} catch (JSONException e)
		{
		}
		try
		{
			// Uses the same employement spelling as the matching key in toJson.
			data.employmentProbability = json.getString("employementProbability");
		} catch (JSONException e)
		{
		}
		try
		{
			data.city = json.getString("city");
		} catch (JSONException e)
		{
		}
		try
		{
			data.state = json.getString("state");
		} catch (JSONException e)
		{
		}
		try
		{
			data.country = json.getString("country");
		} catch (JSONException e)
		{
		}
		try
		{
			data.postalCode = json.getString("postalCode");
		} catch (JSONException e)
		{
		}
		try
		{
			data.areaCode = json.getString("areaCode");
		} catch (JSONException e)
		{
		}
		try
		{
			data.region = json.getString("region");
		} catch (JSONException e)
		{
		}
		try
		{
			data.os = json.getString("os");
		} catch (JSONException e)
		{
		}
		try
		{
			data.interests = json.getString("interests");
		} catch (JSONException e)
		{
		}

		return data;
	}

	/**
	 * Returns null for a null input; otherwise writes every field under the key fromJson reads it
	 * from.
	 */
	public static JSONObject toJson(DemographicData data)
	{
		if (data == null)
		{
			return null;
		}

		JSONObject obj = new JSONObject();

		try
		{
			// On Android, put with a null value removes the key, so null fields are absent from
			// the result and fromJson reads them back as null.
			obj.put("age", data.age);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("ageGroup", data.ageGroup);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("birthDate", data.birthDate);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("gender", data.gender);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("education", data.education);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("maritalStatus", data.maritalStatus);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("maritalProbability", data.maritalProbability);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("householdIncome", data.householdIncome);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("parentalStatus", data.parentalStatus);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("parentalProbability", data.parentalProbability);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("employementStatus", data.employmentStatus);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("employementProbability", data.employmentProbability);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("city", data.city);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("state", data.state);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("country", data.country);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("postalCode", data.postalCode);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("areaCode", data.areaCode);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("region", data.region);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("os", data.os);
		} catch (JSONException e)
		{
		}
		try
		{
			obj.put("interests", data.interests);
		} catch (JSONException e)
		{
		}

		return obj;
	}


}
