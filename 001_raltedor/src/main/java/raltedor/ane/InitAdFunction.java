package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Registered as "createAdBanner"; keeps the ad unit id in args[0], when given, and creates the banner ad.
 */
public class InitAdFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{		
		ExtensionContext extensionContext = (ExtensionContext) context;
		try 
		{
			if (args.length > 0) {
				extensionContext.saveUnitId(args[0].getAsString());
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		extensionContext.createAd(context.getActivity());
		return null;
	}

}
