/*
 * Stand-in for the AdMob SDK's AdView (an ad service, not rebuilt): a plain solid banner of its size, grey
 * for a test ad and blue for a real one. loadAd reports the ad as received to its listener.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize adSize;
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.GRAY);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Reports the ad as received at once and never fails, unlike AdMob, which loads asynchronously
	 * and may fail.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(request.testing ? Color.GRAY : Color.rgb(0x19, 0x76, 0xd2));
		if (adListener != null) {
			adListener.onReceiveAd(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}
}
