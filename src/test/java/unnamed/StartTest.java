package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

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
        int[] keys = {1, 6, 2, 5, 8, 27, 29, 15, 3, 16, 21, 25, 0};
        for (int i = 0; i < codes.length; i++) {
            assertEquals("key code " + codes[i], keys[i], game.screenKey(codes[i]));
        }
    }
}
