/*
 * Steps the FastScroller fade animation according to its current state. SHOWING moves alpha 20%
 * toward 1 every 10 ms, a message while VISIBLE starts hiding, HIDING decays alpha by 20% per
 * step, and FADING drops alpha to zero at once.
 */
package seud.game.views.widget;

import android.os.Handler;
import android.os.Message;

class FastScrollerHandler extends Handler {
	final FastScroller scroller;

	FastScrollerHandler(FastScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// States: 0 hidden, 1 showing, 2 visible, 3 hiding, 4 fading
		switch (scroller.mState) {
		case 1:
			scroller.alpha += (1 - scroller.alpha) * 0.2;
			// From 0 it takes 11 steps (0.2, 0.36, 0.488 …) to pass 0.9; hiding likewise needs 11
			// steps to fall below 0.1.
			if (scroller.alpha > 0.9) {
				scroller.alpha = 1;
				scroller.setState(2);
			}
			scroller.mListView.invalidate();
			// This step is queued even after the switch to VISIBLE, so 10 ms later the VISIBLE
			// case starts the 3 s hold before hiding.
			scroller.scheduleFadeOut(10);
			break;
		case 2:
			scroller.setState(3);
			break;
		case 3:
			scroller.alpha -= scroller.alpha * 0.2;
			if (scroller.alpha < 0.1) {
				scroller.alpha = 0;
				scroller.setState(0);
			}
			scroller.mListView.invalidate();
			scroller.scheduleFadeOut(10);
			break;
		case 4:
			scroller.alpha = 0;
			scroller.mListView.invalidate();
			break;
		case 0:
			break;
		}
	}
}
