package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The bat swing, drawn at x, y (set by CricketScreen.updateSides). Each bat angle is one
 * animation of the swing sprite. A key press starts the swing (ready false); the ball may be
 * struck from the RELEASE_FRAME-th frame on. The hit box is the bat's reach toward the stumps.
 */
public class AimMeter {

    public static int x;
    public static int y;
    static final int RELEASE_FRAME = 2;
    static final int REACH = 40;
    public AnimatedSprite sprite;
    public int aimAngle;
    public boolean ready = true;
    public boolean locked;
    public int height;
    public int hitX;
    public int hitY;
    public int hitW;
    public int hitH;
    int swingFrame;

    public AimMeter() {
        sprite = new AnimatedSprite();
        sprite.loadFrames(40960);
        height = sprite.frames[0].height;
    }

    public void reset() {
        ready = true;
        swingFrame = 0;
    }

    public void update() {
        if (!ready && swingFrame < sprite.frames[aimAngle].count - 1) {
            swingFrame++;
        }
        hitX = GameMain.flipped ? x - REACH : x;
        hitY = y - (REACH >> 1);
        hitW = sprite.frames[aimAngle].width + REACH;
        hitH = REACH;
    }

    public boolean canRelease() {
        return swingFrame >= RELEASE_FRAME;
    }

    public void draw(Graphics g, int dx) {
        sprite.draw(g, GameMain.renderer, false, aimAngle, swingFrame, x + dx, y, GameMain.flipped ? 2 : 0);
    }
}
