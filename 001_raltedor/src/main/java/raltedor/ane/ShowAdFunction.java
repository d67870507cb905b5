package raltedor.ane;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.AdRequest;

/**
 * Registered as "showAdBanner"; places the banner at x, y, width, height (args[0] to args[3]) in a holder
 * over the activity's content, shows it and loads an ad: a test ad unless setAdMode asked for real ones.
 */
public class ShowAdFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		ExtensionContext extensionContext = (ExtensionContext) context;
		Activity act = context.getActivity();
		try 
		{
			int x = args[0].getAsInt();
			int y = args[1].getAsInt();
			extensionContext.setBannerRect(new Rect(x, y, x + args[2].getAsInt(), y + args[3].getAsInt()));
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
		if (extensionContext.getAd() == null) {
			extensionContext.createAd(act);
		}
		RelativeLayout holder = extensionContext.getAdHolder();
		if (holder == null) {
			holder = new RelativeLayout(act);
			act.addContentView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			extensionContext.setAdHolder(holder);
		}
		Rect rect = extensionContext.getBannerRect();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(), rect.height());
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		holder.removeAllViews();
		holder.addView(extensionContext.getAd(), params);
		holder.setVisibility(View.VISIBLE);
		extensionContext.getAd().loadAd(new AdRequest().setTesting(!Boolean.TRUE.equals(extensionContext.getInRealMode())));
		return null;
	}

}
