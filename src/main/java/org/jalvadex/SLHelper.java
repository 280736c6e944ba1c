/*
 * Lazily created singleton that submits a float score to Scoreloop and requests the buddy
 * activities list, with observers that only log or ignore the outcome. get creates the instance on
 * first use; destroy drops it, so the next get builds a fresh one.
 */
package org.jalvadex;

import android.util.Log;

import com.scoreloop.client.android.core.controller.ActivitiesController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;

public class SLHelper {
	
	private SLHelper() {
	}
	
	private static SLHelper _singleton;
	
	public static SLHelper get() {
        if (_singleton == null) {
            _singleton = new SLHelper();
        }
        return _singleton;
    }
	
	public static void destroy() {
        _singleton = null;
    }

	
	public void submitScoreLoopScore(float scoreValue) {
		
		Log.d("RCTRackDay", "submitScoreLoopScore running ...");
		double scoreResult = 0.0f;
		try {
			// Widens the float to double; for example, 12.5f becomes 12.5.
			scoreResult = Double.valueOf(scoreValue);
		} catch (NumberFormatException e) {
			
		}
		
		Score score = new Score(Double.valueOf(scoreResult), null);
		
		// Score requestController implementation
		RequestControllerObserver scoreObserver = new RequestControllerObserver() {

	          public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
	        	  Log.d("RCTRackDay", "requestControllerDidFail running ...");
	          }

	          public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
	        	  Log.d("RCTRackDay", "requestControllerDidReceiveResponse running ...");
            }
          };
          
        
          // A new controller is made for each submission; its observer only logs, so a failed
          // submit is neither retried nor reported to the caller.
          ScoreController myScoreController = new ScoreController(scoreObserver);
          
          // The result is reported through scoreObserver rather than returned from this method.
          myScoreController.submitScore(score);
	
	}
	
	
	public void scoreLoopWindow() {
		 RequestControllerObserver myActivitiesObserver = new RequestControllerObserver() {

             public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
             }
                 public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
            }
        };


        // A fresh controller is made for each call; neither observer callback reads the response
        // or the failure.
        ActivitiesController myActivitiesController = new ActivitiesController(myActivitiesObserver);
        myActivitiesController.loadBuddyActivities();
	}
	
	
	
}
