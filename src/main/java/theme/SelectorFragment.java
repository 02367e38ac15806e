/*
 * Each row shows a theme's name with an oval of its primary colour on the left and of its accent
 * colour on the right. The row whose id matches the stored theme starts checked. A row's position
 * indexes ThemeHelper.THEMES both in the adapter and in the click handler, so the two must keep
 * reading the same array. A click on a theme other than the current one stores its id and
 * recreates the activity, so the activity is built again with the new colours.
 */
package theme;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import smsr.com.cw.util.GraphicUtils;

/**
 * The list of app colour themes, each with a swatch of its bar and accent colours. Picking one
 * stores it and recreates the hosting screen, which then shows the new colours.
 */
public class SelectorFragment extends ListFragment {

    public static SelectorFragment newInstance() {
        return new SelectorFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ovals are 24dp, converted to pixels once and shared by every row. The gap between
        // the text and each oval is half of that, 12dp.
        final int swatchSize = (int) GraphicUtils.dpToPx(getResources(), 24);
        setListAdapter(new ArrayAdapter<ThemeHelper.AppColors>(requireContext(),
                android.R.layout.simple_list_item_single_choice, ThemeHelper.THEMES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The single-choice layout's root is a CheckedTextView, so the cast holds. Its
                // text, which ArrayAdapter filled from toString, is then replaced with the theme's
                // name resource.
                TextView row = (TextView) super.getView(position, convertView, parent);
                ThemeHelper.AppColors theme = getItem(position);
                row.setText(theme.nameRes);
                row.setCompoundDrawablePadding(swatchSize / 2);
                // WithIntrinsicBounds sizes each oval from the size that swatch gives it. The
                // primary colour goes to the start side and the accent colour to the end side.
                row.setCompoundDrawablesWithIntrinsicBounds(swatch(theme.primaryRes, swatchSize), null,
                        swatch(theme.accentRes, swatchSize), null);
                return row;
            }
        });
        ListView list = getListView();
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Every row is set, the other rows explicitly to unchecked, matching by id rather than by
        // position.
        int current = ThemeHelper.getCurrentTheme().id;
        for (int i = 0; i < ThemeHelper.THEMES.length; i++) {
            list.setItemChecked(i, ThemeHelper.THEMES[i].id == current);
        }
    }

    /**
     * Each call builds a new drawable, so each getView makes two new ovals.
     */
    private GradientDrawable swatch(int colorRes, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(requireContext(), colorRes));
        drawable.setSize(size, size);
        return drawable;
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        ThemeHelper.AppColors picked = ThemeHelper.THEMES[position];
        // Clicking the theme already in use neither writes the preferences nor recreates the
        // screen.
        if (picked.id != ThemeHelper.getCurrentTheme().id) {
            ThemeHelper.getPrefs().setThemeId(picked.id);
            // SharedPreferences.apply updates the in-memory values at once, so the recreated
            // activity already reads the new id.
            requireActivity().recreate();
        }
    }
}
