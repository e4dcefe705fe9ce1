package com.fenbelor.jalsavel.component;

/**
 * Empties the connect progress bar, so that a lower progress starts it again from nothing.
 */
class ProgressResetTask extends ProgressShowTask {

    ProgressResetTask(WifiComponent component) {
        super(component);
    }

    @Override
    public void run() {
        setBarWidth(0);
    }
}
