/*
 * Drives a single match screen through GameHarness frames and key presses, and checks scoring,
 * timing grades, over changes, dismissals, the chase figures and where deliveries pitch. Each test
 * begins from the match built in startAQuickMatch. It then either plays whole frames or writes
 * ball and match fields directly before calling the method under test. The helpers deliverAt,
 * bowled, awaitSpot, strike and untilTheShotEnds place the ball or step frames until a condition
 * holds, and the frame loops are capped, so a slow condition fails an assertion instead of
 * hanging. Static GameMain fields such as targetScore and maxOvers are written by the tests
 * themselves, so each test sets the ones it relies on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MatchTest extends GameHarness {

    /**
     * The match screen returned by toPlay; tests and helpers read and write its ball, batting and
     * scoring fields directly.
     */
    CricketScreen m;

    @Before
    public void startAQuickMatch() {
        // Set before toPlay so the match is built with this target.
        GameMain.targetScore = 40;
        m = toPlay(false, 0, 1);
    }

    // Puts the ball in the air, past its bounce, just above (x, y), dropping stepY px a frame.
    void deliverAt(float x, int y, int stepY) {
        m.ballInAir = true;
        m.ball.ready = true;
        // Phase 1 and one bounce put the ball past its pitching spot, so the next frame treats it
        // as arriving at the bat.
        m.ball.phase = 1;
        m.ball.bounceCount = 1;
        m.ball.x = x;
        // Starting one step above y means a single frame's step of stepY brings it to y.
        m.ball.y = y - stepY;
        // No sideways step, so the ball stays in column x all the way down.
        m.ball.stepX = 0;
        m.ball.stepY = stepY;
    }

    // Bowls the striker (the ball drops onto the stumps) and plays on to the batting card and back.
    void bowled() {
        // Five px right of batX puts the ball inside the stumps' column at the bat's top.
        deliverAt(Pitch.batX + 5, Pitch.batY, 5);
        frame();
        // The wicket is flagged on the very first frame after the drop.
        assertTrue(m.wicketPending);
        // Waits up to 400 frames for card state 22, then two FIREs step past the cards until play
        // state 4 returns within 10 frames.
        framesUntil(22, 400);
        press(FIRE);
        press(FIRE);
        framesUntil(4, 10);
    }

    @Test
    public void playsAQuickMatchToItsResultAndBackToTheMenu() {
        // Allows one swing per delivery; it is cleared only once the ball is dead.
        boolean swung = false;
        // Capped at 20000 frames, and stops on state 18 or 19, which the assertions below read as
        // won and lost.
        for (int i = 0; i < 20000 && GameMain.screenState != 18 && GameMain.screenState != 19; i++) {
            int state = GameMain.screenState;
            // Swings once the ball is within 10 px above its pitching spot startY, with the key
            // keyFor picks for this delivery.
            if (state == 4 && m.ballInAir && !swung && m.ball.y >= m.ball.startY - 10) {
                press(keyFor(m));
                swung = true;
            } else if (state == 22 || state == 23 || state == 24) {
                // States 22 to 24 are the cards shown between balls, and only FIRE moves past
                // them.
                press(FIRE);
            } else {
                if (!m.ballInAir) {
                    swung = false;
                }
                frame();
            }
        }
        boolean won = GameMain.screenState == 18;
        assertTrue("result shown", won || GameMain.screenState == 19);
        // A win must coincide with the target being reached, and a loss must come from ten wickets
        // or from every one of maxOvers bowled.
        assertEquals(won, m.totalScore >= GameMain.targetScore);
        assertTrue(won || m.wicketCount == 10 || m.ball.overCount == GameMain.maxOvers);
        // From the result, FIRE goes to card 22, then 24, then out to the main menu with focus 0.
        press(FIRE);
        assertEquals(22, GameMain.screenState);
        press(FIRE);
        assertEquals(24, GameMain.screenState);
        press(FIRE);
        frame();
        assertTrue(game.screen instanceof Navigation);
        assertEquals(0, GameMain.focusIndex);
    }

    @Test
    public void scoresShotsByWhereTheyLandAndSwapsTheOneShortOfTarget() {
        // A target of 100 keeps the one-short swap out of play until the last block.
        GameMain.targetScore = 100;
        m.totalScore = 0;
        int striker = m.strikerIndex;
        // With landX 100 and y 200, a lofted shot (type 1) scores six and a ground shot (type 0)
        // four, each counted on the striker's own tally.
        m.ball.landX = 100;
        m.ball.y = 200;
        m.shotType = 1;
        assertEquals(6, m.resolveShot(0));
        assertEquals(1, m.innings.batters[striker].sixes);
        m.shotType = 0;
        assertEquals(4, m.resolveShot(0));
        assertEquals(1, m.innings.batters[striker].fours);
        // Ten px above the screen bottom, the same ground shot only earns 2.
        m.ball.y = GameMain.screenHeight - 10;
        assertEquals(2, m.resolveShot(0));

        // At landX 300 a ground shot still reaches four with lengthScale passed in, while a lofted
        // shot with timing 1 earns only 2.
        m.ball.landX = 300;
        m.ball.y = 200;
        assertEquals(4, m.resolveShot(GameMain.lengthScale));
        m.shotType = 1;
        m.shotTiming = 1;
        assertEquals(2, m.resolveShot(0));
        m.shotTiming = 0;
        // longShot is half of lengthScale plus a sixteenth of it; it scores 3 at y 200, and 2 at
        // the aim meter's middle height, where one less scores nothing.
        int longShot = (GameMain.lengthScale >> 1) + (GameMain.lengthScale >> 4);
        assertEquals(3, m.resolveShot(longShot));
        m.ball.y = AimMeter.y + (m.aimMeter.height >> 1);
        assertEquals(2, m.resolveShot(longShot));
        assertEquals(0, m.resolveShot(longShot - 1));

        // Runs that would leave the total one short of the target are swapped.
        GameMain.targetScore = 50;
        // 46 + 2 = 48 is not one short of 50, so the 2 stands; next, 45 + 4 = 49 turns the four
        // into a six, and 43 + 6 = 49 turns the six into a four.
        m.totalScore = 46;
        assertEquals(2, m.resolveShot(longShot));
        m.ball.y = 200;
        m.totalScore = 45;
        m.shotType = 0;
        m.ball.landX = 100;
        assertEquals(6, m.resolveShot(0));
        m.totalScore = 43;
        m.shotType = 1;
        assertEquals(4, m.resolveShot(0));
    }

    @Test
    public void gradesTimingAgainstThePitchingSpot() {
        // Ball on its pitching spot at 250 with the aim meter locked grades 1 and sets timing text
        // 78.
        m.ball.startY = 250;
        m.aimMeter.locked = true;
        m.ball.y = 250;
        assertEquals(1, m.gradeTiming());
        assertEquals(GameState.strings.get(78), m.ball.timingText);
        // More than timingWindow above the spot grades 0 with text 79, the text
        // anEarlyShotFliesAndIsScored expects; more than timingLate below grades 2 with text 80.
        m.ball.y = 250 - LayoutConstants.timingWindow - 1;
        assertEquals(0, m.gradeTiming());
        assertEquals(GameState.strings.get(79), m.ball.timingText);
        m.ball.y = 250 + LayoutConstants.timingLate + 1;
        assertEquals(2, m.gradeTiming());
        assertEquals(GameState.strings.get(80), m.ball.timingText);
        m.ball.y = 250 - LayoutConstants.timingEarly - 1;
        assertEquals(1, m.gradeTiming());
        // With the aim meter unlocked no grade is given and -1 comes back.
        m.aimMeter.locked = false;
        assertEquals(-1, m.gradeTiming());
    }

    @Test
    public void closesTheOverChangesBowlerAndStrike() {
        GameMain.targetScore = 100;
        int striker = m.strikerIndex;
        int nonStriker = m.nonStrikerIndex;
        int bowler = m.bowlerIndex;
        // Five balls of the over are bowled, so this shot is the over's last.
        m.ball.ballsInOver = 5;
        // With the ball at (560, 370), this endShot call yields three runs.
        m.ball.x = 560;
        m.ball.y = 370;
        endShot(m, 0, 0, 225);
        assertEquals(3, m.lastRunValue);
        assertTrue(m.ball.overEnding);
        assertEquals(0, (int) m.ball.ballsInOver);
        // The sixth ball's label holds the runs until the over card clears it to a space.
        assertEquals("3", GameMain.ballLabels[5]);
        // The next bowler is taken in turn, wrapping at bowlersTotal.
        assertEquals((bowler + 1) % m.innings.bowlersTotal, m.bowlerIndex);
        framesUntil(22, 200);
        assertEquals(22, GameMain.screenState);
        // Strike is not changed while state 22 shows; the first FIRE moves to card 24 with the old
        // non-striker on strike.
        assertEquals("no change on the last ball: the card changes ends", striker, m.strikerIndex);
        press(FIRE);
        assertEquals(24, GameMain.screenState);
        assertEquals(nonStriker, m.strikerIndex);
        press(FIRE);
        assertEquals(23, GameMain.screenState);
        assertEquals(" ", GameMain.ballLabels[5]);
        press(FIRE);
        assertEquals(4, GameMain.screenState);

        // Three runs mid-over change ends once the pause is over.
        m.ball.x = 560;
        m.ball.y = 370;
        endShot(m, 0, 0, 225);
        assertEquals(nonStriker, m.strikerIndex);
        frames(LayoutConstants.messageSeconds * 15);
        assertEquals(striker, m.strikerIndex);
        assertEquals(6, m.totalScore);
    }

    @Test
    public void dismissesBowledCaughtBehindAndCaughtInTheField() {
        GameMain.targetScore = 100;
        int wickets = m.wicketCount;
        int striker = m.strikerIndex;
        // A bowled ball adds a wicket, marks the striker out and brings another batter to strike.
        bowled();
        assertEquals(wickets + 1, m.wicketCount);
        assertEquals("out", m.innings.batters[striker].status);
        assertFalse(m.strikerIndex == striker);

        // Unplayed, the ball takes the edge into the catch box in front of the stumps.
        frames(2);
        // Twenty px left of centre and 20 px above the bat, with the meter unlocked so no shot is
        // played.
        deliverAt((GameMain.screenWidth >> 1) - 20, Pitch.batY - 20, 5);
        m.aimMeter.locked = false;
        frame();
        assertTrue(m.caughtOut);
        framesUntil(22, 400);
        press(FIRE);
        press(FIRE);

        // A lofted shot that meets a fielder is caught; a ground shot there is only stopped.
        m.ball.x = m.fielders[0].x + 2;
        m.ball.y = m.fielders[0].y + 20;
        endShot(m, 1, 1, 100);
        assertTrue(m.runOutPending);
        assertEquals(wickets + 3, m.wicketCount);
        assertEquals(0, m.catchingFielder);
    }

    @Test
    public void loseWhenTheSideIsAllOut() {
        GameMain.targetScore = 100;
        // battersTotal - 2 wickets down, so this bowled ball leaves one batter and ends the
        // innings on lost state 19.
        m.wicketCount = m.innings.battersTotal - 2;
        deliverAt(Pitch.batX + 5, Pitch.batY, 5);
        frame();
        framesUntil(19, 400);
        assertEquals(19, GameMain.screenState);
        assertTrue(m.ball.endPending);
        // Three FIREs and a frame lead from the lost screen back to the main menu.
        press(FIRE);
        press(FIRE);
        press(FIRE);
        frame();
        assertTrue(game.screen instanceof Navigation);
    }

    @Test
    public void takesAHatTrickOnThreeBallsInARow() {
        GameMain.targetScore = 100;
        // Starts a fresh over so all three wickets fall on consecutive balls.
        m.ball.ballsInOver = 0;
        bowled();
        bowled();
        deliverAt(Pitch.batX + 5, Pitch.batY, 5);
        frame();
        // Commentary 1 is chosen once the third wicket falls.
        assertEquals(1, m.commentary.commentaryId);
    }

    @Test
    public void workOutTheChase() {
        // Target 60 with 30 scored leaves 30 needed; 5 overs are 30 balls, and 15 bowled leave 15.
        GameMain.targetScore = 60;
        GameMain.maxOvers = 5;
        m.totalScore = 30;
        m.ball.overCount = 2;
        m.ball.ballsInOver = 3;
        m.ball.ballsTotal = 15;
        float[] chase = m.computeChase();
        assertEquals(30f, chase[0], 0f);
        assertEquals(15f, chase[1], 0f);
        // The rate divides by maxOvers minus overs read as a decimal: 30 / (5 - 2.3) = 11.11, and
        // with overCount 0, 30 / (5 - 0.3) = 6.38.
        assertEquals(11.11f, chase[2], 0.001f);
        m.ball.overCount = 0;
        assertEquals(6.38f, m.computeChase()[2], 0.001f);
    }

    @Test
    public void deliveriesPitchOnTheSpotTheirStylePicks() {
        // Rows each bowler style may pitch on: style 0 on rows 0 to 2, style 1 on 0 to 3, style 2
        // on 1 to 3.
        int[][] rows = {{0, 1, 2}, {0, 1, 2, 3}, {1, 2, 3}};
        for (int style = 0; style < 3; style++) {
            m.ball.bowlerStyle = style;
            for (int i = 0; i < 30; i++) {
                m.chooseDelivery();
                // Row index is the spot's distance below gridTop in whole grid steps.
                int row = (m.ball.startY - Pitch.gridTop) / LayoutConstants.gridStep;
                boolean allowed = false;
                for (int r = 0; r < rows[style].length; r++) {
                    allowed |= rows[style][r] == row;
                }
                assertTrue("style " + style + " row " + row, allowed);
                // Styles 0 and 1 never pitch on row 0 of grid column 2 while batting side 0 is in.
                assertFalse(style != 2 && row == 0 && m.ball.startX == m.pitchGridX[2] && GameMain.battingSide == 0);
            }
        }
        // The ball comes down to the spot, bounces there and goes on toward the stumps line.
        m.ball.reset();
        m.ball.setDelivery(m.pitchGridX[1], m.pitchGridY[2]);
        while (!m.ball.ready) {
            m.ball.bowl();
        }
        while (m.ball.bounceCount == 0) {
            m.ball.update();
        }
        // The bounce lands exactly on the spot's y, and within one stepY of its x.
        assertEquals(m.pitchGridY[2], m.ball.y);
        assertEquals(m.pitchGridX[1], m.ball.x, m.ball.stepY);
        while (m.ball.y < Pitch.batY + Pitch.batHeight) {
            m.ball.update();
        }
        // The last step may pass the stumps line by less than a step.
        assertTrue(Math.abs(m.ball.x + (m.ball.drawWidth >> 1) - (GameMain.screenWidth >> 1))
                <= Pitch.batWidth + 1 + Math.abs(m.ball.stepX));
    }

    // Paints on until the next delivery's pitching spot is chosen, before the ball leaves the hand.
    void awaitSpot() {
        // Loops while a ball is live or delayFrames is 30 or more, capped at 300 frames.
        for (int i = 0; i < 300 && (m.ballInAir || m.ball.flying || m.ball.ready || m.delayFrames >= 30); i++) {
            frame();
        }
    }

    // Presses key once the ball is within offset px of its spot and paints on until the shot is
    // struck; shotType 0 or 1 replaces the one the key drew.
    void strike(int key, int offset, int shotType) {
        // Waits until the ball is in the air within offset px above its pitching spot startY.
        for (int i = 0; i < 300 && !(m.ballInAir && m.ball.y >= m.ball.startY - offset); i++) {
            frame();
        }
        game.keyPressed(key);
        game.keyReleased(key);
        // A negative shotType keeps whatever shot the key drew.
        if (shotType >= 0) {
            m.shotType = (byte) shotType;
        }
        // Gives the shot up to 10 frames to be struck before asserting flight.
        for (int i = 0; i < 10 && !m.ball.flying; i++) {
            frame();
        }
        assertTrue("struck", m.ball.flying);
    }

    void untilTheShotEnds() {
        for (int i = 0; i < 300 && m.ball.flying; i++) {
            frame();
        }
    }

    @Test
    public void anEarlyShotFliesAndIsScored() {
        awaitSpot();
        // Past the first row, an early shot meets the ball before it pitches.
        while (m.ball.startY == Pitch.gridTop) {
            m.chooseDelivery();
        }
        // Swinging timingEarly - 5 px before the spot yields the early text 79.
        strike(keyFor(m), LayoutConstants.timingEarly - 5, -1);
        assertEquals(GameState.strings.get(79), m.ball.timingText);
        untilTheShotEnds();
        assertTrue(m.runsPending || m.runOutPending);
    }

    @Test
    public void aGroundShotPastTheFieldRunsToTheRopeForFour() {
        awaitSpot();
        // Bat angles 0 and 1 put a ground shot on a line in front of the fielders.
        for (int i = 0; i < 1000 && Direction.computeAim(m.ball.startX, m.ball.startY,
                keyFor(m) == LEFT ? 1 - GameMain.battingSide : GameMain.battingSide) > 1; i++) {
            m.chooseDelivery();
        }
        // Half the timing window before the spot, forced to a ground shot.
        strike(keyFor(m), LayoutConstants.timingWindow >> 1, 0);
        untilTheShotEnds();
        // No fielder catches it, four runs are scored and the first ball label shows "4".
        assertEquals(-1, m.catchingFielder);
        assertEquals(4, m.lastRunValue);
        assertEquals("4", GameMain.ballLabels[0]);
    }

    @Test
    public void aSideOneBatterSendsALeftShotLeft() {
        // Swapping strikers brings a batter on side 1 to strike.
        m.swapStrikers();
        assertEquals(1, GameMain.battingSide);
        awaitSpot();
        while (keyFor(m) != LEFT) {
            m.chooseDelivery();
        }
        strike(LEFT, LayoutConstants.timingWindow >> 1, -1);
        float x = m.ball.x;
        frame();
        // A left shot moves the ball left on the next frame, so x drops.
        assertTrue(m.ball.x < x);
    }
}
