package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Registered as "removeAdBanner"; takes the banner off the screen and drops it.
 */
public class RemoveAdFunction implements FREFunction 
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{	
		((ExtensionContext) context).dismissAd();
		return null;
	}

}
