package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

/**
 * The canvas and its loop. It holds what the screens share, maps the phone's keys to the codes the
 * screens switch on, and swaps the current screen between frames.
 */
public class GameMain extends Canvas implements Runnable {

    static GameMain instance;

    // Screen size, read from the full-screen canvas before any screen class loads.
    public static int screenWidth;
    public static int screenHeight;
    public static int rowHeight = 20;
    public static int topMargin = 10;
    public static int headerHeight = 24;
    public static int inputMode = 0;

    // Match state shared with the front end.
    public static int screenState;
    public static int loadStep;
    public static boolean loading;
    public static int playerMode = 1;
    public static int homeTeam = 0;
    public static int awayTeam = 1;
    public static int battingSide;
    public static boolean flipped;
    public static int targetScore = 40;
    public static int targetStep = 10;
    public static int maxOvers = 5;
    public static int lengthScale;
    public static String[] ballLabels = {" ", " ", " ", " ", " ", " "};
    public static boolean hideTarget;
    public static int musicId = 10;

    // The five-match series.
    public static int resultCount = 5;
    public static boolean[] results = new boolean[6];
    public static int resultIndex;
    public static int wonCount;
    public static int lostCount;
    public static boolean resultsChanged;
    public static boolean leagueMode;
    public static League league;
    public static Tournament tournament;
    public static String[] teamNames;
    public static String[] teamCodes;

    // Shared images and painters.
    public static Image sideBanner;
    public static Image arrowImage;
    public static Image portraitSheet;
    public static Image teamLogos;
    public static Renderer renderer = new Renderer();
    public static KeypadOverlay overlay = new KeypadOverlay();
    public static GameScreen.FrameClock stats = new GameScreen.FrameClock();
    // MIDP's Sprite.TRANS_MIRROR.
    public static int buttonTransform = 2;

    public static int gameMode;
    public static int focusIndex = -1;
    public static int selectedItem;
    public static long timerA;
    public static long timerB;
    public static boolean introDone;
    public static boolean helpShown;

    // Colours in the art that loadSprite replaces with a team colour.
    static final int[] PALETTE = {0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0x808080};
    static final int FRAME_MILLIS = 66;
    static Random random = new Random();

    public volatile boolean running = true;
    GameMIDlet midlet;
    GameScreen screen;
    int pendingScreen;
    boolean pendingFresh;

    public GameMain(GameMIDlet midlet) {
        this.midlet = midlet;
        instance = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        lengthScale = screenWidth >> 1;
        GameState.instance = new GameState();
        league = new League();
        tournament = new Tournament();
        sideBanner = ImageLoader.getImage(17408);
        arrowImage = ImageLoader.getImage(17409);
        portraitSheet = ImageLoader.getImage(17410);
        teamLogos = ImageLoader.getImage(17411);
        Navigation.nextScreen = 0;
        changeScreen(1, true);
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            if (!GameMIDlet.paused) {
                repaint();
                serviceRepaints();
            }
            long wait = FRAME_MILLIS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Asks for another screen: id 1 is the front end, which opens focus Navigation.nextScreen, and
     * id 2 a match. The swap waits for the next frame or key, so the caller finishes with its own
     * screen.
     */
    public void changeScreen(int id, boolean fresh) {
        pendingScreen = id;
        pendingFresh = fresh;
    }

    protected void paint(Graphics g) {
        showPendingScreen();
        if (screen != null) {
            screen.paint(g);
        }
    }

    // Swaps in the screen changeScreen asked for, once the caller has finished.
    void showPendingScreen() {
        if (pendingScreen != 0) {
            int id = pendingScreen;
            pendingScreen = 0;
            if (screen != null) {
                screen.onVisibilityChanged(false);
            }
            if (id == 1) {
                screen = new Navigation();
            } else {
                loading = true;
                loadStep = 0;
                screen = new CricketScreen();
            }
            screen.onEnter(!pendingFresh);
        }
    }

    protected void keyPressed(int keyCode) {
        showPendingScreen();
        int key = screenKey(keyCode);
        if (key != 0 && screen != null) {
            screen.onKeyPressed(key);
        }
    }

    protected void keyReleased(int keyCode) {
        showPendingScreen();
        int key = screenKey(keyCode);
        if (key != 0 && screen != null) {
            screen.onKeyReleased(key);
        }
    }

    protected void showNotify() {
        if (screen != null) {
            screen.onEnter(true);
        }
    }

    /**
     * Digits become 16 to 25, '#' 3, the soft keys 27 and 29, Backspace 15; the arrows and FIRE keep
     * their game action (UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8). Anything else gives 0.
     */
    int screenKey(int keyCode) {
        if (keyCode >= 48 && keyCode <= 57) {
            return keyCode - 32;
        }
        switch (keyCode) {
            case 35:
                return 3;
            case -6:
                return 27;
            case -7:
                return 29;
            case -8:
                return 15;
            default:
                break;
        }
        int action = getGameAction(keyCode);
        if (action == UP || action == LEFT || action == RIGHT || action == DOWN || action == FIRE) {
            return action;
        }
        return 0;
    }

    public void exit() {
        midlet.exit();
    }

    /** Both ends are included. */
    public static int randomBetween(int low, int high) {
        return low + random.nextInt(high - low + 1);
    }

    public static String resolveName(int nameId) {
        return GameState.strings.get(nameId);
    }

    public static Sprite loadSprite(Sprite sprite, int id) {
        return sprite != null ? sprite : new Sprite(ImageLoader.getImage(id));
    }

    /** Loads image id with every pixel of colour from turned into colour to. */
    public static Sprite loadSprite(Sprite sprite, int id, int to, int from) {
        if (sprite != null) {
            return sprite;
        }
        Image image = ImageLoader.getImage(id);
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == from && (rgb[i] >>> 24) != 0) {
                rgb[i] = 0xFF000000 | to;
            }
        }
        return new Sprite(Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true));
    }

    public int paletteFor(int team) {
        return league.colours[team];
    }

    public int paletteIndex(int index) {
        return PALETTE[index];
    }

    public static void drawImageRegion(Graphics g, Image image, int x, int y, int width, int height, int srcX, int srcY,
            int transform) {
        g.drawRegion(image, srcX, srcY, width, height, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Draws the soft-key labels, text ids or -1 for none, in the bottom corners. */
    public void drawSoftKeys(int left, int right, Graphics g, boolean menuFont) {
        GameState.textRenderer.setFont(menuFont ? GameState.mainFont : GameState.smallFont);
        int y = screenHeight - GameState.textRenderer.getHeight() - 4;
        if (left != -1) {
            GameState.textRenderer.drawText(g, GameState.strings.get(left), 6, y, Graphics.TOP | Graphics.LEFT);
        }
        if (right != -1) {
            GameState.textRenderer.drawText(g, GameState.strings.get(right), screenWidth - 6, y,
                    Graphics.TOP | Graphics.RIGHT);
        }
    }
}
