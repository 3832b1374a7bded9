package com.google.android.gms.internal.b;

/**
 * Interceptor type of {@link b}'s static transaction hook; no hook is installed.
 */
interface d {
}
