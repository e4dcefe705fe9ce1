package com.fenbelor.jalsavel.service;

/**
 * Stops NetService's counting of a timed network: the worker (LoopTask) is woken from its wait and
 * ends, and no timed network is in use any more.
 */
class StopTask implements Runnable {

    private final NetService service;

    StopTask(NetService service) {
        this.service = service;
    }

    @Override
    public void run() {
        NetService.markStopped(service);
        service.connected = false;
        Thread worker = service.worker;
        NetService.clearWorker(service);
        if (worker != null) {
            worker.interrupt();
        }
    }
}
