package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts main.GameMIDlet in MicroEmulator headless at 800x480, pauses its loop through the host,
 * waits until neither the loop nor the host's event thread paints or enters a screen, and then
 * drives GameMain frame by frame with the key codes the canvas receives.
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
        awaitLoopAsleep();
        awaitHostEvents();
        graphics = Image.createImage(GameMain.screenWidth, GameMain.screenHeight).getGraphics();
        frame();
    }

    /**
     * Waits until the game's loop thread sleeps between two frames. The pause is set by then, so its
     * next turn paints nothing, and the paint it asked for is done: its serviceRepaints has returned.
     */
    static void awaitLoopAsleep() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                int top = 0;
                while (top < stack.length && stack[top].getClassName().equals(Thread.class.getName())) {
                    top++;
                }
                if (top > 0 && top < stack.length && stack[top].getClassName().equals(GameMain.class.getName())
                        && stack[top].getMethodName().equals("run")) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        fail("the game loop never slept after the pause");
    }

    /**
     * Waits until the host's event thread has run what was queued before this call, a showNotify or
     * paint included: it runs its events in order.
     */
    static void awaitHostEvents() throws InterruptedException {
        CountDownLatch queued = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(queued::countDown);
        queued.await();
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

    /** Opens the front end on the main menu, with its first entry selected. */
    static void toMainMenu() {
        Navigation.nextScreen = 0;
        game.changeScreen(1, true);
        frame();
    }

    /**
     * Goes back to the main menu, starts a match there and goes through the target screen, the
     * batting card and the versus screen to play.
     */
    static CricketScreen toPlay(boolean series, int team, int opponent) {
        toMainMenu();
        startMatch(series, team, opponent);
        assertEquals(21, GameMain.screenState);
        press(FIRE);
        assertEquals(22, GameMain.screenState);
        press(FIRE);
        assertEquals(23, GameMain.screenState);
        press(FIRE);
        assertEquals(4, GameMain.screenState);
        return match();
    }

    /** The shot key that the delivery's pitching spot arms. */
    static int keyFor(CricketScreen m) {
        return m.ball.startX <= (GameMain.screenWidth >> 1) - (GameMain.battingSide == 1 ? Pitch.batWidth >> 1 : 0)
                ? LEFT : RIGHT;
    }

    /** Ends a flying ball where it is, as a shot of shotType graded timing that went distance. */
    static void endShot(CricketScreen m, int shotType, int timing, int distance) {
        m.ballInAir = false;
        m.ball.flying = true;
        m.ball.speed = 0;
        m.ball.distance = distance;
        m.shotType = (byte) shotType;
        m.shotTiming = (byte) timing;
        frame();
    }

    /** Paints frames until the match reaches state, at most limit frames. */
    static void framesUntil(int state, int limit) {
        for (int i = 0; i < limit && GameMain.screenState != state; i++) {
            frame();
        }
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
