// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {
	public static void printThrowableInfo(Throwable throwable) {
		Log.e("com.quicksdk", Log.getStackTraceString(throwable));
	}
}
