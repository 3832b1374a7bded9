// Stand-in for the Facebook SDK sharer result.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
