package unnamed;

/**
 * The teams of "/teams.txt", one a line: name|code|colour|players, each player "nameId:flags" with
 * flag 2 for a bowler and 16 for a batter who bats from side 0. teams holds the two sides of the
 * match in hand, and standings the series table.
 */
public class League {

    public static class Player {
        public int name;
        int flags;

        public boolean hasFlag(int flag) {
            return (flags & flag) != 0;
        }
    }

    public static class Team {
        public String name;
        public Player[] players;
    }

    public static class Standing {
        public String teamName;
        public int played;
        public int won;
        public int lost;
        public int points;
    }

    public Team[] teams = new Team[2];
    public Standing[] standings;
    public int result;
    int[] colours;
    private String[][] data;

    public League() {
        String[] lines = ScreenUtils.split(ImageLoader.readText("/teams.txt").trim(), '\n');
        data = new String[lines.length][];
        GameMain.teamNames = new String[lines.length];
        GameMain.teamCodes = new String[lines.length];
        colours = new int[lines.length];
        standings = new Standing[lines.length];
        for (int i = 0; i < lines.length; i++) {
            data[i] = ScreenUtils.split(lines[i].trim(), '|');
            GameMain.teamNames[i] = data[i][0];
            GameMain.teamCodes[i] = data[i][1];
            colours[i] = Integer.parseInt(data[i][2], 16);
            standings[i] = new Standing();
            standings[i].teamName = data[i][0];
        }
    }

    /** Fills teams[side] with the players of team. */
    public void loadTeam(int side, int team) {
        String[] entries = ScreenUtils.split(data[team][3], ' ');
        Team loaded = new Team();
        loaded.name = data[team][0];
        loaded.players = new Player[entries.length];
        for (int i = 0; i < entries.length; i++) {
            int colon = entries[i].indexOf(':');
            loaded.players[i] = new Player();
            loaded.players[i].name = Integer.parseInt(entries[i].substring(0, colon));
            loaded.players[i].flags = Integer.parseInt(entries[i].substring(colon + 1));
        }
        teams[side] = loaded;
    }

    public int getTeamCount() {
        return standings.length;
    }
}
