package com.tortebex.rctrackday;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// starts the game screen, as the intro's end does, for the tests of the methods that the native game calls
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected rctrackday game;

	@Before
	public void startGame() {
		// Each test gets a new activity that setup() has taken through create, start and resume.
		game = Robolectric.buildActivity(rctrackday.class).setup().get();
	}

	protected static void idle() {
		// Runs the tasks on the main looper that are due now; posted work does not run until this
		// is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static boolean logged(String tag, String text) {
		// Matches a substring, so messages may carry more text around it.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}
}
