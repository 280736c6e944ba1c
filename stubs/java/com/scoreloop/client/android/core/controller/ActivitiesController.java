// Stand-in for the Scoreloop SDK's ActivitiesController: the in-memory service keeps no buddies, so the user's
// buddies have no activities to answer with.
package com.scoreloop.client.android.core.controller;

public class ActivitiesController extends RequestController {
	public ActivitiesController(RequestControllerObserver observer) {
		super(observer);
	}

	public void loadBuddyActivities() {
		if (termsAccepted()) {
			answer(null);
		}
	}
}
