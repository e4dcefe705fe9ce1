/*
 * A Runnable that calls startDownload on its service, passing Config.cacheDir as apkUrl.
 */
package seud.game.syb123.service;

import seud.game.syb123.config.Config;

class DownloadTask implements Runnable {
    final AppVersionUpdateService service;

    DownloadTask(AppVersionUpdateService ser) {
        this.service = ser;
    }

    @Override
    public void run() {
        service.startDownload(Config.cacheDir);
    }
}
