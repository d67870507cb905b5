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
		FREObject returnedValue = null;
		try 
		{
			// Any failure, including a missing activity, is logged, and null goes back to the
			// caller.
			String uniqeid = this.getid(context.getActivity());
			
			returnedValue = FREObject.newObject(uniqeid);
		} catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
			returnedValue = null;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return returnedValue;
	}
	
	public String getid(Activity activity)
	{
		String ad = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// String.valueOf turns a null ANDROID_ID into "null", so hashing still runs; the result is
		// fixed for the device.
		String id = MD5.hexdigit(new StringBuilder(String.valueOf(ad)).append("_android").toString());
		return id;
		
	}
}
