package com.tortebex.rctrackday;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;

/**
 * The Class VideoView.
 */
public class VideoView extends android.widget.VideoView implements MediaPlayer.OnCompletionListener,
                                                         MediaPlayer.OnErrorListener {
    
    /** The context. */
    Context mContext;
    
    /**
     * Instantiates a new video view.
     * 
     * @param context the context
     */
    public VideoView(Context context) {
        super(context);
        mContext = context;
        
        // The view listens to its own player, so errors and completion are handled here.
        this.setOnErrorListener(this);
        this.setOnCompletionListener(this);
    }
    
    /**
     * Play video.
     * 
     * @param videoFile the video file
     */
    public void playVideo(String videoFile) {
        Uri uri;
        
        if (!videoFile.contains(".")) {
            // assume raw and construct full URI
            uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + videoFile);
        } else {
            // regular URI
            uri = Uri.parse(videoFile);
        }
        
        this.setVideoURI(uri);
        this.requestFocus();
        this.start();
    }
    
    /* (non-Javadoc)
     * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer, int, int)
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error to VideoView's default handling.
        return false;
    }
    
    /* (non-Javadoc)
     * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media.MediaPlayer)
     */
    public void onCompletion(MediaPlayer mp) {
    	
        notifyVideoPlaybackEnd();
    }
    
    /* (non-Javadoc)
     * @see android.widget.VideoView#onTouchEvent(android.view.MotionEvent)
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch while playing stops playback and reports the end early. The touch is always
        // consumed, even when nothing is playing.
        if (this.isPlaying()) {
            this.stopPlayback();
            notifyVideoPlaybackEnd();
        }
        return true;
    }
    
    /**
     * Notify video playback end.
     */
    private void notifyVideoPlaybackEnd() {
        // The native library must be loaded before this runs, or UnsatisfiedLinkError is thrown.
        nativeNotifyVideoPlaybackEnd();
    }

    /**
     * Native notify video playback end.
     */
    private static native void nativeNotifyVideoPlaybackEnd();
}
