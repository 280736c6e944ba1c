// Stand-in for the Scoreloop SDK's RequestController: answers its observer on the main thread; while the
// session's user has not accepted Scoreloop's terms, every request fails.
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;

public abstract class RequestController {
	private final RequestControllerObserver observer;

	protected RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	protected boolean termsAccepted() {
		if (Session.getCurrentSession().getUsersTermsOfService().getStatus() == TermsOfService.Status.ACCEPTED) {
			return true;
		}
		answer(new RequestControllerException("Scoreloop's terms of service are not accepted", 0));
		return false;
	}

	protected void answer(final Exception failure) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (failure == null) {
				observer.requestControllerDidReceiveResponse(this);
			} else {
				observer.requestControllerDidFail(this, failure);
			}
		});
	}
}
