// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): a small
// working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The refresh container as its listeners see it.
 */
public interface RefreshLayout {

    void setRefreshHeader(ClassicsHeader header);

    void setRefreshFooter(ClassicsFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * Ends a refresh: the header goes back out of sight. Does nothing when no refresh is running.
     */
    void finishRefresh();

    /**
     * Ends a load-more; the footer goes back out of sight and the next end of the list loads again.
     */
    void finishLoadMore(boolean success);

    /**
     * Ends a load-more and stops further loading until the next pull-to-refresh.
     */
    void finishLoadMoreWithNoMoreData();
}
