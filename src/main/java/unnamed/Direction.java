package unnamed;

/**
 * Which way a shot goes: facingSide 1 sends it toward fielder 0, 0 toward fielder 1; that is left
 * and right for battingSide 0, and the other way round for battingSide 1.
 */
public class Direction {

    public static int facingSide;

    /**
     * The bat angle, 0 to 4, from where the ball pitched: it grows with the grid rows down the pitch
     * and the columns toward side's edge (side 1 counts the columns from the other end), two thirds
     * of a step each.
     */
    public static int computeAim(int pitchX, int pitchY, int side) {
        int column = (pitchX - Pitch.gridLeft) / LayoutConstants.gridStep;
        int row = (pitchY - Pitch.gridTop) / LayoutConstants.gridStep;
        int angle = (row + (side == 0 ? column : 3 - column)) * 2 / 3;
        return angle < 0 ? 0 : angle > 4 ? 4 : angle;
    }
}
