/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package smsr.com.cw;

public final class Manifest 
{
	public final static class permission 
	{
		public static final String C2D_MESSAGE = "smsr.com.cw.permission.C2D_MESSAGE";
	}
}
