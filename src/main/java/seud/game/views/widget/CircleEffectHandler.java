/*
 * Drives a CircleEffect animation. Each message advances it one step and redraws it, then
 * schedules the next step 130 ms later, so the loop stops by itself once the paint alpha reaches
 * zero.
 */
package seud.game.views.widget;

import android.os.Handler;
import android.os.Message;

class CircleEffectHandler extends Handler {
	final CircleEffect effect;

	CircleEffectHandler(CircleEffect effect) {
		this.effect = effect;
	}

	@Override
	public void handleMessage(Message msg) {
		effect.advance();
		effect.invalidate();

		switch (msg.arg1) {
		case 0:
			if (effect.paint.getAlpha() != 0) {
				effect.handler.sendEmptyMessageDelayed(0, 130);
			}
			break;
		case 1:
			if (effect.paint.getAlpha() != 0) {
				effect.handler.sendEmptyMessageDelayed(1, 130);
			}
			break;
		case 2:
			if (effect.paint.getAlpha() != 0) {
				effect.handler.sendEmptyMessageDelayed(2, 130);
			}
			break;
		}
	}
}
