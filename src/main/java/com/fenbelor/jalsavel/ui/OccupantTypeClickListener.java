/*
 * Handles a choice in the industry list dialog. which indexes the parallel arrays industryNames
 * and industryCodes, so both must share the same order and length. The chosen code is stored, and
 * the name is shown on the button, cut to four characters.
 */
package com.fenbelor.jalsavel.ui;

import android.content.DialogInterface;

class OccupantTypeClickListener implements android.content.DialogInterface.OnClickListener {
    final OccupantActivity activity;

    OccupantTypeClickListener(OccupantActivity occupantactivity) {
        activity = occupantactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String s = activity.industryNames[which];
        activity.industryCode = activity.industryCodes[which];
        activity.btnIndustryMessage.setText(s);
        // A six-character name such as ABCDEF shows as ABCD; names of four characters or fewer
        // show whole.
        if (s.length() > 4)
            activity.btnIndustryMessage.setText(s.substring(0, 4));

        // Only this one fixed entry makes the free-text field focusable and focused. Any other
        // choice makes it unfocusable so it cannot be typed into.
        if (s.equals("\u5176\u4ED6\u884C\u4E1A")) {
            activity.etIndustryMessage.setFocusableInTouchMode(true);
            activity.etIndustryMessage.setFocusable(true);
            activity.etIndustryMessage.requestFocus();
            return;
        } else {
            activity.etIndustryMessage.setFocusable(false);
            activity.etIndustryMessage.setFocusableInTouchMode(false);
            return;
        }
    }
}
