package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Registered as "beginAppPurchase": asks the billing service to buy the product in args[0] and reports
 * PURCHASE_SUCCESSFUL or PURCHASE_ERROR with the product id as the level.
 */
public class MakePurchaseFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		BillingService mBillingService = new BillingService();
		try {
			String productId = args[0].getAsString();
			mBillingService.setContext(context.getActivity());
			// The level is the product id either way, so listeners can match the event to the
			// request.
			if (mBillingService.requestPurchase(productId)) {
				context.dispatchStatusEventAsync("PURCHASE_SUCCESSFUL", productId);
			} else {
				context.dispatchStatusEventAsync("PURCHASE_ERROR", productId);
			}
		} catch (FRETypeMismatchException e) {
			// A non-string args[0] only prints a stack trace: no event is dispatched.
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		// Results reach ActionScript only as status events.
		return null;
	}

}
