package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The caption after a ball: commentaryId -1 is none, 0 a wicket, 1 a hat-trick, 3 a hundred, 5 two
 * runs, 6 three, 7 a four, 9 a six and 10 a fifty; its text is string 120 + id. Once started it
 * slides in from the left, and is done once it has been up for SHOW_FRAMES, the last ticks of the
 * pause.
 */
public class Commentary {

    static final int FIRST_TEXT = 120;
    static final int SHOW_FRAMES = 15;
    public int commentaryId = -1;
    public boolean commentaryDone;
    boolean started;
    int frame;

    public void start() {
        if (!started) {
            started = true;
            frame = 0;
        }
    }

    public void reset() {
        commentaryId = -1;
        commentaryDone = false;
        started = false;
    }

    public void draw(Graphics g) {
        frame++;
        commentaryDone = frame >= SHOW_FRAMES;
        int x = Math.min(GameMain.screenWidth >> 1, frame * (GameMain.screenWidth >> 3));
        GameState.textRenderer.setFont(GameState.largeFont);
        int y = (GameMain.screenHeight - GameState.textRenderer.getHeight()) >> 1;
        g.setColor(0x000000);
        g.fillRect(x - 150, y - 6, 300, GameState.textRenderer.getHeight() + 12);
        GameState.textRenderer.drawText(g, GameState.strings.get(FIRST_TEXT + commentaryId), x, y,
                Graphics.TOP | Graphics.HCENTER);
    }
}
