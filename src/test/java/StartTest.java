/*
 * Checks that starting the blackjack MIDlet through Host shows its logo, splash and menu screens
 * in that order, with every other screen and all six sounds built by then.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsLoadingThenSplashThenMenu() throws Exception {
        blackjack game = Host.game();
        // Exactly three screens must be shown, so an extra start screen fails here.
        assertEquals(3, Host.startScreens.size());
        // assertSame needs the very objects the game holds, not equal copies.
        assertSame(game.logoScreen, Host.startScreens.elementAt(0));
        assertSame(game.splashScreen, Host.startScreens.elementAt(1));
        assertSame(game.menuScreen, Host.startScreens.elementAt(2));
        assertEquals(3, game.loadCount);
        assertNotNull(game.aboutScreen);
        assertNotNull(game.instructionsScreen);
        assertNotNull(game.gameScreen);
        assertNotNull(game.scoreScreen);
        assertNotNull(game.nameInputScreen);
        // The name input screen must use the store name "blackjack".
        assertEquals("blackjack", game.nameInputScreen.store);
        assertNotNull(game.menuMusic);
        assertNotNull(game.dealMusic);
        assertNotNull(game.betMusic);
        assertNotNull(game.clearBetMusic);
        assertNotNull(game.winMusic);
        assertNotNull(game.loseMusic);
        assertTrue(game.menuScreen.soundOn);
    }
}
