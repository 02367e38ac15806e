/*
 * Shows a Facebook login button and the signed-in user's profile picture, keeping the picture in
 * step with login and logout. onCreate sets the button's read permissions and creates a
 * CallbackManager, which hears about login results only because onActivityResult forwards them to
 * it. A successful login and a token turning null both route through onProfileChanged to
 * updateProfilePicture. The AccessTokenTracker created in onCreate is stopped in onDestroy.
 */
package smsr.com.cw.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;

import java.util.Arrays;

import config.AppConfig;
import theme.ThemeHelper;

import smsr.com.cw.R;

public class FacebookLoginFragmentActivity extends androidx.fragment.app.FragmentActivity
{
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;

    /**
     * This static entry lets the anonymous callbacks refresh the picture of the given activity.
     */
    static void onProfileChanged(FacebookLoginFragmentActivity fa)
    {
        fa.updateProfilePicture();
    }

    private void updateProfilePicture()
    {
        ProfilePictureView friendProfilePicture = findViewById(R.id.friendProfilePicture);
        friendProfilePicture.setPresetSize(-4);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A missing or expired token leads to an empty profile id instead of the token's user id.
        if (accessToken == null || accessToken.isExpired())
        {
            friendProfilePicture.setProfileId("");
        }
        else
        {
            friendProfilePicture.setProfileId(accessToken.getUserId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(AppConfig.debug)
        {
            Log.d("FBLoginFragment", "onActivityResult");
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the login button's callback never receives the result.
        // callbackManager is set in onCreate, which runs before any result can arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, true);

        setContentView(R.layout.facebook_login_fragment_activity);

        LoginButton loginButton = findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList(FacebookData.READ_PERMISSIONS));

        callbackManager = CallbackManager.Factory.create();

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                Log.v("FBLoginFragment", "fblogin onSuccess");
                onProfileChanged(FacebookLoginFragmentActivity.this);
            }

            @Override
            public void onCancel()
            {
                Log.v("FBLoginFragment", "fblogin onCancel");
            }

            @Override
            public void onError(FacebookException error)
            {
                Log.v("FBLoginFragment", "fblogin onError");
            }
        });

        accessTokenTracker = new AccessTokenTracker()
        {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken)
            {
                // Only the token becoming null triggers a refresh here, because a new login is
                // already handled by onSuccess.
                if(currentAccessToken == null)
                {
                    onProfileChanged(FacebookLoginFragmentActivity.this);
                }
            }
        };
        // This initial call shows the picture for any token already present when the screen opens.
        updateProfilePicture();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends the tracking the AccessTokenTracker started when it was constructed, so it stops
        // calling back into a destroyed activity.
        accessTokenTracker.stopTracking();
    }

}
