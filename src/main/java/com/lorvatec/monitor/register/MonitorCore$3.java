package com.lorvatec.monitor.register;

/**
 * Runnable that carries the regist flag to MonitorCore.access$6700, so the call can be posted to a
 * handler or thread.
 */
final class MonitorCore$3 implements Runnable {
    final MonitorCore outer;
    final boolean regist;

    MonitorCore$3(MonitorCore outer, boolean regist) {
        this.outer = outer;
        this.regist = regist;
    }

    @Override
    public final void run() {
        MonitorCore.access$6700(this.outer, this.regist);
    }
}
