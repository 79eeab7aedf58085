package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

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
        String line = text.substring(start, end == -1 ? text.length() : end).trim();
        Vector rows = new Vector();
        while (line.length() > 0) {
            int semicolon = line.indexOf(';');
            String row = (semicolon == -1 ? line : line.substring(0, semicolon)).trim();
            int[] values = new int[3];
            for (int i = 0; i < 3; i++) {
                int space = row.indexOf(' ');
                values[i] = Integer.parseInt(space == -1 ? row : row.substring(0, space));
                row = row.substring(space + 1).trim();
            }
            rows.addElement(values);
            line = semicolon == -1 ? "" : line.substring(semicolon + 1).trim();
        }
        int[][] result = new int[rows.size()][];
        rows.copyInto(result);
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
