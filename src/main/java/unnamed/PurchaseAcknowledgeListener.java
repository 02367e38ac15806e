/*
 * Ties an acknowledgement response to the purchase it was sent for. The billing manager and the
 * purchase are captured at construction. When the billing client reports back, both are passed
 * with the result to BillingManager.handleAcknowledgeResult.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import smsr.com.cw.payments.BillingManager;

public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {

 public final BillingManager manager;
 public final Purchase purchase;

 public PurchaseAcknowledgeListener(BillingManager billingManager, Purchase purchase) {
  this.manager = billingManager;
  this.purchase = purchase;
 }

 @Override
 public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
  BillingManager.handleAcknowledgeResult(manager, purchase, billingResult);
 }
}
