package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Rows of text in the small font, one lineHeight apart, scrolled a line at a time. Rows are drawn
 * from the given y down to the band kept free above the bottom of the screen; new text starts at
 * its first row.
 */
public class ScrollPanel {

    static final int BOTTOM_BAND = 80;
    String[] rows = new String[0];
    private int lineHeight;
    private int firstRow;

    public void setText(String text, int lineHeight) {
        this.lineHeight = lineHeight;
        rows = ScreenUtils.split(text, '\n');
        firstRow = 0;
    }

    /** true scrolls up a line, false down a line. */
    public void setActive(boolean up) {
        if (up && firstRow > 0) {
            firstRow--;
        } else if (!up && firstRow < rows.length - 1) {
            firstRow++;
        }
    }

    public void drawAt(Graphics g, int y) {
        GameState.textRenderer.setFont(GameState.smallFont);
        for (int i = firstRow; i < rows.length && y + lineHeight <= GameMain.screenHeight - BOTTOM_BAND; i++) {
            GameState.textRenderer.drawText(g, rows[i], 10, y, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        }
    }
}
