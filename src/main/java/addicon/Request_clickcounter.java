/*
 * An AsyncTask that, on a background thread, sends the tapped app's package, this app's own
 * package and a kind string to the server's request_clickcounter method.
 */
package addicon;

import android.os.AsyncTask;

/** Tells the banner server, off the main thread, that a listed app was tapped. */
public class Request_clickcounter extends AsyncTask<Void, Void, String[]> {

	String clickedPackage, ownPackage, kind;

	public Request_clickcounter(String clickedPackage, String ownPackage, String kind) {
		this.clickedPackage = clickedPackage;
		this.ownPackage = ownPackage;
		this.kind = kind;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		// Arguments go as name, value pairs in the order call expects; the server's strings, or
		// null, become the task's result.
		return URLsearchBanner.call("request_clickcounter", "packagename", clickedPackage,
				"mypackagename", ownPackage, "type", kind);
	}
}
