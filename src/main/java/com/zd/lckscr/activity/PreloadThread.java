/*
 * Loops every three seconds until the guide activity is paused. Each pass wakes the auto-scroll
 * task under the task's own lock.
 */
package com.zd.lckscr.activity;

/**
 * Resumes the guide's auto-scroll: the task waits while "running" is false (the gallery pauses it
 * on touch), and this thread lets it go on again every few seconds while the guide is shown.
 */
class PreloadThread extends Thread {
    final GuideActivity activity;

    PreloadThread(GuideActivity activity) {
        this.activity = activity;
        // A daemon thread, so it never keeps the process alive on its own.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!activity.paused) {
            GuideActivity.AutoScrollTask task = activity.getAutoScrollTask();
            // running is set and notifyAll called while holding the task's monitor, which a thread
            // waiting on that monitor needs in order to be woken.
            synchronized (task) {
                if (GuideActivity.guideEnabled) {
                    task.running = true;
                    task.notifyAll();
                }
            }
            GuideActivity.setGuideEnabled(true);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the thread at once.
                return;
            }
        }
    }
}
