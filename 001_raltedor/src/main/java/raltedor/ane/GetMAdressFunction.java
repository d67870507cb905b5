/*
 * Returns a fixed per-device id string to ActionScript. getid appends "_android" to the device's
 * ANDROID_ID and passes the result to MD5.hexdigit, and call wraps the returned string as an
 * FREObject.
 */
package raltedor.ane;

import android.app.Activity;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetMAdressFunction implements FREFunction{
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Stays null, and null is returned, if reading the id or wrapping it throws.
		FREObject returnedValue = null;
		try 
		{
			String uniqueId = this.getid(context.getActivity());
			
			returnedValue = FREObject.newObject(uniqueId);
		} catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return returnedValue;
	}
	
	public String getid(Activity activity)
	{
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// A null ANDROID_ID reads as "null" here, so hashing still runs; the result is fixed for
		// the device.
		return MD5.hexdigit(androidId + "_android");
		
	}
}
