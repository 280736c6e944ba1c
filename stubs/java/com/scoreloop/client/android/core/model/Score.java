// Stand-in for the Scoreloop SDK's Score: a result (with a minor result that breaks ties) in a game mode, by a user.
// The service keeps no score context.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double result;
	private double minorResult;
	private int mode;
	private User user;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
	}

	public Double getResult() {
		return result;
	}

	public double getMinorResult() {
		return minorResult;
	}

	public void setMinorResult(double minorResult) {
		this.minorResult = minorResult;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
