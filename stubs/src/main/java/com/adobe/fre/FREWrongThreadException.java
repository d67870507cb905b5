/*
 * Stand-in for the AIR runtime's FREWrongThreadException.
 */
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
