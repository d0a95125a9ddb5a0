package com.vivo.vivoconsole;

import android.app.Application;
import android.content.ContentResolver;

import org.junit.After;
import org.junit.Before;

/**
 * A console test on a supported phone past the gates; show() launches MainActivity and keeps the
 * shown service. The console's background loops stop after each test.
 */
public abstract class ShownConsoleTest {
    protected Application app;
    protected ContentResolver resolver;
    protected ConsoleService service;

    @Before
    public void phonePastTheGates() {
        app = ConsoleDevice.pastGates("14.0");
        resolver = app.getContentResolver();
    }

    @After
    public void stopBackgroundLoops() throws InterruptedException {
        ConsoleService.isInWindow = false;
        if (service != null) {
            // Wakes the CPU loop from its 5 s sleep, so that it ends before the next test shows
            // a console and sets isInWindow again.
            service.cpuThread.interrupt();
            service.cpuThread.quitSafely();
            service.cpuThread.join();
        }
    }

    protected void show() {
        service = ConsoleDevice.shown();
    }
}
