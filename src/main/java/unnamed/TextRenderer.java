package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures text in the font last set. Text is white; '`', which padColumn uses to fill
 * columns, is drawn as a blank.
 */
public class TextRenderer {

    private Font font;

    public void setFont(Font font) {
        this.font = font;
    }

    public void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(0xFFFFFF);
        g.drawString(text.replace('`', ' '), x, y, anchor);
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
