// Stand-in for the cocos2d-x engine's Cocos2dxActivity: only the members that RC Track Day uses; the engine is not here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public static int screenWidth;
	public static int screenHeight;

	// the engine reads its assets from this package's APK; the stand-in has none to read
	protected void setPackageName(String packageName) {
	}
}
