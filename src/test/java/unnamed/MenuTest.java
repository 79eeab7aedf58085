/*
 * Opens the in-match menu, submenus and cards of a fresh match and checks key navigation, the
 * sound toggle, quitting, the batting and bowling card rows, a card's scroll position and the menu
 * reopening when the game regains the display. The menu's static slots and entries show which text
 * id is highlighted, and columns splits a card row into its fields for comparison. The setup turns
 * sound on and sets musicId before toPlay so the sound entry starts from a known state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

public class MenuTest extends GameHarness {

    CricketScreen m;

    @Before
    public void startAQuickMatch() {
        GameMain.targetScore = 100;
        GameState.soundOn = true;
        GameMain.musicId = 10;
        m = toPlay(false, 0, 1);
    }

    int selectedText() {
        // The text id of the entry selected in the first slot, which identifies the highlighted
        // item.
        return CricketScreen.menu.entries[CricketScreen.menu.slots[0].selected].textId;
    }

    // The columns of a card row, which padColumn fills out with '`'.
    static String[] columns(String row) {
        java.util.Vector parts = new java.util.Vector();
        String[] pieces = ScreenUtils.split(row, '`');
        for (int i = 0; i < pieces.length; i++) {
            // Skipping empty pieces collapses runs of '`' padding, so only filled columns remain.
            if (pieces[i].length() > 0) {
                parts.addElement(pieces[i]);
            }
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    @Test
    public void theMenuMovesAndActsOnEachEntry() {
        // RIGHT_SOFT opens menu state 2 on menu 0 with entry 21 highlighted.
        press(RIGHT_SOFT);
        assertEquals(2, GameMain.screenState);
        assertEquals(0, CricketScreen.menuId);
        assertEquals(21, selectedText());
        press(FIRE);
        assertEquals("FIRE selects nothing", 2, GameMain.screenState);
        press(DOWN);
        assertEquals(10, selectedText());
        // '5' acts on the highlighted entry: on entry 10 it turns sound off and the entry becomes
        // 11; LEFT_SOFT turns it back on.
        press('5');
        assertFalse(GameState.soundOn);
        assertEquals(11, selectedText());
        press(LEFT_SOFT);
        assertTrue(GameState.soundOn);
        assertEquals(10, selectedText());

        press('8');
        assertEquals(16, selectedText());
        press('5');
        // Each '5' opens the entry's submenu (2, 4, 3, then 5) and RIGHT_SOFT returns to menu 0
        // with the same entry highlighted.
        assertEquals(2, CricketScreen.menuId);
        press(RIGHT_SOFT);
        assertEquals(0, CricketScreen.menuId);
        press(DOWN);
        press('5');
        assertEquals(4, CricketScreen.menuId);
        press(RIGHT_SOFT);
        press(DOWN);
        press('5');
        assertEquals(3, CricketScreen.menuId);
        press(RIGHT_SOFT);
        press(DOWN);
        assertEquals(22, selectedText());
        press('5');
        assertEquals(5, CricketScreen.menuId);
        press(RIGHT_SOFT);
        assertEquals(0, CricketScreen.menuId);
        press(DOWN);
        assertEquals("the menu wraps", 21, selectedText());
        press('5');
        // '5' on entry 21 resumes play in state 4.
        assertEquals(4, GameMain.screenState);
    }

    @Test
    public void quitAsksFirstThenLeavesForTheMainMenu() {
        // BACKSPACE also opens the menu, and UP wraps to the last entry, 22.
        press(BACKSPACE);
        assertEquals(2, GameMain.screenState);
        press(UP);
        assertEquals(22, selectedText());
        press(LEFT_SOFT);
        assertEquals(5, CricketScreen.menuId);
        // Confirmation menu 5 stays open on '5'; a second LEFT_SOFT leaves for the main menu.
        press('5');
        assertEquals(5, CricketScreen.menuId);
        press(LEFT_SOFT);
        frame();
        assertTrue(game.screen instanceof Navigation);
        assertEquals(0, GameMain.focusIndex);
    }

    @Test
    public void theCardsShowTheInningsSoFar() {
        // A ground shot that stops 100 px short of the rope's edge is a four.
        m.ball.heading = 1;
        m.ball.x = GameMain.screenWidth - 100;
        m.ball.y = 370;
        endShot(m, 0, 1, 300);
        assertEquals(4, m.totalScore);
        press(RIGHT_SOFT);
        // Three DOWNs reach the entry that opens menu 4, whose first row is the striker's line;
        // one more DOWN opens menu 3 with the bowler's line.
        press(DOWN);
        press(DOWN);
        press(DOWN);
        press('5');
        String[] striker = columns(m.state.scrollPanel.rows[0]);
        assertEquals(GameMain.resolveName(GameMain.league.teams[0].players[0].name), striker[0]);
        assertEquals("not out", striker[1]);
        assertEquals("4", striker[2]);
        assertEquals("1", striker[3]);
        assertEquals("1", striker[4]);
        press(RIGHT_SOFT);
        press(DOWN);
        press('5');
        String[] bowler = columns(m.state.scrollPanel.rows[0]);
        assertEquals(GameMain.resolveName(GameMain.league.teams[1].players[m.innings.bowlers[0].playerIndex].name),
                bowler[0]);
        // One ball bowled shows as overs "0.1", with the four runs against the bowler and no
        // wicket.
        assertEquals("0.1", bowler[1]);
        assertEquals("4", bowler[2]);
        assertEquals("0", bowler[3]);
    }

    // Keeps the first text drawn.
    static class FirstText extends TextRenderer {
        String text;

        public void drawText(Graphics g, String text, int x, int y, int anchor) {
            // Keeps only the first call, which is the top row drawn.
            if (this.text == null) {
                this.text = text;
            }
        }
    }

    @Test
    public void aCardOpensAtItsTopAfterTheAboutTextWasScrolled() {
        toMainMenu();
        // Opens main-menu focus 3, scrolls it three rows, backs out and returns to the first entry
        // before the match starts.
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        assertEquals(3, GameMain.focusIndex);
        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(RIGHT_SOFT);
        press(LEFT);
        press(LEFT);
        startMatch(false, 0, 1);
        press(FIRE);
        assertEquals(22, GameMain.screenState);
        TextRenderer renderer = GameState.textRenderer;
        FirstText first = new FirstText();
        // The renderer is static, so it is restored in finally for later tests even if drawing
        // throws.
        GameState.textRenderer = first;
        try {
            match().state.scrollPanel.drawAt(graphics, 0);
        } finally {
            GameState.textRenderer = renderer;
        }
        // The first row drawn is the striker's, so the card opens at its top rather than at the
        // scrolled offset.
        assertEquals(GameMain.resolveName(GameMain.league.teams[0].players[0].name), columns(first.text)[0]);
    }

    @Test
    public void comingBackDuringPlayOpensTheMenu() throws InterruptedException {
        Display display = Display.getDisplay(midlet);
        display.setCurrent(new Form("away"));
        display.setCurrent(game);
        // Lets the emulator deliver the hide and show events before the state is checked.
        awaitHostEvents();
        assertEquals(2, GameMain.screenState);
        assertEquals(0, CricketScreen.menuId);
    }
}
