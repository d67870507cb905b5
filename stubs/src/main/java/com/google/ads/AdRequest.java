/*
 * Stand-in for the AdMob SDK's AdRequest (an ad service): a request for an ad, a test ad or a real one.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	boolean testing;

	public AdRequest setTesting(boolean testing) {
		this.testing = testing;
		return this;
	}
}
