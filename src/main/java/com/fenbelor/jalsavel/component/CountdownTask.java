package com.fenbelor.jalsavel.component;

/**
 * Counts the service time of a timed network down by one second at a time while the countdown
 * runs, showing the hours and minutes left; at zero the countdown ends.
 */
class CountdownTask implements Runnable {
    final WifiComponent component;

    CountdownTask(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        while (component.counting && component.countdown > 0) {
            component.hours = component.countdown / 3600;
            component.minutes = component.countdown % 3600 / 60;
            component.uiHandler.sendEmptyMessage(UiHandler.SHOW_REMAINING_TIME);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            component.countdown--;
        }
        if (component.countdown <= 0) {
            component.counting = false;
        }
    }
}
