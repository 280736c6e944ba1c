// Stand-in for the Scoreloop SDK's ScoresController: loads a range of the leaderboard by rank, best first.
package com.scoreloop.client.android.core.controller;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

public class ScoresController extends RequestController {
	private List<Score> scores = new ArrayList<Score>();

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public void loadRangeAtRank(int rank, int count) {
		if (termsAccepted()) {
			List<Score> board = new ArrayList<Score>(Session.scores);
			board.sort(Comparator.comparing(Score::getResult).thenComparing(Score::getMinorResult).reversed());
			scores = board.subList(Math.min(rank - 1, board.size()), Math.min(rank - 1 + count, board.size()));
			answer(null);
		}
	}

	public List<Score> getScores() {
		return scores;
	}
}
