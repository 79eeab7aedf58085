package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The ball and the count of the over. A delivery: bowl() runs the run-up until the ball is
 * released (ready) from the bowler's end, it comes down the screen to the pitching spot
 * (setDelivery), bounces there and goes on toward a point on the stumps line, off the bottom of the
 * screen unless something stops it. A hit ball (hit) flies across: a ground shot runs onto the line
 * of its bat angle, groundHeight px apart up from the bottom bar's top (angle 0), so the low angles
 * pass in front of the fielders; a lofted one climbs at the
 * higher bat angles (3, 4) and dips toward the fielders' hands at the lower (0, 1). It slows by one every
 * FRICTION frames and stops at the rope, ROPE px from the edge; landX is its distance from the edge
 * it is heading for.
 */
public class Ball {

    static final int RELEASE_Y = 110;
    static final int RUN_UP = 8;
    static final int FRICTION = 5;
    static final int ROPE = 30;
    static final int[] STYLE_SPEEDS = {9, 7, 5};

    public float x;
    public int y;
    public int baseX;
    public int width;
    public int drawWidth;
    public int drawHeight;
    public int shakeX;
    public int shakeY;
    public int startX;
    public int startY;
    public int creaseY;
    public int groundHeight;
    public int barHeight;
    public int bowlerStyle;
    public boolean ready;
    public int phase;
    public boolean swiping;
    public boolean hitBat;
    public boolean flying;
    public int bounceCount;
    public int speed;
    public int distance;
    public int landX;
    public String timingText = "";

    public float ballsInOver;
    public int ballsTotal;
    public int overCount;
    public int overSize;
    public boolean overEnding;
    public boolean endPending;

    int runUp;
    float stepX;
    int stepY;
    int heading;
    boolean lofted;
    int rise;
    int launchY;
    int frames;

    public Ball() {
        width = CricketScreen.sprites[4].widthOf(4);
        creaseY = (GameMain.screenHeight >> 1) - 30;
        reset();
    }

    /** The spot the next delivery pitches on. */
    public void setDelivery(int x, int y) {
        startX = x;
        startY = y;
    }

    /** Puts the ball back in the bowler's hand; the style follows the over. */
    public void reset() {
        ready = false;
        runUp = 0;
        phase = 0;
        swiping = false;
        hitBat = false;
        flying = false;
        bounceCount = 0;
        speed = 0;
        distance = 0;
        drawWidth = width;
        drawHeight = width;
        shakeX = 0;
        shakeY = 0;
        x = baseX + (drawWidth << 1);
        y = RELEASE_Y;
        bowlerStyle = overCount % 3;
    }

    /** One frame of the run-up; on the last the ball leaves the hand toward the pitching spot. */
    public void bowl() {
        if (ready) {
            return;
        }
        runUp++;
        if (runUp >= RUN_UP) {
            ready = true;
            x = baseX + (drawWidth << 1);
            y = RELEASE_Y;
            stepY = STYLE_SPEEDS[bowlerStyle];
            stepX = (startX - x) * stepY / (float) Math.max(stepY, startY - y);
        }
    }

    public void update() {
        if (phase == 2) {
            // A dead ball after a dismissal leaves the screen at once.
            y = GameMain.screenHeight;
        } else if (flying) {
            fly();
        } else if (ready) {
            x += stepX;
            y += stepY;
            swiping = y >= Pitch.gridTop;
            // Spin wobbles in the air.
            shakeX = bowlerStyle == LayoutConstants.styleSpin && bounceCount == 0 ? GameMain.randomBetween(-1, 1) : 0;
            if (bounceCount == 0 && y >= startY) {
                bounceCount = 1;
                y = startY;
                int lineX = (GameMain.screenWidth >> 1) + GameMain.randomBetween(-Pitch.batWidth, Pitch.batWidth)
                        - (drawWidth >> 1);
                stepX = (lineX - x) * stepY / (float) Math.max(stepY, Pitch.batY + Pitch.batHeight - y);
            }
        }
    }

    /**
     * Strikes the ball at bat angle angle with the timing grade timing (1 on time, 0 early, 2 late,
     * -1 none): on time hits hardest. shotType 1 is lofted.
     */
    public void hit(int angle, int timing, int shotType) {
        flying = true;
        hitBat = true;
        // Struck away, it is past its bounce and no longer coming through to the stumps.
        bounceCount = 1;
        swiping = false;
        heading = Direction.facingSide == GameMain.battingSide ? 1 : -1;
        speed = (timing == 1 ? 11 : timing == -1 ? 5 : 6) + GameMain.randomBetween(0, 3);
        distance = 0;
        frames = 0;
        lofted = shotType == 1;
        rise = angle;
        launchY = y;
    }

    void fly() {
        x += heading * speed;
        distance += speed;
        frames++;
        float edge = heading < 0 ? x : GameMain.screenWidth - x;
        if (edge <= ROPE) {
            x = heading < 0 ? ROPE : GameMain.screenWidth - ROPE;
            edge = ROPE;
            speed = 0;
        } else if (frames % FRICTION == 0 && speed > 0) {
            speed--;
        }
        landX = (int) edge;
        if (lofted) {
            if (frames <= 6) {
                y += (2 - rise) * 3;
            }
        } else {
            y += (GameMain.screenHeight - barHeight - rise * groundHeight - y) >> 1;
        }
    }

    public void draw(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillArc((int) x + shakeX, y + shakeY, drawWidth, drawHeight, 0, 360);
    }

    public void drawShadow(Graphics g) {
        int ground = flying && lofted ? launchY : y;
        g.setColor(0x205020);
        g.fillArc((int) x, ground + drawHeight - 2, drawWidth, 5, 0, 360);
    }
}
