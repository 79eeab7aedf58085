package unnamed;

/**
 * Where a visible menu row is drawn.
 */
public class Cursor {

    public int x = -1;
    public int y = -1;

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
