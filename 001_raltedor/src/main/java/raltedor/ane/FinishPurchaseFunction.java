package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Registered as "finishAppPurchase" and as "removeAppPurchase"; does nothing and returns null.
 */
public class FinishPurchaseFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		return null;
	}

}
