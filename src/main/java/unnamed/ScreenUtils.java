/*
 * Gives the match screens rectangle overlap tests, inclusive random numbers, full-screen fills and
 * string splitting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Small drawing and arithmetic helpers of the match.
 */
public class ScreenUtils {

    /** True when the two rectangles overlap. */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The comparisons are strict, so rectangles that only touch do not overlap: x1=0, w1=10,
        // x2=10 gives 10<10, which is false.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /** Both ends are included. */
    public static int randomInRange(int low, int high) {
        return GameMain.randomBetween(low, high);
    }

    public static void fillColor(Graphics g, int rgb) {
        g.setColor(rgb);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
    }

    public static void clearScreen(Graphics g) {
        fillColor(g, 0x000000);
    }

    /** The pieces of text between separators. */
    public static String[] split(String text, char separator) {
        // There is one more piece than there are separators, so "a||b" gives "a", "", "b", and
        // text with no separator gives one piece.
        int count = 1;
        for (int i = text.indexOf(separator); i != -1; i = text.indexOf(separator, i + 1)) {
            count++;
        }
        String[] parts = new String[count];
        int start = 0;
        for (int i = 0; i < count; i++) {
            int end = text.indexOf(separator, start);
            parts[i] = text.substring(start, end == -1 ? text.length() : end);
            // After the last piece end is -1, but the loop has already run count times.
            start = end + 1;
        }
        return parts;
    }
}
