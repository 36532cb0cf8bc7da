// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout (not served by
// Maven Central). Written for this app from its callers; only the called members.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout as its listeners see it: they end the refresh or load-more they were called for.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
