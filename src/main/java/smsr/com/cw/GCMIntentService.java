/*
 * Handles GCM lifecycle callbacks. Registration and unregistration are forwarded to
 * ServerUtilities.register and ServerUtilities.unregister, and incoming messages go to
 * GcmMessageHandler. When the handler returns true, the service looks up the current registration
 * id and calls ServerUtilities.sendDlr with that message id. The deleted-message and error
 * callbacks only log, and only when debug logging is on.
 */
package smsr.com.cw;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import smsr.com.cw.log.LogConfig;

import smsr.com.cw.gcm.GcmMessageHandler;
import smsr.com.cw.gcm.ServerUtilities;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService 
{
    private static final String TAG = "GCMIntentService";

    public GCMIntentService() 
    {
        // The string passed here is the sender id that the GCM base service registers against.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) 
    {
        if (LogConfig.DEBUG) 
        {
            Log.d(TAG, "Device registered: regId = " + registrationId);
        }
        ServerUtilities.register(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) 
    {
        if (LogConfig.DEBUG) 
        {
            Log.d(TAG, "Device unregistered");
        }
        ServerUtilities.unregister(context, registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) 
    {
        if (LogConfig.DEBUG) 
        {
            Log.d(TAG, "Received message. Extras: " + intent.getExtras());
        }
        // Either extra may be absent, in which case null is passed on to the handler.
        String msgid = intent.getExtras().getString("msgid");
        String content = intent.getExtras().getString("content");
        
        if (GcmMessageHandler.handleMessage(context, msgid, content)) 
        {
        	// The registration id is read from GCMRegistrar on each message rather than kept in a
        	// field.
        	String regId = GCMRegistrar.getRegistrationId(this);
            ServerUtilities.sendDlr(context, regId, msgid);        	
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) 
    {
        if (LogConfig.DEBUG) 
        {
            Log.d(TAG, "Received deleted messages notification");
        }
    }

    @Override
    public void onError(Context context, String errorId) 
    {
        if (LogConfig.DEBUG) 
        {
            Log.d(TAG, "Received error: " + errorId);
        }
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) 
    {
        if (LogConfig.DEBUG) 
        {
            Log.d(TAG, "Received recoverable error: " + errorId);
        }
        // The superclass decision is returned unchanged; this override only adds logging.
        return super.onRecoverableError(context, errorId);
    }
}
