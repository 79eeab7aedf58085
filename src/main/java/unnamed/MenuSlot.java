package unnamed;

/**
 * The state of one menu or screen of SelectionScreen: selection, window start, title, soft keys,
 * the default value and the icon id the right soft key goes back to.
 */
public class MenuSlot {

    public byte selected;
    public int firstVisible;
    public byte count;
    public byte defaultValue;
    public int iconId;
    public int titleId;
    public int valueId;
    public int leftSoftKey;
    public int rightSoftKey;

    public MenuSlot(SelectionScreen owner) {
        reset();
    }

    public void reset() {
        selected = 0;
        firstVisible = 0;
        count = 0;
        defaultValue = -1;
        iconId = -1;
        titleId = -1;
        valueId = -1;
        leftSoftKey = -1;
        rightSoftKey = -1;
    }
}
