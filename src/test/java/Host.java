import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test run as the README's start does, headless and with the record
 * store in memory, and waits for screens to become current.
 */
public final class Host {
    // the screens that were current, in order, while the start went on to the menu
    public static final Vector startScreens = new Vector();
    private static blackjack game;

    public static synchronized blackjack game() throws Exception {
        if (game == null) {
            Headless.main(new String[] { "--device", "org/microemu/device/resizable/device.xml",
                    "--resizableDevice", "240", "320", "--rms", "memory",
                    "--appclassloader", "system", "blackjack" });
            game = (blackjack) MIDletBridge.getCurrentMIDlet();
            long end = System.currentTimeMillis() + 20000;
            while (game.menuScreen == null || game.display.getCurrent() != game.menuScreen) {
                Displayable current = game.display == null ? null : game.display.getCurrent();
                if (current != null && !startScreens.contains(current)) {
                    startScreens.addElement(current);
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the menu did not come up; seen " + startScreens);
                }
                Thread.sleep(20);
            }
            startScreens.addElement(game.menuScreen);
        }
        return game;
    }

    /** Waits up to two seconds for s to become the current screen. */
    public static boolean shows(Displayable s) throws Exception {
        for (int i = 0; i < 100 && game.display.getCurrent() != s; i++) {
            Thread.sleep(20);
        }
        return game.display.getCurrent() == s;
    }
}
