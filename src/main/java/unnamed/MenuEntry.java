package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One option of the slot SelectionScreen shows: its text id, the value it leads to and its place.
 */
public class MenuEntry {

    public int textId;
    public int value;
    public Image icon;
    public int posX;
    public int posY;

    public MenuEntry(SelectionScreen owner) {
        reset();
    }

    public void reset() {
        textId = -1;
        value = -1;
        icon = null;
        posX = 0;
        posY = 0;
    }
}
