import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu. Rows are numbered as blackjack.select takes them: while a game is open (gameStarted)
 * row 0 is Resume, otherwise the list starts at New Game. The row without a job is skipped, the
 * Sound row is handled here, and every other row goes to game.select.
 */
public final class MenuScreen extends FullCanvas {
    // null marks the row that has no job
    private static final String[] ROWS = { "Resume", "New Game", "About", "Instructions", "Sound",
        null, "High Score", "Exit" };
    private static final int SOUND = 4;
    public Image background;
    public int selected;
    public boolean gameStarted;
    public boolean soundOn;
    // set while the exit question is shown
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

    public final void keyPressed(int key) {
        if (toggled) {
            if (key == KEY_SOFTKEY1) {
                // destroyApp saves the player table
                game.destroyApp(true);
                game.notifyDestroyed();
            } else if (key == KEY_SOFTKEY2) {
                toggled = false;
                repaint();
            }
            return;
        }
        int first = gameStarted ? 0 : 1;
        int rows = ROWS.length - first;
        int action = getGameAction(key);
        if (action == UP || action == DOWN) {
            do {
                selected = (selected + (action == UP ? rows - 1 : 1)) % rows;
            } while (ROWS[selected + first] == null);
            repaint();
        } else if (action == FIRE || key == KEY_NUM5) {
            if (selected + first == SOUND) {
                soundOn = !soundOn;
                // 0 means sound on, as blackjack.startGame reads it
                game.scoreStore.soundSetting = soundOn ? 0 : 1;
                if (soundOn) {
                    game.startSound((byte) 0);
                } else {
                    game.stopSound();
                }
                repaint();
            } else {
                game.select(selected, gameStarted);
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(background, getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(font);
        int first = gameStarted ? 0 : 1;
        int y = 40;
        for (int i = first; i < ROWS.length; i++) {
            if (ROWS[i] == null) {
                continue;
            }
            String label = i == SOUND ? (soundOn ? "Sound On" : "Sound Off") : ROWS[i];
            g.setColor(102, 192, 120);
            if (i - first == selected) {
                g.fillRect(30, y - 2, getWidth() - 60, font.getHeight() + 4);
                g.setColor(0, 0, 0);
            }
            g.drawString(label, getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += font.getHeight() + 10;
        }
        if (toggled) {
            g.setColor(0, 0, 0);
            g.fillRect(20, getHeight() / 2 - 25, getWidth() - 40, 50);
            g.setColor(102, 192, 120);
            g.drawRect(20, getHeight() / 2 - 25, getWidth() - 40, 50);
            g.drawString("Exit the game?", getWidth() / 2, getHeight() / 2 - font.getHeight() / 2,
                    Graphics.TOP | Graphics.HCENTER);
            g.setFont(Font.getDefaultFont());
            g.drawString("Yes", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("No", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
