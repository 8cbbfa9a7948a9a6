/*
 * Drives the blackjack table through the keys a player presses, from a typed name on the menu to
 * settled rounds, and checks credits, bets, hand sizes and results after each step. Each test
 * opens its table through Host, places a bet on the chip row and puts known cards on top of the
 * shuffled deck before Soft2 deals, so every total is fixed in advance. A new player starts at
 * 5000 credits, the deal takes the bet, and a win pays back twice the bet.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The table through its keys. Known cards go on top of the deck before the deal: cards are given
 * by rank, 1 ace to 13 king, dealt player, dealer, player, dealer, then drawn in order.
 */
public class GameTest {
    /**
     * The number keys 1 to 4 in MIDP codes, 49 to 52; during a round GameScreen maps 1 to 3 to
     * Hit, Stand and Double and 4 to Surrender.
     */
    private static final int HIT = 49, STAND = 50, DOUBLE = 51, SURRENDER = 52;

    /**
     * Moves the chip cursor straight to a position and presses fire, which outside a round adds
     * CHIPS[chip]: 2 adds 100, 4 adds 1000, and 5 is Clear, which sets the bet back to 0.
     */
    private static void bet(GameScreen table, int chip) {
        table.chip = chip;
        table.keyPressed(Host.FIRE);
    }

    private static void deal(GameScreen table, int[] ranks) {
        for (int i = 0; i < ranks.length; i++) {
            // Rank r becomes card r - 1, a spade, so 1 is the ace and 13 the king; writing from
            // index 0 works because next is 0 on a fresh table and after every round.
            table.deck[i] = ranks[i] - 1;
        }
        // Soft2 deals only when the bet is above 0.
        table.keyPressed(Host.SOFT2);
    }

    // a fresh table for name with a bet of 100 and these cards dealt
    private static GameScreen play(String name, int[] ranks) throws Exception {
        GameScreen table = Host.table(name);
        bet(table, 2);
        deal(table, ranks);
        return table;
    }

    @Test
    public void newGameTakesATypedNameToATable() throws Exception {
        blackjack game = Host.game();
        // With gameStarted false, row 0 is New Game, which opens the name entry screen.
        Host.menu(0).keyPressed(Host.FIRE);
        NameInputScreen input = game.nameInputScreen;
        assertTrue(Host.shows(input));
        assertTrue(input.refreshing);
        input.text = "";
        input.keyPressed(Host.SOFT1);
        input.keyPressed(Host.FIRE);
        input.keyPressed(Host.RIGHT);
        input.keyPressed(Host.FIRE);
        assertEquals("Ab", input.text);
        input.keyPressed(Host.SOFT2);
        assertTrue(Host.shows(game.menuScreen));
        game.menuScreen.keyPressed(Host.FIRE);
        assertTrue(Host.shows(input));
        for (int i = 0; i < 3; i++) {
            input.keyPressed(Host.DOWN);
        }
        input.keyPressed(Host.FIRE);
        // The table opens for the name typed earlier, with a new player's 5000 credits and no
        // round yet.
        assertTrue(Host.shows(game.gameScreen));
        assertEquals("Ab", game.playerName);
        assertEquals(5000, game.gameScreen.score);
        assertFalse(game.gameScreen.playing);
    }

    @Test
    public void roundsWonAndLostReachThePlayerTableAndHighScore() throws Exception {
        blackjack game = Host.game();
        GameScreen table = Host.table("Winner");
        bet(table, 4);
        // 10 and 9 make 19 against the dealer's 18; the 1000 bet leaves 4000, and the win pays
        // 2000, giving 6000.
        deal(table, new int[] { 10, 10, 9, 8 });
        assertTrue(table.playing);
        assertEquals(4000, table.score);
        table.keyPressed(STAND);
        assertEquals("You Win", table.result);
        assertEquals(6000, table.score);
        bet(table, 2);
        // 17 against the dealer's 19 loses the 100, leaving 5900.
        deal(table, new int[] { 10, 10, 7, 9 });
        table.keyPressed(STAND);
        assertEquals("You Lose", table.result);
        int i = game.scoreStore.names.indexOf("Winner");
        // amounts holds the current credits, 5900, while scores keeps the best, 6000, which the
        // high score screen lists.
        assertEquals(new Integer(5900), game.scoreStore.amounts.elementAt(i));
        assertEquals(new Integer(6000), game.scoreStore.scores.elementAt(i));
        assertEquals(5900, Host.table("Winner").score);
        Host.menu(5).keyPressed(Host.FIRE);
        assertTrue(Host.text(game.scoreScreen).indexOf("Winner|: 6000|") >= 0);
    }

    @Test
    public void hitPastTwentyOneIsBust() throws Exception {
        // 16 against the dealer's 17; the king brings 26, which ends the hand and settles at once,
        // so only the 100 is lost.
        GameScreen table = play("Buster", new int[] { 10, 10, 6, 7, 13 });
        table.keyPressed(HIT);
        assertFalse(table.playing);
        assertEquals("You Lose", table.result);
        assertEquals(4900, table.score);
    }

    @Test
    public void doubleTakesOneCardForTwiceTheBet() throws Exception {
        // 5 and 6 make 11; Double takes 100 more and draws one 10 for 21, which beats 17 and pays
        // 400 on 4800, giving 5200.
        GameScreen table = play("Doubler", new int[] { 5, 10, 6, 7, 10, 10 });
        table.keyPressed(DOUBLE);
        assertFalse(table.playing);
        assertEquals(3, table.handSize[0]);
        assertEquals(200, table.bets[0]);
        assertEquals(5200, table.score);
    }

    @Test
    public void splitPlaysTwoHandsAtEvenMoney() throws Exception {
        // The two aces split: the first hand gets the king and the second the 9, against the
        // dealer's 17.
        GameScreen table = play("Splitter", new int[] { 1, 10, 1, 7, 13, 9 });
        for (int i = 0; i < 3; i++) {
            // Three steps right move the button from Hit to Split.
            table.keyPressed(Host.RIGHT);
        }
        table.keyPressed(Host.FIRE);
        // the first hand, ace and king, is 21 and ends by itself
        assertEquals(2, table.handCount);
        assertEquals(1, table.hand);
        assertEquals(4800, table.score);
        // Both 21 and 20 beat 17; with two hands the 21 is not paid 3 to 2, so each 100 gets 200
        // and 4800 becomes 5200.
        table.keyPressed(STAND);
        assertFalse(table.playing);
        assertEquals(5200, table.score);
    }

    @Test
    public void surrenderGivesHalfTheBetBack() throws Exception {
        // 16 against 17; surrender returns 50 of the 100, so 4900 becomes 4950.
        GameScreen table = play("Quitter", new int[] { 10, 10, 6, 7 });
        table.keyPressed(SURRENDER);
        assertFalse(table.playing);
        assertEquals("Surrender", table.result);
        assertEquals(4950, table.score);
    }

    @Test
    public void menuMidHandAndResumeComeBackToTheSameHand() throws Exception {
        blackjack game = Host.game();
        // The 2 turns 16 into 18, below 21, so the round stays open while the menu is shown.
        GameScreen table = play("Pauser", new int[] { 10, 10, 6, 7, 2 });
        table.keyPressed(HIT);
        table.keyPressed(Host.SOFT1);
        assertTrue(Host.shows(game.menuScreen));
        assertTrue(game.menuScreen.gameStarted);
        assertTrue(Host.text(game.menuScreen).startsWith("Resume|"));
        game.menuScreen.keyPressed(Host.FIRE);
        assertTrue(Host.shows(table));
        assertTrue(table.playing);
        assertEquals(3, table.handSize[0]);
        assertEquals(4900, table.score);
    }

    @Test
    public void acesCountOneOrElevenAndTheDealerDrawsTo17() throws Exception {
        // ace and six, then a king: 17 with the ace as 1; the dealer's 16 draws a five
        GameScreen table = play("Aces", new int[] { 1, 10, 6, 6, 13, 5 });
        table.keyPressed(HIT);
        assertTrue(table.playing);
        table.keyPressed(STAND);
        // The dealer's 16 takes the 5 to 21, three cards; 17 loses and leaves 4900.
        assertEquals(3, table.dealerSize);
        assertEquals("You Lose", table.result);
        // the dealer stands on ace and six
        bet(table, 2);
        // The dealer's ace and 6 count 17, so no card is drawn; 18 wins 200 on 4800, back to 5000.
        deal(table, new int[] { 10, 1, 8, 6 });
        table.keyPressed(STAND);
        assertEquals(2, table.dealerSize);
        assertEquals("You Win", table.result);
        assertEquals(5000, table.score);
        bet(table, 2);
        // 17 against 17 is a push and returns the bet.
        deal(table, new int[] { 10, 10, 7, 7 });
        table.keyPressed(STAND);
        assertEquals("Push", table.result);
        assertEquals(5000, table.score);
    }

    @Test
    public void twoCardTwentyOnePaysThreeToTwoUnlessTheDealerHasOne() throws Exception {
        // Ace and king end the hand at the deal, so the round settles with no key; 21 in two cards
        // against 17 pays 100 + 150 on 4900, giving 5150.
        GameScreen table = play("Natural", new int[] { 1, 10, 13, 7 });
        assertFalse(table.playing);
        assertEquals(5150, table.score);
        bet(table, 2);
        // The dealer also holds ace and a ten-card, so only the stake comes back.
        deal(table, new int[] { 1, 1, 13, 12 });
        assertEquals("Push", table.result);
        assertEquals(5150, table.score);
    }

    @Test
    public void betStaysWithinCreditsAnd5000() throws Exception {
        GameScreen table = Host.table("Capper");
        table.score = 120;
        // With 120 credits, 100 is taken, 50 more would make 150 and is refused, and 10 makes 110.
        bet(table, 2);
        bet(table, 1);
        bet(table, 0);
        assertEquals(110, table.bet);
        bet(table, 5);
        assertEquals(0, table.bet);
        table.keyPressed(Host.SOFT2);
        assertFalse(table.playing);
        table.score = 6000;
        // Five 1000 chips reach the 5000 cap; a further 10 would make 5010 and is refused.
        for (int i = 0; i < 5; i++) {
            bet(table, 4);
        }
        bet(table, 0);
        assertEquals(5000, table.bet);
        bet(table, 5);
        table.score = 0;
        // With no credits even the 10 chip is refused, and below 10 credits the chip row gives way
        // to Game Over.
        bet(table, 0);
        assertEquals(0, table.bet);
        assertTrue(Host.text(table).indexOf("Game Over") >= 0);
    }

    @Test
    public void actionsNotAllowedDoNothing() throws Exception {
        // Two 8s can be split by value, against the dealer's 17.
        GameScreen table = play("Refused", new int[] { 8, 10, 8, 7, 2 });
        // no credits left for a second bet
        table.score = 50;
        // Double and Split both need credits of at least the 100 bet, so with 50 neither changes
        // the hand; button 3 with fire is Split.
        table.keyPressed(DOUBLE);
        table.button = 3;
        table.keyPressed(Host.FIRE);
        assertEquals(1, table.handCount);
        assertEquals(2, table.handSize[0]);
        table.score = 1000;
        // After the hit the hand has three cards, so Double and Surrender, which need the first
        // two, are refused.
        table.keyPressed(HIT);
        table.keyPressed(DOUBLE);
        table.keyPressed(SURRENDER);
        assertTrue(table.playing);
        assertEquals(100, table.bets[0]);
        assertEquals(1000, table.score);
    }
}
