package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Not registered in getFunctions; does nothing and returns null.
 */
public class SetAdModeFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		return null;
	}

}
