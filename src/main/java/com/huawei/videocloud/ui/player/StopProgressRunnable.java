/*
 * Runnable that, when run, calls stopProgressTimer on the MultipleViewControl passed to its
 * constructor.
 */
package com.huawei.videocloud.ui.player;

final class StopProgressRunnable implements Runnable {
    final MultipleViewControl control;

    StopProgressRunnable(MultipleViewControl control) {
        this.control = control;
    }

    @Override
    public final void run() {
        this.control.stopProgressTimer();
    }
}
