/*
 * Initialises the Scoreloop client once, with the application context, when the process's
 * application object is created before any activity runs.
 */
package com.tortebex.rctrackday;

import android.app.Application;

import com.ursinepaw.scoreloop.Scoreloop;

public class RCTrackDayApplication extends Application {
	
	@Override
    public void onCreate() {
		super.onCreate();
		Scoreloop.init(this, "YOUR_SCORELOOP_GAME_SECRET");
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}	

}
