// Stand-in for the Scoreloop SDK's TermsOfServiceControllerObserver: told whether the player accepted the terms.
package com.scoreloop.client.android.core.controller;

public interface TermsOfServiceControllerObserver {
	void termsOfServiceControllerDidFinish(TermsOfServiceController controller, Boolean accepted);
}
