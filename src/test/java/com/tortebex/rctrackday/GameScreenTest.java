/*
 * Tests the methods that the native game calls on the game screen: web and video overlays over the
 * GL view, the stored device id, network checks, sharing by email and SMS, and logging. Overlays
 * are created from a second thread through fromGameThread. The main looper is idled after each
 * call that changes views, because that work is posted there.
 */
package com.tortebex.rctrackday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.tortebex.rcraceday.R;

public class GameScreenTest extends GameTest {
	// the native game calls the view methods from its own thread; the main thread gets to them a little later
	private static <T> T fromGameThread(Callable<T> call) throws Exception {
		// Running the call on its own thread leaves the test thread free to idle the main looper;
		// get() is reached only when the task is done, so it returns at once or rethrows the
		// call's failure inside an ExecutionException.
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		Thread.sleep(100);
		// If the call waits on work posted to the main looper, only these idle() calls let it
		// finish; the sleep above just lets the thread start first.
		while (!task.isDone()) {
			idle();
		}
		return task.get();
	}

	/**
	 * Counts the entries logged under a tag; the video test uses the "game" tag to count
	 * notifications from the video view.
	 */
	private static long logCount(String tag) {
		return ShadowLog.getLogsForTag(tag).size();
	}

	@Test
	public void deviceInfoStaysAfterRestart() {
		game.showVideoSplash();
		String uuid = rctrackday.getDeviceUuid();
		// A UUID in text form is 32 hex digits and 4 hyphens, so 36 characters.
		assertEquals(36, uuid.length());
		assertEquals("1.0", rctrackday.getApplicationVersion());
		// A second activity built from scratch must report the same id, so the id has to come from
		// stored state, not from the activity instance.
		Robolectric.buildActivity(rctrackday.class).setup().get().showVideoSplash();
		assertEquals(uuid, rctrackday.getDeviceUuid());
	}

	@Test
	public void webOverlayLoadsAndGoes() throws Exception {
		WebView first = fromGameThread(() -> game.createWebView());
		game.removeWebView(first);
		idle();
		assertNull(first.getParent());

		WebView web = fromGameThread(() -> game.createWebView());
		// A removed overlay is not reused: the next call makes a new WebView in the layout that
		// holds the GL view.
		assertNotSame(first, web);
		ViewGroup layout = (ViewGroup) game.mGLView.getParent();
		assertSame(layout, web.getParent());
		game.loadUrl(web, "http://localhost/news.html");
		idle();
		assertEquals("http://localhost/news.html", shadowOf(web).getLastLoadedUrl());

		// The numbers become left margin, top margin, width and height in that order (10, 20, 300,
		// 200), and the view keeps its parent.
		game.setViewPosition(web, 10, 20, 300, 200);
		idle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(300, params.width);
		assertEquals(200, params.height);
		assertSame(layout, web.getParent());

		game.removeWebView(web);
		idle();
		assertNull(web.getParent());
	}

	@Test
	public void videoOverlayPlaysUntilTouchedOrEnded() throws Exception {
		VideoView video = fromGameThread(() -> game.createVideoView());
		assertSame(game.mGLView.getParent(), video.getParent());
		game.playVideoView(video, "intro");
		idle();
		assertEquals("android.resource://com.tortebex.rcraceday/intro", shadowOf(video).getVideoURIString());
		assertEquals(View.INVISIBLE, game.mGLView.getVisibility());

		long t = SystemClock.uptimeMillis();
		// A touch stops playback and logs once; a second touch on the stopped video logs nothing
		// more, and reaching the end below logs again, for 2.
		video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertFalse(video.isPlaying());
		assertEquals(1, logCount("game"));
		video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(1, logCount("game"));

		game.playVideoView(video, "http://localhost/trailer.mp4");
		idle();
		assertEquals("http://localhost/trailer.mp4", shadowOf(video).getVideoURIString());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(2, logCount("game"));

		game.removeVideoView(video);
		idle();
		assertNull(video.getParent());
		// Removal shows the GL view again, and the next createVideoView makes a new view.
		assertEquals(View.VISIBLE, game.mGLView.getVisibility());
		assertNotSame(video, fromGameThread(() -> game.createVideoView()));
	}

	@Test
	public void playVideoShowsTheIntro() {
		rctrackday.playVideo("intro");
		idle();
		ViewGroup content = game.findViewById(android.R.id.content);
		android.widget.VideoView intro = (android.widget.VideoView) content.getChildAt(0);
		// Unlike playVideoView, playVideo leaves a VideoView as first child of the content view
		// and names the raw resource by its id.
		assertEquals("android.resource://com.tortebex.rcraceday/" + R.raw.intro, shadowOf(intro).getVideoURIString());
		assertTrue(intro.isPlaying());
	}

	private static NetworkInfo network(int type, String typeName, NetworkInfo.State state) {
		// newInstance takes no type name, so mTypeName is set by reflection to match the type.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}

	@Test
	public void connectedOnWifiButNotOnMobile() {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
		assertTrue(game.isConnectedToWifi());
		assertFalse(game.isConnectedToMobile());
	}

	@Test
	public void shareByEmailAndSms() {
		game.sendEmail("Lap record", "I did 42.1s");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Lap record", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I did 42.1s", mail.getStringExtra(Intent.EXTRA_TEXT));

		game.sendSMS("Beat my lap");
		Intent sms = shadowOf(game).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Beat my lap", sms.getStringExtra("sms_body"));

		// With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
		// can take an intent, as with no mail or SMS app installed; the game answers each case
		// with a toast.
		shadowOf(game.getApplication()).checkActivities(true);
		game.sendEmail("Lap record", "I did 42.1s");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		game.sendSMS("Beat my lap");
		assertEquals("There are no SMS clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void memoryReportAndEventsAreLogged() {
		game.showMemoryInfo();
		assertTrue(logged("Memory", "memoryInfo.availMem"));
		rctrackday.logEvent("lap_finished");
		assertTrue(logged("RCTrackDay", "logEvent: lap_finished"));
	}
}
