package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Loads the game's resources by id: image id is the PNG "/id.png". Sprite sheets stack their sets,
 * or animations, in rows from the top; "/frames.txt" gives each row's frame count, width and height.
 */
public class ImageLoader {

    public static Image getImage(int id) {
        try {
            return Image.createImage("/" + id + ".png");
        } catch (IOException e) {
            System.out.println("no image " + id);
            return null;
        }
    }

    /** The text font; the phone's own bold medium font stands in for font data id. */
    public static Font loadFontData(int id) {
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    public static SpriteSet[] loadSpriteSheet(int id) {
        Image image = getImage(id);
        int[][] rows = frameLayout(id);
        SpriteSet[] sets = new SpriteSet[rows.length];
        int top = 0;
        for (int i = 0; i < rows.length; i++) {
            sets[i] = new SpriteSet(image, top, rows[i][0], rows[i][1], rows[i][2]);
            top += rows[i][2];
        }
        return sets;
    }

    /** The rows of sheet id as {count, width, height}. */
    static int[][] frameLayout(int id) {
        String text = readText("/frames.txt");
        String key = id + "=";
        int start = text.indexOf(key) + key.length();
        int end = text.indexOf('\n', start);
        String[] rows = ScreenUtils.split(text.substring(start, end == -1 ? text.length() : end).trim(), ';');
        int[][] result = new int[rows.length][3];
        for (int i = 0; i < rows.length; i++) {
            String[] values = ScreenUtils.split(rows[i].trim(), ' ');
            for (int k = 0; k < 3; k++) {
                result[i][k] = Integer.parseInt(values[k]);
            }
        }
        return result;
    }

    static String readText(String name) {
        try {
            InputStream in = ImageLoader.class.getResourceAsStream(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("no resource " + name);
        }
    }
}
