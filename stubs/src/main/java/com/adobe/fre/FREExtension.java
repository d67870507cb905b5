/*
 * Stand-in for the AIR runtime's FREExtension: the runtime loads the extension class, calls initialize(),
 * then createContext(type), and dispose() when the extension is unloaded.
 */
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
