/*
 * Returns an id kept in the activity's private preferences under "device_id". On the first call
 * nothing is stored, so it builds the id from ANDROID_ID and the current time, hashes it with
 * MD5.hexdigit and saves it. Later calls return the saved value. Any exception leaves the returned
 * object null.
 */
package raltedor.ane;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.util.Date;

public class UniqueKeyFunction implements FREFunction 
{
		@Override
		public FREObject call(FREContext context, FREObject[] args) 
		{	 

			
			ANEUtils.logDebug("InAppUniqueKeyFunction","1 : "+context);
			ANEUtils.logDebug("InAppUniqueKeyFunction","2 : "+context.getClass());
			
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
			SharedPreferences pref = activity.getPreferences(Activity.MODE_PRIVATE);
			
			String id = pref.getString("device_id", "");
			// The empty default means no id has been saved yet.
			if(id.length()<1){
				String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
				
				// Whole seconds since the epoch; for example, 12345 ms becomes 12.
				long ts = (new Date().getTime()/1000);
				
				id = MD5.hexdigit(androidId + "_" + ts);
				
				// commit writes synchronously, so the next call reads this id.
				pref.edit().putString("device_id",id).commit();
			}
			
			return id;
		}
	}
