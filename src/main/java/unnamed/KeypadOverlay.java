package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text box typed on the keypad: keys arrive as characters, and '#' with shift held rubs out the
 * last one. The cursor blinks every 8 frames.
 */
public class KeypadOverlay {

    public boolean shiftHeld;
    StringBuffer text = new StringBuffer();
    boolean open;
    int blink;

    public void open() {
        open = true;
        blink = 0;
    }

    public void clearMessages() {
        text.setLength(0);
    }

    public void update() {
        blink++;
    }

    public void handleKey(int key) {
        if (key == '#' && shiftHeld) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
            shiftHeld = false;
        } else {
            text.append((char) key);
        }
    }

    public void draw(Graphics g) {
        if (!open) {
            return;
        }
        int height = GameState.textRenderer.getHeight() + 8;
        int y = (GameMain.screenHeight - height) >> 1;
        g.setColor(0x000000);
        g.fillRect(20, y, GameMain.screenWidth - 40, height);
        g.setColor(0xFFFFFF);
        g.drawRect(20, y, GameMain.screenWidth - 40, height);
        String shown = text.toString() + ((blink & 8) == 0 ? "_" : "");
        GameState.textRenderer.drawText(g, shown, 26, y + 4, Graphics.TOP | Graphics.LEFT);
    }
}
