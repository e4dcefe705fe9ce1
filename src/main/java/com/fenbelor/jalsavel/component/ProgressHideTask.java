package com.fenbelor.jalsavel.component;

/**
 * The connect progress was hidden: the bar is emptied for the next connection.
 */
class ProgressHideTask extends ProgressResetTask {

    ProgressHideTask(WifiComponent component) {
        super(component);
    }
}
