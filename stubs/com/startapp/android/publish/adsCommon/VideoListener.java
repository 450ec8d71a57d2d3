package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp ad SDK's callback for a finished video ad; the stand-in never calls it. */
public interface VideoListener {

	void onVideoCompleted();
}
