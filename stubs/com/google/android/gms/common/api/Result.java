// Stand-in for Play services' call result type, which no registry serves as a plain jar.
package com.google.android.gms.common.api;

public interface Result {
}
