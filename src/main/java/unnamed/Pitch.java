package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The pitch: the stumps box a delivery is bowled on (bat*), the grid of pitching spots (grid*) and
 * the bowler's end, drawn with the bowler and with the stumps, which shake after they are hit.
 */
public class Pitch {

    public static int batX;
    public static int batY;
    public static int batWidth;
    public static int batHeight;
    public static int gridLeft;
    public static int gridRight;
    public static int gridTop;
    static final int BOWLER_Y = 76;
    int shakeFrames;

    public Pitch() {
        batWidth = LayoutConstants.stumpsWidth;
        batHeight = 30;
        batX = (GameMain.screenWidth - batWidth) >> 1;
        batY = GameMain.screenHeight - 110;
        // Nine steps of 30 px from 40 px left of the centre, so the used columns straddle it.
        gridLeft = (GameMain.screenWidth >> 1) - 40;
        gridRight = gridLeft + 270;
        gridTop = GameMain.screenHeight * 5 / 12;
    }

    public void shake() {
        shakeFrames = 6;
    }

    public void reset() {
        shakeFrames = 0;
    }

    /** Draws the bowler at the far end and the stumps, both moved dx px across. */
    public void draw(Graphics g, int dx) {
        SpriteSet figure = CricketScreen.sprites[5];
        figure.draw(g, 0, (GameMain.screenWidth - figure.widthOf(0) >> 1) + dx, BOWLER_Y, 0);
        int shake = 0;
        if (shakeFrames > 0) {
            shakeFrames--;
            shake = (shakeFrames & 1) == 0 ? 2 : -2;
        }
        g.setColor(0xF0E0B0);
        for (int i = 0; i < 3; i++) {
            g.fillRect(batX + dx + shake + i * ((batWidth - 4) >> 1), batY, 4, batHeight);
        }
    }
}
