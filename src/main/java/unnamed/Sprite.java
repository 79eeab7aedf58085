package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image loaded through GameMain.loadSprite, drawn by the Renderer.
 */
public class Sprite {

    Image image;

    public Sprite(Image image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
