/*
 * Stand-in for the Nokia UI API class of the device, which no registry serves: a Canvas in
 * full-screen mode with the two soft key codes the screens use.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    public static final int KEY_SOFTKEY1 = -6;
    public static final int KEY_SOFTKEY2 = -7;

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
