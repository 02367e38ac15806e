/*
 * Lists the signed-in Facebook user's events and friends' birthdays, and lets the user pick some
 * to hand back to the hosting activity. Login state drives the flow. onCreateView and the token
 * tracker check the current access token, then startMeRequest fetches the user id and calls
 * loadEvents. loadEvents fires the events request and loadBirthdays unless cached lists already
 * exist. Both asynchronous callbacks replace the shared events and birthdays lists, push them into
 * the adapter and call updateContentView, which switches between the list, the progress bar and
 * the error panel. Picks go back through the activity result, either one item by tap or a
 * selection made in a contextual action mode.
 */
package smsr.com.cw.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smsr.com.cw.IScrollableFragment;
import smsr.com.cw.R;
import smsr.com.cw.log.LogConfig;
import smsr.com.cw.view.PinnedHeaderListView;

/**
 * Shows the list with Facebook events
 */
public class FacebookEventsFragment extends Fragment implements IScrollableFragment
{
    /**
     * The single instance of Facebook callback manager
     */
    private CallbackManager callbackManager;
    /**
     * The Facebook login button
     */
    private LoginButton loginButton;
    /**
     * The view where the events are displayed
     */
    private PinnedHeaderListView eventsListView;
    /**
     * The progress bar to display when loading events
     */
    private ProgressBar progressBar;
    /**
     * The adapter of the list view with events
     */
    private FacebookEventsAdapter adapter;
    /**
     * The list of events
     */
    private ArrayList<FacebookEvent> events = new ArrayList<>();
    /**
     * The list of birthday events
     */
    private ArrayList<FacebookEvent> birthdays = new ArrayList<>();
    /**
     * The ID of the Facebook user
     */
    private String userId;
    /**
     * The current state of the contextual action bar
     */
    private ActionMode actionMode;
    /**
     * The tracker for the access token
     */
    private AccessTokenTracker accessTokenTracker;

    /**
     * Load the list of Facebook events where this user is gonna be
     */
    private void loadEvents()
    {
        // Fetches only when both lists are empty, so lists restored in onCreate or kept from an
        // earlier load skip the network; with, say, three saved events the else branch just
        // rebinds them.
        if ((events == null || events.size() <= 0) && (birthdays == null || birthdays.size() <= 0))
        {
            // This request and the birthdays request started below run in parallel, and each
            // callback updates the view on its own, so either section can appear first.
            GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/events", null, HttpMethod.GET,
                    new GraphRequest.Callback()
                    {
                        @Override
                        public void onCompleted(GraphResponse graphResponse)
                        {
                            if (graphResponse.getError() != null)
                            {
                                showError(false);
                            }
                            else
                            {
                                try
                                {
                                    // A fresh list replaces the old one so a reload never appends
                                    // to old entries; each event carries userId from
                                    // startMeRequest and a last argument of 1, while birthdays use
                                    // 2.
                                    events = new ArrayList<>();
                                    // getJSONArray and getString throw when a key is absent, so
                                    // one event without id, name or start_time sends the whole
                                    // response to the catch and the error panel; description uses
                                    // optString and may be absent.
                                    JSONArray eventsArray = graphResponse.getJSONObject().getJSONArray("data");
                                    for (int i = 0; i < eventsArray.length(); ++i)
                                    {
                                        JSONObject event = eventsArray.getJSONObject(i);
                                        FacebookEvent event1 = new FacebookEvent(event.getString("id"), userId,
                                                event.getString("name"), event.getString("start_time"),
                                                event.optString("description"), 1);
                                        events.add(event1);
                                    }
                                    adapter.setEvents(events);
                                    updateContentView();
                                }
                                catch (Exception ex)
                                {
                                    Log.e("FacebookEventsFragment", ex.getMessage());
                                    showError(false);
                                }
                            }
                        }
                    });
            Bundle params = new Bundle();
            // Asks for up to 300 events in one request; no further pages are requested.
            params.putString("fields", "events.limit(300)");
            graphRequest.setParameters(params);
            graphRequest.executeAsync();
            // Started right after the events request without waiting for its response.
            loadBirthdays();
        }
        else
        {
            // Cached path: both lists go straight to the adapter with no request.
            adapter.setEvents(events);
            adapter.setBirthdays(birthdays);
            updateContentView();
        }
    }

    /**
     * Load the birthdays of the user's friends into the birthdays section
     */
    private void loadBirthdays()
    {
        // Requests the user's friends with only the fields set below.
        GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONArrayCallback()
                {
                    @Override
                    public void onCompleted(JSONArray friends, GraphResponse response)
                    {
                        // On failure nothing is shown, and the birthdays list keeps its previous
                        // contents.
                        if (friends == null || response.getError() != null)
                        {
                            return;
                        }
                        birthdays = new ArrayList<>();
                        for (int i = 0; i < friends.length(); ++i)
                        {
                            // A friend who shares no birthday is left out. The birthday reads
                            // MM/dd or MM/dd/yyyy, and the friend's id is the birthday's key.
                            JSONObject friend = friends.optJSONObject(i);
                            if (friend != null && friend.has("birthday"))
                            {
                                birthdays.add(new FacebookEvent(null, friend.optString("id"), friend.optString("name"),
                                        friend.optString("birthday"), "", 2));
                            }
                        }
                        // Only the birthdays section is replaced; events set by the other callback
                        // stay in the adapter.
                        adapter.setBirthdays(birthdays);
                        updateContentView();
                    }
                });
        Bundle params = new Bundle();
        params.putString("fields", "id,name,birthday");
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Called when the token associated with the app is changed
     */
    private void onTokenChanged()
    {
        // Runs for both login and logout; a token that exists but has expired is handled as logged
        // out.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null && !token.isExpired())
        {
            // The adapter is cleared before the new data arrives, but the events and birthdays
            // lists are kept, so loadEvents may rebind them rather than fetch.
            adapter.clear();
            if (LogConfig.DEBUG)
            {
                Log.d("FacebookEventsFragment", "Logged in...");
            }
            startMeRequest();
            loginButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            if (LogConfig.DEBUG)
            {
                Log.d("FacebookEventsFragment", "Logged out...");
            }
            loginButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            eventsListView.setVisibility(View.GONE);
            adapter.clear();
            // Emptying both lists makes the next loadEvents fetch again instead of reusing the
            // previous account's data.
            events.clear();
            birthdays.clear();

            // The error panel is looked up from the fragment's root view and hidden, so only the
            // login button shows.
            RelativeLayout errorLayout = getView().findViewById(R.id.B0);
            if (errorLayout != null)
            {
                errorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Update the view according to the data change
     */
    private void updateContentView()
    {
        // Shows the list when either section has data; for example, zero events but two birthdays
        // still shows the list. setAdapter runs again on each update.
        if ((events != null && events.size() > 0) ||
                (birthdays != null && birthdays.size() > 0))
        {
            eventsListView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            eventsListView.setAdapter(adapter);
        }
        else
        {
            // With both sections empty, the no-events message appears; a null events list shows
            // nothing here.
            if (events != null && events.size() == 0)
            {
                showError(true);
            }
        }
    }

    /**
     * Display the error in case the request failed
     *
     * @param noEvents true is there are no events for logged in users.
     *                 false means there were errors and will be showed accordingly
     */
    private void showError(boolean noEvents)
    {
        try
        {
            // Hides the list and the progress bar first, so the error panel is the only content
            // shown.
            progressBar.setVisibility(View.GONE);
            eventsListView.setVisibility(View.GONE);

            // The cast and the lookups sit inside the try, so a missing root view or panel is
            // logged by the catch instead of escaping the request callback.
            RelativeLayout layout = (RelativeLayout) getView().findViewById(R.id.B0);
            TextView errorDescription = layout.findViewById(R.id.C0);
            if (errorDescription != null)
            {
                // true picks the message for an empty result, false the one for a failed request.
                if (noEvents)
                {
                    errorDescription.setText(R.string.m0);
                }
                else
                {
                    errorDescription.setText(R.string.S);
                }
            }
            layout.setVisibility(View.VISIBLE);

            Button retryButton = layout.findViewById(R.id.t2);
            if (retryButton != null)
            {
                // A new listener is set each time the panel is shown, replacing the previous one.
                retryButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        layout.setVisibility(View.GONE);
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null && !token.isExpired())
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            // Fresh empty lists force loadEvents, reached through startMeRequest,
                            // to refetch instead of rebinding cached data.
                            events = new ArrayList<>();
                            birthdays = new ArrayList<>();
                            startMeRequest();
                        }
                        else
                        {
                            // Without a valid token, retry only brings back the login button.
                            loginButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
        catch (Exception ex)
        {
            Log.e("FacebookEventsFragment", "showErrorView", ex);
        }
    }

    /**
     * Call the API for authenticated user info
     */
    private void startMeRequest()
    {
        // userId is reset before the request, so events parsed later carry an empty id if the
        // lookup fails.
        userId = "";
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback()
                {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response)
                    {
                        // Proceeds when there is no error, including when response itself is null;
                        // an error response shows the failure panel.
                        if (response == null || response.getError() == null)
                        {
                            if (jsonObject != null)
                            {
                                try
                                {
                                    userId = jsonObject.getString("id");
                                }
                                catch (JSONException e)
                                {
                                    Log.e("FacebookEventsFragment", "startMeRequest", e);
                                }
                                // Reached even when reading id failed, so events still load with
                                // the empty userId.
                                loadEvents();
                            }
                        }
                        else
                        {
                            showError(false);
                        }
                    }
                });
        Bundle params = new Bundle();
        // Only id is read from this response.
        params.putString("fields", "id,name,link");
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Update the login state depending if there is a valid token or not
     */
    private void updateLoginState(View view)
    {
        // Unlike onTokenChanged, any non-null token here goes to startMeRequest, expired or not.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null)
        {
            loginButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            eventsListView.setVisibility(View.GONE);
            // view is passed in because getView() is still null while onCreateView runs; a null
            // view skips the error-panel lookup.
            if (view != null)
            {
                RelativeLayout errorLayout = view.findViewById(R.id.B0);
                if (errorLayout != null)
                {
                    errorLayout.setVisibility(View.GONE);
                }
            }
            adapter.clear();
            events.clear();
            birthdays.clear();
        }
        else
        {
            startMeRequest();
            loginButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when a list item is tapped for a long period of time.
     * The contextual action bar will be shown accordingly
     *
     * @param position the position of the item in the list
     * @return always true
     */
    private boolean longClick(int position)
    {
        // Positions that the adapter maps to no event index are consumed without starting
        // selection.
        if (adapter.getEventIndex(position) < 0)
        {
            return true;
        }

        adapter.toggleSelection(position);
        // The callback's onCreateActionMode stores the new mode in actionMode, which the
        // invalidate call below relies on.
        if (actionMode == null)
        {
            ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
        }
        actionMode.invalidate();
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }

    /**
     * Always reports the top of the list
     *
     * @return integer
     */
    @Override
    public int getScrollPosition()
    {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager is what delivers the login result to the FacebookCallback
        // registered in onCreateView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the callback manager and token tracker are created; the
        // tracker starts listening when it is constructed and is stopped in onDestroy.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenTracker()
        {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken)
            {
                onTokenChanged();
            }
        };

        if (savedInstanceState != null)
        {
            // Restored lists make loadEvents rebind them instead of requesting again.
            events = savedInstanceState.getParcelableArrayList("events_key");
            birthdays = savedInstanceState.getParcelableArrayList("birthdays_key");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 4 is matched in onOptionsItemSelected and selects every event at once.
        MenuItem refresh = menu.add(0, 4, 1, getResources().getString(R.string.B0));
        refresh.setShortcut('0', 'a');
        refresh.setIcon(R.drawable.m1);
        MenuItemCompat.setShowAsAction(refresh, MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Item id 2 opens the separate login activity.
        MenuItem facebook = menu.add(0, 2, 2, getResources().getString(R.string.X));
        facebook.setShortcut('0', 'f');
        facebook.setIcon(R.drawable.z3);
        MenuItemCompat.setShowAsAction(facebook, MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.o0, container, false);
        loginButton = view.findViewById(R.id.l);
        // setFragment makes the login flow report back through this fragment's onActivityResult.
        loginButton.setFragment(this);
        loginButton.setReadPermissions(Arrays.asList(FacebookData.READ_PERMISSIONS));

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                Log.v("FacebookEventsFragment", "fblogin onSuccess");
                // Re-reads the token and starts loading; the token tracker may also react to the
                // same login through onTokenChanged.
                updateLoginState(getView());
            }

            @Override
            public void onCancel()
            {
                Log.v("FacebookEventsFragment", "fblogin onCancel");
            }

            @Override
            public void onError(FacebookException exception)
            {
                Log.v("FacebookEventsFragment", "fblogin onError");
            }
        });
        eventsListView = view.findViewById(R.id.o1);
        progressBar = view.findViewById(R.id.n2);
        // The adapter must exist before updateLoginState, which clears it or starts requests that
        // fill it.
        adapter = new FacebookEventsAdapter(getActivity());
        eventsListView.setOnItemClickListener(onItemClickListener);
        eventsListView.setOnItemLongClickListener(onItemLongClickListener);
        updateLoginState(view);

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops tracking, so onTokenChanged no longer fires after the fragment is destroyed.
        accessTokenTracker.stopTracking();
    }

    @Override
    public void onFitSystemWindow(int bottomInset)
    {
        // Adds the inset to the current bottom padding; for example, 16px of padding and a 48px
        // inset give 64px, so the last row clears the system bar.
        if (bottomInset > 0)
        {
            if (eventsListView != null)
            {
                int paddingBottom = eventsListView.getPaddingBottom();
                int paddingTop = eventsListView.getPaddingTop();
                int paddingLeft = eventsListView.getPaddingLeft();
                int paddingRight = eventsListView.getPaddingRight();
                eventsListView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + bottomInset);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case 2:
                // Its result comes back through onActivityResult, which forwards it to
                // callbackManager.
                startActivityForResult(new Intent(getActivity(), FacebookLoginFragmentActivity.class), 11100);
                break;
            case 4:
                // Acts only when there is at least one event; selectAll marks them before the mode
                // opens, so its title shows the total.
                if (adapter != null && adapter.getEventCount() > 0)
                {
                    adapter.selectAll();
                    if (actionMode == null)
                    {
                        ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
                    }
                    // Checked again because the mode is stored by the callback rather than here.
                    if (actionMode != null)
                    {
                        actionMode.invalidate();
                    }
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (actionMode != null)
        {
            // Finishing the mode on pause runs onDestroyActionMode, which ends the adapter's
            // selection and clears actionMode.
            actionMode.finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved under the keys that onCreate reads back.
        outState.putParcelableArrayList("events_key", events);
        outState.putParcelableArrayList("birthdays_key", birthdays);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id)
        {
            // During action mode a tap toggles selection; otherwise the tapped item alone is
            // returned.
            FacebookEvent event = (FacebookEvent) adapter.getItem(position);
            if (event != null)
            {
                if (actionMode != null)
                {
                    adapter.toggleSelection(position);
                    actionMode.invalidate();
                }
                else
                {
                    ArrayList calendarEvents = new ArrayList<>(1);
                    // The item is converted with toCountdownRecord and sent back as a one-element
                    // list under the same key that the done action uses.
                    calendarEvents.add(event.toCountdownRecord());
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("events_list_key", calendarEvents);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    };

    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
        {
            return longClick(position);
        }
    };

    /**
     * The callback associated with contextual action bar
     */
    private final class ActionModeCallback implements ActionMode.Callback
    {
        /**
         * Resolved when the callback is created, so the fragment must be attached to an activity
         * at that point.
         */
        private String title = getActivity().getString(R.string.V);
        /**
         * Tells onDestroyActionMode whether the mode closed through the done action or was
         * dismissed.
         */
        private boolean actionCompleted = false;

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
        {
            switch (menuItem.getItemId())
            {
                case 3:
                    // This local list shadows the fragment's events field and holds only the
                    // selected items.
                    ArrayList events = adapter.getSelectedEvents();
                    if (events != null)
                    {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("events_list_key", events);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    // Set before finish, so onDestroyActionMode passes false to endSelection.
                    actionCompleted = true;
                    FacebookEventsFragment.this.actionMode.finish();
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
        {
            adapter.startSelection();
            // Storing the mode here is what lets longClick and onOptionsItemSelected invalidate it
            // later.
            FacebookEventsFragment.this.actionMode = actionMode;
            actionCompleted = false;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode)
        {
            // endSelection receives true only when the mode was dismissed without the done action.
            adapter.endSelection(!actionCompleted);
            FacebookEventsFragment.this.actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
        {
            // The menu is rebuilt on every invalidate; with no selection left, for example after
            // the last item is toggled off, the mode closes itself.
            menu.clear();
            int checkedItem = adapter.getSelectedCount();
            if (checkedItem == 0)
            {
                FacebookEventsFragment.this.actionMode.finish();
                return false;
            }
            else
            {
                // The title is the count followed by the text loaded into title, for example 3 and
                // then that text.
                actionMode.setTitle(checkedItem + " " + title);

                // Item id 3 is the done action handled in onActionItemClicked.
                MenuItem done = menu.add(0, 3, 1, getResources().getString(R.string.e0));
                done.setShortcut('0', 'i');
                MenuItemCompat.setShowAsAction(done, MenuItem.SHOW_AS_ACTION_ALWAYS);

                return true;
            }
        }
    }
}
