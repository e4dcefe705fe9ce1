package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.jalsavel.component.WifiComponent;
import com.fenbelor.kuaishanglib.atom.security.ThreatType;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

/**
 * Scores the safety check, stage by stage: each of the stages 1 to 5 that passes adds 20 (stage 0
 * is the start of the check). After stage 5 the score, 0 to 100, is shown on the main thread.
 */
class SafetyScoreListener extends BaseConnectionListener implements Runnable {
    private static final int LAST_STAGE = 5;

    final WifiFragment fragment;
    private int score = 0;

    SafetyScoreListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionSuccess(ThreatType threat, boolean isPass) {
        int stage = threat.getType();
        if (stage > 0 && isPass) {
            score += 20;
        }
        if (stage == LAST_STAGE) {
            fragment.handler.post(this);
        }
    }

    @Override
    public void run() {
        if (fragment.isViewActive) {
            WifiComponent.updateSecurityAndSpeed(String.valueOf(Math.min(score, 100)), null);
        }
    }
}
