// Stand-in for the Scoreloop SDK's UserController: checks a user's login and email and stores them, or fails
// with the details: 1 invalid login, 2 login too short, 4 login taken, 8 invalid email, 16 email taken.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController {
	private User user;

	public UserController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void submitUser() {
		if (!termsAccepted()) {
			return;
		}
		String login = user.getLogin();
		String email = user.getEmailAddress();
		int details = 0;
		if (!login.matches("[\\w.-]*")) {
			details |= 1;
		}
		if (login.length() < 3) {
			details |= 2;
		}
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			details |= 8;
		}
		for (User other : Session.users) {
			if (other == user) {
				continue;
			}
			if (other.getLogin().equalsIgnoreCase(login)) {
				details |= 4;
			}
			if (other.getEmailAddress().equalsIgnoreCase(email)) {
				details |= 16;
			}
		}
		if (details == 0 && !Session.users.contains(user)) {
			Session.users.add(user);
		}
		answer(details == 0 ? null : new RequestControllerException("The profile could not be stored", details));
	}
}
