import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu.
 */
public final class MenuScreen extends FullCanvas {
    public Image background;
    public int selected;
    public boolean gameStarted;
    public boolean soundOn;
    public boolean toggled;
    private blackjack game;

    public MenuScreen(blackjack g) {
        game = g;
        try {
            background = Image.createImage("/menu.png");
            // counted like the other screens' images, and shown on the loading screen
            ++game.loadCount;
            game.logoScreen.repaint();
        } catch (Exception e) {
            System.err.println("Failed loading images!");
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(background, getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
    }
}
