/*
 * Drives the game's Scoreloop flows against the in-memory service: the terms dialog, profile
 * registration, score submission in both modes, the leaderboard and the status dialogs. Requests
 * succeed only once the terms are accepted, which answerTerms does through the dialog; the service
 * answers on the main looper, so each request is followed by idle().
 */
package com.tortebex.rctrackday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.jalvadex.SLHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.tortebex.rcraceday.R;

public class ScoreloopTest extends GameTest {
	/**
	 * Opens the terms dialog and clicks the given button; the click sets the terms' status, and
	 * the second idle() runs what the game does with the answer.
	 */
	private void answerTerms(int button) {
		game.scoreLoopGo();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private static String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Scores are kept in submission order, so the last one is the score just sent.
	 */
	private static Score lastScore() {
		return Session.scores.get(Session.scores.size() - 1);
	}

	@Test
	public void termsAreAskedUntilAccepted() {
		answerTerms(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(logged("RCTrackDay", "SL NO accepted"));
		// A decline leaves the terms unaccepted, so the next scoreLoopGo asks again; once
		// accepted, no new dialog appears and the latest alert stays the same.
		answerTerms(DialogInterface.BUTTON_POSITIVE);
		assertTrue(logged("RCTrackDay", "SL accepted"));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		game.scoreLoopGo();
		idle();
		assertTrue(logged("RCTrackDay", "SL already accepted"));
		assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Fills in the profile dialog and registers; the check's answer is posted, hence the idle().
	 */
	private Dialog register(String login, String email) {
		rctrackday.showScoreloopUserDialog();
		Dialog profile = ShadowDialog.getLatestDialog();
		((EditText) profile.findViewById(R.id.txtScoreloopUsername)).setText(login);
		((EditText) profile.findViewById(R.id.txtScoreloopEmail)).setText(email);
		profile.findViewById(R.id.btnRegisterUserScoreloop).performClick();
		idle();
		return profile;
	}

	@Test
	public void profileDialogRegistersThePlayerOnce() {
		answerTerms(DialogInterface.BUTTON_POSITIVE);
		rctrackday.showScoreloopUserDialog();
		Dialog profile = ShadowDialog.getLatestDialog();
		profile.findViewById(R.id.btnCancelRegisterUserScoreloop).performClick();
		assertFalse(profile.isShowing());

		// The service flags each fault by its own bit: "ab" is under 3 characters, "bad name"
		// holds a space and "no-email" has no @, and each gives its own message.
		register("ab", "ab@example.com");
		assertEquals("This username is too short!", latestAlertMessage());
		register("bad name", "bad@example.com");
		assertEquals("This username is invalid!", latestAlertMessage());
		register("racer", "no-email");
		assertEquals("This is not a valid email address!", latestAlertMessage());

		// A valid profile is stored and the preference updated_profile is set; from then on
		// showScoreloopUserDialog opens no new dialog, and the registration dialog is closed.
		Dialog registered = register("racer", "racer@example.com");
		assertEquals("Your profile was updated successfully!", latestAlertMessage());
		assertEquals("racer", Session.getCurrentSession().getUser().getDisplayName());
		assertTrue(game.getSharedPreferences("rctrackday_key", Activity.MODE_PRIVATE).getBoolean("updated_profile", false));
		Dialog shown = ShadowDialog.getLatestDialog();
		rctrackday.showScoreloopUserDialog();
		assertSame(shown, ShadowDialog.getLatestDialog());
		assertFalse(registered.isShowing());
	}

	@Test
	public void juiceModeScoreIsListedOnTheLeaderboard() {
		answerTerms(DialogInterface.BUTTON_POSITIVE);
		rctrackday.submitScoreLoopScoreJuiceMode(4321.5f);
		// The sending toast is checked before idle(), so it appears on sending, before the answer
		// arrives; juice mode is mode 0.
		assertTrue(ShadowToast.showedToast("Sending score to scoreloop ..."));
		idle();
		assertEquals("Scoreloop: Score published", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lastScore().getMode());

		rctrackday.getLeaderboard(0);
		idle();
		String player = Session.getCurrentSession().getUser().getDisplayName();
		// Each leaderboard line is rank, a dot, the name and the result; 4321.5 prints as "4321.5"
		// under the pattern 0.##. Testing() stays false when the request succeeds.
		assertTrue(ShadowLog.getLogsForTag("RCTrackDay").stream().anyMatch(log -> log.msg.matches("\\d+\\. " + player + " - 4321.5")));
		assertFalse(rctrackday.Testing());
	}

	@Test
	public void requestsFailBeforeTermsAreAccepted() {
		rctrackday.getLeaderboard(0);
		idle();
		// Without accepted terms the request fails, which sets Testing() and shows the failure
		// toast.
		assertTrue(rctrackday.Testing());
		assertEquals("requestControllerDidFail.", ShadowToast.getTextOfLatestToast());

		rctrackday.submitScoreLoopScoreJuiceMode(10f);
		idle();
		// A failed submission still gives a toast starting with "Scoreloop: ", but never the
		// published one.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Scoreloop: "));
		assertFalse(ShadowToast.showedToast("Scoreloop: Score published"));
	}

	@Test
	public void timeTrialScoreIsSubmittedInItsMode() {
		answerTerms(DialogInterface.BUTTON_POSITIVE);
		rctrackday.submitScoreLoopScoreTimeTrialMode(75.25f);
		idle();
		assertEquals("Scoreloop: Score published", ShadowToast.getTextOfLatestToast());
		// Time trial is mode 1; 75.25 is exact as a float, so no tolerance is needed.
		assertEquals(75.25, lastScore().getResult(), 0);
		assertEquals(1, lastScore().getMode());
	}

	@Test
	public void slHelperSubmitsTheScoreItIsGiven() {
		answerTerms(DialogInterface.BUTTON_POSITIVE);
		SLHelper.get().submitScoreLoopScore(987f);
		SLHelper.get().scoreLoopWindow();
		idle();
		assertEquals(987.0, lastScore().getResult(), 0);
		// The service stamps each submitted score with the session's user.
		assertSame(Session.getCurrentSession().getUser(), lastScore().getUser());
	}

	@Test
	public void statusDialogsShowAndHide() {
		rctrackday.showProgressDialog();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		rctrackday.hideProgressDialog();
		assertFalse(progress.isShowing());
		rctrackday.showSubmittingScoreDialog();
		Dialog submitting = ShadowDialog.getLatestDialog();
		assertTrue(submitting.isShowing());
		rctrackday.hideSubmittingScoreDialog();
		assertFalse(submitting.isShowing());

		rctrackday.showScoreloopPublishScoreOKDialog();
		assertEquals("Your Score was submitted to Scoreloop.", latestAlertMessage());
		rctrackday.showScoreloopPublishScoreErrorDialog();
		assertEquals("The score could not be submitted.", latestAlertMessage());
		rctrackday.showErrorDialog();
		assertTrue(latestAlertMessage().startsWith("The leaderboard could not be loaded."));
		// A code the game does not know, here -1, gives the generic message.
		rctrackday.showScoreloopErrorDialog(-1);
		assertEquals("Unknown error, sorry!", latestAlertMessage());
	}
}
