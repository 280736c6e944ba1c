// Stand-in for the Scoreloop SDK's ScoreController: records a score for the session's user.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

public class ScoreController extends RequestController {
	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	public void submitScore(Score score) {
		if (termsAccepted()) {
			score.setUser(Session.getCurrentSession().getUser());
			Session.scores.add(score);
			answer(null);
		}
	}
}
