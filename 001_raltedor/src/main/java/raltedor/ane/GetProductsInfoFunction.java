package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Registered as "getProductsInfo"; only reports an error event.
 */
public class GetProductsInfoFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {		
		// not supported in android
		context.dispatchStatusEventAsync("PRODUCT_INFO_ERROR","not supported by android");
		return null;
	}

}
