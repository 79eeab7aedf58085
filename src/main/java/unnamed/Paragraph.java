package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text broken into lines that fit a width, at spaces and at '\n'.
 */
public class Paragraph {

    private Vector lines = new Vector();
    private TextRenderer renderer;
    private int width;

    public void layout(TextRenderer renderer, String text, int width) {
        this.renderer = renderer;
        this.width = width;
        lines.removeAllElements();
        int start = 0;
        while (start <= text.length()) {
            int newline = text.indexOf('\n', start);
            String part = text.substring(start, newline == -1 ? text.length() : newline);
            String line = "";
            int word = 0;
            while (word < part.length()) {
                int space = part.indexOf(' ', word);
                String next = part.substring(word, space == -1 ? part.length() : space);
                String joined = line.length() == 0 ? next : line + " " + next;
                if (line.length() > 0 && renderer.measureWidth(joined) > width) {
                    lines.addElement(line);
                    line = next;
                } else {
                    line = joined;
                }
                word = space == -1 ? part.length() : space + 1;
            }
            lines.addElement(line);
            if (newline == -1) {
                break;
            }
            start = newline + 1;
        }
    }

    public int getLineCount() {
        return lines.size();
    }

    public int getWidth() {
        return width;
    }

    /** x is the box's left edge; anchor 0x11 centres each line in the box, one line height apart. */
    public void draw(Graphics g, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            x += width >> 1;
        }
        for (int i = 0; i < lines.size(); i++) {
            renderer.drawText(g, (String) lines.elementAt(i), x, y + i * renderer.getHeight(), anchor);
        }
    }
}
