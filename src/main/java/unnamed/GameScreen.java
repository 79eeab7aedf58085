package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game: GameMain paints the current screen each frame and hands it the keys.
 */
public abstract class GameScreen {

    public static class FrameClock {
        public boolean running;
        public long lastTime;

        public void reset() {
            lastTime = -10L;
        }
    }

    protected FrameClock frameClock = new FrameClock();

    public abstract void paint(Graphics g);

    public abstract void onKeyPressed(int key);

    public abstract void onKeyReleased(int key);

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onEnter(boolean resumed);

    public GameMain getGameMain() {
        return GameMain.instance;
    }

    public void changeScreen(int id, boolean fresh) {
        GameMain.instance.changeScreen(id, fresh);
    }
}
