/*
 * Adapts the billing library's purchase-query callback to BillingManager. It holds one manager and
 * passes that manager, the result and the purchase list to the static
 * BillingManager.onPurchasesResponse.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import smsr.com.cw.payments.BillingManager;

public final class BillingPurchasesListener implements PurchasesResponseListener {
	public final BillingManager manager;

	public BillingPurchasesListener(BillingManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
		BillingManager.onPurchasesResponse(manager, result, purchases);
	}
}
