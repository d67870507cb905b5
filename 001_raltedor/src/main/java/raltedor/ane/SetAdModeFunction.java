package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Registered as "setAdMode"; args[0] true asks for real ads, false for test ads.
 */
public class SetAdModeFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		try 
		{
			((ExtensionContext) context).setInRealMode(args[0].getAsBool());
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}

}
