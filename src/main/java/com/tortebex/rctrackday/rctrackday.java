/*
 * Loads the game's native libraries, hosts its GL view and connects the game to Android features:
 * web and video views laid over the game, network checks, email and SMS intents, and Scoreloop
 * score submission, leaderboards and profile updates. View work is packed into small info objects,
 * sent through mHandler and carried out by MessageHandler on the thread that owns the views. The
 * create calls then poll until the handler has filled mWebView or mVideoView. Static entry points
 * reach the live activity through mInstance, which onCreate sets, so they need onCreate to have
 * run first. Dialogs are the activity's managed dialogs: helpers call showDialog with an id on the
 * UI thread, and onCreateDialog builds the dialog for that id.
 */
package com.tortebex.rctrackday;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortebex.rcraceday.R;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerException;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.controller.TermsOfServiceController;
import com.scoreloop.client.android.core.controller.TermsOfServiceControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreFormatter;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;
import com.scoreloop.client.android.core.model.User;
import com.ursinepaw.scoreloop.Scoreloop;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Overlay views are added to and removed from the GL view's parent layout. Static helpers reach
 * whichever instance last stored itself in mInstance.
 */
public class rctrackday extends Cocos2dxActivity{
	private RelativeLayout mLayout;
	public Cocos2dxGLSurfaceView mGLView;
	static {
        // Loaded in this order when the class is first initialized, which happens before onCreate
        // runs.
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("box2d");
        System.loadLibrary("game");
    }
	
	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the
	 * activity, and every info message is handled on that thread.
	 */
	private Handler mHandler = new MessageHandler();
	/**
	 * Filled by the handler in answer to a CreateWebViewInfo message. createWebView clears it
	 * first, so getPendingObject waits for the new view and does not return the previous one.
	 */
	private WebView mWebView = null;
	/**
	 * Cleared and filled in the same way as mWebView, for createVideoView and getPendingVideoView.
	 */
	private VideoView mVideoView = null;
	/**
	 * Stays null until showVideoSplash runs. getDeviceUuid and getApplicationVersion return it as
	 * it is.
	 */
	private static String mUuid;
	private static String mAppVersion;
	/**
	 * Every static helper dereferences the result of getInstance, so calling one before onCreate
	 * throws a NullPointerException.
	 */
	private static rctrackday mInstance;
	
	/**
	 * Bound in the profile branch of onCreateDialog and read when its register button is clicked.
	 */
	EditText txtEmail, txtUserName;
	Button btnRegisterUserScoreloop, btnCancelRegisterUserScoreloop;
	
	// Messages for Scoreloop Error (User)
	private static final int successfully = 11, EmailAlreadyTaken = 10, UsernameAlreadyTaken = 9, EmailFormatInvalid = 8, UsernameTooShort = 7, UsernameFormatInvalid = 6, UnknownError = 5, RequestFailed = 4;
	
	/**
	 * Session user whose login and email the profile dialog overwrites before submitting it.
	 */
	public User user = null;
	
	private static final int ScoreloopPublishScoreOK = 13, ScoreloopPublishScoreError = 12;
	
	/**
	 * Dialog ids shared by showDialog and onCreateDialog. Together with the two groups above they
	 * cover 0 through 13 once each, which keeps every switch case distinct.
	 */
	private static final int DIALOG_SUBMITTING_SCORE = 2, DIALOG_PROGRESS = 1, DIALOG_ERROR = 0, CUSTOM_DIALOG_ID = 3;
	
	// set when loading the leaderboard fails
	public boolean flag = false;
	
	/******************** validating key ******************/
	
	private void checkSignature() {
		// Expected signing certificate in character form. Each signature of the package is
		// compared against it as a whole string.
		String escrito = "3082024d308201b6020900e40b12fbd1c5d6f5300d06092a864886f70d0101050500306b310b300906035504061302434e310b300906035504081302626a310b300906035504071302626a310b3009060355040a13027363310b3009060355040b13027363310b3009060355040313027363311b301906092a864886f70d010901160c736340676d61696c2e636f6d301e170d3131313230323032313032395a170d3339303431383032313032395a306b310b300906035504061302434e310b300906035504081302626a310b300906035504071302626a310b3009060355040a13027363310b3009060355040b13027363310b3009060355040313027363311b301906092a864886f70d010901160c736340676d61696c2e636f6d30819f300d06092a864886f70d010101050003818d0030818902818100ac059a3fcbe1cba6aeba3ce8daeec3cb7fd2707d6f2fb83a591558cf843ae96e9c8a4df2da28487309a0ef0a48d45e35e04b99ee3b47454639d27181de8ea22738a769efaa9331cec940a8ad0aa9a7f39a0149ffd19a1b2f25a3c88ae413028a99b2764a34da0b11411929a23cd9e5b8f910309fd80f24a1b6069595445b91090203010001300d06092a864886f70d01010505000381810083636688bb623b001db110d03b9ace093b4b7fec8a5c55874e978b9ae9ec1ff74f0f4c8ab404d5aaec0ea7fbcf6fc2c4cb18abba2e50c84096c2146084eb83547ea1daa7cc2be020880de962aa9d1ae44219e032edaacebc208341fbc487db61a87b4b1a3d830829c91a62e28590baf19f4dc26e990d95491d72b5a73f05b3ac";
		try {
			// The process is killed at the first signature that differs from the constant. Any
			// exception, including a lookup failure, is only printed, and the app goes on running.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signs = info.signatures;
			for(Signature sign : signs){
				if(!sign.toCharsString().equals(escrito)){
					android.os.Process.killProcess(android.os.Process.myPid());
					return;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/******************** create activity ******************/
	
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so a mismatch ends the process before the engine starts.
		checkSignature();
		super.onCreate(savedInstanceState); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The Scoreloop bridge gets the activity here and gets the GL view further down, once the
		// layout is inflated.
		Scoreloop.setActivity(this);
		
		String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);
		setContentView(R.layout.game_demo);
		
		mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
		Scoreloop.setGLSurfaceView(mGLView);
		// Web and video views are attached to this layout, beside the GL view, and removed from it
		// again.
		mLayout = (RelativeLayout) mGLView.getParent();
		mGLView.setTextField((Cocos2dxEditText) findViewById(R.id.textField));
		// Posted so it runs after layout. Before layout, getWidth and getHeight return 0.
		mGLView.post(new Runnable(){
			@Override
			public void run() {
				screenHeight = mGLView.getHeight();
				screenWidth = mGLView.getWidth();
			}
		});
		mInstance = this;
		
	}
	
	/******************** start activity ******************/
	public void onStart() {
        super.onStart();
        
    }
	
	
	/******************** stop activity ******************/
	public void onStop() {
        super.onStop();
        
    }
	
	
	/******************** pause activity ******************/
	protected void onPause() {
		super.onPause();
		// Forwarded so the GL view pauses and resumes together with the activity.
		mGLView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}
	
	
	/******************** destroy activity ******************/
    protected void onDestroy() {
        super.onDestroy();
        
    }
    
	
	/**
	 * Refreshes the stored screen size, then fills the static device id and app version. This
	 * method plays no video.
	 */
	public void showVideoSplash() {
		
		mGLView.post(new Runnable(){
			@Override
			public void run() {
				screenHeight = mGLView.getHeight();
				screenWidth = mGLView.getWidth();
			}
		});
		
		DeviceUuidFactory myDeviceUuidFactory = new DeviceUuidFactory(this);
		mUuid = myDeviceUuidFactory.getDeviceUuid();
		
		try {
			mAppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e) { 
			// Used when the package manager cannot find this package's own info.
			mAppVersion = "0.01";
		}
		mInstance = this;
	}
	
	
	/**
	 * Blocks the caller until the handler has built a WebView that fills the parent and added it
	 * to mLayout, then returns it. The handler must be free to run while this waits, so it has to
	 * be called from a thread other than the one mHandler is bound to.
	 */
	public WebView createWebView()
	{
		mWebView = null;
		Message msg = mHandler.obtainMessage();
		msg.obj = new CreateWebViewInfo();
		mHandler.sendMessage(msg);
		
		return getPendingObject();
	}
	
	
	/**
	 * Handling this message also makes the GL view visible again, reversing the hiding done for
	 * playVideoView.
	 */
	public void removeWebView(WebView webView) 
	{
		Message msg = mHandler.obtainMessage();
		msg.obj = new RemoveViewInfo(webView);
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * Only queues the request. The page starts loading later, when the handler processes the
	 * message.
	 */
	public void loadUrl(WebView webView,String url) 
	{
		System.out.println("loadUrl:" +url);
		Message msg = mHandler.obtainMessage();
		msg.obj = new WebViewLoadUrlInfo(webView,url);
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * Sleeps 20 ms, then checks every 10 ms until the handler has set mWebView. Interruptions are
	 * swallowed, the loop keeps going, and there is no timeout.
	 */
	private WebView getPendingObject()
	{
		try
		{
			Thread.sleep(20);
		}
		catch (InterruptedException e){}
		
		while (mWebView == null)
		{
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e){}
		}
	
		return mWebView;
	}
	
	
	/**
	 * Works the same way as createWebView, but the handler also centres the VideoView in its
	 * parent.
	 */
	public VideoView createVideoView() 
	{
		mVideoView = null;
		Message msg = mHandler.obtainMessage();
		msg.obj = new CreateVideoViewInfo();
		mHandler.sendMessage(msg);
		
		return getPendingVideoView();
	}
	
	
	public void removeVideoView(VideoView videoView) 
	{
		Message msg = mHandler.obtainMessage();
		msg.obj = new RemoveViewInfo(videoView);
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * Example: x=10, y=20, w=300, h=200 places a 300 by 200 pixel box whose top-left corner is 10
	 * pixels from the left and 20 from the top of mLayout.
	 */
	public void setViewPosition(View view, int x, int y, int w, int h) 
	{
		Message msg = mHandler.obtainMessage();
		msg.obj = new SetPositionViewInfo(view, x, y, w, h);
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * Hides the GL view once playback starts; removeVideoView shows it again.
	 */
	public void playVideoView(VideoView videoView, String videoFile) 
	{
		System.out.println("loadUrl:" + videoFile);
		Message msg = mHandler.obtainMessage();
		msg.obj = new PlayVideoViewInfo(videoView,videoFile);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Static, so it needs mInstance to be set. The handler replaces the whole content view with
	 * the intro video.
	 */
	public static void playVideo( final String url){
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = new PlayVideoInfo(url);
		mInstance.mHandler.sendMessage(msg);
	}
	
	
	/**
	 * Uses the same 20 ms delay and 10 ms polling as getPendingObject, here waiting on mVideoView.
	 */
	private VideoView getPendingVideoView() {
		
		try {
			Thread.sleep(20);
		}
		catch (InterruptedException e) {
			
		}
				
		while (mVideoView == null) {
			try {
				Thread.sleep(10);
			}
			catch (InterruptedException e) {
				
			}
		}
		
		return mVideoView;
	}
	
	
	public static rctrackday getInstance()
	{
		return mInstance;
	}
	
	public static String getDeviceUuid()
	{
		return mUuid;
	}
	
	
	/**
	 * Type names are compared without regard to case, so "WIFI" also matches "wifi".
	 */
	public boolean isConnectedToWifi()
	{
		return isConnectedTo("WIFI");
	}
	
	
	public boolean isConnectedToMobile()
	{
		return isConnectedTo("MOBILE");
	}
	
	
	// only the first network with a matching type name is checked
	private boolean isConnectedTo(String connectionMethod)
	{
		// Stays false when no network has a matching type name.
		boolean result = false;
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni: netInfo)
			if (connectionMethod.equalsIgnoreCase(ni.getTypeName()))
			{
				result = ni.isConnected();
				break;
			}
		
		return result;
	}

	
	public void sendEmail(String subject, String body)
	{
		Intent i = new Intent(Intent.ACTION_SEND);
		// The chooser lets the user pick an app that handles text/html sends. If no app can handle
		// the intent, a toast is shown instead.
		i.setType("text/html");
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, body);
		try
		{
			startActivity(Intent.createChooser(i, "Send mail..."));
		}
		catch (ActivityNotFoundException ex)
		{
		    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void sendSMS(String body) {
		// Opens the messaging app with the body prefilled through the sms_body extra. A toast is
		// shown when no app handles the intent.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("vnd.android-dir/mms-sms");
		intent.putExtra("sms_body",body); 
		try
		{
			startActivity(intent);	
		}
		catch (ActivityNotFoundException ex)
		{
		    Toast.makeText(this, "There are no SMS clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Only writes a debug log line under the RCTrackDay tag.
	 */
	public static void logEvent(String eventId)
	{
		Log.d("RCTrackDay", "logEvent: " + eventId);
	}
	
	public static String getApplicationVersion()
	{
		return mAppVersion;
	}
	
	/**
	 * Logs figures for the whole system from ActivityManager, then this process's memory totals
	 * from Debug.
	 */
	public void showMemoryInfo() {
		String TAG = "Memory";
		ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		Log.i(TAG, " memoryInfo.availMem " + memoryInfo.availMem
				+ "\n");
		Log.i(TAG, " memoryInfo.lowMemory "
				+ memoryInfo.lowMemory + "\n");
		Log.i(TAG, " memoryInfo.threshold "
				+ memoryInfo.threshold + "\n");
		Debug.MemoryInfo pidMemoryInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(pidMemoryInfo);
		Log.i(TAG, " pidMemoryInfo.getTotalPrivateDirty(): "
				+ pidMemoryInfo.getTotalPrivateDirty() + "\n");
		Log.i(TAG, " pidMemoryInfo.getTotalPss(): "
				+ pidMemoryInfo.getTotalPss() + "\n");
		Log.i(TAG, " pidMemoryInfo.getTotalSharedDirty(): "
				+ pidMemoryInfo.getTotalSharedDirty() + "\n");
	}
	
	/**
	 * Carries no data; the type alone tells MessageHandler which view to create.
	 */
	private static class CreateVideoViewInfo
	{
		public CreateVideoViewInfo()
		{
			
		}
	}
	
	private static class CreateWebViewInfo
	{
		public CreateWebViewInfo()
		{
			
		}
	}
	
	/**
	 * Names the view to take out of mLayout.
	 */
	private static class RemoveViewInfo
	{
		public View view;
		
		public RemoveViewInfo(View view)
		{
			this.view = view;
		}
	}
	
	/**
	 * Holds the pixel size and the left and top margins used to place the view inside mLayout.
	 */
	private static class SetPositionViewInfo
	{
		public View view;
		public int x;
		public int y;
		public int w;
		public int h;
		
		public SetPositionViewInfo(View view, int x, int y, int w, int h)
		{
			this.view = view;
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}
	}
	
	
	private static class WebViewLoadUrlInfo
	{
		public WebView webView;
		public String url;
		
		public WebViewLoadUrlInfo(WebView webView, String url)
		{
			this.webView = webView;
			this.url = url;
		}
	}
	
	private static class PlayVideoViewInfo
	{
		public VideoView videoView;
		public String videoFile;
		
		public PlayVideoViewInfo(VideoView videoView, String videoFile)
		{
			this.videoView = videoView;
			this.videoFile = videoFile;
		}
	}
	/**
	 * Only the url is stored. The handler always plays the intro raw resource.
	 */
	private static class PlayVideoInfo
	{
		public String mUrl;
		
		public PlayVideoInfo( String url){

			this.mUrl = url;
		}
	}
	
	/**
	 * Dispatches on the runtime type of msg.obj. Each info type needs its own instanceof branch
	 * here, or its messages are ignored.
	 */
	private class MessageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Messages without an object are skipped.
			if (msg.obj != null)
			{
				if (msg.obj instanceof RemoveViewInfo)
				{
					RemoveViewInfo removeViewInfo = (RemoveViewInfo)msg.obj;
					mLayout.removeView(removeViewInfo.view);
					removeViewInfo.view = null;
					mGLView.setVisibility(View.VISIBLE);
				}
				else if (msg.obj instanceof SetPositionViewInfo)
				{
					SetPositionViewInfo setPositionViewInfo= (SetPositionViewInfo)msg.obj;
					View view = setPositionViewInfo.view;
					// Taking the view out first lets it be added back with new layout params. This
					// branch also adds a view that was not yet in mLayout.
					mLayout.removeView(view);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(setPositionViewInfo.w, setPositionViewInfo.h);
					layoutParams.leftMargin = setPositionViewInfo.x;
					layoutParams.topMargin = setPositionViewInfo.y;
					mLayout.addView(view,layoutParams);
				}
				
				// Starts a second chain of checks, so every message is tested against both chains.
				// Each info type matches only one branch.
				if (msg.obj instanceof WebViewLoadUrlInfo)
				{
					WebViewLoadUrlInfo webViewLoadUrlInfo = (WebViewLoadUrlInfo)msg.obj;
					webViewLoadUrlInfo.webView.loadUrl(webViewLoadUrlInfo.url);
				}
				
				else if (msg.obj instanceof CreateWebViewInfo)
				{
					// Assigning mWebView is what ends the polling loop in getPendingObject.
					mWebView = new WebView(rctrackday.this);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					mLayout.addView(mWebView,layoutParams);
				}
				
				else if (msg.obj instanceof PlayVideoViewInfo)
				{
					PlayVideoViewInfo playVideoViewInfo = (PlayVideoViewInfo)msg.obj;
					playVideoViewInfo.videoView.playVideo(playVideoViewInfo.videoFile);
					mGLView.setVisibility(View.INVISIBLE);
				}
				else if (msg.obj instanceof CreateVideoViewInfo)
				{
					// Assigning mVideoView is what ends the polling loop in getPendingVideoView.
					mVideoView = new VideoView(rctrackday.this);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					mLayout.addView(mVideoView, layoutParams);
				}
				else if ( msg.obj instanceof PlayVideoInfo){
					
					PlayVideoInfo playVideoInfo = (PlayVideoInfo)msg.obj;
					
					// Builds an android.resource URI from this package name and the id of the
					// intro raw resource.
					Uri videoUri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.intro);
					Log.i("VideoPlayer", " Play video from: " + videoUri.toString() + "\n");
					
					mInstance.getWindow().setFormat(PixelFormat.TRANSLUCENT);
					VideoView intro   = new VideoView( mInstance);
					intro.setVideoURI( videoUri);
					intro.requestFocus();
					intro.start();
					
					// Replaces the whole content view, so mLayout and the GL view leave the screen
					// while the intro plays.
					rctrackday.this.setContentView(intro);
				}
			}
		}
	}
	
	/**
	 * Asks the user to accept Scoreloop's terms only when the current session's terms are not
	 * already accepted. The outcome is only logged.
	 */
	void scoreLoopGo(){
		TermsOfService tos = Session.getCurrentSession().getUsersTermsOfService();
		if(tos.getStatus() != TermsOfService.Status.ACCEPTED){
			TermsOfServiceControllerObserver  serviceObserver = new TermsOfServiceControllerObserver() {
				
				public void termsOfServiceControllerDidFinish(TermsOfServiceController aController, Boolean accepted) {
					Log.d("RCTrackDay","SL termsOfServiceControllerDidFinish");
					// A null result logs neither "accepted" nor "NO accepted".
					if(accepted != null){
						if(accepted){
							Log.d("RCTrackDay", "SL accepted");
							
						}
						else{
							Log.d("RCTrackDay", "SL NO accepted");
						}
					}
				}
			};
			
			TermsOfServiceController termsOfServiceController = new TermsOfServiceController(serviceObserver);
			termsOfServiceController.query(this);
		}
		else{
			Log.d("RCTrackDay", "SL already accepted");
		}
		
	}
	

	
/******************* submitScoreLoopScore JUICE MODE ********************/
	
	static void submitScoreLoopScoreJuiceMode(float scoreValue){
		// Juice mode submits with mode 0.
		Log.d("RCTRackDay", "submitScoreLoopScoreJuiceMode running ...");
		submitScoreLoopScore(scoreValue, 0);
	}
	
	/**
	 * Shows a toast, then submits the score for the given mode. Success or failure arrives later
	 * in the observer, which shows a second toast.
	 */
	private static void submitScoreLoopScore(float scoreValue, int mode){
		Toast.makeText(getInstance(),"Sending score to scoreloop ...", Toast.LENGTH_LONG).show();
		
		RequestControllerObserver requestControllerObserver = new RequestControllerObserver() {
			
			@Override
			public void requestControllerDidFail(RequestController controller, Exception exception) {
				Log.d("RCTRackDay","requestControllerDidFail: " + exception.getMessage());
				Toast.makeText(getInstance(), "Scoreloop: " + exception.getMessage(),Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void requestControllerDidReceiveResponse(RequestController controller) {
				Log.d("RCTRackDay", "requestControllerDidReceiveResponse");
				Toast.makeText(getInstance(), "Scoreloop: Score published", Toast.LENGTH_LONG).show();
			}
		};
		Scoreloop.scoreControllerSubmitScore(new ScoreController(requestControllerObserver), scoreValue, 0.0, mode, 0, null); 
	}
	

/******************** SHOW DIALOGS * ********************/ 
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		// The framework calls this the first time showDialog gets a given id and then reuses the
		// built dialog, until removeDialog drops it.
		switch (id) {
		//error
		case DIALOG_ERROR:
			dialog = new AlertDialog.Builder(this).setMessage("The leaderboard could not be loaded. Please check your internet connection and accept Terms of ScoreLoop")
					.setPositiveButton("OK", null).create();
			break;
		//progress dialog
		case DIALOG_PROGRESS:
			// ProgressDialog.show already displays the dialog; it is returned so the activity can
			// manage and dismiss it by id.
			dialog = ProgressDialog.show(getInstance(), "", "Loading Scoreloop...");
			break;
		//submitting score dialog
		case DIALOG_SUBMITTING_SCORE:
			dialog = ProgressDialog.show(getInstance(), "", "Submitting your score to Scoreloop.");
			break;
		//dialog profile
		case CUSTOM_DIALOG_ID:
			// Once updated_profile is saved as true, this branch builds no dialog and returns
			// null.
			boolean updated_scoreloop_username = getInstance().getSharedPreferences("rctrackday_key", Activity.MODE_PRIVATE).getBoolean("updated_profile", false);
			Log.d("RCTRackDay", "CUSTOM_DIALOG valor = " + updated_scoreloop_username);
			if (!updated_scoreloop_username) {		
				dialog = new Dialog(this);
				dialog.setContentView(R.layout.customdialog);
				dialog.setTitle("Update your Scoreloop profile");
					
				txtUserName = (EditText) dialog.findViewById(R.id.txtScoreloopUsername);
				txtEmail = (EditText) dialog.findViewById(R.id.txtScoreloopEmail);
				btnRegisterUserScoreloop = (Button) dialog.findViewById(R.id.btnRegisterUserScoreloop);
				btnCancelRegisterUserScoreloop = (Button) dialog.findViewById(R.id.btnCancelRegisterUserScoreloop);
				
				btnCancelRegisterUserScoreloop.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						getInstance().dismissDialog(CUSTOM_DIALOG_ID);
						
					}
				});
				
				btnRegisterUserScoreloop.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// Closes the form first, then reads both text fields, which remain
						// readable after dismissal.
						getInstance().dismissDialog(CUSTOM_DIALOG_ID);
						
						String username = txtUserName.getText().toString();
						String mail = txtEmail.getText().toString();
						
						Log.d("RCTrackDay", txtUserName.getText().toString());
						Log.d("RCTrackDay", txtEmail.getText().toString());
						
						// Changes the session's own user object before it is sent.
						user = Session.getCurrentSession().getUser();
						user.setLogin(username);
						user.setEmailAddress(mail);
						
						RequestControllerObserver observer = new RequestControllerObserver() {
							
							public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
								
								// On success: close the progress dialog, show the success dialog
								// through code 0, and save updated_profile.
								hideProgressDialog();
								showScoreloopErrorDialog(0);
								
								SharedPreferences almacenarPreferencias = getInstance().getSharedPreferences("rctrackday_key", Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor = almacenarPreferencias.edit();
								editor.putBoolean("updated_profile", true);
								editor.commit();
								// Dropping the cached dialog makes the next showDialog call run
								// onCreateDialog again. Because the saved preference is now true,
								// that call builds no dialog.
								getInstance().removeDialog(CUSTOM_DIALOG_ID);
							}
							
							public void requestControllerDidFail(RequestController arg0, Exception e) {
								hideProgressDialog();
								// Maps the exception's details to codes for
								// showScoreloopErrorDialog. Example: detail 16 passes
								// EmailAlreadyTaken (10), which shows the EmailAlreadyTaken
								// dialog. Details 4, 2 and 1 pass 11, 13 and 14.
								if (e instanceof RequestControllerException) {
									RequestControllerException exception = (RequestControllerException)e;
									if (exception.hasDetail(16)) {
										showScoreloopErrorDialog(EmailAlreadyTaken);
									} else {
										// This check is separate from the 4/2/1 chain below, so
										// one failure can show two dialogs. Example: details 8 and
										// 4 show EmailFormatInvalid and UsernameAlreadyTaken.
										if (exception.hasDetail(8)) {
											showScoreloopErrorDialog(12);
										}
										if (exception.hasDetail(4)) {
											showScoreloopErrorDialog(11);
										} else if (exception.hasDetail(2)) {
											showScoreloopErrorDialog(13);
										} else if (exception.hasDetail(1)) {
											showScoreloopErrorDialog(14);
										}
									}
								} else {
									// Any other exception type falls back to code -1, the
									// unknown-error dialog.
									showScoreloopErrorDialog(-1);
								}
							}
						};

						UserController controller = new UserController(observer);
						controller.setUser(user);
						// The progress dialog is shown before the request starts, so both
						// callbacks find it open when they close it.
						showProgressDialog();
						controller.submitUser();
					}
					});
				}
				break;
		case RequestFailed:
			dialog = new AlertDialog.Builder(this).setMessage(
				"Your profile could not be loaded right now, sorry!").setPositiveButton("OK", null).create();
			break;
		case UnknownError:
			dialog = new AlertDialog.Builder(this).setMessage("Unknown error, sorry!")
					.setPositiveButton("OK", null).create();
			break;
		case UsernameFormatInvalid:
			dialog = new AlertDialog.Builder(this).setMessage("This username is invalid!")
					.setPositiveButton("OK", null).create();
			break;
		case UsernameTooShort:
			dialog = new AlertDialog.Builder(this).setMessage("This username is too short!")
					.setPositiveButton("OK", null).create();
			break;
		case EmailFormatInvalid:
			dialog = new AlertDialog.Builder(this).setMessage("This is not a valid email address!")
					.setPositiveButton("OK", null).create();
			break;
		case UsernameAlreadyTaken:
			dialog = new AlertDialog.Builder(this).setMessage("This username is already taken!")
					.setPositiveButton("OK", null).create();
			break;
		case EmailAlreadyTaken:
			dialog = new AlertDialog.Builder(this)
					.setMessage("This email address is already registered with Scoreloop.")
					.setPositiveButton("OK", null).create();
			break;
		case successfully:
			dialog = new AlertDialog.Builder(this).setMessage(
					"Your profile was updated successfully!").setPositiveButton("OK", null).create();
			break;
		case ScoreloopPublishScoreError:
			dialog = new AlertDialog.Builder(this).setMessage("The score could not be submitted.")
					.setPositiveButton("OK", null).create();
			break;
		case ScoreloopPublishScoreOK:
			dialog = new AlertDialog.Builder(this).setMessage(
					"Your Score was submitted to Scoreloop.").setPositiveButton("OK", null).create();
			break;
		}

		return dialog;
	}
	
	public static void showScoreloopErrorDialog(final int value) {
		// Translates a code into a dialog id and shows it on the UI thread: -1 UnknownError, 0
		// successfully, 1 RequestFailed, 10 EmailAlreadyTaken, 11 UsernameAlreadyTaken, 12
		// EmailFormatInvalid, 13 UsernameTooShort, 14 UsernameFormatInvalid. Any other code shows
		// nothing.
		switch (value) {
		case -1:
			getInstance().runOnUiThread(new Runnable() {

				public void run() {
					getInstance().showDialog(UnknownError);
				}
			});
			break;
		case 10:
			getInstance().runOnUiThread(new Runnable() {

				public void run() {
					getInstance().showDialog(EmailAlreadyTaken);
				}
			});
			break;
		case 1:
			getInstance().runOnUiThread(new Runnable() {

				public void run() {
					getInstance().showDialog(RequestFailed);
				}
			});
			break;
		case 11:
			getInstance().runOnUiThread(new Runnable() {
				public void run() {
					getInstance().showDialog(UsernameAlreadyTaken);
				}
			});
			break;
		case 12:
			getInstance().runOnUiThread(new Runnable() {
				public void run() {
					getInstance().showDialog(EmailFormatInvalid);
				}
			});
			break;
		case 13:
			getInstance().runOnUiThread(new Runnable() {
				public void run() {
					getInstance().showDialog(UsernameTooShort);
				}
			});
			break;
		case 14:
			getInstance().runOnUiThread(new Runnable() {

				public void run() {
					getInstance().showDialog(UsernameFormatInvalid);
				}
			});
			break;
		case 0:
			getInstance().runOnUiThread(new Runnable() {
				public void run() {
					getInstance().showDialog(successfully);
				}
			});
			break;
		}
	}

	static void showScoreloopUserDialog() {
		// Every show helper posts to the UI thread, so it can be called from the game thread.
		getInstance().runOnUiThread(new Runnable() {

			public void run() {
				getInstance().showDialog(CUSTOM_DIALOG_ID);
			}
		});
	}
	
	static void showProgressDialog() {
		getInstance().runOnUiThread(new Runnable() {

			public void run() {
				getInstance().showDialog(DIALOG_PROGRESS);
			}
		});
	}
	
	static void showScoreloopPublishScoreOKDialog() {
		getInstance().runOnUiThread(new Runnable() {

			public void run() {
				getInstance().showDialog(ScoreloopPublishScoreOK);
			}
		});
	}
	
	static void showScoreloopPublishScoreErrorDialog() {
		getInstance().runOnUiThread(new Runnable() {

			public void run() {
				getInstance().showDialog(ScoreloopPublishScoreError);
			}
		});
	}
	
	static void showSubmittingScoreDialog() {
		getInstance().runOnUiThread(new Runnable() {

			public void run() {
				getInstance().showDialog(DIALOG_SUBMITTING_SCORE);
			}
		});
	}
	
	static void showErrorDialog() {
		getInstance().runOnUiThread(new Runnable() {

			public void run() {
				getInstance().showDialog(DIALOG_ERROR);
			}
		});
	}
	
	static void hideProgressDialog() {
		// Unlike the show helpers, this dismisses on the calling thread. It is reached from
		// Scoreloop observer callbacks.
		getInstance().dismissDialog(DIALOG_PROGRESS);
	}
	
	static void hideSubmittingScoreDialog() {
		getInstance().dismissDialog(DIALOG_SUBMITTING_SCORE);
	}
	
	
/******************* submitScoreLoopScore TIME TRIAL MODE ********************/
	
	static void submitScoreLoopScoreTimeTrialMode(float scoreValue) {
		// Time trial mode submits with mode 1.
		Log.d("RCTRackDay", "submitScoreLoopScoreTimeTrialMode running ...");
		submitScoreLoopScore(scoreValue, 1);
	}
	
	/******************* getLeaderboard ********************/
	
	static float getLeaderboard(float nullVariable) {
		
		// Starts loading scores through the Scoreloop bridge with arguments 1 and 10, then returns
		// at once. Results arrive later in the observer.
		Log.d("RCTrackDay", "Obteniendo Leaderboard running ...");
		RequestControllerObserver requestControllerObserver = new RequestControllerObserver() {
			
			@Override
			public void requestControllerDidReceiveResponse(RequestController requestController) {
				Log.d("RCTrackDay", "requestControllerDidReceiveResponse running ...");
				
				// The cast holds because the observer is registered only on the ScoresController
				// built below.
				ScoresController thisScoresController = (ScoresController) requestController;
				
				List<Score> scores = thisScoresController.getScores();				
				List<String> scoreList = new ArrayList<String>();
				
				int i = 0;
				
				for(Score s : scores) {      
                    // Numbers entries from 1 with a pre-increment. Example: the first score
                    // becomes "1. " plus the display name, " - " and the formatted score.
                    scoreList.add(++i + ". " + s.getUser().getDisplayName() + " - " + ScoreFormatter.format(s)); 
                    Log.d("RCTrackDay",i + ". " + s.getUser().getDisplayName() + " - " + ScoreFormatter.format(s));
                }
			}
			
			@Override
			public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
				Log.d("RCTrackDay","requestControllerDidFail: " + anException.getMessage());
				Toast.makeText(getInstance(), "requestControllerDidFail.", Toast.LENGTH_SHORT).show();
				// Testing reports this flag to callers.
				getInstance().flag = true;
			}
		};
		
		Scoreloop.scoresControllerLoadRangeAtRank(new ScoresController(requestControllerObserver), 1, 10);
		// The return value is fixed at 105.0 and carries no leaderboard data.
		return 105.0f;
		
	}
	
	static boolean Testing() {
		// Reads the flag through getInstance, so it also needs onCreate to have run.
		return getInstance().flag;
	}
}
