// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener):
// a small working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls the content down past the header and lets go.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
