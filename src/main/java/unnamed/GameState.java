/*
 * Holds the text, fonts, text renderer and sound shared by every screen, mostly as statics that
 * the single instance's constructor fills in. Music and one-shot sounds both go through play,
 * which streams a WAV resource into a MIDP Player; soundOn gates both, and restartMusic keeps the
 * one music player.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * What the screens share: text, fonts, sound and the scrolling panel.
 */
public class GameState {

    public static GameState instance;

    public static Strings strings;
    public static TextRenderer textRenderer = new TextRenderer();
    public static Paragraph paragraph = new Paragraph();
    public static Font mainFont;
    public static Font smallFont;
    public static Font largeFont;
    public static boolean soundOn = true;

    public static int menuSelection;
    public static byte selectedEntry;
    public static int upArrow = 0;
    public static int downArrow = 1;
    public static int[] arrowX = new int[2];
    public static int[] arrowY = new int[2];
    public static int rowTouchX;
    public static int[] rowTouchY;
    public static byte rowTouchHeight;
    public static boolean buttonHighlight;
    public static int highlightedButton;
    public static boolean showAimMarker;
    public static int transitionTarget;
    public static int currentScreen;

    public ScrollPanel scrollPanel = new ScrollPanel();
    private Player music;

    /**
     * GameMain builds this before it queues its first screen, so strings and fonts are set before
     * any screen paints; code that reads them earlier would see null.
     */
    public GameState() {
        strings = new Strings("/strings.txt");
        mainFont = ImageLoader.loadFontData(5120);
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        textRenderer.setFont(mainFont);
    }

    /** Plays sound id once, only while sound is on. */
    public void playSound(byte id) {
        if (soundOn) {
            play("/sound" + id + ".wav", 1);
        }
    }

    /** Stops the music and, while sound is on, starts it again from the top. */
    public void restartMusic() {
        // Closing the old player before starting another keeps two music loops from playing at
        // once; with sound off, music stays null.
        if (music != null) {
            music.close();
            music = null;
        }
        if (soundOn) {
            music = play("/music.wav", -1);
        }
    }

    // A phone without audio gives no sound and no error.
    private Player play(String name, int loops) {
        try {
            InputStream in = getClass().getResourceAsStream(name);
            Player player = Manager.createPlayer(in, "audio/x-wav");
            // A loop count of -1 repeats the music without end, while 1 plays a sound once.
            player.setLoopCount(loops);
            player.start();
            return player;
        } catch (Exception e) {
            // restartMusic may store this null, so its own null check must stay.
            return null;
        }
    }
}
