/*
 * Forwards each purchase-acknowledgement result from the Play Billing client to
 * BillingManager.logAcknowledgeResult. It keeps no state of its own.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import smsr.com.cw.payments.BillingManager;

public final class BillingAckListener implements AcknowledgePurchaseResponseListener {
 @Override
 public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
  BillingManager.logAcknowledgeResult(billingResult);
 }
}
