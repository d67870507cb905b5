/*
 * Shows a native alert dialog from ActionScript and reports which button was pressed. call reads
 * the title from args[0] and the message from args[1], adds buttons according to the argument
 * count, and the dialog calls back into onClick on this same object. Both methods send status
 * events through the static Extension.context, so the extension context must exist before either
 * of them runs.
 */
package raltedor.ane;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class AirDialog implements FREFunction, DialogInterface.OnClickListener{
/**
 * These are argument counts, not button ids: three args give one button, four or more give two,
 * and fewer than three give no button.
 */
final int DIALOG_NO = 3;
final int DIALOG_YES_NO = 4;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
	    	Activity act = context.getActivity();
	    	try {

	    		String title = args[0].getAsString();

	            String msg = args[1].getAsString();
	            
	            AlertDialog.Builder _alertDialogBuilder = new AlertDialog.Builder(act);
	                    
	            _alertDialogBuilder.setCancelable(true);
	            _alertDialogBuilder.setTitle(title);
	            _alertDialogBuilder.setMessage(msg);
	            
	            if(args.length == DIALOG_NO){
	            	String m = args[2].getAsString();
		            _alertDialogBuilder.setNegativeButton(m, this);
	            }else if(args.length >= DIALOG_YES_NO){
	            	String y = args[2].getAsString();
	            	String m = args[3].getAsString();
	            	_alertDialogBuilder.setPositiveButton(y, this);
		            _alertDialogBuilder.setNegativeButton(m, this);
	            }
	                		
				_alertDialogBuilder.show();
				
				// Sent after show returns, with the dialog title carried in the event code.
				Extension.context.dispatchStatusEventAsync("AirDialog call : " + args[0].getAsString(),"UNKO");
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
	    	
	        return null;
	    }
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String res;
		// The code travels as the event level: positive gives "0", negative gives "1", and any
		// other button id gives "2".
		if (whichButton == DialogInterface.BUTTON_POSITIVE) 
    	{
			res = "0";
    	}
		else if (whichButton == DialogInterface.BUTTON_NEGATIVE) 
    	{
		    res = "1";
    	}
        else 
        {
        	res = "2";
        }
		
		Extension.context.dispatchStatusEventAsync("ndb_buttonClicked",res);
        
    }
}
