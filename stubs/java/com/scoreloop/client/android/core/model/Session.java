// Stand-in for the Scoreloop SDK's Session, part of a small in-memory Scoreloop service: the session holds its
// user and the user's terms of service; the service keeps the stored profiles and the submitted scores.
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.List;

public class Session {
	public static final List<User> users = new ArrayList<User>();
	public static final List<Score> scores = new ArrayList<Score>();
	private static Session currentSession;
	private final User user = new User();
	private final TermsOfService termsOfService = new TermsOfService();

	public static Session getCurrentSession() {
		return currentSession;
	}

	public static void setCurrentSession(Session session) {
		currentSession = session;
	}

	public User getUser() {
		return user;
	}

	public TermsOfService getUsersTermsOfService() {
		return termsOfService;
	}
}
