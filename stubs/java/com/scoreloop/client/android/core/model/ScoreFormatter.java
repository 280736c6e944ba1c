// Stand-in for the Scoreloop SDK's ScoreFormatter: a score's result as text.
package com.scoreloop.client.android.core.model;

import java.text.DecimalFormat;

public class ScoreFormatter {
	public static String format(Score score) {
		return new DecimalFormat("0.##").format(score.getResult());
	}
}
