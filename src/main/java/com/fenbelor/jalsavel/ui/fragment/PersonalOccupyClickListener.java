package com.fenbelor.jalsavel.ui.fragment;

/**
 * Occupying the current network as a personal hotspot: opens the page where the personal
 * occupation details are filled in.
 */
class PersonalOccupyClickListener extends BusinessOccupyClickListener {

    PersonalOccupyClickListener(WifiFragment fragment, String wifiId, String wifiName) {
        super(fragment, wifiId, wifiName, "/NH5/WEBH5/myhot/personalMessage.html");
    }
}
