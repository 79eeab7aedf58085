package unnamed;

/**
 * A rectangle the menu lays itself out in.
 */
public class LayoutBox {

    public int x;
    public int y;
    public int width;
    public int height;

    public void reset() {
        setBounds(0, 0, 0, 0);
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
