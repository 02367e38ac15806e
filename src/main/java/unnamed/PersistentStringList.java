/*
 * Mirrors the list as a JSON array under a caller-chosen key in the "cdo_pager" preferences file,
 * and restores it during construction. Single-element changes go through insertAt, replaceAt or
 * the remove overrides, and each calls save after the super call. add(Object) inserts at the
 * front, so the newest item sits at index 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A list of strings that writes itself to shared prefs each time an item is added, replaced or removed.
 */
public class PersistentStringList extends ArrayList
{

	private Context context;
	private String key;
	private SharedPreferences prefs;

	public PersistentStringList(Context c, String key)
	{
		this.context = c;
		this.key = key;
		prefs = c.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE);
		restore();
	}

	private void loadJson(String json)
	{
		// Clearing first lets the stored array replace the current contents. Each element is added
		// through insertAt, so loading n items saves n times.
		clear();
		try
		{
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++)
			{
				insertAt(size(), (String) array.get(i));
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private String toJson()
	{
		return new JSONArray(this).toString();
	}

	private void restore()
	{
		SharedPreferences prefs = context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE);
		String json = prefs.getString(key, null);
		if (json != null)
		{
			loadJson(json);
		}
	}

	public String replaceAt(int index, String element)
	{
		String old = (String) super.set(index, element);
		save();
		return old;
	}

	public void save()
	{
		String json = toJson();
		prefs.edit().putString(key, json).apply();
	}

	@Override
	public void add(int index, Object element)
	{
		insertAt(index, (String) element);
	}

	@Override
	public boolean add(Object o)
	{
		// Unlike ArrayList.add, this inserts at index 0: adding "a" then "b" gives [b, a].
		return addFirst((String) o);
	}

	public List head(int n)
	{
		// A negative n returns null, and an n past the size is clamped, so head(5) on 3 items
		// returns all 3 as a subList view backed by this list.
		if (n < 0)
		{
			return null;
		}
		return subList(0, (n >= size() ? size() : n));
	}

	public void insertAt(int index, String element)
	{
		super.add(index, element);
		save();
	}

	@Override
	public boolean remove(Object o)
	{
		// Saves even when o was not found, so a miss still rewrites the stored JSON.
		boolean toReturn = super.remove(o);
		save();
		return toReturn;
	}

	@Override
	public Object set(int index, Object element)
	{
		return replaceAt(index, (String) element);
	}

	public boolean addFirst(String str)
	{
		insertAt(0, str);
		return true;
	}

	@Override
	public String remove(int index)
	{
		String toReturn = (String) super.remove(index);
		save();
		return toReturn;
	}

}
