/*
 * Static getters and setters over the default SharedPreferences, one key per parameter. Every call
 * looks the preferences up again through ConstantsBanner.mContext, so that field must be set
 * before any call here.
 */
package nordavio;

import addicon.ConstantsBanner;

import android.content.SharedPreferences;

/**
 * The ad parameters that GetImageBanner fetches, kept in the app's SharedPreferences so that a
 * later start compares against them. The Context is the one MainActivity leaves in
 * ConstantsBanner.mContext.
 */
public class PreferenceManager {

	private static SharedPreferences preferences() {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(ConstantsBanner.mContext);
	}

	private static void put(String key, int value) {
		// apply writes to disk in the background, but the new value is readable at once.
		preferences().edit().putInt(key, value).apply();
	}

	public static int getFixParam1() {
		// Gives 0 when the key was never stored.
		return preferences().getInt("fixParam1", 0);
	}

	public static int getFixParam2() {
		return preferences().getInt("fixParam2", 0);
	}

	public static void setFixParam1(int value) {
		put("fixParam1", value);
	}

	public static void setFixParam2(int value) {
		put("fixParam2", value);
	}

	public static void setVarParam1(int value) {
		put("varParam1", value);
	}

	public static void setVarParam2(int value) {
		put("varParam2", value);
	}

	public static void setVarV1(int value) {
		put("varV1", value);
	}

	public static void setVarV2(int value) {
		put("varV2", value);
	}

	public static void setFixVariant(int value) {
		put("fixVariant", value);
	}

	public static void setVReset(boolean value) {
		preferences().edit().putBoolean("vReset", value).apply();
	}
}
