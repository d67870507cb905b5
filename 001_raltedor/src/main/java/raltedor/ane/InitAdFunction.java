package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Registered as "createAdBanner"; does nothing and returns null.
 */
public class InitAdFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{		
		return null;
	}

}
