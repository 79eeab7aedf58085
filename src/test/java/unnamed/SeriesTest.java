/*
 * Plays series matches through the selection flow and checks team choice, stored results, league
 * standings, the tournament stage and the screens that close a series. finish forces a win or an
 * all-out loss by writing the score or wickets with the timer at 1 and steps past the cards;
 * nextMatch waits through loading and the opening cards until play begins. Tests call them
 * alternately, so each match starts from where the previous one left the static GameMain state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SeriesTest extends GameHarness {

    // Ends the match in hand won (the target reached) or lost (all out), and goes on past its cards.
    static void finish(boolean won) {
        CricketScreen m = match();
        if (won) {
            // Reaching the target with runsPending set and the timer at 1 makes the next frame end
            // the match.
            m.totalScore = GameMain.targetScore;
            m.runsPending = true;
        } else {
            // battersTotal - 1 wickets means only one batter remains, which ends the innings.
            m.wicketCount = m.innings.battersTotal - 1;
            m.wicketPending = true;
        }
        m.timer = 1;
        frame();
        assertEquals(won ? 18 : 19, GameMain.screenState);
        // Three FIREs and a frame step past the result and cards to the next screen.
        press(FIRE);
        press(FIRE);
        press(FIRE);
        frame();
    }

    // FIRE on the groups or results screen plays the next match with the same teams.
    static void nextMatch() {
        press(FIRE);
        // Waits until loading is done and the match screen is current; this loop has no frame cap.
        while (GameMain.loading || !(game.screen instanceof CricketScreen)) {
            frame();
        }
        // Three FIREs pass the opening cards to play state 4.
        press(FIRE);
        press(FIRE);
        press(FIRE);
        assertEquals(4, GameMain.screenState);
    }

    @Test
    public void theSelectionFlowStartsTheChosenMatch() {
        toMainMenu();
        // FIRE on the main menu gives focus 8, then player mode 0 (focus 10), then home team 1
        // (focus 11); RIGHT_SOFT steps back to focus 10.
        press(FIRE);
        assertEquals(8, GameMain.focusIndex);
        press(RIGHT);
        press(FIRE);
        assertEquals(0, GameMain.playerMode);
        assertEquals(10, GameMain.focusIndex);
        press(RIGHT);
        press(FIRE);
        assertEquals(1, GameMain.homeTeam);
        assertEquals(11, GameMain.focusIndex);
        frames(10); // the carousel settles on the first team
        press(RIGHT_SOFT);
        assertEquals(10, GameMain.focusIndex);
        press(FIRE);
        press(LEFT);
        press(FIRE);
        frame();
        assertTrue(game.screen instanceof CricketScreen);
        assertTrue(GameMain.loading);
        assertEquals(1, GameMain.homeTeam);
        assertEquals(SelectionScreen.awayTeamIndex, GameMain.awayTeam);
        // The target is picked between 40 and 60.
        assertTrue(GameMain.targetScore >= 40 && GameMain.targetScore <= 60);
    }

    @Test
    public void aSeriesRecordsEachMatchAndEndsAfterTheFifth() {
        toPlay(true, 0, 1);
        assertEquals(0, GameMain.playerMode);
        finish(true);
        assertTrue(game.screen instanceof Navigation);
        assertEquals(12, GameMain.focusIndex);
        // A win stores true in results[0] and gives the winner 2 points and a loss for the other
        // side.
        assertEquals(1, GameMain.resultIndex);
        assertTrue(GameMain.results[0]);
        League.Standing home = GameMain.league.standings[0];
        League.Standing away = GameMain.league.standings[1];
        assertEquals(1, home.played);
        assertEquals(1, home.won);
        assertEquals(2, home.points);
        assertEquals(1, away.lost);

        nextMatch();
        // The next match keeps the same two teams, home 0 and away 1.
        assertEquals(0, GameMain.homeTeam);
        assertEquals(1, GameMain.awayTeam);
        finish(false);
        assertEquals(14, GameMain.focusIndex);
        assertFalse(GameMain.results[1]);
        assertEquals(1, away.won);
        assertEquals(2, away.points);

        nextMatch();
        finish(true);
        nextMatch();
        assertEquals(1, GameMain.tournament.stage);
        finish(true);
        nextMatch();
        assertEquals(2, GameMain.tournament.stage);
        finish(false);
        // Three wins in five end on state 20; FIRE resets the counts, standings and stage.
        assertEquals(20, GameMain.screenState);
        press(FIRE);
        frame();
        assertEquals(0, GameMain.focusIndex);
        assertEquals(0, GameMain.resultIndex);
        assertEquals(0, GameMain.wonCount);
        assertEquals(0, GameMain.lostCount);
        assertEquals(0, home.played);
        assertEquals(0, GameMain.tournament.stage);
    }

    @Test
    public void aSeriesWithFewerThanThreeWinsIsLost() {
        toPlay(true, 0, 1);
        // Fifth match with two wins and two losses: losing it ends on state 25, and FIRE resets
        // the series.
        GameMain.resultIndex = 4;
        GameMain.wonCount = 2;
        GameMain.lostCount = 2;
        finish(false);
        assertEquals(25, GameMain.screenState);
        press(FIRE);
        frame();
        assertEquals(0, GameMain.focusIndex);
        assertEquals(0, GameMain.resultIndex);
    }
}
