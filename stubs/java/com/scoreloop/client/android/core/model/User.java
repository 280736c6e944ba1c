// Stand-in for the Scoreloop SDK's User: a player's login and email; a new player gets a login of its own.
package com.scoreloop.client.android.core.model;

public class User {
	private static int players;
	private String login = "Player" + (++players);
	private String emailAddress;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getDisplayName() {
		return login;
	}
}
