package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A fielder on the crease line, x and y its top-left corner. state picks the animation (sprite
 * set): 0 waiting, 1 appealing a wicket, 2 the catch that took it, 3 stopping the ball. A looping
 * animation wraps; any other holds its last frame.
 */
public class Fielder {

    public int x;
    public int y;
    public int width;
    public int height;
    public int state;
    public int frame;
    public boolean looping = true;
    public boolean facingLeft;

    /** index is the fielder's place in CricketScreen.fielders; all fielders look alike. */
    public Fielder(int index) {
        width = CricketScreen.sprites[0].widthOf(0);
        height = CricketScreen.sprites[0].heightOf(0);
    }

    public void reset() {
        state = 0;
        frame = 0;
        looping = true;
        facingLeft = false;
    }

    /** Moves the animation on a frame unless hold is set. */
    public void update(byte hold) {
        if (hold != 0) {
            return;
        }
        frame++;
        if (frame >= CricketScreen.sprites[state].count) {
            frame = looping ? 0 : CricketScreen.sprites[state].count - 1;
        }
    }

    public void draw(Graphics g, int dx) {
        CricketScreen.sprites[state].draw(g, frame, x + dx, y, facingLeft ? 2 : 0);
    }
}
