import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Loading screen shown first. The other screens' constructors count each image they load in
 * game.loadCount and repaint this screen, which draws that count as a bar; after three seconds it
 * hands over to the splash screen.
 */
public final class LogoScreen extends FullCanvas {
    // menu background, copyright and keyboard
    private static final int IMAGES = 3;
    public String screenName;
    private Display display;
    private blackjack game;
    private Timer timer = new Timer();

    public LogoScreen(Display display, blackjack g) {
        this.display = display;
        game = g;
    }

    public final void paint(Graphics g) {
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(102, 192, 120);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2 - 25, Graphics.TOP | Graphics.HCENTER);
        g.drawRect(20, getHeight() / 2, getWidth() - 40, 10);
        g.fillRect(20, getHeight() / 2, (getWidth() - 40) * game.loadCount / IMAGES, 10);
    }

    public final void showNotify() {
        // leave the loading screen after three seconds
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                display.setCurrent(game.splashScreen);
            }
        }, 3000L);
    }
}
