/*
 * Stand-in for the charge and promotion SDK (com.rmc), which is not available here. Its charge
 * is a billing stand-in: nothing is ever bought through it, so it answers unpaid (only a test's
 * own call may set paid). It has no promotion partner, so the "more games" offer is never shown.
 */
package com.rmc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class MyUtil {
	/** What the charge reports to the handler: arg1 1 paid, 0 unpaid. */
	public static final int MSG_CHARGE = 1;
	/** The partner app offered as "more games", and the version it must have. */
	public static final String JTC = "jplus";
	public static final int JTCODE = 1;

	public static boolean paid = false;
	private static Context context;
	private static Handler handler;

	public static void setContext(Context c) {
		context = c;
	}

	public static void setHandler(Handler h) {
		handler = h;
	}

	/**
	 * Asks for the charge later: the answer reaches the handler as MSG_CHARGE.
	 */
	public static void delayCharge() {
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(MSG_CHARGE, paid ? 1 : 0, 0));
	}

	public static boolean isRcomShow(Context c) {
		return false;
	}

	public static boolean isInstalled(Context c, String pkgName, int versionCode) {
		try {
			return c.getPackageManager().getPackageInfo(pkgName, 0).versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Copies the asset of that name to the app's files, where installApp finds it.
	 */
	public static void copyFile(Context c, String name) {
		try {
			InputStream in = c.getAssets().open(name);
			OutputStream out = new FileOutputStream(new File(c.getFilesDir(), name));
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	public static void installApp(Context c, Handler h, String name) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(c.getFilesDir(), name)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}
}
