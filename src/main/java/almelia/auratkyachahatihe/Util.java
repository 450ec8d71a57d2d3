/*
 * Holds two shared static fields, desc and titel, with no behaviour of its own.
 */
package almelia.auratkyachahatihe;

import java.util.ArrayList;

public class Util
{
    public  static  String[]  desc;
   public static ArrayList<String> titel=new ArrayList<String>();


}
