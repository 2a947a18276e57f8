/*
 * Stand-in for Google Play services (com.google.android.gms), a device service not rebuilt here.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
