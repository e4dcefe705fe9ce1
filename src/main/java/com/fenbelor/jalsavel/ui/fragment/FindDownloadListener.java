package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.jalsavel.ui.WebDownloadListener;

/**
 * A download link of the find page goes to the system, as on the other web pages.
 */
class FindDownloadListener extends WebDownloadListener {

    FindDownloadListener(FindFragment fragment) {
        super(fragment.getActivity());
    }
}
