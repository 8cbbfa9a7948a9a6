/*
 * Scrollable text page with a title bar, used for the About and Instructions pages. addText
 * word-wraps each string into lines no wider than maxLineWidth pixels and appends them to lines.
 * paint draws a window of linesPerPage+1 lines starting at firstLine, with arrows when there is
 * more above or below. A thread started by the constructor slides the title left every 300 ms when
 * the title is wider than the screen. Keys page by linesPerPage lines and move an optional image
 * along with the text; the right soft key returns to the menu.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextScreen extends FullCanvas implements Runnable {

    public Font defaultFont;
    public Font boldFont;
    /**
     * Wrapped lines in the order they were added; each addText call appends to them.
     */
    public Vector lines = new Vector(1, 1);
    public int firstLine = 0;
    public int linesPerPage = 6;
    public int width,  bottomY;
    public int topY = 35;
    public int maxLineWidth = 190;
    /**
     * The title starts at half the width, so a scrolling title first appears from the middle.
     */
    public int titleX = getWidth() / 2;
    public String title = "";
    public Thread scrollThread;
    public boolean titleScrolls;
    public blackjack game;
    public boolean showImage = false;
    public Image image;
    public int imageY;

    public TextScreen(String title, blackjack g) {
        super();
        this.title = title;
        game = g;
        width = getWidth();
        bottomY = getHeight() - 10;
        defaultFont = Font.getDefaultFont();
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        // For example, with height 320 (bottomY 310), topY 35 and a 15-pixel font: 275/15 = 18,
        // minus one gives 17. paint then shows indices firstLine to firstLine+17, which is 18
        // lines.
        linesPerPage = (bottomY - topY) / defaultFont.getHeight();
        --linesPerPage;
        scrollThread = new Thread(this);
        // The loop runs for the life of the screen and reads titleScrolls on every pass, so
        // setting the flag after start is still picked up.
        scrollThread.start();
        if (boldFont.stringWidth(title) >= width) {
            titleScrolls = true;
        }
    }

    public final void run() {
        for (;;) {
            if (titleScrolls) {
                // The title moves 5 pixels per 300 ms tick. For a title 200 pixels wide it wraps
                // back to the right edge once titleX reaches -200, when it has fully left the
                // screen.
                titleX -= 5;
                if (-1 * titleX >= boldFont.stringWidth(title)) {
                    titleX = width;
                }
                repaint();
            }
            try {
                Thread.sleep(300);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Greedy word wrap. Each pass takes the first word of s. If the word fits, it joins the
     * current line or, when the line is full, the line is flushed and the word is tried again on
     * the next pass. A word wider than a line is split character by character.
     */
    private void wrapText(String s) {
        String str = "", wlStr = null;

        while (!s.equals("")) {
            // The padding makes sure indexOf finds a space even for the last word; the trims below
            // remove it again.
            s = s + " ";
            wlStr = s.substring(0, s.indexOf(" ")).trim();

            if (defaultFont.stringWidth(wlStr) < maxLineWidth) {

                wlStr = str + s.substring(0, s.indexOf(" ")) + " ";
                // On an empty line the word is taken even if its trailing space does not fit.
                if (defaultFont.stringWidth(wlStr) <= maxLineWidth || str.equals("")) {
                    str = str + s.substring(0, s.indexOf(" ")) + " ";
                    s = s.trim();
                    s = s + " ";
                    // Cuts off the word just placed, at the first space after trimming.
                    s = s.substring(s.indexOf(" "));
                    s = s.trim();
                } else {
                    // The word is not consumed here, so the next pass places it at the start of a
                    // fresh line.
                    lines.addElement(str);
                    str = "";
                }
                s = s.trim();
            } else {
                // word wider than a line: break it character by character
                if (!str.equals("")) {
                    lines.addElement(str);
                }
                str = "";
                // Each character that fits moves from both wlStr and s into the line. When the
                // line is full it is emitted, and if the rest of the word now fits on a line,
                // control returns to the outer loop to place that rest as an ordinary word.
                while (!wlStr.equals("")) {
                    String next = str + wlStr.substring(0, 1);

                    if (defaultFont.stringWidth(next) <= maxLineWidth) {
                        str = next;
                        wlStr = wlStr.substring(1, wlStr.length());
                        s = s.substring(1, s.length());
                    } else {
                        lines.addElement(str);
                        str = "";
                        if (defaultFont.stringWidth(wlStr) <= maxLineWidth) {
                            break;
                        }

                    }
                }
            }
        }
        // Flushes the last partial line. For example, addText(" ") ends here with str equal to "
        // ", so a blank line is added.
        if (!str.equals("")) {
            lines.addElement(str);
        }
    }

    public final void addText(String s) {
        wrapText(s);
        repaint();
    }

    public final void paint(Graphics g) {
        g.setColor(0x00000000);

        g.fillRect(0, 0, getWidth(), getHeight());
        
        g.setColor(102, 192, 120);
        g.fillRect(0, 0, getWidth(), 25);
        g.setColor(102, 192, 120);
        g.drawString("Back", this.getWidth(), this.getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.setFont(boldFont);

        g.setColor(0, 0, 0);

        if (titleScrolls) {
            g.drawString(title, titleX, 4, Graphics.LEFT | Graphics.TOP);
        } else {
            int textXOffset = getWidth() / 2 - boldFont.stringWidth(title) / 2;
            
            g.drawString(title, textXOffset, 4, Graphics.LEFT | Graphics.TOP);
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        
        g.setColor(102, 192, 120);
        // Lines are spaced by the default font's height but drawn in the small bold font.
        for (int i = firstLine, j = 0; i < lines.size() && i <= firstLine + linesPerPage; i++, j++) {
            g.drawString((String)lines.elementAt(i), 10, topY + j * defaultFont.getHeight(), Graphics.LEFT | Graphics.TOP);
        }
        if ( showImage ) {
            // The image is drawn only while some part of it lies between topY and bottomY; the
            // clip keeps it out of the title bar.
            if ( imageY < bottomY && imageY+image.getHeight() > topY ) {
                int imageX = getWidth()/2 - image.getWidth()/2;
                g.setClip(imageX, topY, image.getWidth(), getHeight() - topY - 15);
                g.drawImage(image, imageX, imageY, Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, getWidth(), getHeight());
            }
        }

        // scroll indicators
        g.setColor(102, 192, 120);
        if ( firstLine > 0 ) {
            // arrow up
            int largeArrowUpX = (getWidth() - 8) / 2;
            g.drawRect(largeArrowUpX, 30, 7, 1);
            g.drawRect(largeArrowUpX + 1, 29, 5, 1);
            g.drawRect(largeArrowUpX + 2, 28, 3, 1);
            g.drawRect(largeArrowUpX + 3, 27, 1, 1);
        }
        if ( !showImage ) {
            // There is more text after the window, which shows linesPerPage+1 lines.
            if ( firstLine + linesPerPage+1 < lines.size() ) {
                // arrow down
                int largeArrowDownX = (getWidth() - 6) / 2;
                g.drawRect(largeArrowDownX, 303, 7, 1);
                g.drawRect(largeArrowDownX + 1, 304, 5, 1);
                g.drawRect(largeArrowDownX + 2, 305, 3, 1);
                g.drawRect(largeArrowDownX + 3, 306, 1, 1);
            }
        }
        else {
            // With an image, the arrow also stays while the image bottom plus one line height
            // reaches past bottomY.
            if ( firstLine + linesPerPage+1 < lines.size()
                    || imageY + image.getHeight() + defaultFont.getHeight() > bottomY) {
                // arrow down
                g.setColor(0xFFFFCC);
                int largeArrowDownX = (getWidth() - 6) / 2;
                g.drawRect(largeArrowDownX, 306, 7, 1);
                g.drawRect(largeArrowDownX + 1, 307, 5, 1);
                g.drawRect(largeArrowDownX + 2, 308, 3, 1);
                g.drawRect(largeArrowDownX + 3, 309, 1, 1);
            }
        }
    }

    public final void showNotify() {
        repaint();
        game.startSound((byte)0);
    }

    public final void hideNotify() {
        // Music keeps playing only when the screen is left for the menu.
        if ( game.currentScreenName!= "menu" )
        game.stopSound();
    }

    public final void keyPressed(int a) {
        switch (a) {
            case -10:
                return;
            case KEY_SOFTKEY2:
                    game.currentScreenName = "menu" ;
                    // Leaving resets the scroll, so the page reopens at its top.
                    firstLine = 0;
                    game.menuScreen.selected = 0;
                    game.display.setCurrent(game.menuScreen);
                break;
            // Resets the scroll position and menu row but stays on this screen, so the screen keeps
            // the name select gave it. The second switch then still runs for the same key.
            case KEY_SOFTKEY1:
                
                game.currentScreenName = this == game.aboutScreen ? "abtScreen" : "instScreen";
                firstLine = 0;
                game.menuScreen.selected=0;
                break;
        }
        // Every key other than -10 also reaches this switch, soft keys included. Keys that map to
        // neither UP nor DOWN just repaint.
        switch (getGameAction(a)) {
            case -10:
                return;
            case UP:
                if ( firstLine > 0) {
                    // firstLine lies past the last text line only after the third DOWN branch has
                    // paged into the image area.
                    if ( firstLine > lines.size()-1 ) {
                        if ( showImage ) {
                            // The image moves back down by the same number of pixels that the text
                            // pages up; with 17 lines of 15 pixels, that is 255.
                            if ( firstLine - linesPerPage > 0 ) {
                                firstLine -= linesPerPage;
                                imageY += linesPerPage * defaultFont.getHeight();
                            }
                            else {
                                firstLine = 0;
                                // At the top, the image sits directly under the text: topY plus
                                // lines.size() line heights.
                                imageY = topY + lines.size()*defaultFont.getHeight();
                            }
                        }
                    }
                    else                {
                        if ( firstLine - linesPerPage > 0 ) {
                            firstLine -= linesPerPage;
                            if ( showImage )
                                imageY += linesPerPage * defaultFont.getHeight();
                        }
                        else {
                            if ( showImage )
                                imageY = topY + lines.size()*defaultFont.getHeight();
                            firstLine = 0;
                        }
                    }
                }
                repaint();
                return;
            case DOWN:
                // Either of the first two branches advances one page while text lies beyond the
                // window. Example with 40 lines and linesPerPage 17: 0 becomes 17 (34 < 40), and
                // 17 becomes 34 (17+18 = 35 < 40); at 34 (52 is not < 40) only the image branch
                // can go on.
                if (firstLine + linesPerPage + linesPerPage< lines.size()) {
                    firstLine += linesPerPage;
                    if ( showImage )
                        imageY -= linesPerPage * defaultFont.getHeight();
                }
                else if ( firstLine + linesPerPage+1 < lines.size() ) {
                    firstLine += linesPerPage;
                    if ( showImage )
                        imageY -= linesPerPage * defaultFont.getHeight();
                }
                else if ( showImage && imageY + image.getHeight() > bottomY ) {
                    firstLine += linesPerPage;
                    imageY -= linesPerPage * defaultFont.getHeight();
                }
                repaint();
                return;
            default:
                repaint();
                return;
        }
    }
}
