/*
 * No-op implementation of the AMap track SDK's lifecycle listener: all five callbacks receive a
 * status code and a message and ignore both, so a subclass can override only the callbacks it
 * needs.
 */
package com.dratetix.driver.map.track;

import com.amap.api.track.OnTrackLifecycleListener;

public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {
    @Override
    public void onBindServiceCallback(int status, String msg) {

    }

    @Override
    public void onStartGatherCallback(int status, String msg) {

    }

    @Override
    public void onStartTrackCallback(int status, String msg) {

    }

    @Override
    public void onStopGatherCallback(int status, String msg) {

    }

    @Override
    public void onStopTrackCallback(int status, String msg) {

    }
}
