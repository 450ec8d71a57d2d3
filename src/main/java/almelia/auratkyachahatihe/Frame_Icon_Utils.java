/*
 * Static lists and flags shared across screens for three parallel sets of promoted apps: package
 * names, app names, data and descriptions, with a load flag for each set. OTHERTAPP fills and
 * reads packArr and namearr, and sets load and packageisLoad.
 */
package almelia.auratkyachahatihe;

import java.util.ArrayList;

public class Frame_Icon_Utils {
	public static ArrayList<String> packArr = new ArrayList<String>();
    public static ArrayList<String> packArr1 = new ArrayList<String>();
    public static ArrayList<String> packArr2 = new ArrayList<String>();
	
	public static boolean load=false; 
	public static boolean todayload=false;
	public static boolean eload=false;
	
	public static boolean packageisLoad = false;
    public static boolean packageisLoad1 = false;
    public static boolean packageisLoad2 = false;
	
	/**
	 * Null until the background fetch assigns a new list, so namearr must not be read before that
	 * assignment.
	 */
	public static ArrayList<String> namearr=null;
    public static ArrayList<String> namearr1=null;
    public static ArrayList<String> namearr2=null;
	
	public static ArrayList<String> data=new ArrayList<String>();
    public static ArrayList<String> data1=new ArrayList<String>();
	public static ArrayList<String> data2=new ArrayList<String>();
	
	public static ArrayList<String> description=new ArrayList<String>();
	public static ArrayList<String> description1=new ArrayList<String>();
    public static ArrayList<String> description2=new ArrayList<String>();

}
