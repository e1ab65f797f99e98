package com.solrenix.freeplayconnect.ui;

/**
 * Writes the byte count and meter-frame count gathered since the last run into the status label,
 * then zeroes both, so each run shows the totals for one interval.
 */
class DataRateLabelRunnable implements Runnable {
    final NoDataWatchdogTask task;

    DataRateLabelRunnable(NoDataWatchdogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.controller.statusLabel.setText("Banjo bytes per second: " + this.task.controller.bytesReceived + " meters per second: "
                + this.task.controller.meterFrameCount);
        this.task.controller.bytesReceived = 0;
        this.task.controller.meterFrameCount = 0;
    }
}
