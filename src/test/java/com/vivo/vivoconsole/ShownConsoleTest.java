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
    public void stopBackgroundLoops() {
        ConsoleService.isInWindow = false;
    }

    protected void show() {
        service = ConsoleDevice.shown();
    }
}
