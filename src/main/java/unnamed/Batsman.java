package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The non-striker at the bowler's end, who reacts to the last ball: shotState 1 a wicket, 2 a six,
 * 3 a four, 0 none. Each update moves the reaction on one pose.
 */
public class Batsman {

    public int shotState;
    int pose;

    public void resetPose() {
        shotState = 0;
        pose = 0;
    }

    public void update() {
        pose++;
    }

    public void paint(Graphics g) {
        SpriteSet figure = CricketScreen.sprites[5];
        figure.draw(g, shotState + pose, (GameMain.screenWidth >> 1) + figure.widthOf(0), Pitch.BOWLER_Y, 0);
    }
}
