/*
 * Stand-in for the store's in-app billing service (a billing service, not rebuilt): no store runs here,
 * so billing is unsupported and every purchase is unpaid. Only a test's own call to setStoreAnswers
 * changes those answers.
 */
package raltedor.ane;

import android.content.Context;

public class BillingService {
	private static boolean billingSupported;
	private static boolean purchasesPaid;

	/** For tests only: how the store answers from now on. */
	public static void setStoreAnswers(boolean supported, boolean paid) {
		billingSupported = supported;
		purchasesPaid = paid;
	}

	/** No store runs here to bind to, so the context is not needed. */
	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		return billingSupported;
	}

	/** Asks the store to buy productId; true when the purchase is paid. */
	public boolean requestPurchase(String productId) {
		return billingSupported && purchasesPaid;
	}
}
