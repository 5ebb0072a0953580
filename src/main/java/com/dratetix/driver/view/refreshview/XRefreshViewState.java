/*
 * Seven named states for the refresh view's pull-refresh and load-more handling.
 */
package com.dratetix.driver.view.refreshview;

public enum XRefreshViewState {
    STATE_READY, STATE_REFRESHING, STATE_NORMAL, STATE_LOADING, STATE_COMPLETE, STATE_FINISHED,
    STATE_RELEASE_TO_LOADMORE
}
