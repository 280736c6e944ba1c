/*
 * Tests startup from the launcher: the intro video activity and the game screen it opens, without
 * the GameTest base. The intro must ignore Back and hand over only when the video ends. The game
 * screen must wire its views into the engine and Scoreloop, and must stop its own process when the
 * app carries another signature.
 */
package com.tortebex.rctrackday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.widget.VideoView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import com.scoreloop.client.android.core.model.Session;
import com.tortebex.rcraceday.R;
import com.ursinepaw.scoreloop.Scoreloop;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherPlaysIntroThenOpensGame() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The package's launch intent is built into VideoPlayerActivity, which is expected to
		// start the Scoreloop session, lock landscape and play the intro.
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, launch).setup().get();
		assertTrue(Session.getCurrentSession() != null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		VideoView player = (VideoView) activity.findViewById(R.id.vdvPlayer_VideoPlayerActivity);
		assertEquals("android.resource://com.tortebex.rcraceday/" + R.raw.intro, shadowOf(player).getVideoURIString());
		assertTrue(player.isPlaying());

		// A full Back press, down and up, must not finish the intro.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		// Only the end of the video starts the game screen and finishes the intro.
		shadowOf(player).getOnCompletionListener().onCompletion(null);
		assertEquals(rctrackday.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameScreenOpensWithGlViewAndTextField() {
		ActivityController<rctrackday> controller = Robolectric.buildActivity(rctrackday.class).setup();
		rctrackday game = controller.get();
		// The layout's text field is the one the GL view types into, the same GL view is handed to
		// Scoreloop, and the engine's static screen width is taken from the GL view's width.
		assertSame(game.findViewById(R.id.textField), game.mGLView.getTextField());
		assertSame(game.mGLView, ReflectionHelpers.getStaticField(Scoreloop.class, "glSurfaceView"));
		assertEquals(game.mGLView.getWidth(), Cocos2dxActivity.screenWidth);
		assertTrue(Cocos2dxActivity.screenWidth > 0);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// Pausing and resuming must not throw.
		controller.pause().resume();
	}

	@Test
	public void foreignSignatureKillsProcess() {
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// A signature other than the app's own, set before the activity starts, makes startup kill
		// its own process.
		info.signatures = new Signature[] { new Signature("0badc0de") };
		Robolectric.buildActivity(rctrackday.class).setup();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
