import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The blackjack table.
 */
public final class GameScreen extends FullCanvas {
    // the player's credits
    public int score;
    private blackjack game;

    public GameScreen(blackjack g) {
        game = g;
    }

    public final void refresh() {
    }

    public final void paint(Graphics g) {
    }
}
