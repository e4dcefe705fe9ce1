/*
 * Wraps a single Activities object, which stays null until setActivities is called; the class has
 * no other state.
 */
package com.fenbelor.jalsavel.gsondata.model;

import com.fenbelor.jalsavel.gsondata.Activities;

public class IntegrateObj extends KsModel {
    private Activities activities;

    public Activities getActivities() {
        return activities;
    }

    public void setActivities(Activities activities) {
        this.activities = activities;
    }

}
