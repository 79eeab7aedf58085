package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameMain;

/**
 * The MIDlet the phone starts. It makes the one GameMain, shows it full screen and runs its loop.
 */
public class GameMIDlet extends MIDlet {

    // True between pauseApp and startApp; the game loop does not paint while it is set.
    public static boolean paused;
    private GameMain game;

    protected void startApp() {
        paused = false;
        if (game == null) {
            game = new GameMain(this);
            Display.getDisplay(this).setCurrent(game);
            new Thread(game).start();
        } else {
            Display.getDisplay(this).setCurrent(game);
        }
    }

    protected void pauseApp() {
        paused = true;
    }

    protected void destroyApp(boolean unconditional) {
        if (game != null) {
            game.running = false;
        }
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
