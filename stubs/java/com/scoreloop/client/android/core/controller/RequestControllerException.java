// Stand-in for the Scoreloop SDK's RequestControllerException: a failed request, with the details of why.
package com.scoreloop.client.android.core.controller;

public class RequestControllerException extends Exception {
	private final int details;

	public RequestControllerException(String message, int details) {
		super(message);
		this.details = details;
	}

	public boolean hasDetail(int detail) {
		return (details & detail) != 0;
	}
}
