package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a region of an image or sprite with a MIDP transform. centred 1 puts the region's centre on
 * x, y; 0 its top-left corner.
 */
public class Renderer {

    public void drawSprite(Graphics g, Image image, int x, int y, int srcX, int srcY, int width, int height,
            int transform, int centred) {
        int anchor = centred == 1 ? Graphics.HCENTER | Graphics.VCENTER : Graphics.TOP | Graphics.LEFT;
        g.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    public void drawSprite(Graphics g, Sprite sprite, int x, int y, int srcX, int srcY, int width, int height,
            int transform, int centred) {
        drawSprite(g, sprite.image, x, y, srcX, srcY, width, height, transform, centred);
    }
}
