// Stand-in for the com.ursinepaw.scoreloop wrapper around the Scoreloop SDK, over the in-memory service in stubs/:
// it starts the session, keeps the game's activity and GL view, and passes scores and leaderboard requests on.
package com.ursinepaw.scoreloop;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.Map;

import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

public class Scoreloop {
	private static Activity activity;
	private static GLSurfaceView glSurfaceView;

	public static void init(Context context, String secret) {
		Session.setCurrentSession(new Session());
	}

	public static void setActivity(Activity activity) {
		Scoreloop.activity = activity;
	}

	public static void setGLSurfaceView(GLSurfaceView glSurfaceView) {
		Scoreloop.glSurfaceView = glSurfaceView;
	}

	public static void scoreControllerSubmitScore(ScoreController controller, double score, double minorScore, int mode,
			int level, Map<String, Object> context) {
		Score result = new Score(score, context);
		result.setMinorResult(minorScore);
		result.setMode(mode);
		controller.submitScore(result);
	}

	public static void scoresControllerLoadRangeAtRank(ScoresController controller, int rank, int count) {
		controller.loadRangeAtRank(rank, count);
	}
}
