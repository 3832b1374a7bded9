// Stand-in for Play services' transaction-hook type `d`, which no served package holds; kept for the vendored code.
package com.google.android.gms.internal.b;

/**
 * Interceptor type of {@link b}'s static transaction hook; no hook is installed.
 */
interface d {
}
