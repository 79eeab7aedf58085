package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures text in the font last set. Text is white; '`', which padColumn uses to fill
 * columns, is drawn as a blank as wide as the character.
 */
public class TextRenderer {

    private Font font;

    public void setFont(Font font) {
        this.font = font;
    }

    public void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(0xFFFFFF);
        if (text.indexOf('`') == -1) {
            g.drawString(text, x, y, anchor);
            return;
        }
        // Each piece between blanks is drawn where it stands in the whole text.
        int width = font.stringWidth(text);
        int left = (anchor & Graphics.HCENTER) != 0 ? x - (width >> 1) : (anchor & Graphics.RIGHT) != 0 ? x - width : x;
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('`', start);
            if (end == -1) {
                end = text.length();
            }
            if (end > start) {
                g.drawString(text.substring(start, end), left + font.stringWidth(text.substring(0, start)), y,
                        (anchor & ~(Graphics.HCENTER | Graphics.RIGHT)) | Graphics.LEFT);
            }
            start = end + 1;
        }
    }

    /** Draws value with at least digits digits, padded with zeros. */
    public void drawNumber(Graphics g, int value, int digits, int x, int y, int anchor) {
        String text = "" + value;
        while (text.length() < digits) {
            text = "0" + text;
        }
        drawText(g, text, x, y, anchor);
    }

    public int measureWidth(String text) {
        return font.stringWidth(text);
    }

    /** The height of one line of text. */
    public int measureHeight(String text) {
        return font.getHeight();
    }

    public int measureCharHeight(char c) {
        return font.getHeight();
    }

    public int getHeight() {
        return font.getHeight();
    }
}
