// Stand-in for the Scoreloop SDK's TermsOfService: whether the player accepted Scoreloop's terms.
package com.scoreloop.client.android.core.model;

public class TermsOfService {
	public enum Status { PENDING, ACCEPTED, REJECTED }

	private Status status = Status.PENDING;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
