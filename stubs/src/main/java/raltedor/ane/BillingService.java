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

	private Context context;

	/** For tests only: how the store answers from now on. */
	public static void setStoreAnswers(boolean supported, boolean paid) {
		billingSupported = supported;
		purchasesPaid = paid;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean checkBillingSupported() {
		return billingSupported;
	}

	/** Asks the store to buy productId; true when the purchase is paid. */
	public boolean requestPurchase(String productId) {
		return billingSupported && purchasesPaid;
	}
}
