package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/** Stand-in for the StartApp ad SDK's interstitial: showAd logs that an ad would show. */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void setVideoListener(VideoListener listener) {
	}

	public boolean showAd() {
		Log.i("StartAppAd", "an ad would show here");
		return false;
	}
}
