/*
 * Checks what a fresh harness starts with: an 800 by 480 full screen on the main menu, the canvas
 * key codes translated to game keys, and main-menu movement, the sound toggle and exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends GameHarness {

    @Test
    public void startsFullScreenOnTheMainMenu() {
        assertEquals(800, GameMain.screenWidth);
        assertEquals(480, GameMain.screenHeight);
        assertTrue(game.screen instanceof Navigation);
        assertEquals(0, GameMain.focusIndex);
    }

    @Test
    public void mapsTheKeysTheCanvasReceives() {
        int[] codes = {UP, DOWN, LEFT, RIGHT, FIRE, LEFT_SOFT, RIGHT_SOFT, BACKSPACE, '#', '0', '5', '9', '*'};
        // Game key for each code at the same index; '*' maps to 0.
        int[] keys = {1, 6, 2, 5, 8, 27, 29, 15, 3, 16, 21, 25, 0};
        for (int i = 0; i < codes.length; i++) {
            assertEquals("key code " + codes[i], keys[i], game.screenKey(codes[i]));
        }
    }

    int selectedText() {
        Navigation front = (Navigation) game.screen;
        return front.menu.entries[front.menu.slots[0].selected].textId;
    }

    @Test
    public void theMainMenuMovesSwitchesSoundAndExits() {
        assertEquals(5, selectedText());
        press(LEFT);
        // LEFT from the first entry, 5, wraps to the last, 9.
        assertEquals("LEFT wraps to Exit", 9, selectedText());
        press(RIGHT);
        press(RIGHT);
        assertEquals(6, selectedText());
        press(RIGHT);
        press(RIGHT);
        press(RIGHT);
        press(RIGHT);
        assertEquals(10, selectedText());
        // FIRE on entry 10 turns sound off and shows 11; pressing again turns it back on.
        press(FIRE);
        assertFalse(GameState.soundOn);
        assertEquals(11, selectedText());
        press(FIRE);
        assertTrue(GameState.soundOn);
        press(RIGHT);
        press(FIRE);
        // FIRE on the next entry stops the game loop and the emulator no longer holds this midlet
        // as current.
        assertFalse(game.running);
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
