package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.jalsavel.ui.widget.PullToRefreshView;

/**
 * Pull to refresh of the find page: loads the page again.
 */
class FindRefreshListener implements PullToRefreshView.OnRefreshListener {

    private final FindFragment fragment;

    FindRefreshListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.webView.reload();
    }
}
