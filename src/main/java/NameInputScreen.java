/*
 * Full-screen on-screen keyboard for typing a short player name with the direction keys.
 * keyPressed moves a row/column cursor over a 4×10 grid. setKeyCursor turns that grid position
 * into a pixel rectangle, and activateKey applies the key under it: it appends a character,
 * toggles case, deletes, clears or hands the text to game.submit. A background thread started in
 * the constructor repaints while the screen is active and refreshing is set. paint builds the
 * keyboard image, cursor, shift arrow and text in an offscreen buffer, then centres it on the
 * screen. open() resets the cursor and case state and sets active, so it has to come before the
 * screen is used.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NameInputScreen extends FullCanvas implements Runnable {
    // максимальная длина вводимой строки
    public int maxlen;

    // пока окно активно, устанавливается в true
    public boolean active;
    // вид курсора: true-заглавные буквы, false-строчные
    public boolean uppercase;
    // true, пока заглавный регистр действует только для следующей буквы
    public boolean shiftNextAccess;
    // введенная строка
    public String text;
    // столбец, запоминаемый при переходе на клавишу Enter
    public int prevCollX;
    // переменные для вывода курсора
    public int cursorX, cursorY;
    public int cursorW, cursorH;
    // начало сетки клавиш
    public int dX, dY;
    // размер обычной клавиши
    public int keyW, keyH;
    // положение и размер клавиши shift
    public int shiftX, shiftY;
    public int shiftW, shiftH;
    // положение и размер клавиши удаления символа
    public int deleteX, deleteY;
    public int deleteW, deleteH;
    // положение и размер клавиши очистки строки
    public int clearX, clearY;
    public int clearW, clearH;
    // делитель частоты повторения анимации для курсора
    public int timer;
    // переменные, отвечающие за положение курсора
    public int cursorPosX, cursorPosY;
    // промежутки между клавишами
    public int stepX, stepY;
    // размеры оффскринного изображения
    public int widthSprite, heightSprite;
    // оффскринное изображение и ссылка на его контекст
    public Image buffer;
    public Graphics gImage;
    // картинка-клавиатура
    public Image imageKeyboard;
    // поток анимации
    public Thread animationThread;
    // матрица клавиатуры
    public String keyboard[][] = {
        { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
        { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j" },
        { "k", "l", "m", "n", "o", "p", "q", "r", "s", "t" },
        { "u", "v", "w", "x", "y", "z", "~", "@", "#", "$" }
    };
    public blackjack game;
    // имя рекорд-стора с таблицей игроков
    public String store;
    /**
     * run() only calls repaint() while this is true, and cancelling through keyPressed sets it
     * back to false.
     */
    public boolean refreshing = false;
    /**
     * Sets the key layout in pixels relative to the offscreen buffer, loads the keyboard image and
     * starts the animation thread, which idles until open() sets active.
     */
    public NameInputScreen(blackjack blackjack) {
        game = blackjack;
        maxlen = 6;
        stepX = 1;
        stepY = 5;
        keyW = 16;
        keyH = 16;
        dX = 10;
        dY = 9;
        text = "";
        widthSprite = 190;
        heightSprite = 127;
        shiftX = 111;
        shiftY = 72;
        shiftW = 16;
        shiftH = 17;
        deleteX = 127;
        deleteY = 73;
        deleteW = 20;
        deleteH = 16;
        clearX = 148;
        clearY = 71;
        clearW = 28;
        clearH = 18;
        enterX = 154;
        enterY = 95;
        enterW = 25;
        enterH = 25;
        try {
            // Only a successful load advances game.loadCount and repaints game.logoScreen; on
            // IOException imageKeyboard stays null and only a message is printed.
            this.imageKeyboard = Image.createImage("/keyboard.png");
            game.loadCount++;
            game.logoScreen.repaint();
        } catch (IOException e) {
            System.err.println("2Failed loading images!");
        }
        // The thread starts here, before open(), and its loop never exits; while active is false
        // it only sleeps in one-second steps.
        animationThread = new Thread(this);
        animationThread.start();
        active = false;
    }

    private void activate() {
        active = true;
    }

    private void deactivate() {
        active = false;
    }

    /**
     * Puts the cursor on row 1, column 0 and turns on one-shot capitals so the first letter typed
     * is uppercase; text is not cleared, so an earlier entry remains.
     */
    public final void open() {
        activate();
        refreshing = true;
        uppercase = true;
        shiftNextAccess = true;
        cursorX = dX;
        cursorY = dY;
        cursorPosX = 0;
        cursorPosY = 1;
        prevCollX = 0;
        cursorW = keyW;
        cursorH = keyH;
        setKeyCursor();
    }

    /////////////////////////////////////////////////////////////////////////////
    //	обработка нажатия клавиши под курсором
    /////////////////////////////////////////////////////////////////////////////
    private void activateKey() {
        // Only rows 0–2 and row 3 columns 0–5 produce characters, and only while fewer than maxlen
        // (6) are entered; presses at the limit are ignored.
        if (((cursorPosY == 3 && cursorPosX <= 5) || cursorPosY < 3) && text.length() < maxlen) {
            if (!uppercase) {
                text = text + keyboard[cursorPosY][cursorPosX];
            } else {
                // With shiftNextAccess set, as after open(), only this letter is capitalised and
                // case falls back to lower, so pressing a then b gives "Ab"; after the shift key
                // is used shiftNextAccess is false and capitals persist.
                text = text + keyboard[cursorPosY][cursorPosX].toUpperCase();
                if (shiftNextAccess) {
                    uppercase = false;
                }
                shiftNextAccess = false;
            }
        }
        // Row 3 columns 6–9 are the function keys; they never also add a character because the
        // check above excludes columns above 5.
        if (cursorPosY == 3) {
            if (cursorPosX == 6) {
                // Pressing shift flips case and clears shiftNextAccess, so the chosen case lasts
                // until shift is pressed again instead of for one letter.
                if (uppercase) {
                    uppercase = false;
                } else {
                    uppercase = true;
                }
                shiftNextAccess = false;
            } else if (cursorPosX == 7) {
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                }
            } else if (cursorPosX == 8) {
                text = "";
            } else if (cursorPosX == 9 && text.length() > 0) {
                // Enter does nothing on empty text; otherwise it clears active, which stops
                // repaints in run(), sets game.nameSubmitted to false and passes the text to
                // game.submit.
                deactivate();
                game.nameSubmitted = false;
                game.submit(text);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //	отвечает за передвижение анимированного курсора
    //    cursorPosY - вертикальная позиция курсора от 0 до 3
    //    cursorPosX - горизонтальная позиция курсора от 0 до 9
    ////////////////////////////////////////////////////////////////////////////
    private void setKeyCursor() {
        // Grid keys use x = dX + col·(keyW + stepX), y = dY + row·(keyH + stepY), e.g. row 1,
        // column 3 gives x = 10 + 48 + 3 = 61 and y = 9 + 16 + 5 − 1 = 29; row 3 columns 6–9 take
        // the fixed rectangles of shift, delete, clear and Enter.
        if (cursorPosY == 3) {
            System.out.println("1...vertical_point" + cursorPosY);
            if (cursorPosX == 6) {
                cursorX = shiftX;
                cursorW = shiftW;
                cursorY = shiftY;
                cursorH = shiftH;
            } else if (cursorPosX == 7) {
                cursorX = deleteX;
                cursorW = deleteW;
                cursorY = deleteY;
                cursorH = deleteH;
            } else if (cursorPosX == 8) {
                cursorX = clearX;
                cursorW = clearW;
                cursorY = clearY;
                cursorH = clearH;
            } else if (cursorPosX == 9) {
                cursorX = enterX;
                cursorW = enterW;
                cursorY = enterY;
                cursorH = enterH;
            } else {
                cursorW = keyW;
                cursorH = keyH;
                // Row 3 letter keys need no correction: y = 9 + 48 + 15 = 72.
                cursorX = dX + cursorW * cursorPosX + (cursorPosX * stepX);
                cursorY = dY + cursorH * cursorPosY + (cursorPosY * stepY);
            }
        } else if (cursorPosY == 0) {
            System.out.println("2....vertical_point" + cursorPosY);
            cursorW = keyW;
            cursorH = keyH;
            cursorX = dX + cursorW * cursorPosX + (cursorPosX * stepX);
            // Row 0 is raised 3 pixels against the formula, so the first digit's frame sits at x =
            // 10, y = 6.
            cursorY = dY + cursorH * cursorPosY + (cursorPosY * stepY) - 3;
        } else if (cursorPosY == 1) {
            System.out.println("3....vertical_point" + cursorPosY);
            cursorW = keyW;
            cursorH = keyH;
            cursorX = dX + cursorW * cursorPosX + (cursorPosX * stepX);
            cursorY = dY + cursorH * cursorPosY + (cursorPosY * stepY) - 1;
        } else {
            System.out.println("else....vertical_point" + cursorPosY);
            cursorW = keyW;
            cursorH = keyH;
            cursorX = dX + cursorW * cursorPosX + (cursorPosX * stepX);
            cursorY = dY + cursorH * cursorPosY + (cursorPosY * stepY);
        }
    }

    /**
     * Raw key codes are checked first, then the same code is mapped to a game action and checked
     * again; every path except the early returns ends by recomputing the cursor rectangle.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -10:
                return;

            // Switches to the menu screen and stops repainting; text and cursor position are kept.
            case KEY_SOFTKEY2:
                refreshing = false;
                game.currentScreenName = "menu";
                game.display.setCurrent(game.menuScreen);
                break;

            // Submits from anywhere on the grid when text is non-empty; unlike Enter it stops the
            // sound and leaves active and game.nameSubmitted unchanged.
            case KEY_SOFTKEY1:
                if (text.length() > 0) {
                    game.stopSound();
                    game.submit(text);
                }
                break;
        }
        switch (getGameAction(keyCode)) {
            case -10:
                return;

            // UP from row 0 wraps to Enter (row 3, column 9) and stores the column it came from.
            // UP from Enter goes to that stored column on row 3, or to column 8 when the stored
            // column is 9, since that spot is Enter itself.
            case UP:
                if (cursorPosY > 0) {
                    if (cursorPosY == 3 && cursorPosX == 9) {
                        if (prevCollX == 9) {
                            cursorPosX = 8;
                            prevCollX = 8;
                        } else {
                            cursorPosX = prevCollX;
                        }
                    } else {
                        cursorPosY--;
                    }
                } else if (cursorPosY == 0) {
                    prevCollX = cursorPosX;
                    cursorPosX = 9;
                    cursorPosY = 3;
                }
                break;

            // LEFT from column 0 wraps to column 9, but on row 3 it stops at 8, so Enter is never
            // reached sideways.
            case LEFT:
                if (cursorPosX > 0) {
                    cursorPosX--;
                } else {
                    cursorPosX = 9;
                    if (cursorPosY == 3 && cursorPosX == 9) {
                        cursorPosX = 8;
                    }
                }
                break;

            // RIGHT into row 3 column 9 wraps to 0 instead, keeping Enter out of sideways reach;
            // other rows wrap from 9 to 0.
            case RIGHT:
                if (cursorPosX < 9) {
                    cursorPosX++;
                    if (cursorPosY == 3 && cursorPosX == 9) {
                        cursorPosX = 0;
                    }
                } else {
                    cursorPosX = 0;
                }
                break;

            // Rows 0–2 move down, so row 2 column 9 drops straight onto Enter. A row-3 key jumps
            // to Enter and remembers its column, and Enter wraps to row 0 at that column.
            case DOWN:
                if (cursorPosY < 3) {
                    cursorPosY++;
                } else if (cursorPosY == 3 && cursorPosX == 9) {
                    cursorPosY = 0;
                    cursorPosX = prevCollX;
                } else if (cursorPosY == 3 && cursorPosX <= 8) {
                    prevCollX = cursorPosX;
                    cursorPosX = 9;
                }
                break;

            // FIRE presses the key under the cursor.
            case FIRE:
                activateKey();
                break;
        }
        setKeyCursor();
    }

    
    /**
     * After a 500 ms start delay the loop repaints every 200 ms while active and refreshing, idles
     * 500 ms while active but not refreshing, and sleeps 1000 ms while inactive; interrupted
     * sleeps are ignored.
     */
    public final void run() {
        
        try {
            Thread.sleep(500L);
        } catch (Exception _ex) {
        }
        do {
            if (active) {
                if(refreshing){
                    try {
                    Thread.sleep(200L);
                } catch (Exception _ex) {
                }
                repaint();
                } else {
                    try {
                    Thread.sleep(500L);
                } catch (Exception _ex) {
                }
                }
            
            } else {
                try {
                    Thread.sleep(1000L);
                } catch (Exception _ex) {
                }
            }
        } 
        while (true);
    }

    public final void paint(Graphics graphics) {
        // The 190×127 buffer is created on the first paint and reused afterwards.
        if (buffer == null) {
            buffer = Image.createImage(widthSprite, heightSprite);
            gImage = buffer.getGraphics();
        }
        
        // Each frame redraws the keyboard image over the whole buffer, which erases the previous
        // frame's cursor and arrow.
        gImage.drawImage(imageKeyboard, 0, 0, Graphics.TOP | Graphics.LEFT);
        // timer runs 2, 4, 6, so the cursor frame appears on every third paint only and blinks; at
        // one repaint per 200 ms it shows once per 600 ms.
        if ((timer += 2) == 6) {
            gImage.setColor(255, 255, 255);
            timer = 0;
            gImage.drawRect(cursorX, cursorY, cursorW, cursorH);
        }
        // Capitals are shown as a white upward arrow over the shift key: rows 2, 4, 6 and 8 pixels
        // wide from the top, then a 4×8 stem.
        if (uppercase) {
            gImage.setColor(255, 255, 255);
            int x = shiftX + 6;
            gImage.fillRect(x + 7 - 5, shiftY + 2 + 1, 2, 1);
            gImage.fillRect(x + 6 - 5, shiftY + 2 + 2, 4, 1);
            gImage.fillRect(x + 5 - 5, shiftY + 2 + 3, 6, 1);
            gImage.fillRect(x + 4 - 5, shiftY + 4 + 2, 8, 1);
            gImage.fillRect(x + 6 - 5, shiftY + 3 + 4, 4, 8);
        }
        
        gImage.setColor(0, 0, 0);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        
        gImage.setFont(font);
        // The bottom edge of the entered text sits at y = 118 in the buffer, under the key grid.
        gImage.drawString(text, 16, 118, Graphics.BOTTOM | Graphics.LEFT);
        // Centres the buffer horizontally; a screen narrower than 190 pixels gives a negative
        // offset and cut edges, e.g. 176 wide gives −7.
        int width = (getWidth() - widthSprite) / 2;
        graphics.setColor(0, 0, 0);
       graphics.fillRect(0, 0, getWidth(), getHeight());

Font font2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
graphics.setFont(font2);
graphics.setColor(102, 192, 120);
// x is half the screen width minus half the title width.
graphics.drawString("Enter your name", getWidth() / 2 - font2.stringWidth("Enter your name")/2, 25, Graphics.TOP | Graphics.LEFT);

graphics.drawImage(buffer, width, 75, Graphics.TOP | Graphics.LEFT);

graphics.setFont(Font.getDefaultFont());

// The two labels are pinned to the bottom-left and bottom-right corners.
graphics.drawString("Submit", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);

graphics.drawString("Cancel", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);


        
    }

    public final void showNotify() {
        // Sound 0 is started again every time the canvas becomes visible.
        game.startSound((byte) 0);
    }

    public final void hideNotify() {
        // Strings are compared by reference, so the test is true only when currentScreenName is
        // the same object as the "textinput" literal; in every other case stopSound is not called
        // here.
        if ((game.currentScreenName != "menu")&&((game.currentScreenName == "textinput")&&(game.currentScreenName != "screen"))) {
            game.stopSound();
        }
    }
    // положение и размер клавиши Enter
    public int enterY;
    public int enterW;
    public int enterH;
    public int enterX;
}
