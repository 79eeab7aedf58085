package unnamed;

/**
 * The batting side's 11 batters and the bowling side's bowlers. bowlersTotal is counted before
 * reset(), which sizes bowlers to it.
 */
public class Innings {

    public static class Batter {
        public String status;
        public int runs;
        public int balls;
        public int fours;
        public int sixes;
        public boolean fiftyShown;
        public boolean centuryShown;

        /** Clears the figures of a batter coming in; the status stays. */
        public void reset() {
            runs = 0;
            balls = 0;
            fours = 0;
            sixes = 0;
            fiftyShown = false;
            centuryShown = false;
        }
    }

    public static class Bowler {
        public int playerIndex;
        public int balls;
        public int runs;
        public int wickets;
        public boolean streakActive;
        public int streakStart;
        public int streakStep;
    }

    public int battersTotal = 11;
    public int bowlersTotal;
    public Batter[] batters = new Batter[battersTotal];
    public Bowler[] bowlers;

    public Innings() {
        for (int i = 0; i < battersTotal; i++) {
            batters[i] = new Batter();
        }
    }

    public void reset() {
        for (int i = 0; i < battersTotal; i++) {
            batters[i].reset();
        }
        bowlers = new Bowler[bowlersTotal];
        for (int i = 0; i < bowlersTotal; i++) {
            bowlers[i] = new Bowler();
        }
    }
}
