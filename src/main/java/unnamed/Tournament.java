package unnamed;

/**
 * The five-match series: each recorded match updates the standings and counts a round. The 4th
 * match is the semi-final (stage 1) and the 5th the final (stage 2).
 */
public class Tournament {

    static final String[] STAGES = {"prelims", "semi-final", "final"};
    public int stage;
    public String label = STAGES[0];
    int matches;

    /** points is 2 for a home win and 0 for a loss; the winner takes the 2 points. */
    public void recordMatch(int home, int away, int points) {
        League.Standing winner = GameMain.league.standings[points > 0 ? home : away];
        League.Standing loser = GameMain.league.standings[points > 0 ? away : home];
        winner.played++;
        winner.won++;
        winner.points += 2;
        loser.played++;
        loser.lost++;
        matches++;
        stage = matches < 3 ? 0 : matches == 3 ? 1 : 2;
        label = STAGES[stage];
    }

    /** The round just played, from 0. */
    public int getRound() {
        return matches - 1;
    }

    public void reset() {
        matches = 0;
        stage = 0;
        label = STAGES[0];
        for (int i = 0; i < GameMain.league.standings.length; i++) {
            League.Standing standing = GameMain.league.standings[i];
            standing.played = 0;
            standing.won = 0;
            standing.lost = 0;
            standing.points = 0;
        }
    }
}
