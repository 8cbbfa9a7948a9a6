import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet as the README's start does, headless and with the record store in memory,
 * once per test run and again after a test has left it through Exit; waits for screens and reads
 * the text a screen paints.
 */
public final class Host {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    public static final int SOFT1 = -6, SOFT2 = -7;
    // the screens that were current, in order, while the last start went on to the menu
    public static final Vector startScreens = new Vector();
    private static blackjack game;

    public static synchronized blackjack game() throws Exception {
        if (game == null || MIDletBridge.getCurrentMIDlet() != game) {
            startScreens.removeAllElements();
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

    /** The menu as it stands before a game, with row k selected. */
    public static MenuScreen menu(int k) throws Exception {
        MenuScreen menu = game().menuScreen;
        menu.gameStarted = false;
        menu.toggled = false;
        menu.selected = k;
        game.display.setCurrent(menu);
        shows(menu);
        return menu;
    }

    /** New Game from the menu with the name put in the entry field, then Submit. */
    public static GameScreen table(String name) throws Exception {
        menu(0).keyPressed(FIRE);
        game.nameInputScreen.text = name;
        game.nameInputScreen.keyPressed(SOFT1);
        if (!shows(game.gameScreen)) {
            throw new AssertionError("the table did not open");
        }
        return game.gameScreen;
    }

    /** Waits up to two seconds for s to become the current screen. */
    public static boolean shows(Displayable s) throws Exception {
        for (int i = 0; i < 100 && game.display.getCurrent() != s; i++) {
            Thread.sleep(20);
        }
        return game.display.getCurrent() == s;
    }

    /** The strings a screen draws, each followed by '|'. */
    public static String text(Displayable screen) throws Exception {
        final StringBuffer drawn = new StringBuffer();
        Graphics g = new Graphics() {
            private Font font = Font.getDefaultFont();
            public void drawString(String s, int x, int y, int anchor) { drawn.append(s).append('|'); }
            public void setFont(Font f) { font = f; }
            public Font getFont() { return font; }
            public void setColor(int rgb) { }
            public void setColor(int r, int g, int b) { }
            public void fillRect(int x, int y, int w, int h) { }
            public void drawRect(int x, int y, int w, int h) { }
            public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { }
            public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { }
            public void drawImage(Image i, int x, int y, int anchor) { }
        };
        screen.getClass().getMethod("paint", Graphics.class).invoke(screen, g);
        return drawn.toString();
    }
}
