/*
 * Maps ActionScript function names to handlers and holds the banner state those handlers share:
 * unit id, AdView, placement rect, holder layout and real or test mode. The ad handlers cast the
 * context back to this class to reach that state. createAd must run before a banner is shown, and
 * ShowAdFunction calls it when getAd is null. dismissAd drops both the ad and the holder, so the
 * next show builds them again.
 */
package raltedor.ane;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {
	private String TAG = "InAppExtensionContext";
	/**
	 * Only createAd reads this, so a unit id saved later applies only to ads created after it is
	 * saved.
	 */
	private String _unitId = "YOUR_AD_UNIT_ID";
	private AdView _adView;
	private Rect _bannerRect;
	private RelativeLayout _adHolder;
	/**
	 * Null until setAdMode runs; ShowAdFunction treats null like false and requests test ads.
	 */
	private Boolean _inRealMode;
	
	
	public ExtensionContext() {
		ANEUtils.logDebug(TAG, "ExtensionContext create 7");
	}

	@Override
	public void dispose() {
		ANEUtils.logDebug(TAG, "ExtensionContext dispose");
		Extension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		// Goes through the static field, which createContext set to this instance before returning
		// it.
		Extension.context.dispatchStatusEventAsync("callExtensionContext","callsuccess");
		
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("showNativeDialog", new AirDialog());
		functionMap.put("beginAppPurchase", new MakePurchaseFunction());
		functionMap.put("isIAPEnabled", new UserCanMakeAPurchaseFunction());
		functionMap.put("finishAppPurchase", new FinishPurchaseFunction());
		// Mapped to the same handler class as finishAppPurchase.
		functionMap.put("removeAppPurchase", new FinishPurchaseFunction());
		functionMap.put("getUIID", new UniqueKeyFunction());
		functionMap.put("getMacAddress", new GetMAdressFunction());
		functionMap.put("getProductsInfo", new GetProductsInfoFunction());
		functionMap.put("createAdBanner", new InitAdFunction());
		functionMap.put("showAdBanner", new ShowAdFunction());
		functionMap.put("removeAdBanner", new RemoveAdFunction());
		functionMap.put("hideAdBanner", new HideAdFunction());
		functionMap.put("setAdMode", new SetAdModeFunction());
		
		return functionMap;
	}
	
	public void saveUnitId(String unitId) {
		_unitId = unitId;
	}
	
	public String getUnitId() {
		return _unitId;
	}
	
	public void setInRealMode(Boolean inRealMode) {
		_inRealMode = inRealMode;
	}

	public Boolean getInRealMode() {
		return _inRealMode;
	}
	
	public void createAd(Activity act) {
		Extension.context.dispatchStatusEventAsync("AdView createAd","callsuccess");
		
		// Builds a banner-sized AdView with the current unit id and replaces any stored one; this
		// does not put the ad on screen.
		_adView = new AdView(act, AdSize.BANNER, _unitId);
		
        final ExtensionContext extensionContext = this;
        
		// The received, failed and screen-presenting callbacks become status events; dismiss and
		// leave-application do nothing.
		_adView.setAdListener( new AdListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				extensionContext.dispatchStatusEventAsync("AD_RECEIVED", "AD_RECEIVED_LEVEL");
			}
			
			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
				extensionContext.dispatchStatusEventAsync("AD_ERROR", "AD_ERROR_LEVEL");
			}
			@Override
			public void onDismissScreen(Ad ad) 
			{
				
			}
			@Override
			public void onLeaveApplication(Ad ad) 
			{
				
			}
			@Override
			public void onPresentScreen(Ad ad) {
				extensionContext.dispatchStatusEventAsync("AD_CLICKED", "AD_CLICKED_LEVEL");
			}
		});
	}
	
	public void dismissAd() {
		// After this, getAd returns null, so the next showAdBanner creates a fresh ad.
		_adView = null;
		
		if (_adHolder != null) {
			_adHolder.removeAllViews();
			_adHolder = null;
		}
	}
	
	public AdView getAd() {
		return _adView;
	}
	
	public void setBannerRect(Rect bannerRect) {
		_bannerRect = bannerRect;
	}

	public Rect getBannerRect() {
		return _bannerRect;
	}

	public void setAdHolder(RelativeLayout holder) {
		_adHolder = holder;
	}
	
	public RelativeLayout getAdHolder() {
		return _adHolder;
	}

}
