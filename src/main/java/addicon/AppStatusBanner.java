/*
 * A single process-wide instance reports whether the device has a connected network. getInstance
 * ignores its Context and always returns that one instance.
 */
package addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the banner screens whether the device is online before they call the banner server. */
public class AppStatusBanner {

	private static final AppStatusBanner instance = new AppStatusBanner();

	public static AppStatusBanner getInstance(Context context) {
		return instance;
	}

	/** True when the ConnectivityManager has a connected network. */
	public boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// False when there is no active network (null) or when one exists but is not yet
		// connected.
		return network != null && network.isConnected();
	}
}
