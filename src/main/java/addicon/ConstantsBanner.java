/*
 * Keeps the app-wide shared state for the promotion screens in static fields: the package name
 * sent with requests, parallel arrays of app names and package names from the banner lookup, the
 * shared image loader and its options, and an app name behind a static setter and getter. The
 * nested classes add extra keys and configuration flags, and the private constructor leaves the
 * class with static members only.
 */
package addicon;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ConstantsBanner {

	 /**
	  * Assigned from a string resource in the tasks' onPreExecute, so it holds a value before
	  * their background work and click-counter requests run.
	  */
	 public static String PACKAGE_NAME;
	 /**
	  * The package-name and app-name arrays are filled together by the icon lookup and are read
	  * index by index, so entry i of each describes the same app.
	  */
	 public static String[] appnamelistbanner,apppackagtenamelistbenner,appdesclistbanner,imageListbenner;
	
	/** Adapter item text */
	public static String[] MENU_ITEMS;

	/** Adapter item image */
	public static String[] IMAGES;

	public static Context mContext;

	public static int next = 0;
	public static boolean isloadcomplete=false;

	public static boolean flg_bottom_img=false;

	/**
	 * Captured once, when the class loads, and shared by every user of this field.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();


	public static DisplayImageOptions options ;
	private ConstantsBanner() {
	}

	/** Bundle or Intent extras constants */
	public static class Extra {

		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
		public static final String MENU_ITEMS = "com.nostra13.example.universalimageloader.MENU_ITEMS";
	} 
	public static class Config {

		public static final boolean DEVELOPER_MODE = false;
		public static final Bitmap.Config ARGB_8888 = null;
	}
	
	public static class variables {

		public static String APP_NAME="";

		/**
		 * Overwrites the single shared name, and getappname returns the initial value until this
		 * is called.
		 */
		public static void setappname(String _appname){

			APP_NAME=_appname;	


		}
		public static String getappname(){

			return APP_NAME;	


		}
	}
}
