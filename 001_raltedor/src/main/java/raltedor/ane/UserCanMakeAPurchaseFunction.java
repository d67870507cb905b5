/*
 * Returns to ActionScript the result of checkBillingSupported on a new BillingService bound to the
 * current activity. Only a wrong-thread failure is caught, and in that case the method returns
 * null.
 */
package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class UserCanMakeAPurchaseFunction implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{		
		FREObject returnedValue = null;
		BillingService mBillingService = new BillingService();
		try 
		{
			mBillingService.setContext(context.getActivity());
			returnedValue = FREObject.newObject(mBillingService.checkBillingSupported());
		} catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		return returnedValue;
	}

}
