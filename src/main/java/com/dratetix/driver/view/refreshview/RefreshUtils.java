/*
 * Applies one shared setup to an XRefreshView. Both pull-down refresh and pull-up loading are
 * enabled, and the last refresh time is set to now. The header is set to move even when pull
 * refresh is disabled. One overload installs the given listener directly and turns auto refresh
 * on. The other leaves auto refresh off and wraps a plain Listener.
 */
package com.dratetix.driver.view.refreshview;

public class RefreshUtils {
    public interface Listener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static void init(final XRefreshView refreshView, XRefreshView.SimpleXRefreshListener simpleXRefreshListener) {
        //设置是否可以下拉刷新
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(System.currentTimeMillis());
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(simpleXRefreshListener);
    }

    public static void init(final XRefreshView refreshView, final Listener listener) {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(System.currentTimeMillis());
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh is off here, so nothing reaches the listener until the user pulls.
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each event stops its own indicator before the caller's listener runs, so callers
                // never stop the view themselves; a null listener fails on the first event.
                refreshView.stopRefresh();
                listener.onRefresh(isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshView.stopLoadMore();
                listener.onLoadMore(isSilence);
            }
        });
    }

}
