/*
 * Checks the menu and the screens it leads to in the emulator that Host starts: About and
 * Instructions with their Back key, cursor movement, the high score list, the Sound row, the exit
 * question, and the score store and text wrapping behind them. Host.menu puts the menu in its
 * before-game state, where selected k is list row k + 1, so 1 is About, 2 Instructions, 3 Sound, 5
 * High Score and 6 Exit. The exit test ends the MIDlet, and the next Host.game call starts a new
 * one.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest {
    @Test
    public void aboutOpensAndBackReturnsToMenu() throws Exception {
        blackjack game = Host.game();
        Host.menu(1).keyPressed(Host.FIRE);
        assertTrue(Host.shows(game.aboutScreen));
        assertTrue(Host.text(game.aboutScreen).indexOf("Version 1.0") >= 0);
        game.aboutScreen.keyPressed(Host.SOFT2);
        assertTrue(Host.shows(game.menuScreen));
    }

    @Test
    public void instructionsScrollAPageDownAndUp() throws Exception {
        blackjack game = Host.game();
        Host.menu(2).keyPressed(Host.FIRE);
        TextScreen screen = game.instructionsScreen;
        assertTrue(Host.shows(screen));
        // The text is longer than a page plus a line, so DOWN has a page to move to: it starts the
        // view at linesPerPage, and UP returns it to 0.
        assertTrue(screen.lines.size() > screen.linesPerPage + 1);
        screen.keyPressed(Host.DOWN);
        assertEquals(screen.linesPerPage, screen.firstLine);
        screen.keyPressed(Host.UP);
        assertEquals(0, screen.firstLine);
        screen.keyPressed(Host.SOFT2);
        assertTrue(Host.shows(game.menuScreen));
    }

    @Test
    public void cursorWrapsAndStepsOverTheEmptyRow() throws Exception {
        MenuScreen menu = Host.menu(3);
        // Seven rows here; from Sound, DOWN reaches index 4, whose list row is empty, and steps on
        // to 5, High Score.
        menu.keyPressed(Host.DOWN);
        assertEquals(5, menu.selected);
        menu.keyPressed(Host.DOWN);
        // From Exit, 6, DOWN wraps to (6 + 1) % 7 = 0, and UP from 0 adds 6, back to Exit.
        menu.keyPressed(Host.DOWN);
        assertEquals(0, menu.selected);
        menu.keyPressed(Host.UP);
        assertEquals(6, menu.selected);
        // With gameStarted the list gains Resume at 0 and has 8 rows, so 4 is Sound and the empty
        // row 5 is skipped again.
        menu.gameStarted = true;
        menu.selected = 4;
        menu.keyPressed(Host.DOWN);
        assertEquals(6, menu.selected);
        assertTrue(Host.text(menu).startsWith("Resume|New Game|"));
    }

    @Test
    public void highScoreListsFiveBestAbove5000AndBackSelectsItsRow() throws Exception {
        blackjack game = Host.game();
        ScoreStore store = game.scoreStore;
        // With all three vectors empty the screen shows the NO SCORE EXISTS line.
        store.names = new Vector();
        store.scores = new Vector();
        store.amounts = new Vector();
        Host.menu(5).keyPressed(Host.FIRE);
        assertTrue(Host.shows(game.scoreScreen));
        assertTrue(Host.text(game.scoreScreen).indexOf("NO SCORE EXISTS") >= 0);
        String[] names = { "Low", "Five", "Top", "Mid", "Six", "Next", "Cut" };
        // Of seven players, 4000 and 5000 are not above 5000 and are left out; the other five are
        // listed by best, highest first.
        int[] bests = { 4000, 5000, 9000, 7000, 6000, 6500, 5200 };
        for (int i = 0; i < names.length; i++) {
            store.names.addElement(names[i]);
            store.scores.addElement(new Integer(bests[i]));
            store.amounts.addElement(new Integer(i));
        }
        // loadScores reorders the store's vectors together: Top, entered third with amount 2, ends
        // up first.
        game.scoreScreen.loadScores();
        assertEquals("Back|High Score|Top|: 9000|Mid|: 7000|Next|: 6500|Six|: 6000|Cut|: 5200|",
                Host.text(game.scoreScreen));
        // amounts move with their players
        assertEquals(new Integer(2), store.amounts.elementAt(0));
        // Two players at 4000 and 5000 leave only the title, without the line the empty store
        // showed.
        store.names.setSize(2);
        store.scores.setSize(2);
        store.amounts.setSize(2);
        store.scores.setElementAt(new Integer(4000), 0);
        store.scores.setElementAt(new Integer(5000), 1);
        game.scoreScreen.loadScores();
        assertEquals("Back|High Score|", Host.text(game.scoreScreen));
        game.scoreScreen.keyPressed(Host.SOFT2);
        assertTrue(Host.shows(game.menuScreen));
        // Back returns with row 5, High Score, selected.
        assertEquals(5, game.menuScreen.selected);
    }

    @Test
    public void soundRowSwitchesMusicAndStoredSetting() throws Exception {
        blackjack game = Host.game();
        MenuScreen menu = Host.menu(3);
        // Each fire flips the Sound row, writes 1 for off or 0 for on into the store, and stops or
        // starts the menu music.
        assertTrue(menu.soundOn);
        menu.keyPressed(Host.FIRE);
        assertFalse(menu.soundOn);
        assertEquals(1, game.scoreStore.soundSetting);
        assertTrue(Host.text(menu).indexOf("Sound Off") >= 0);
        assertTrue(game.menuMusic.getState() != Player.STARTED);
        menu.keyPressed(Host.FIRE);
        assertEquals(0, game.scoreStore.soundSetting);
        assertTrue(Host.text(menu).indexOf("Sound On") >= 0);
        assertEquals(Player.STARTED, game.menuMusic.getState());
    }

    @Test
    public void exitAsksThenNoKeepsAndYesSavesThePlayers() throws Exception {
        blackjack game = Host.game();
        // Exiter is given 6100 and sound is set off before leaving, so the saved store can be read
        // back below.
        game.scoreStore.selectPlayer("Exiter");
        game.scoreStore.updateScore("Exiter", 6100);
        game.scoreStore.soundSetting = 1;
        MenuScreen menu = Host.menu(6);
        menu.keyPressed(Host.FIRE);
        assertTrue(menu.toggled);
        assertTrue(Host.text(menu).indexOf("Exit the game?|Yes|No|") >= 0);
        // Soft2 answers No: the question closes and this MIDlet stays current.
        menu.keyPressed(Host.SOFT2);
        assertFalse(menu.toggled);
        assertSame(game, org.microemu.MIDletBridge.getCurrentMIDlet());
        menu.keyPressed(Host.FIRE);
        // Soft1 answers Yes and ends the MIDlet, so a later Host.game starts a new one.
        menu.keyPressed(Host.SOFT1);
        assertNotSame(game, org.microemu.MIDletBridge.getCurrentMIDlet());
        // what the next start's startGame reads
        ScoreStore next = ScoreStore.getInstance(game, "blackjack");
        // The reloaded store holds 6100 as both Exiter's credits and best, sound off, and Exiter
        // as the player.
        int i = next.names.indexOf("Exiter");
        assertEquals(new Integer(6100), next.amounts.elementAt(i));
        assertEquals(new Integer(6100), next.scores.elementAt(i));
        assertEquals(1, next.soundSetting);
        assertEquals("Exiter", next.playerName);
    }

    @Test
    public void storeKeepsBestsSortsPlayersAndSurvivesSave() throws Exception {
        blackjack game = Host.game();
        // A store under its own name, rules, keeps these players apart from the blackjack store
        // the game reads.
        ScoreStore store = ScoreStore.getInstance(game, "rules");
        store.selectPlayer("Ann");
        assertEquals(5000, store.score);
        store.selectPlayer("Bob");
        // Bob's best stays 7200 while his credits drop to 3000; Nobody was never selected and does
        // not join the name list.
        store.updateScore("Bob", 7200);
        store.updateScore("Bob", 3000);
        store.updateScore("Nobody", 9000);
        store.soundSetting = 1;
        store.save();
        // Read again after save, the store gives back the last selected player and the sound
        // setting.
        store = ScoreStore.getInstance(game, "rules");
        assertEquals("Bob", store.playerName);
        assertEquals(1, store.soundSetting);
        store.selectPlayer("Bob");
        assertEquals(3000, store.score);
        // Cid starts at 5000; players are ordered by best, Ann and Cid tied at 5000 in the order
        // they joined.
        store.selectPlayer("Cid");
        assertEquals("[Bob, Ann, Cid]", store.names.toString());
        assertEquals("[7200, 5000, 5000]", store.scores.toString());
        assertEquals("[3000, 5000, 5000]", store.amounts.toString());
    }

    /**
     * The timeout makes a wrap that never finishes fail after ten seconds.
     */
    @Test(timeout = 10000)
    public void textIsWrappedToTheLineWidth() throws Exception {
        TextScreen screen = new TextScreen("T", Host.game());
        String word = "supercalifragilisticexpialidocious-and-then-some-more";
        // The middle word is wider than a line and is broken across lines; each trimmed line must
        // fit, there must be at least three, the first holds only a, and with separators and
        // spaces removed the text comes back whole.
        screen.addText("a " + word + " b");
        String joined = "";
        for (int i = 0; i < screen.lines.size(); i++) {
            String line = (String) screen.lines.elementAt(i);
            assertTrue(screen.defaultFont.stringWidth(line.trim()) <= screen.maxLineWidth);
            joined += line.trim() + "|";
        }
        assertTrue(screen.lines.size() >= 3);
        assertEquals("a|", joined.substring(0, 2));
        assertEquals("a" + word + "b", joined.replace("|", "").replace(" ", ""));
        // a word that fits a line only without its trailing space still takes a line
        screen.lines.removeAllElements();
        // One pixel over the word's width leaves no room for the trailing space, yet each line
        // still keeps it.
        screen.maxLineWidth = screen.defaultFont.stringWidth("Blackjack") + 1;
        screen.addText("Blackjack Blackjack");
        assertEquals("[Blackjack , Blackjack ]", screen.lines.toString());
    }
}
