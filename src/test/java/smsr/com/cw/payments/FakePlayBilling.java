/*
 * Answers a BillingManager's billing calls synchronously from in-memory state instead of Google
 * Play. install hooks it into BillingManager and captures the manager as the purchases listener;
 * tests then fill owned, push updates through listener, and read the launched and acknowledged
 * counters. Connection, purchase and product queries, launching and acknowledging work; each other
 * client method throws, so a test fails if the manager calls it.
 */
package smsr.com.cw.payments;

import android.app.Activity;

import com.android.billingclient.api.*;

import java.util.ArrayList;
import java.util.List;

/** Test code only: a Play Billing client that answers from the purchases the test gives it. */
class FakePlayBilling extends BillingClient {
    /**
     * One success result, reused for every answer.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();

    /**
     * What queryPurchasesAsync reports as owned; tests add, replace or clear entries between init
     * calls.
     */
    final List<Purchase> owned = new ArrayList<>();
    ProductDetails premiumDetails;
    /**
     * Set only when the manager's createClient runs, so it stays null until the manager builds its
     * client.
     */
    PurchasesUpdatedListener listener;
    boolean ready;
    int launched;
    int acknowledged;

    /**
     * Builds a purchase of the premium product from JSON with the given acknowledged flag and
     * purchaseState; the order id, token and signature are fixed text.
     */
    static Purchase purchase(boolean acknowledged, int state) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"smsr.com.cw\",\"productIds\":[\"premium\"],"
                + "\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"token\",\"acknowledged\":"
                + acknowledged + "}", "signature");
    }

    /** Makes the app's BillingManager talk to a new fake Play, which it returns. */
    static FakePlayBilling install() throws Exception {
        FakePlayBilling play = new FakePlayBilling();
        // Only client creation is overridden, so the rest of BillingManager runs unchanged.
        BillingManager.instance = new BillingManager() {
            @Override
            BillingClient createClient(android.content.Context context) {
                // The manager itself is the PurchasesUpdatedListener that Play would notify of new
                // purchases.
                play.listener = this;
                return play;
            }
        };
        return play;
    }

    FakePlayBilling() throws Exception {
        // ProductDetails offers no public constructor, so its String constructor is opened by
        // reflection; the JSON describes a one-time in-app premium product at 1,990,000 micros,
        // that is 1.99 USD.
        java.lang.reflect.Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        premiumDetails = c.newInstance("{\"productId\":\"premium\",\"type\":\"inapp\",\"title\":\"Premium\",\"name\":\"Premium\","
                + "\"description\":\"d\",\"skuDetailsToken\":\"t\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1990000,"
                + "\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$1.99\",\"offerIdToken\":\"o\"}}");
    }

    @Override public boolean isReady() { return ready; }
    /**
     * The connection succeeds at once on the caller's thread, so the manager can carry on directly
     * after startConnection.
     */
    @Override public void startConnection(BillingClientStateListener l) { ready = true; l.onBillingSetupFinished(OK); }
    @Override public void endConnection() { ready = false; }
    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
        // A copy is passed, so later changes to owned do not alter a list the manager already
        // holds.
        l.onQueryPurchasesResponse(OK, new ArrayList<>(owned));
    }
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        list.add(premiumDetails);
        l.onProductDetailsResponse(OK, list);
    }
    /**
     * Counts the launch and reports OK without making a purchase; tests deliver one separately
     * through listener.
     */
    @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { launched++; return OK; }
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
        // The acknowledgement is counted before OK is reported, so tests can check it happened
        // exactly once.
        acknowledged++;
        l.onAcknowledgePurchaseResponse(OK);
    }

    @Override public int getConnectionState() { throw new UnsupportedOperationException(); }
    @Override public BillingResult isFeatureSupported(String f) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { throw new UnsupportedOperationException(); }
}
