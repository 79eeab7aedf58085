package unnamed;

/**
 * Positions and sizes for an 800x480 screen, and the match's timing constants.
 */
public class LayoutConstants {

    // Card and title screens.
    public static int titleY = 10;
    public static int subtitleY = 70;
    public static int titleImageY = 10;
    public static int titleTextY = 30;
    public static int portraitX = 20;
    public static int nameX = 130;
    public static int labelStartX = 210;
    public static int labelStepX = 120;
    public static int resultScrollY = 40;
    public static int inningsPortraitX = 20;
    public static int inningsNameX = 130;
    public static int inningsLabelStartX = 300;
    public static int inningsLabelStepX = 80;
    public static int inningsScrollY = 40;

    // Card columns, in pixels of the small font.
    public static int nameColumn = 240;
    public static int statusColumn = 120;
    public static int runsColumn = 80;
    public static int ballsColumn = 80;
    public static int foursColumn = 80;
    public static int bowlerNameColumn = 300;
    public static int oversColumn = 120;
    public static int bowlerRunsColumn = 120;

    // The match header.
    public static int headerTextY = 4;
    public static int sideIconY = 28;
    public static int sectionWidth = 33;

    // Play: seconds a result stays up (the end-of-over check waits as long, so it must come before
    // the next ball leaves the hand, 45 frames and the run-up after a dot ball), timing windows in
    // pixels around the pitching spot, the stumps width, the bat's offset from the centre, the
    // pitching grid step and the bowling styles.
    public static int messageSeconds = 3;
    public static int timingWindow = 20;
    public static int timingLate = 10;
    public static int timingEarly = 50;
    public static int stumpsWidth = 40;
    public static int pitchOffset = 60;
    public static int gridStep;
    public static int styleFast = 0;
    public static int styleMedium = 1;
    public static int styleSpin = 2;

    // Front end.
    public static int menuX = 40;
    public static int menuTextY = 226;
    public static int centerOffsetY = 20;
    public static int carouselGap = 20;
    public static int actionButtonOffsetX = 200;
    public static int resultsTableY = 70;
    public static int scoreboardOffsetY = 0;
    public static int groupTitleY = 110;
    public static int groupAOffsetX = 60;
    public static int groupBOffsetX = 60;

    // League table.
    public static int columnWidth = 120;
    public static int columnOffsetX = 300;
    public static int tableHeaderRow = 25;
    public static int tableLeftX = 40;
    public static int tableRightX = 760;
    public static int groupALabelY = 40;
    public static int groupALineY = 70;
    public static int groupBLabelY = 180;
    public static int groupBLineY = 210;
    public static int groupARow = 0;
    public static int groupBRow = 80;
}
