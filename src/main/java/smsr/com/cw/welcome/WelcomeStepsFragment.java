/*
 * Shows one welcome-wizard page. newInstance stores the step index in the fragment's arguments,
 * and onCreateView reads it back to fill in the step number, title and text from two parallel
 * string arrays. A tap anywhere on the page goes to a click listener given this fragment.
 * onStepClick passes the tap on to WelcomeActivity's next-step handling.
 */
package smsr.com.cw.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import smsr.com.cw.R;
import unnamed.WelcomeStepsClickListener;

/**
 * One page of the welcome wizard: the step's number, title and text (R.array.welcome_step_titles
 * and welcome_step_texts).
 */
public class WelcomeStepsFragment extends Fragment {
    private static final String STEP_KEY = "step_key";

    /**
     * The step is kept in the arguments rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static WelcomeStepsFragment newInstance(int step) {
        WelcomeStepsFragment fragment = new WelcomeStepsFragment();
        Bundle args = new Bundle();
        args.putInt(STEP_KEY, step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_step, container, false);
        // requireArguments throws if the fragment was made without newInstance.
        int step = requireArguments().getInt(STEP_KEY);
        // Both arrays are indexed by the same step, so the texts array needs at least as many
        // entries as the titles array. The number line gets step + 1 and the title count, so step
        // 0 of five titles passes 1 and 5.
        String[] titles = getResources().getStringArray(R.array.welcome_step_titles);
        String[] texts = getResources().getStringArray(R.array.welcome_step_texts);
        ((TextView) view.findViewById(R.id.step_number))
                .setText(getString(R.string.welcome_step_number, step + 1, titles.length));
        ((TextView) view.findViewById(R.id.step_title)).setText(titles[step]);
        ((TextView) view.findViewById(R.id.step_text)).setText(texts[step]);
        view.setOnClickListener(new WelcomeStepsClickListener(this));
        return view;
    }

    /** A tap on the page moves the wizard on, as its next button does. */
    public static void onStepClick(WelcomeStepsFragment fragment, View view) {
        // The cast needs the fragment to be hosted by a WelcomeActivity; any other host throws a
        // ClassCastException.
        WelcomeActivity.onNextClick((WelcomeActivity) fragment.requireActivity(), view);
    }
}
