package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts main.GameMIDlet in MicroEmulator headless at 800x480, pauses its loop through the host,
 * and then drives GameMain frame by frame with the key codes the canvas receives.
 */
public abstract class GameHarness {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7,
            BACKSPACE = -8;
    static MIDlet midlet;
    static GameMain game;
    static Graphics graphics;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "800", "480",
                "main.GameMIDlet"});
        for (int i = 0; i < 100 && game == null; i++) {
            Thread.sleep(100);
            midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof GameMain) {
                game = (GameMain) Display.getDisplay(midlet).getCurrent();
            }
        }
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        Thread.sleep(300);
        graphics = Image.createImage(GameMain.screenWidth, GameMain.screenHeight).getGraphics();
        frame();
    }

    static void frame() {
        game.paint(graphics);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Presses and releases a key, then paints a frame. */
    static void press(int keyCode) {
        game.keyPressed(keyCode);
        game.keyReleased(keyCode);
        frame();
    }

    static CricketScreen match() {
        return (CricketScreen) game.screen;
    }

    /** From the main menu, plays quick match or series with the two teams; returns on the target screen. */
    static void startMatch(boolean series, int team, int opponent) {
        press(FIRE);
        if (series) {
            press(RIGHT);
        }
        press(FIRE);
        for (int i = 0; i < team; i++) {
            press(RIGHT);
        }
        press(FIRE);
        for (int i = 0; i < opponent; i++) {
            press(RIGHT);
        }
        press(FIRE);
        while (GameMain.loading || !(game.screen instanceof CricketScreen)) {
            frame();
        }
    }
}
