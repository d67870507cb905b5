package raltedor.ane;

import android.view.View;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Registered as "hideAdBanner"; hides the banner's holder, which "showAdBanner" shows again.
 */
public class HideAdFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {		
		RelativeLayout holder = ((ExtensionContext) context).getAdHolder();
		if (holder != null) {
			holder.setVisibility(View.GONE);
		}
		return null;
	}
}
