import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The blackjack table. A card is a number 0 to 51: rank card % 13 (0 ace, 9 ten, 12 king), suit
 * card / 13. The deck is shuffled on a fresh table and after every round, and each deal takes it
 * from the top. A split gives a second player hand, which is played after the first. After a
 * round the credits go to the player table and the result stays on the table until the next deal.
 */
public final class GameScreen extends FullCanvas {
    // the chip row; the entry after the last chip is Clear
    private static final int[] CHIPS = { 10, 50, 100, 500, 1000 };
    private static final int MAX_BET = 5000;
    private static final String[] BUTTONS = { "Hit", "Stand", "Double", "Split", "Surrender" };
    private static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10",
        "J", "Q", "K" };
    private static final String SUITS = "SHDC";
    // the player's credits
    public int score;
    public int[] deck = new int[52];
    // index of the next card to draw from deck
    public int next;
    public int[][] hands = new int[2][12];
    public int[] handSize = new int[2];
    public int[] bets = new int[2];
    public int handCount;
    // the hand being played
    public int hand;
    public int[] dealer = new int[12];
    public int dealerSize;
    // the bet being placed before the deal
    public int bet;
    // position on the chip row, CHIPS.length for Clear
    public int chip;
    // highlighted action button
    public int button;
    // true from the deal until the round is settled
    public boolean playing;
    public String result = "";
    private blackjack game;
    private Random random = new Random();

    public GameScreen(blackjack g) {
        game = g;
    }

    /**
     * Puts a fresh table on screen for the player that submit has just selected; score already
     * holds that player's credits.
     */
    public final void refresh() {
        playing = false;
        bet = 0;
        chip = 0;
        handCount = 0;
        dealerSize = 0;
        result = "";
        shuffle();
        game.display.setCurrent(this);
    }

    private void shuffle() {
        for (int i = 0; i < 52; i++) {
            deck[i] = i;
        }
        for (int i = 51; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int card = deck[i];
            deck[i] = deck[j];
            deck[j] = card;
        }
        next = 0;
    }

    // ace 1, kings, queens and jacks 10, the rest their face value
    private static int value(int card) {
        return Math.min(card % 13 + 1, 10);
    }

    // one ace counts 11 while that does not pass 21
    private static int total(int[] cards, int n) {
        int sum = 0;
        boolean ace = false;
        for (int i = 0; i < n; i++) {
            sum += value(cards[i]);
            ace = ace || cards[i] % 13 == 0;
        }
        return ace && sum + 10 <= 21 ? sum + 10 : sum;
    }

    private void addChip() {
        if (chip == CHIPS.length) {
            bet = 0;
            game.startSound((byte) 3);
        } else if (bet + CHIPS[chip] <= score && bet + CHIPS[chip] <= MAX_BET) {
            bet += CHIPS[chip];
            game.startSound((byte) 2);
        }
    }

    private void deal() {
        if (bet == 0) {
            return;
        }
        score -= bet;
        bets[0] = bet;
        handCount = 1;
        hand = 0;
        handSize[0] = 0;
        dealerSize = 0;
        for (int i = 0; i < 2; i++) {
            hands[0][handSize[0]++] = deck[next++];
            dealer[dealerSize++] = deck[next++];
        }
        playing = true;
        button = 0;
        result = "";
        game.startSound((byte) 1);
        endHandAt21();
    }

    // a hand that reaches 21 or goes bust takes no more cards
    private void endHandAt21() {
        if (total(hands[hand], handSize[hand]) >= 21) {
            nextHand();
        }
    }

    private void nextHand() {
        if (hand + 1 < handCount) {
            hand++;
            endHandAt21();
        } else {
            settle();
        }
    }

    /** 0 Hit, 1 Stand, 2 Double, 3 Split, 4 Surrender; an action not allowed does nothing. */
    private void act(int action) {
        int[] cards = hands[hand];
        boolean firstTwo = handSize[hand] == 2;
        if (action == 0) {
            cards[handSize[hand]++] = deck[next++];
            endHandAt21();
        } else if (action == 1) {
            nextHand();
        } else if (action == 2 && firstTwo && score >= bets[hand]) {
            score -= bets[hand];
            bets[hand] *= 2;
            cards[handSize[hand]++] = deck[next++];
            nextHand();
        } else if (action == 3 && firstTwo && handCount == 1 && value(cards[0]) == value(cards[1])
                && score >= bets[0]) {
            score -= bets[0];
            bets[1] = bets[0];
            hands[1][0] = cards[1];
            cards[1] = deck[next++];
            hands[1][1] = deck[next++];
            handSize[1] = 2;
            handCount = 2;
            endHandAt21();
        } else if (action == 4 && firstTwo && handCount == 1) {
            score += bets[0] / 2;
            game.startSound((byte) 5);
            endRound("Surrender");
        }
    }

    /** The dealer draws to 17 or more, then each hand is paid against the dealer's total. */
    private void settle() {
        while (total(dealer, dealerSize) < 17) {
            dealer[dealerSize++] = deck[next++];
        }
        int dealerTotal = total(dealer, dealerSize);
        int staked = 0;
        int paid = 0;
        for (int h = 0; h < handCount; h++) {
            int t = total(hands[h], handSize[h]);
            staked += bets[h];
            if (t > 21) {
                continue;
            }
            if (t == 21 && handSize[h] == 2 && handCount == 1) {
                // 3 to 2, unless the dealer has a two-card 21 too
                paid += dealerSize == 2 && dealerTotal == 21 ? bets[h] : bets[h] + bets[h] * 3 / 2;
            } else if (dealerTotal > 21 || t > dealerTotal) {
                paid += 2 * bets[h];
            } else if (t == dealerTotal) {
                paid += bets[h];
            }
        }
        score += paid;
        if (paid != staked) {
            game.startSound((byte) (paid > staked ? 4 : 5));
        }
        endRound(paid > staked ? "You Win" : paid == staked ? "Push" : "You Lose");
    }

    private void endRound(String text) {
        playing = false;
        bet = 0;
        result = text;
        game.scoreStore.updateScore(game.playerName, score);
        game.setscore();
        shuffle();
    }

    public final void keyPressed(int key) {
        if (key == KEY_SOFTKEY1) {
            game.menuScreen.gameStarted = true;
            game.menuScreen.selected = 0;
            game.currentScreenName = "menu";
            game.display.setCurrent(game.menuScreen);
            game.startSound((byte) 0);
            return;
        }
        int action = getGameAction(key);
        if (!playing) {
            if (key == KEY_SOFTKEY2) {
                deal();
            } else if (action == LEFT || key == KEY_NUM4) {
                chip = (chip + CHIPS.length) % (CHIPS.length + 1);
            } else if (action == RIGHT || key == KEY_NUM6) {
                chip = (chip + 1) % (CHIPS.length + 1);
            } else if (action == FIRE || key == KEY_NUM5) {
                addChip();
            }
        } else if (key >= KEY_NUM1 && key <= KEY_NUM3) {
            act(key - KEY_NUM1);
        } else if (key == KEY_NUM4) {
            act(4);
        } else if (action == LEFT || action == UP) {
            button = (button + BUTTONS.length - 1) % BUTTONS.length;
        } else if (action == RIGHT || action == DOWN) {
            button = (button + 1) % BUTTONS.length;
        } else if (action == FIRE || key == KEY_NUM5) {
            act(button);
        }
        repaint();
    }

    // a plain card face, or its back for the dealer's hidden card
    private void drawCard(Graphics g, int card, int x, int y, boolean hidden) {
        g.setColor(hidden ? 0x66C078 : 0xFFFFFF);
        g.fillRoundRect(x, y, 28, 38, 6, 6);
        g.setColor(0, 0, 0);
        g.drawRoundRect(x, y, 28, 38, 6, 6);
        if (!hidden) {
            g.setColor(card / 13 == 1 || card / 13 == 2 ? 0xCC0000 : 0x000000);
            g.drawString(RANKS[card % 13], x + 3, y + 2, Graphics.LEFT | Graphics.TOP);
            g.drawString(SUITS.substring(card / 13, card / 13 + 1), x + 3, y + 18,
                    Graphics.LEFT | Graphics.TOP);
        }
    }

    // a row of labels with the selected one marked
    private void drawRow(Graphics g, String[] labels, int selected, int y) {
        Font font = g.getFont();
        int x = 4;
        for (int i = 0; i < labels.length; i++) {
            int w = font.stringWidth(labels[i]) + 6;
            g.setColor(102, 192, 120);
            if (i == selected) {
                g.fillRect(x, y, w, font.getHeight() + 2);
                g.setColor(0, 0, 0);
            }
            g.drawString(labels[i], x + 3, y + 1, Graphics.LEFT | Graphics.TOP);
            x += w + 4;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);
        g.setColor(102, 192, 120);
        if (dealerSize > 0) {
            g.drawString("Dealer: " + (playing ? "?" : "" + total(dealer, dealerSize)), 4, 4,
                    Graphics.LEFT | Graphics.TOP);
        }
        for (int i = 0; i < dealerSize; i++) {
            drawCard(g, dealer[i], 4 + i * 30, 20, playing && i == 1);
        }
        for (int h = 0; h < handCount; h++) {
            int y = 66 + h * 66;
            g.setColor(102, 192, 120);
            g.drawString((playing && h == hand ? "> " : "") + "Hand: " + total(hands[h], handSize[h])
                    + "  Bet: " + bets[h], 4, y, Graphics.LEFT | Graphics.TOP);
            for (int i = 0; i < handSize[h]; i++) {
                drawCard(g, hands[h][i], 4 + i * 30, y + 16, false);
            }
        }
        g.setColor(102, 192, 120);
        g.drawString(result, getWidth() / 2, 200, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Bet: " + bet + "   Credits: " + score, 4, 222, Graphics.LEFT | Graphics.TOP);
        if (playing) {
            drawRow(g, BUTTONS, button, 244);
        } else if (score < CHIPS[0]) {
            g.drawString("Game Over", getWidth() / 2, 244, Graphics.TOP | Graphics.HCENTER);
        } else {
            String[] labels = new String[CHIPS.length + 1];
            for (int i = 0; i < CHIPS.length; i++) {
                labels[i] = "" + CHIPS[i];
            }
            labels[CHIPS.length] = "Clear";
            drawRow(g, labels, chip, 244);
        }
        g.setColor(102, 192, 120);
        g.setFont(Font.getDefaultFont());
        g.drawString("Menu", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Deal", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }
}
