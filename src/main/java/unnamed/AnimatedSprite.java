package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animations stacked in rows of one sheet, each a row of equal frames, with an optional tinted copy
 * whose tint comes from the top-left pixel of a tint image.
 */
public class AnimatedSprite {

    public static class Animation {
        public int count;
        public int width;
        public int height;
        int top;
    }

    public Animation[] frames;
    Image image;
    Image tintedImage;

    public void loadFrames(int id) {
        image = ImageLoader.getImage(id);
        int[][] rows = ImageLoader.frameLayout(id);
        frames = new Animation[rows.length];
        int top = 0;
        for (int i = 0; i < rows.length; i++) {
            frames[i] = new Animation();
            frames[i].count = rows[i][0];
            frames[i].width = rows[i][1];
            frames[i].height = rows[i][2];
            frames[i].top = top;
            top += rows[i][2];
        }
    }

    public void loadTint(int id) {
        int[] pixel = new int[1];
        ImageLoader.getImage(id).getRGB(pixel, 0, 1, 0, 0, 1, 1);
        tintedImage = tinted(image, pixel[0]);
    }

    /** Draws frame of animation with the frame's top-left corner on x, y. */
    public void draw(Graphics g, Renderer renderer, boolean useTint, int animation, int frame, int x, int y,
            int transform) {
        Animation a = frames[animation];
        renderer.drawSprite(g, useTint && tintedImage != null ? tintedImage : image, x, y, frame * a.width, a.top,
                a.width, a.height, transform, 0);
    }

    static Image tinted(Image source, int rgb) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getRGB(pixels, 0, w, 0, 0, w, h);
        int r = (rgb >> 16) & 0xFF;
        int gr = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | ((((p >> 16) & 0xFF) * r / 255) << 16)
                    | ((((p >> 8) & 0xFF) * gr / 255) << 8) | ((p & 0xFF) * b / 255);
        }
        return Image.createRGBImage(pixels, w, h, true);
    }
}
