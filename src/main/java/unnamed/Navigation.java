/*
 * Runs the front-end menus over one SelectionScreen. onEnter builds that screen and calls
 * setFocus, which records GameMain.focusIndex, refills that slot's entries and lays them out. Key
 * presses then go to move, select or the back key, which either change the shared state
 * (GameMain.playerMode, musicId, homeTeam, awayTeam and the SelectionScreen team indexes) or call
 * setFocus again. Choosing the opponent, or going on while a series is running, hands over to
 * screen 2 through changeScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The front end. It owns a SelectionScreen, shows its screen for focus GameMain.focusIndex through
 * drawResults, and drives the slots the way the match drives its in-match menu: an entry's value
 * is the focus it opens, and a slot's icon id is where the right soft key goes back to. It opens
 * on focus nextScreen. Focus 0 main menu, 2 instructions, 3 about, 4 help, 8 mode, 10 your team,
 * 11 the opponent, after which the match starts; 12 and 14 follow a series match.
 */
public class Navigation extends GameScreen {

    public static int nextScreen;
    SelectionScreen menu;
    GameMain game;
    GameState state;

    public Navigation() {
        game = getGameMain();
        state = GameState.instance;
    }

    /**
     * A resumed entry keeps the existing menu and its focus, so coming back lands on the same
     * screen and selection.
     */
    public void onEnter(boolean resumed) {
        if (!resumed) {
            menu = new SelectionScreen(game);
            menu.allocate(8, 16);
            menu.loadImages();
            setFocus(nextScreen, true);
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void paint(Graphics g) {
        menu.drawResults(g, GameMain.focusIndex);
    }

    public void setFocus(int index, boolean reset) {
        GameMain.focusIndex = index;
        menu.setVisibleLimit(SelectionScreen.maxVisible);
        menu.setMode(0);
        if (reset) {
            menu.slots[index].reset();
        }
        // The panel is laid out before the switch because the help case below then overwrites the
        // shared title position and height.
        menu.layoutPanel(7);
        switch (index) {
            case 0:
                int[] items = {5, 6, 7, 16, 8, GameMain.musicId, 9};
                // Each value is the focus its item opens, in the same order as items. The music
                // item's value is 0, the main menu itself, and the exit item's value is -1 because
                // select exits before it is used.
                int[] values = {8, 2, 3, 4, 14, 0, -1};
                menu.setSlotData(0, items, values, -1, -1, items.length, -1, -1, 4, -1);
                menu.layoutEntries(0, items, items.length);
                break;
            case 8:
                int[] modes = {13, 14};
                int[] next = {10, 10};
                menu.setSlotData(8, modes, next, 18, -1, modes.length, -1, 0, 4, 1);
                menu.layoutEntries(8, modes, modes.length);
                break;
            case 10:
                menu.setSlotData(10, null, null, 15, -1, 0, 11, 8, 4, 1);
                break;
            case 11:
                menu.setSlotData(11, null, null, 17, -1, 0, -1, 10, 4, 1);
                break;
            case 3:
                state.scrollPanel.setText(GameState.strings.get(19), GameState.textRenderer.getHeight());
                menu.setSlotData(3, null, null, 7, -1, 0, -1, 0, -1, 1);
                break;
            case 4:
                // The help text is laid out as the match lays out its quit question.
                GameState.textRenderer.setFont(GameState.mainFont);
                // The text is wrapped to the screen width less four title margins.
                GameState.paragraph.layout(GameState.textRenderer, GameState.strings.get(20),
                        GameMain.screenWidth - (SelectionScreen.titleX << 2));
                // The multiplication binds before the shift, so with 20-pixel lines, 3 lines and
                // titleX 10 the height is (20*3)<<1 + 20 = 140. On a 480-pixel screen titleY is
                // then (480-140)>>1 = 170.
                SelectionScreen.titleHeight = (GameState.textRenderer.measureHeight("A")
                        * GameState.paragraph.getLineCount() << 1) + (SelectionScreen.titleX << 1);
                SelectionScreen.titleY = (GameMain.screenHeight - SelectionScreen.titleHeight) >> 1;
                menu.setSlotData(4, null, null, 16, -1, 0, -1, 0, -1, 1);
                break;
            case 12:
            case 14:
                // The extra argument is passed only while a series is between its first and last
                // match, matching the case in select that restarts play.
                menu.setSlotData(index, null, null, 110, -1, 0, -1, 0, seriesRunning() ? 23 : -1, 1);
                break;
            default:
                menu.setSlotData(index, null, null, -1, -1, 0, -1, 0, -1, 1);
                break;
        }
    }

    // A series is under way between its first and last match.
    boolean seriesRunning() {
        // playerMode 0 is set by choosing item 14 in select. resultIndex must be past the first
        // result and below resultCount.
        return GameMain.playerMode == 0 && GameMain.resultIndex > 0 && GameMain.resultIndex < GameMain.resultCount;
    }

    public void onKeyPressed(int key) {
        int focus = GameMain.focusIndex;
        // Each action answers to two key codes, and any other key is ignored.
        switch (key) {
            case 2:
            case 20:
                move(focus, -1);
                break;
            case 5:
            case 22:
                move(focus, 1);
                break;
            case 1:
            case 18:
            case 6:
            case 24:
                // Only the about screen scrolls: codes 1 and 18 scroll up a line, and 6 and 24
                // scroll down a line.
                if (focus == 3) {
                    state.scrollPanel.setActive(key == 1 || key == 18);
                }
                break;
            case 8:
            case 21:
            case 27:
                select(focus);
                break;
            case 15:
            case 29:
                // The back key does nothing when the slot has no icon. Otherwise it reopens the
                // icon's focus without resetting it, so the earlier selection is kept.
                if (menu.hasIcon(focus)) {
                    setFocus(menu.getIconValue(focus), false);
                }
                break;
            default:
                break;
        }
    }

    public void onKeyReleased(int key) {
        GameState.buttonHighlight = false;
    }

    /** LEFT (-1) and RIGHT (1): the menus move their selection, the team screens their team. */
    void move(int focus, int step) {
        GameState.buttonHighlight = true;
        GameState.highlightedButton = step < 0 ? 0 : 1;
        if (focus == 0 || focus == 8) {
            if (step < 0) {
                menu.moveUp(focus);
            } else {
                menu.moveDown(focus);
            }
        } else if (focus == 10 || focus == 11) {
            int teams = GameMain.teamNames.length;
            if (focus == 10) {
                // Adding teams keeps the sum non-negative, because Java's % keeps the sign. With 4
                // teams, index 0 stepped by -1 gives (0-1+4)%4 = 3.
                SelectionScreen.homeTeamIndex = (SelectionScreen.homeTeamIndex + step + teams) % teams;
            } else {
                SelectionScreen.awayTeamIndex = (SelectionScreen.awayTeamIndex + step + teams) % teams;
            }
            SelectionScreen.scrollDirection = step;
            SelectionScreen.scrolling = true;
        }
    }

    void select(int focus) {
        MenuEntry entry = menu.entries[menu.slots[focus].selected];
        // The action depends on the selected entry's textId, not on the focus.
        switch (entry.textId) {
            case 9:
                game.exit();
                return;
            case 10:
                // Items 10 and 11 swap musicId between each other, so the main-menu item built
                // from musicId shows the opposite choice next time.
                GameMain.musicId = 11;
                GameState.soundOn = false;
                state.restartMusic();
                break;
            case 11:
                GameMain.musicId = 10;
                GameState.soundOn = true;
                state.restartMusic();
                state.playSound((byte) 3);
                break;
            case 13:
                GameMain.playerMode = 1;
                break;
            case 14:
                GameMain.playerMode = 0;
                break;
            default:
                break;
        }
        if (focus == 10) {
            GameMain.homeTeam = SelectionScreen.homeTeamIndex;
        }
        if (focus == 11) {
            GameMain.awayTeam = SelectionScreen.awayTeamIndex;
            changeScreen(2, true);
        } else if ((focus == 12 || focus == 14) && seriesRunning()) {
            changeScreen(2, true);
        } else if (menu.hasAlternate(focus)) {
            int next = menu.getCurrentValue(focus);
            // The slot is reset only when the focus changes. Toggling music (value 0 on focus 0)
            // rebuilds the menu but keeps the selection on the music item.
            setFocus(next, next != focus);
        }
    }
}
