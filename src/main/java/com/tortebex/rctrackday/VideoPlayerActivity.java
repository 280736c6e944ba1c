/*
 * Plays the bundled intro clip full-screen in landscape, then starts the rctrackday activity and
 * finishes itself so the clip is not returned to; the back key is held off while it plays.
 */
package com.tortebex.rctrackday;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tortebex.rcraceday.R;

public class VideoPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.video_player_layout);
		final android.widget.VideoView videoPlayer = (android.widget.VideoView) findViewById(R.id.vdvPlayer_VideoPlayerActivity);
		videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			public void onCompletion(MediaPlayer mp) {
						Intent i = new Intent(VideoPlayerActivity.this,rctrackday.class);
						startActivity(i);
						finish();
			}
		});
		// Builds an android.resource URI from the package name and the raw resource id of the
		// intro clip.
		videoPlayer.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro));
		videoPlayer.requestFocus();
		videoPlayer.start();

		}
	
	
	   @Override 
	   public boolean onKeyDown(int keyCode, KeyEvent event){ 
	      // Back skips super.onKeyDown, so the default back handling never begins and the clip
	      // keeps playing; other keys go to the superclass.
	      if(keyCode == KeyEvent.KEYCODE_BACK){ 
	         //Intercept the back button
	         return false; 
	      } 
	   return super.onKeyDown(keyCode,event); 
	   }
	
}
