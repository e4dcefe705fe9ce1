/*
 * Applies download events to the service's notification 0. A progress message redraws its bar and
 * size text. A finish message cancels it and builds the done notification. A cancel message
 * cancels it, sets cancelled and stops the service.
 */
package seud.game.syb123.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.fenbelor.jalsavel.R;

class UpdateHandler extends Handler {
    final AppVersionUpdateService service;

    UpdateHandler(AppVersionUpdateService ser) {
        super();
        this.service = ser;
    }

    @Override
    public void handleMessage(Message msg) {
        RemoteViews contentView;
        switch (msg.what) {

        // 下载完毕后变换通知形式
        case AppVersionUpdateService.MSG_FINISH:
            service.mNotificationManager.cancel(0);
            service.showNotification(1);
            break;

        case AppVersionUpdateService.MSG_CANCEL:
            service.mNotificationManager.cancel(0);
            service.cancelled = true;
            service.stopService(new Intent(service,
                    AppVersionUpdateService.class));
            break;
        // 更新进度
        case AppVersionUpdateService.MSG_PROGRESS:
            // arg1 holds the 0–100 percentage and obj the size text from publishProgress; the
            // edited RemoteViews only appears once notify reposts the notification.
            contentView = service.mNotification.contentView;
            contentView.setTextViewText(R.id.rate, msg.obj.toString());
            contentView.setProgressBar(R.id.progress, 100, msg.arg1, false);
            service.mNotificationManager.notify(0, service.mNotification);

        }
    }
}
