package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One row of a sprite sheet: count frames of one size side by side. The origin is the bottom
 * centre of a frame.
 */
public class SpriteSet {

    Image image;
    int top;
    int count;
    int frameWidth;
    int frameHeight;
    public int originX;
    public int originY;

    public SpriteSet(Image image, int top, int count, int frameWidth, int frameHeight) {
        this.image = image;
        this.top = top;
        this.count = count;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        originX = frameWidth >> 1;
        originY = frameHeight;
    }

    public int widthOf(int frame) {
        return frameWidth;
    }

    public int heightOf(int frame) {
        return frameHeight;
    }

    /** A copy whose pixels are multiplied by rgb. */
    public SpriteSet tint(int rgb) {
        return new SpriteSet(AnimatedSprite.tinted(image, rgb), top, count, frameWidth, frameHeight);
    }

    /** Draws frame (wrapped to the set) with its top-left corner on x, y. */
    public void draw(Graphics g, int frame, int x, int y, int transform) {
        g.drawRegion(image, (frame % count) * frameWidth, top, frameWidth, frameHeight, transform, x, y,
                Graphics.TOP | Graphics.LEFT);
    }
}
