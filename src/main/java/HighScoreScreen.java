/*
 * Lists up to five of the highest stored scores on a full-screen canvas. loadScores sorts the
 * score store's three parallel vectors in place by score, highest first, then copies the top five
 * names and scores into this screen's arrays, which paint reads. names is only allocated by
 * loadScores, so loadScores must run before the screen is painted; select in the main class calls
 * it just before making this screen current. Showing the screen starts the menu track, and the
 * soft keys lead back to the menu.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends FullCanvas {
    private blackjack game;
    /**
     * Five slots each; a slot past the store's size keeps null in names and 0 in scores.
     */
    private String[] names;
    private int[] scores;

    public HighScoreScreen(blackjack g) {
        game = g;
    }

    public final void showNotify() {
        repaint();
        game.startSound((byte)0);
    }

    public final void hideNotify() {
        if ( game.currentScreenName!= "menu" && game.currentScreenName=="scoreScreen")
        game.stopSound();
    }

    public final void loadScores() {
        // New arrays on every load, so entries from an earlier load never linger once the store
        // shrinks.
        names = new String[5];
        scores = new int[5];
        int i, j,x;
        // Selection-style exchange sort, O(n²). names, scores and amounts are swapped together so
        // index i refers to one entry across all three lists.
        int l = game.scoreStore.names.size();
        // sort the stored entries by score, highest first
        for (i = 0; i < l-1; i++) {
            for (j = i+1; j < l; j++) {

                // x is read again for each j because a swap at i changes what sits at i. Example
                // with scores [10, 30, 20]: i=0, j=1 swaps to [30, 10, 20]; j=2 keeps it; i=1, j=2
                // swaps to [30, 20, 10].
                x = (Integer) game.scoreStore.scores.elementAt(i);
                int y = (Integer) game.scoreStore.scores.elementAt(j);
                        if ( y>x) {
                                game.scoreStore.scores.setElementAt(new Integer(y), i);
                                game.scoreStore.scores.setElementAt(new Integer(x), j);
                                int amount1 = (Integer) game.scoreStore.amounts.elementAt(i);
                                int amount2 = (Integer) game.scoreStore.amounts.elementAt(j);
                                game.scoreStore.amounts.setElementAt(new Integer(amount2), i);
                                game.scoreStore.amounts.setElementAt(new Integer(amount1), j);
                                String name1 = (String) game.scoreStore.names.elementAt(i);
                                String name2 = (String) game.scoreStore.names.elementAt(j);
                                game.scoreStore.names.setElementAt(name2, i);

                                game.scoreStore.names.setElementAt(name1, j);
                            }
            }


        }


        // Stops at five or at the store's size, whichever comes first; with three stored entries,
        // slots 3 and 4 stay null and paint skips them.
        for (i = 0; (i < 5) && (i < game.scoreStore.names.size()); i++) {
             names[i] = (String) game.scoreStore.names.elementAt(i);
             scores[i] = (Integer) game.scoreStore.scores.elementAt(i);
        }
        repaint();
       
    }

    public final void keyPressed(int key) {
        switch (key) {
            case -10:
               
                return;
            case KEY_SOFTKEY2:
                // Puts the menu highlight back on the high-score row, which select treats as row 6
                // when a game is running and row 5 otherwise.
                if (game.menuScreen.gameStarted)
                    game.menuScreen.selected = 6;
                else
                    game.menuScreen.selected = 5;
                game.currentScreenName = "menu";
                game.display.setCurrent(game.menuScreen);
                return;
            // Resets the highlighted row but does not switch screens, so the name stays as select
            // set it.
            case KEY_SOFTKEY1:
               
                game.menuScreen.selected = 0;
                game.currentScreenName = "scoreScreen";
                return;
            default:

        }
    }

    public final void paint(Graphics g) {
        Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        int i;

        
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(menuFont);
        g.setColor(102, 192, 120);
        // After the sort, a null first slot means the store held no entries at all.
        if (names[0]== null)
        { System.out.println("I m in pmenu!! "+names[0]);
        g.drawString("NO SCORE EXISTS", this.getWidth() >> 1, (this.getHeight() >> 1) -10, Graphics.TOP |Graphics.HCENTER);
	}
        g.setColor(102, 192, 120);
        g.fillRect(0, 0, getWidth(), 25);

        g.setColor(102, 192, 120);
         g.setFont(Font.getDefaultFont());

        g.drawString("Back",this.getWidth(), this.getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.setColor(0, 0, 0);
        // The offset is worked out from the plain medium font's width, although the title is then
        // drawn in the bold font.
        int textXOffset = getWidth() / 2 - menuFont.stringWidth("High Score") / 2;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString("High Score", textXOffset, 4, Graphics.LEFT | Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
         g.setColor(102, 192, 120);
        int height = 40;
        
        for (i = 0; i < 5; i++) {
            
            if (names[i]!= null ) {
                // Only scores above 5000 are listed, matching the starting credits stated in the
                // instructions text. Each listed row moves down 20 pixels from y 40, so a skipped
                // entry leaves no gap.
                if(scores[i]>5000){
                 g.drawString(names[i] , 15, height, Graphics.LEFT | Graphics.TOP);
                g.drawString(": " + scores[i], (this.getWidth() * 2) / 3 - 6, height, Graphics.LEFT | Graphics.TOP);
                height = height + 20;
               }
                
               
            }
        }

    }
}
