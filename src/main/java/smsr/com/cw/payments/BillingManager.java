/*
 * Holds one process-wide connection to Google Play Billing and derives the premium flag from it.
 * init opens the connection; a successful setup then queries the purchases and loads the premium
 * product's details, which launchPurchase needs. Purchase answers, whether from a query or from a
 * new purchase, are filtered by isPremiumPurchase and may trigger an acknowledgement. Each decided
 * state goes through setPremium, which notifies the current handler and the GUI broadcast. release
 * ends the connection but keeps the last flag.
 */
package smsr.com.cw.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import broadcast.LocalBroadcast;
import config.AppConfig;
import smsr.com.cw.R;
import unnamed.BillingAckListener;
import unnamed.BillingPurchasesListener;
import unnamed.PurchaseAcknowledgeListener;

/**
 * The premium state, answered by Google Play Billing alone: premium is true only while Play
 * reports a purchase of the "premium" product. Nothing stores it. A known state is announced to
 * the handler (message 101) and by the local "refresh_gui_broadcast".
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "BillingManager";
    public static final String PREMIUM_PRODUCT = "premium";
    public static final String REFRESH_GUI_ACTION = "refresh_gui_broadcast";
    /**
     * The what value of the empty message posted to the handler each time setPremium runs.
     */
    public static final int STATUS_PURCHASES_KNOWN = 101;

    static BillingManager instance;

    private Context context;
    private BillingClient billingClient;
    private Handler handler;
    private ProductDetails premiumDetails;
    /**
     * Lives only in memory, so a new process starts non-premium until Play answers a query or an
     * acknowledgement.
     */
    private boolean premium;

    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Play Billing requires pending purchases to be enabled when the client is built, here for
     * one-time products.
     */
    BillingClient createClient(Context context) {
        return BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Connects once; on a fresh start (first) an already connected client asks for the purchases again. */
    public void init(Context context, boolean first) {
        // The application context is kept because the manager outlives any single activity.
        this.context = context.getApplicationContext();
        if (billingClient == null) {
            billingClient = createClient(this.context);
        }
        // A client that is not ready gets its purchases queried by the setup callback, so first
        // only matters for a client that is already connected.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        } else if (first) {
            queryPurchases();
        }
    }

    /**
     * Dropping the client makes the next init build a fresh one; the premium flag and the product
     * details stay as they were.
     */
    public void release() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        // After release, setPremium can only broadcast, and only if init has already set a
        // context.
        handler = null;
    }

    /**
     * Both queries return the same flag, so ad-free and premium always agree.
     */
    public boolean isAdFree() {
        return premium;
    }

    public boolean isPremiumUser() {
        return premium;
    }

    /** Opens Play's purchase dialog for the premium product, or says that purchases are unavailable. */
    public void launchPurchase(Activity activity) {
        // Product details exist only after a successful setup and product query, so a tap made
        // right after init may still show the unavailable toast.
        if (billingClient == null || !billingClient.isReady() || premiumDetails == null) {
            Toast.makeText(activity, R.string.billing_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(premiumDetails)
                .build();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(product))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // On failure nothing is queried and premium keeps its value. Because the client stays not
        // ready, the next init calls startConnection again.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "billing unavailable: " + result.getDebugMessage());
            return;
        }
        queryPurchases();
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PREMIUM_PRODUCT)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                (detailsResult, details) -> {
                    // A failed or empty answer leaves premiumDetails as it was, which is null at
                    // first.
                    if (detailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !details.isEmpty()) {
                        premiumDetails = details.get(0);
                    }
                });
    }

    /**
     * Reconnecting is left to init, which calls startConnection whenever isReady is false.
     */
    @Override
    public void onBillingServiceDisconnected() {
        // The next init connects again.
    }

    private void queryPurchases() {
        // Only in-app one-time products are requested, matching the INAPP type of the premium
        // product.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new BillingPurchasesListener(this));
    }

    /**
     * The purchases Play holds: premium follows them. An owned purchase not yet acknowledged
     * (bought while the app was away) is acknowledged now.
     */
    public static void onPurchasesResponse(BillingManager manager, BillingResult result, List<Purchase> purchases) {
        // A failed query leaves premium untouched instead of revoking it.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // owned ends true if any purchase in the list is a completed premium one, and an empty
        // list sets premium to false. For example, a single premium purchase still in the PENDING
        // state is not counted, so premium becomes false.
        boolean owned = false;
        for (Purchase purchase : purchases) {
            if (isPremiumPurchase(purchase)) {
                owned = true;
                if (!purchase.isAcknowledged()) {
                    // Premium is granted below without waiting for this acknowledgement's result.
                    manager.acknowledge(purchase, new BillingAckListener());
                }
            }
        }
        manager.setPremium(owned);
    }

    /** A purchase just made: premium is granted once Play has its acknowledgement. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase flow changes nothing, and this path never sets premium to
        // false.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (isPremiumPurchase(purchase)) {
                if (purchase.isAcknowledged()) {
                    setPremium(true);
                } else {
                    // Unlike onPurchasesResponse, this path grants premium only after the
                    // acknowledgement's answer arrives.
                    acknowledge(purchase, new PurchaseAcknowledgeListener(this, purchase));
                }
            }
        }
    }

    /**
     * A failed acknowledgement leaves premium as it was. A later purchases query still counts the
     * completed purchase as owned and sets premium to true.
     */
    public static void handleAcknowledgeResult(BillingManager manager, Purchase purchase, BillingResult result) {
        logAcknowledgeResult(result);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            manager.setPremium(true);
        }
    }

    /**
     * Logs only when AppConfig.debug is on.
     */
    public static void logAcknowledgeResult(BillingResult result) {
        if (AppConfig.debug) {
            Log.d(TAG, "acknowledge: " + result.getResponseCode() + " " + result.getDebugMessage());
        }
    }

    /**
     * Only the PURCHASED state counts, so a pending purchase grants nothing, and the purchase's
     * product list must contain "premium".
     */
    private static boolean isPremiumPurchase(Purchase purchase) {
        return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && purchase.getProducts().contains(PREMIUM_PRODUCT);
    }

    private void acknowledge(Purchase purchase, com.android.billingclient.api.AcknowledgePurchaseResponseListener listener) {
        billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), listener);
    }

    /**
     * Announces the state every time it runs, even when the value did not change, so receivers see
     * repeats.
     */
    private void setPremium(boolean premium) {
        this.premium = premium;
        if (handler != null) {
            handler.sendEmptyMessage(STATUS_PURCHASES_KNOWN);
        }
        // Before the first init there is no context, so no broadcast is sent.
        if (context != null) {
            LocalBroadcast.getInstance(context).sendBroadcast(new Intent(REFRESH_GUI_ACTION));
        }
    }
}
