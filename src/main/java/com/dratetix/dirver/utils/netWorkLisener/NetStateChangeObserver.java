/*
 * Callbacks run on every connectivity broadcast, so the same state may be reported more than once.
 */
package com.dratetix.dirver.utils.netWorkLisener;

/** Told by NetStateChangeReceiver when the connection goes down or comes up. */
public interface NetStateChangeObserver {

    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
