// Stand-in for the Scoreloop SDK's TermsOfServiceController: asks the player in a dialog to accept Scoreloop's
// terms; the answer sets the terms' status and reaches the observer.
package com.scoreloop.client.android.core.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;

public class TermsOfServiceController {
	private final TermsOfServiceControllerObserver observer;

	public TermsOfServiceController(TermsOfServiceControllerObserver observer) {
		this.observer = observer;
	}

	public void query(final Activity activity) {
		activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
				.setMessage("Do you accept Scoreloop's terms of service?")
				.setPositiveButton("Accept", (dialog, which) -> finish(true))
				.setNegativeButton("Decline", (dialog, which) -> finish(false))
				.show());
	}

	private void finish(boolean accepted) {
		Session.getCurrentSession().getUsersTermsOfService()
				.setStatus(accepted ? TermsOfService.Status.ACCEPTED : TermsOfService.Status.REJECTED);
		observer.termsOfServiceControllerDidFinish(this, accepted);
	}
}
