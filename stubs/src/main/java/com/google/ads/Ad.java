/*
 * Stand-in for the AdMob SDK's Ad (an ad service): what a listener's callbacks are told about.
 */
package com.google.ads;

public interface Ad {
}
