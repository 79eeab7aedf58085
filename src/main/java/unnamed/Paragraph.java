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
        String[] parts = ScreenUtils.split(text, '\n');
        for (int p = 0; p < parts.length; p++) {
            String[] words = ScreenUtils.split(parts[p], ' ');
            String line = words[0];
            for (int w = 1; w < words.length; w++) {
                if (renderer.measureWidth(line + " " + words[w]) > width) {
                    lines.addElement(line);
                    line = words[w];
                } else {
                    line = line + " " + words[w];
                }
            }
            lines.addElement(line);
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
