/*
 * Runs a single-innings run chase. Images load over twenty paint calls, then the batting side is
 * set up against a list of bowlers, and each later paint advances the match and draws the screen
 * chosen by GameMain.screenState. Key presses and menu choices move that state through a fixed
 * cycle: target screen, batting card, bowler intro, live play, bowling card and a result picture.
 * While the ball is live, updateGame turns ball, bat and fielder contacts into runs, wickets,
 * overs and finally a win or loss. Match progress lives in instance fields and in shared GameMain
 * and GameState statics such as targetScore, ballLabels and resultIndex, which the draw methods
 * read back. loadAssetsFor must fill the image fields before initMatch and the draw methods use
 * them, and releaseAssets(4) drops them again when the match is left.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CricketScreen extends GameScreen {

    /**
     * One image per team, eight in all, loaded in step 10; drawTargetScreen picks one by
     * GameMain.homeTeam.
     */
    public static Image[] bowlerImages;
    /**
     * While set, drawBackdrop and drawGame shift the ground, fielders, aim meter and bowler by
     * scrollOffset, which updateGame moves by ball.speed each frame in the direction given by
     * Direction.facingSide.
     */
    public static boolean isScrolling;
    /**
     * Built in onEnter and dropped by onVisibilityChanged when the screen is hidden; menuId names
     * the page it shows and decides whether up and down move a selection or scroll text.
     */
    public static SelectionScreen menu;
    public static int menuId;
    public static int menuLevel;
    public static Image wicketLeftImage;
    public static Image wicketRightImage;
    public static int bowlerX;
    public static int bowlerY;
    public static Image aimImage;
    public static Image logoImage;
    public static int spotColumns[];
    public static int spotRows[];
    static int offsetY;
    public static int figureH;
    public static int figureW;
    public static int ballW;
    public static int ballH;
    public static int cursorIndex;
    public static int menuMode;
    /**
     * Loaded in step 15; computeLayout reads entries 3, 4 and 5, so the sheet must hold at least
     * six sets.
     */
    public static SpriteSet sprites[];
    public static SpriteSet[] tintedSprites;
    static int offsetX;
    /**
     * Particle count, frame-type count and speed ranges that initParticles uses to scatter the
     * celebration particles.
     */
    public static int maxParticles = 70;
    public static int particleTypes = 6;
    public static int minDriftSpeed = -2;
    public static int maxDriftSpeed = 2;
    public static int minBurstSpeed = 2;
    public static int maxBurstSpeed = 4;
    public static int stepA = 10;
    public static int stepB = 20;
    public static int stepC = 30;
    /**
     * Six anchor points filled by computeLayout. Entries 2 and 3 are the left and right wicket
     * spots used by drawHud and drawAimMarker, entry 5 places the side banner, and cursorIndex
     * chooses which entry gets the aim marker.
     */
    public static int targetX[] = new int[6];
    public static int targetY[] = new int[6];
    public static int gapSmall = 10;
    public static int gapLarge = 50;
    /**
     * Loading-dot geometry; drawLoadingAnimation sets circleRadius to 36 the first time it finds
     * it at 0.
     */
    int circleStartX;
    int circleRadius;
    /**
     * Together with runsPending and wicketPending, these flags say what the last delivery
     * produced. While any is set, updateGame holds back the between-ball countdown and runs that
     * result's timer instead.
     */
    boolean caughtOut;
    boolean runOutPending;
    boolean shotActive;
    /**
     * Horizontal shift applied to the ground, fielders and meter while isScrolling is set.
     */
    int scrollOffset;
    /**
     * Runs from the current delivery, as returned by resolveShot. It is reset to 0 once a result
     * has been handled and is written into the over's ball label.
     */
    int lastRunValue;
    /**
     * Team runs; updateGame compares it with GameMain.targetScore to decide a win.
     */
    int totalScore;
    int wicketCount;
    /**
     * Indexes into innings.batters and team 0's players. The pair swaps after three runs and at
     * over ends, and an incoming batter takes the index one past the higher of the two.
     */
    int strikerIndex;
    int bowlerIndex;
    int nonStrikerIndex;
    /**
     * Starts at the opening pair's 2 and grows by one with each incoming batter.
     */
    int batterCount;
    /**
     * 0 or 1, drawn at random when a shot is armed. It decides how resolveShot scores a ball, and
     * with 1 a fielder's touch runs the striker out.
     */
    byte shotType;
    Image bottomBarImage;
    /**
     * Frames left to show a delivery's result, set to LayoutConstants.messageSeconds * 15; the
     * result branches of updateGame act when it runs out.
     */
    int timer;
    Image bowlerImage;
    Image headerImage;
    Image panelImage;
    Image sideIcon;
    Image aimBarImage;
    Image introImage;
    Image prelimsBanner;
    Image semisBanner;
    Image finalsBanner;
    int previousMenu;
    /**
     * initDone makes paint open the overlay only once during loading; resumePending is cleared
     * when play resumes from the paused card.
     */
    public boolean initDone;
    public boolean resumePending;
    MatchLoader loader;
    Batsman batsman;
    Ball ball;
    Pitch bowlerAnim;
    AimMeter aimMeter;
    Fielder fielders[];
    Commentary commentary;
    Innings innings;
    Image wicketIcon;
    boolean ballInAir;
    /**
     * Grade from gradeTiming, 0, 1 or 2, passed to ball.hit and read by resolveShot.
     */
    byte shotTiming;
    /**
     * Between-ball countdown in frames, refilled to 45 once a delivery is under way.
     */
    int delayFrames;
    boolean runsPending;
    boolean wicketPending;
    Image titleImage;
    Image backgroundImage;
    Image groundStrip;
    Image overlayImage;
    AnimatedSprite spriteSheet;
    int frameCounter;
    String[] batterLabels;
    String[] bowlerLabels;
    int catchLeft;
    int catchTop;
    int catchRight;
    int catchBottom;
    /**
     * Holds the particle frames drawn on the celebration screen, loaded by loadAssetsFor(0, 20).
     */
    Sprite bgSprite;
    int particleIndex;
    int particleSpeedX[];
    int particleSpeedY[];
    Image shadowImage;
    int shadowFrame;
    public Image outImage;
    public Image notOutImage;
    public Image gameOverImage;
    public Image dimBackground;
    public Image topBanner;
    public Image wallImage;
    Sprite batterSprite;
    /**
     * Set to 6 in initMatch; every over-end test uses ballsInOver % ballsPerOver.
     */
    private int ballsPerOver;
    /**
     * Four x and four y lines of the pitching grid that chooseDelivery fills and picks from.
     */
    int[] pitchGridX;
    int[] pitchGridY;
    boolean batterRight;
    /**
     * Horizontal distance of the timing marker from the aim bar's centre, set when the swing is
     * launched.
     */
    private int aimOffset;
    /**
     * Set when a batter is dismissed on zero runs. While it is set, drawScrollBanner moves its
     * animation across the screen, and the dismissal branches of updateGame wait for the banner to
     * clear it.
     */
    boolean messageVisible;
    /**
     * The two player indexes named in the header panel; updateSides moves a slot to the incoming
     * batter once its occupant's status reads "out".
     */
    int batterStrikerSlot;
    int batterNonSlot;
    /**
     * Per-particle frame and position, one entry per particle up to maxParticles.
     */
    int[] particleFrame;
    int[] particleX;
    int[] particleY;
    int particleOriginX;
    int particleOriginY;
    int loadPercent;
    /**
     * Sixes struck in playerMode 0, printed beside wicketIcon in the header.
     */
    public int boundaries = 0;
    /**
     * Scroll-panel line heights for the batting and bowling cards: 20 on screens taller than 620
     * px, otherwise 12.
     */
    public int batterLineHeight = 0;
    public int bowlerLineHeight = 0;
    /**
     * Over-end delay in frames. updateGame decrements it while it is 0 or more and picks the next
     * screen on the frame it reaches exactly 0, so its starting value of 0 just drops to -1
     * without firing.
     */
    int shotCooldown = 0;
    /**
     * Length of the pitch-marker blink cycle in frames; drawPitchMarker splits it into two halves.
     */
    int shadowFrames = 6;
    /**
     * startFresh makes the first confirm on the batting card lead to the bowler intro instead of
     * the bowling card. Confirming on the target screen sets it again.
     */
    private boolean startFresh = true;
    private boolean resumeFlag = true;
    /**
     * Index of the fielder last found by checkFielderHit, or -1; it is cleared at the start of
     * every frame with a ball in play.
     */
    int catchingFielder = -1;
    /**
     * x position of the scrolling banner; it starts at mid-screen and advances 5 px per frame.
     */
    int messageX = 0;
    /**
     * This class reads only the first entry, as the low end of the random target range in
     * updateTargetScore.
     */
    public int[] scoreThresholds = new int[]{40, 100, 120};
    /**
     * Set on a run-out so drawGame shrinks the ball; cleared once the ball is smaller than 2 px.
     */
    boolean runOutFlag = false;
    /**
     * Source rectangles in bgSprite, one per particle frame. The four tables share an index, so
     * frame 0 is the 29 by 28 region at the origin and frame 2 is 20 by 21 at (46, 4).
     */
    int[] waveXs = {
        0, 29, 46, 66, 86, 94
    };
    int[] waveYs = {
        0, 5, 4, 4, 7, 7
    };
    int[] waveWs = {
        29, 17, 20, 20, 8, 8
    };
    int[] waveHs = {
        28, 17, 21, 21, 13, 13
    };
    /**
     * Count of loading dots drawn in brown, cycling from 0 to dotCount.
     */
    int loadingStep = 0;
    /**
     * Times of the previous and current loading frames, used by drawLoadingAnimation to hold each
     * frame for 200 ms.
     */
    long lastFrame = 0;
    long frameTime = 0;
    int dotCount = 5;
    GameMain gameContext;
    GameState state;
    /**
     * 2 or 3, set once in the constructor from the screen width. createFielders, placeFielders and
     * every fielder loop use it.
     */
    public byte fielderCount;
    int[] buffer;

    public CricketScreen() {
        gameContext = getGameMain();
        frameClock.running = true;
        // A new screen starts on state 21, the target screen, which is shown once loading
        // finishes.
        GameMain.screenState = 21;
        state = GameState.instance;
        frameClock.lastTime = -10L;

        // Screens wider than 240 get a third fielder. placeFielders and the run-out code reach
        // fielders[2] only under the same width test.
        if (GameMain.screenWidth > 240) {
            fielderCount = 3;
        } else {
            fielderCount = 2;
        }

        buffer = new int[1];
    }

    /**
     * Recomputes the anchor table on every call, so it needs the sprite sheets from load step 15.
     * Anchor 20 is the MIDP TOP | LEFT pair, and each wicket image is shifted up and left of its
     * anchor by a quarter of its own size.
     */
    public static void drawHud(Graphics g) {

        computeLayout();
        g.drawImage(GameMain.sideBanner, GameMain.screenWidth - GameMain.sideBanner.getWidth(), targetY[5], 20);

        g.drawImage(wicketLeftImage, targetX[2] - wicketLeftImage.getWidth() / 4, targetY[2] - wicketLeftImage.getHeight() / 4, 20);
        g.drawImage(wicketRightImage, targetX[3] - wicketRightImage.getWidth() / 4, targetY[3] - wicketRightImage.getHeight() / 4, 20);
        // The marker sits left of and above its anchor by half the sprites' width difference, a
        // third of the aim image's width and fixed 12 and 5 px nudges; drawAimMarker uses the same
        // sums.
        if (GameState.showAimMarker) {
            g.drawImage(aimImage, targetX[cursorIndex] - ((ballW - figureW) >> 1) - (aimImage.getWidth() / 3) - 12, targetY[cursorIndex] - (ballH - figureH) - (aimImage.getWidth() / 3) - 5, 20);
        }
    }

    /**
     * Swaps 3 for 2, 6 for 4 and 4 for 6; every other value, 0 and 2 included, comes back as 0.
     * Example: with targetScore 50 and totalScore 45, a 4 would land on 49, so it becomes a 6 and
     * the total reaches 51.
     */
    private int remapRuns(int i) {

        int k = 0;
        switch (i) {
            case 3:
                k = 2;
                break;

            case 6:
                k = 4;
                break;

            case 4:
                k = 6;
                break;

            default:
                break;
        }

        return k;
    }

    /**
     * Chooses which anchor drawHud decorates with the aim marker, so i must lie from 0 to 5.
     */
    public static void setCursor(int i) {
        cursorIndex = i;
        menuMode = 4;
    }

    /**
     * Runs from the bowling card once ball.endPending is set and playerMode is not 1. With
     * playerMode 0 and resultIndex equal to resultCount, the screen stays here and shows state 20
     * after three or more wins or state 25 otherwise. In every other case the match is released
     * and play moves to screen 12 in round 0 or screen 14 in later rounds.
     */
    private void handleOpponentLoss() {
        System.out.println(GameMain.resultIndex + "debug opponent" + GameMain.tournament.label);
        // League slot 1 is reloaded from GameMain.awayTeam before anything is decided.
        GameMain.league.loadTeam(1, GameMain.awayTeam);

        if (GameMain.playerMode == 0 && GameMain.resultIndex == GameMain.resultCount) {
            if (GameMain.wonCount >= 3) {
                GameMain.screenState = 20;
            } else {
                GameMain.screenState = 25;
            }
            // For state 20 this loads bgSprite and seeds the particles; state 25 needs nothing
            // extra.
            loadAssetsFor(0, GameMain.screenState);
            GameMain.tournament.reset();
            GameMain.overlay.clearMessages();
        } else {
            if (GameMain.tournament.getRound() == 0) {
                Navigation.nextScreen = 12;
                GameMain.gameMode = 0;
                releaseAssets(4);
                changeScreen(1, true);
                GameState.transitionTarget = GameState.currentScreen + 2;

            } else {
                Navigation.nextScreen = 14;
                GameMain.gameMode = 0;
                releaseAssets(4);
                changeScreen(1, true);
                GameState.transitionTarget = GameState.currentScreen + 2;
            }
        }
    }

    /**
     * Called only from onEnter in playerMode 0.
     */
    private void updateTargetScore() {
        if (totalScore >= GameMain.targetScore) {
            GameMain.targetScore = GameMain.targetScore + GameMain.targetStep;
        } else {
            GameMain.targetScore = scoreThresholds[0];
        }
        // The branch above is overwritten here by a random target from scoreThresholds[0] to
        // twenty above it. The branch's value stays only if randomInRange throws.
        try {
            GameMain.targetScore = ScreenUtils.randomInRange(scoreThresholds[0], scoreThresholds[0] + 20);
        } catch (Exception e) {
            System.out.println(" update target score exception" + e);
        }

    }

    /**
     * Builds the six anchors from sprite sizes and the screen size. Example on a 240 by 320 screen
     * with ballW 10, ballH 20 and figureH 12: anchor 2 is x 20 + 20 = 40 and y 320 - 48 - 4 = 268,
     * and anchor 3 is x 240 - 20 - 40 = 180 at the same y.
     */
    public static void computeLayout() {
        figureH = sprites[5].heightOf(5);
        figureW = sprites[3].widthOf(3);

        ballH = sprites[4].heightOf(4);
        ballW = sprites[4].widthOf(4);
        offsetX = (sprites[3].originX
                - sprites[3].originX) / 2;
        offsetY = (sprites[3].originY
                - sprites[3].originY) / 2;
        // Anchors 0 and 4 are fixed points, and anchor 1 sits at mid-screen 50 px above the
        // bottom.
        targetX[1] = GameMain.screenWidth >> 1;
        targetY[1] = GameMain.screenHeight - 50;

        targetX[0] = 10;
        targetY[0] = 80;

        targetX[2] = ballH + (ballW << 1);
        targetY[2] = GameMain.screenHeight
                - (figureH << 2) - ((ballH - figureH) >> 1);

        targetX[3] = GameMain.screenWidth
                - ballH - (ballW << 2);
        targetY[3] = GameMain.screenHeight
                - (figureH << 2) - ((ballH - figureH) >> 1);

        targetX[4] = 150;
        targetY[4] = 80;

        targetX[5] = GameMain.screenWidth
                - figureW - 10;
        targetY[5] = 64;
    }

    /**
     * Called only while messageVisible is set and timer is below 15.
     */
    private void drawScrollBanner(Graphics g) {
        // The banner moves 5 px right each frame. Once it passes the screen edge it is hidden and
        // parked 20 px beyond it, which lets the waiting dismissal branch in updateGame continue.
        // From mid-screen on a 240-px display that takes 25 frames.
        messageX = messageX + 5;
        if (messageX > GameMain.screenWidth) {
            messageVisible = false;
            messageX = GameMain.screenWidth + 20;
        }
        // Steps through frame set 0 of the animation, wrapping to 0 at its frame count.
        frameCounter++;
        if (frameCounter >= spriteSheet.frames[0].count) {
            frameCounter = 0;
        }
        spriteSheet.draw(g, GameMain.renderer, true, 0, frameCounter, messageX, Pitch.batY, 0);
    }

    /**
     * Draws state 24, the bowling card, using the text that buildBowlerSummary put in the scroll
     * panel.
     */
    public void drawResultScreen(Graphics g) {
        // backgroundImage is loaded only for screens wider than 960, matching this test; narrower
        // screens get a flat dark red fill.
        if (GameMain.screenWidth <= 960) {
            g.setColor(118, 10, 10);
            g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        } else {
            g.drawImage(backgroundImage, GameMain.screenWidth >> 1, 0, 0x11);
        }
        g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleY, 0x11);
        if (GameMain.screenState == 24) {
            g.drawImage(overlayImage,
                    GameMain.screenWidth - overlayImage.getWidth(), GameMain.screenHeight
                            - overlayImage.getHeight(),
                    0x14);
        }
        String title = GameState.strings.get(93);
        GameState.textRenderer.setFont(GameState.mainFont);
        GameState.textRenderer.drawText(g, title, GameMain.screenWidth >> 1,
                LayoutConstants.subtitleY, 0x11);

        String str = GameState.strings.get(101);
        String str2 = GameState.strings.get(106);
        String str3 = GameState.strings.get(107);

        // The portrait sheet is treated as a row of half-width cells, and awayTeam chooses the
        // cell, so team 1's cell starts at half the sheet's width.
        GameMain.renderer
                .drawSprite(
                        g,
                        GameMain.portraitSheet,
                        LayoutConstants.portraitX,
                        titleImage.getHeight()
                                + (8 << 2) + 9,
                        ((GameMain.portraitSheet.getWidth() / 2) *
                                GameMain.awayTeam),
                        0, (GameMain.portraitSheet.getWidth() / 2),
                        GameMain.portraitSheet.getHeight(),
                        0,
                        0);

        GameState.textRenderer.drawText(g, GameMain.teamNames[GameMain.awayTeam],
                LayoutConstants.nameX,
                titleImage.getHeight()
                        + (8 << 2)
                        + 6,
                0x14);

        // The column headings sit at labelStartX plus 2, 3 and 1 steps, all 5 px below the
        // portrait row's base of the title height plus 32.
        GameState.textRenderer.drawText(g, str,
                LayoutConstants.labelStartX
                        + LayoutConstants.labelStepX * 2,
                titleImage.getHeight()
                        + (8 << 2)
                        + 5,
                0x11);
        GameState.textRenderer.drawText(g, str2,
                LayoutConstants.labelStartX
                        + LayoutConstants.labelStepX * 3,
                titleImage.getHeight()
                        + (8 << 2)
                        + 5,
                0x11);
        GameState.textRenderer.drawText(g, str3,
                LayoutConstants.labelStartX
                        + LayoutConstants.labelStepX * 1,
                titleImage.getHeight()
                        + (8 << 2)
                        + 5,
                0x11);

        state.scrollPanel.drawAt(g, titleImage
                .getHeight()
                + (8 << 2)
                + LayoutConstants.resultScrollY);
        gameContext.drawSoftKeys(-1, -1, g, false);
    }

    /**
     * Dispatches on GameMain.screenState, and states with no case draw nothing. Anchor 0x11 is
     * HCENTER | TOP, 3 centres on both axes, 0x14 is TOP | LEFT and 0x21 is HCENTER | BOTTOM.
     */
    void renderState(Graphics g) {

        switch (GameMain.screenState) {

            case 1:

                drawHudLayer(g);

                break;

            case 2:

                // Menus 1 and 5 are drawn over the HUD; other menu pages draw their own full page.
                if ((menuId == 1)
                        || (menuId == 5)) {
                    drawHudLayer(g);
                }

                menu.drawScreen(g, menuId, this);

                break;

            case 3:

                drawPausedScreen(g);

                break;

            // State 4 is live play. updateOnState has already advanced the match for this frame
            // before the game is drawn.
            case 4:

                g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);

                ScreenUtils.clearScreen(g);

                drawGame(g);

                break;

            // State 7 is the text-entry overlay: it is updated and drawn here, and handleKeyAction
            // routes every key to it.
            case 7:

                if (GameMain.screenWidth <= 960) {
                    g.setColor(118, 10, 10);
                    g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
                } else {
                    g.drawImage(backgroundImage,
                            GameMain.screenWidth >> 1, 0, 0x11);
                }

                for (int k = 0; k <= GameMain.screenWidth
                        / groundStrip.getWidth(); k++) {

                }

                GameState.textRenderer.setFont(
                        GameState.mainFont);

                GameMain.overlay.update();
                GameMain.overlay.draw(g);

                break;

            case 15:

                if (GameMain.screenWidth <= 960) {
                    g.setColor(118, 10, 10);
                    g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
                } else {
                    g.drawImage(backgroundImage, GameMain.screenWidth >> 1, 0, 0x11);
                }

                GameState.textRenderer.setFont(GameState.mainFont);

                drawMessage(g, GameState.strings.get(12));
                break;

            case 16: {
                if (GameMain.screenWidth <= 960) {
                    g.setColor(118, 10, 10);
                    g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
                } else {
                    g.drawImage(backgroundImage, GameMain.screenWidth >> 1, 0, 0x11);
                }

                GameState.textRenderer.setFont(GameState.mainFont);

                GameState.paragraph.layout(GameState.textRenderer,
                        GameState.strings.get(62), GameMain.screenWidth);

                // The box is twice the text height plus margins, less 10, centred vertically.
                // Example: a 20-px line, 3 lines and titleX 10 give 120 + 20 - 10 = 130, so on a
                // 320-px screen textTop is 160 - 65 = 95.
                int textHeight = (GameState.textRenderer.measureHeight("A") * GameState.paragraph.getLineCount() << 1) + (SelectionScreen.titleX << 1) - 10;
                int textTop = (GameMain.screenHeight >> 1) - (textHeight >> 1);
                GameState.paragraph.draw(g, (GameMain.screenWidth - GameState.paragraph.getWidth()) >> 1, textTop + (GameState.textRenderer.measureCharHeight('R') >> 1), 0x11);

                gameContext.drawSoftKeys(64, -1, g, false);
                break;
            }

            // State 17 draws message 58 over the HUD. Its soft key leaves the match with timerB
            // cleared.
            case 17:

                drawHudLayer(g);

                drawMessage(g, GameState.strings.get(58));

                break;

            // State 18 is reached when totalScore reaches the target, and confirming it opens the
            // batting card.
            case 18:
                if (GameMain.screenWidth <= 960) {
                    g.setColor(118, 10, 10);
                    g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
                } else {
                    g.drawImage(dimBackground, GameMain.screenWidth >> 1,
                            GameMain.screenHeight >> 1, 3);
                }
                g.drawImage(outImage, GameMain.screenWidth >> 1, (GameMain.screenHeight >> 1), 3);
                gameContext.drawSoftKeys(-1, -1, g, false);
                break;

            // State 19 is the loss picture. Confirming it opens the batting card with the chase
            // line hidden.
            case 19:
                if (GameMain.screenWidth <= 960) {
                    g.setColor(118, 10, 10);
                    g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
                } else {
                    g.drawImage(dimBackground, GameMain.screenWidth >> 1,
                            GameMain.screenHeight >> 1, 3);
                }
                g.drawImage(notOutImage, GameMain.screenWidth >> 1, (GameMain.screenHeight >> 1), 3);
                gameContext.drawSoftKeys(-1, -1, g, false);
                break;

            // Shown after handleOpponentLoss finds three or more wins. It layers the banner, logo,
            // picture and the particles seeded by loadAssetsFor(0, 20).
            case 20:
                if (GameMain.screenWidth <= 960) {
                    g.setColor(118, 10, 10);
                    g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
                } else {
                    g.drawImage(dimBackground, GameMain.screenWidth >> 1,
                            GameMain.screenHeight >> 1, 3);
                }
                g.drawImage(topBanner, 0, 0, 0x14);
                g.drawImage(logoImage, GameMain.screenWidth >> 1, (GameMain.screenHeight >> 1), 3);
                g.drawImage(outImage, GameMain.screenWidth >> 1, (GameMain.screenHeight - 25), 0x21);
                drawParticles(g);
                gameContext.drawSoftKeys(-1, -1, g, false);
                break;

            // States 21 to 24 are the target screen, batting card, bowler intro over the frozen
            // game, and bowling card.
            case 21:

                drawTargetScreen(g);

                break;

            case 22:

                drawInningsScreen(g);

                break;

            case 23:

                drawGame(g);

                drawVersusScreen(g);

                break;

            case 24:

                drawResultScreen(g);

                break;

            // State 25 appears when handleOpponentLoss finds fewer than three wins, and confirming
            // it returns to screen 0.
            case 25:
                if (GameMain.screenWidth <= 960) {
                    g.setColor(118, 10, 10);
                    g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
                } else {
                    g.drawImage(dimBackground, GameMain.screenWidth >> 1,
                            GameMain.screenHeight >> 1, 3);
                }
                g.drawImage(gameOverImage, GameMain.screenWidth >> 1, (GameMain.screenHeight >> 1), 3);
                gameContext.drawSoftKeys(-1, -1, g, false);
                break;

            default:
                break;
        }
    }

    /**
     * With substate 4, i is the loading step, and only steps 1, 2, 10 and 15 load anything. Each
     * image loads only while its field is null, so repeating a step costs nothing and
     * releaseAssets(4) makes the next load fetch it again. Substate 2 fills the pause menu and
     * substate 20 prepares the celebration screen.
     */
    public void loadAssetsFor(int i, int substate) {
        switch (substate) {
            case 2:
                menu.loadDetails();
                break;

            case 4:

                switch (i) {

                    case 1:
                        if (bottomBarImage == null) {
                            bottomBarImage = ImageLoader.getImage(14337);
                        }
                        if (wallImage == null) {
                            wallImage = ImageLoader.getImage(43008);
                        }
                        if (prelimsBanner == null) {
                            prelimsBanner = ImageLoader.getImage(21504);
                        }
                        if (semisBanner == null) {
                            semisBanner = ImageLoader.getImage(50181);
                        }
                        if (finalsBanner == null) {
                            finalsBanner = ImageLoader.getImage(21505);
                        }
                        if (wicketIcon == null) {
                            wicketIcon = ImageLoader.getImage(50180);

                        }

                        if (shadowImage == null) {
                            shadowImage = ImageLoader.getImage(50179);
                        }
                        if (batterSprite == null) {
                            // The batter sprite is tinted with the home team's palette, so
                            // homeTeam must be set before step 1 runs.
                            batterSprite = GameMain.loadSprite(batterSprite, 38912, gameContext.paletteFor(GameMain.homeTeam),
                                    gameContext.paletteIndex(5));
                        }

                        break;

                    case 2:
                        // the inner width check can never pass once the outer one has
                        if ((GameMain.screenWidth > 960)
                                && (backgroundImage == null)) {
                            if (GameMain.screenWidth < 800) {
                                backgroundImage = ImageLoader.getImage(22528);
                            } else {
                                backgroundImage = ImageLoader.getImage(22529);
                            }
                        }
                        if (titleImage == null) {
                            titleImage = ImageLoader.getImage(24576);
                        }
                        if (groundStrip == null) {
                            groundStrip = ImageLoader.getImage(34816);
                        }

                        if (overlayImage == null) {
                            overlayImage = ImageLoader.getImage(19456);
                        }
                        break;

                    case 10:
                        if (bowlerImage == null) {
                            bowlerImage = ImageLoader.getImage(30722);
                        }
                        // bowlerImages is static and releaseAssets leaves it set, so after a
                        // release this check skips reloading it.
                        if (bowlerImages == null) {
                            bowlerImages = new Image[8];
                            for (int k = 0; k < 8; k++) {
                                bowlerImages[k] = ImageLoader.getImage(k + 18440);
                            }
                        }

                        // The scrolling banner animation gets its frames and its tint from two
                        // separate resources.
                        if (spriteSheet == null) {
                            spriteSheet = new AnimatedSprite();
                            spriteSheet.loadFrames(36865);
                            spriteSheet.loadTint(36864);
                        }

                        break;

                    case 15:
                        if (headerImage == null) {
                            headerImage = ImageLoader.getImage(16384);
                        }
                        if (panelImage == null) {
                            panelImage = ImageLoader.getImage(16385);
                        }
                        if (sideIcon == null) {
                            sideIcon = ImageLoader.getImage(16386);
                        }
                        if (aimBarImage == null) {
                            aimBarImage = ImageLoader.getImage(39936);
                        }
                        if (outImage == null) {
                            outImage = ImageLoader.getImage(25600);
                        }
                        if (notOutImage == null) {
                            notOutImage = ImageLoader.getImage(50184);
                        }

                        if (gameOverImage == null) {
                            gameOverImage = ImageLoader.getImage(50183);
                        }
                        // dimBackground follows the same width rule as backgroundImage, and the
                        // result screens draw it only above 960 px.
                        if (GameMain.screenWidth > 960 && dimBackground == null) {
                            if (GameMain.screenWidth < 800) {
                                dimBackground = ImageLoader.getImage(50176);
                            } else {
                                dimBackground = ImageLoader.getImage(50177);
                            }
                        }
                        if (topBanner == null) {
                            topBanner = ImageLoader.getImage(50178);
                        }
                        if (logoImage == null) {
                            logoImage = ImageLoader.getImage(49154);
                        }

                        if (introImage == null) {
                            introImage = ImageLoader.getImage(29696);
                        }

                        // tintedSprites holds tint(255) of each sprite set and is rebuilt only
                        // alongside a fresh load of sprites.
                        if (sprites == null) {
                            sprites = ImageLoader.loadSpriteSheet(28672);
                            tintedSprites = new SpriteSet[sprites.length];
                            for (int k = 0; k < sprites.length; k++) {
                                tintedSprites[k] = sprites[k].tint(255);
                            }
                        }

                        if (wicketLeftImage == null) {
                            wicketLeftImage = ImageLoader.getImage(31747);
                        }
                        if (wicketRightImage == null) {
                            wicketRightImage = ImageLoader.getImage(31752);
                        }
                        if (aimImage == null) {
                            aimImage = ImageLoader.getImage(31754);
                        }

                        break;

                    default:
                        break;
                }
                break;

            case 20:
                if (bgSprite == null) {
                    bgSprite = GameMain.loadSprite(bgSprite, 49152);
                }

                initParticles();
                break;

            default:
                break;
        }
    }

    void drawHudLayer(Graphics g) {
        drawHud(g);
    }

    /**
     * Case 4 stops and drops the loader's worker first, then clears the match objects and nearly
     * every image. drawGame and the result screens read these fields, so callers follow it with
     * changeScreen or a fresh load. spriteSheet, bowlerImages and tintedSprites are left in place.
     */
    public void releaseAssets(int i) {
        switch (i) {
            case 2:
                menu.releaseLargeImages();
                break;

            case 4:
                if (loader != null) {
                    loader.worker.stop();
                    loader.worker = null;
                    loader = null;
                }
                ball = null;
                bowlerAnim = null;
                aimMeter = null;
                batsman = null;
                fielders = null;
                bottomBarImage = null;
                prelimsBanner = null;
                semisBanner = null;
                finalsBanner = null;
                shadowImage = null;
                wicketIcon = null;
                bowlerImage = null;
                headerImage = null;
                panelImage = null;
                sideIcon = null;
                aimBarImage = null;
                batterSprite = null;
                introImage = null;
                if (backgroundImage != null) {
                    backgroundImage = null;
                }
                titleImage = null;
                overlayImage = null;
                groundStrip = null;
                wallImage = null;
                wicketRightImage = null;
                wicketLeftImage = null;
                aimImage = null;
                outImage = null;
                notOutImage = null;
                gameOverImage = null;
                dimBackground = null;
                topBanner = null;
                logoImage = null;

                if (sprites != null) {
                    sprites = null;
                }

                break;

            case 20:

                bgSprite = null;

                break;

            default:
                break;
        }
    }

    /**
     * Handles keys in three passes. State 7 sends everything to the overlay and returns. State 4
     * reads the two swing keys. A shared switch then handles scrolling, confirm keys and the soft
     * key for the current state.
     */
    public void handleKeyAction(int key) {

        if (GameMain.screenState == 7) {
            switch (key) {

                case 29:
                    Navigation.nextScreen = 0x00;
                    GameMain.gameMode = 0x00;
                    releaseAssets(4);
                    changeScreen(1, true);
                    break;

                default:

                    // map the keypad codes to the digit characters
                    if (key == 16) {
                        key = 0x30;
                    }
                    if (key == 17) {
                        key = 0x31;
                    }
                    if (key == 18) {
                        key = 0x32;
                    }
                    if (key == 19) {
                        key = 0x33;
                    }
                    if (key == 20) {
                        key = 0x34;
                    }
                    if (key == 21) {
                        key = 0x35;
                    }
                    if (key == 22) {
                        key = 0x36;
                    }
                    if (key == 23) {
                        key = 0x37;
                    }
                    if (key == 24) {
                        key = 0x38;
                    }
                    if (key == 25) {
                        key = 0x39;
                    }
                    // Key 3 becomes '#' and also sets the overlay's shiftHeld flag.
                    if (key == 3) {
                        key = 0x23;
                        GameMain.overlay.shiftHeld = true;
                    }
                    GameMain.overlay.handleKey(key);
                    break;
            }
            return;
        }

        // Key 15 is folded into 29, so outside state 7 both act as the soft key.
        if (key == 15) {
            key = 29;
        }

        switch (GameMain.screenState) {
            case 4:
                switch (key) {
                    // Keys 2/20 and 5/22 are the two swing directions. Each needs the aim meter
                    // ready and a delivery in progress. The meter is locked before gradeTiming
                    // runs because an unlocked meter grades as -1.
                    case 2:
                    case 20:

                        if (aimMeter.ready && ballInAir) {

                            aimMeter.locked = true;

                            shotTiming = gradeTiming();

                            aimMeter.reset();

                            aimMeter.ready = false;

                            // computeAim gets opposite flags for the two batting sides, so one key
                            // aims to mirrored sides for the two batter orientations.
                            if (GameMain.battingSide == 0) {
                                aimMeter.aimAngle = Direction
                                        .computeAim(
                                                ball.startX,
                                                ball.startY,
                                                1);
                            } else if (GameMain.battingSide == 1) {
                                aimMeter.aimAngle = Direction
                                        .computeAim(
                                                ball.startX,
                                                ball.startY,
                                                0);
                            }
                            // The shot is armed only when the ball started on this key's half of
                            // the pitch: at or left of mid-screen, or of mid-screen less half the
                            // bat width when battingSide is 1. Otherwise the press is graded and
                            // the meter reset, but no swing follows. shotType is the parity of a
                            // random draw, 0 or 1.
                            if (GameMain.battingSide == 0) {
                                if (ball.startX <= (GameMain.screenWidth >> 1)) {
                                    shotType = (byte) (GameMain
                                            .randomBetween(0, 50) % 2);
                                    shotActive = true;
                                    Direction.facingSide = 1;
                                }
                            } else if (GameMain.battingSide == 1
                                    && ball.startX <= (GameMain.screenWidth >> 1)
                                            - (Pitch.batWidth >> 1)) {
                                shotType = (byte) (GameMain
                                        .randomBetween(0, 50) % 2);
                                shotActive = true;
                                Direction.facingSide = 0;
                            }
                        }

                        break;
                    case 5:
                    case 22:
                        if (aimMeter.ready && ballInAir) {
                            aimMeter.locked = true;

                            shotTiming = gradeTiming();

                            aimMeter.reset();

                            aimMeter.ready = false;

                            if (GameMain.battingSide == 0) {
                                aimMeter.aimAngle = Direction
                                        .computeAim(
                                                ball.startX,
                                                ball.startY,
                                                0);
                            } else if (GameMain.battingSide == 1) {
                                aimMeter.aimAngle = Direction
                                        .computeAim(
                                                ball.startX,
                                                ball.startY,
                                                1);
                            }
                            // Mirror of the test for the other key: the ball must start right of
                            // the same dividing line.
                            if (GameMain.battingSide == 0) {
                                if (ball.startX > (GameMain.screenWidth >> 1)) {
                                    shotType = (byte) (GameMain
                                            .randomBetween(0, 50) % 2);
                                    shotActive = true;
                                    Direction.facingSide = 0;
                                }
                            } else if (GameMain.battingSide == 1
                                    && ball.startX > (GameMain.screenWidth >> 1)
                                            - (Pitch.batWidth >> 1)) {
                                shotType = (byte) (GameMain
                                        .randomBetween(0, 50) % 2);
                                shotActive = true;
                                Direction.facingSide = 1;
                            }
                        }

                        break;
                    default:
                        break;
                }
                break;

            default:

                break;
        }

        // Up and down scroll the text panel only on the paused card (3), the batting card (22) and
        // the bowling card (24).
        switch (key) {
            case 1:
            case 18:
                if (GameMain.screenState != 3 && GameMain.screenState != 22
                        && GameMain.screenState != 24) {
                    break;
                }
                state.scrollPanel.setActive(true);
                break;

            case 6:
            case 24:
                if (GameMain.screenState != 3 && GameMain.screenState != 22
                        && GameMain.screenState != 24) {
                    break;
                }
                state.scrollPanel.setActive(false);
                break;

            // Confirm keys 8, 21 and 27 advance whichever card is showing.
            case 8:
            case 21:
            case 27:

                switch (GameMain.screenState) {

                    // From the paused card, play resumes; focusIndex -1 is set whenever this class
                    // returns to state 4.
                    case 3:
                        GameMain.screenState = 4;
                        GameMain.focusIndex = -1;
                        resumePending = false;
                        break;

                    case 15:
                        // Only key 27 retries from state 15. It drops the match and restarts
                        // loading from step 0, which runs initMatch again at the end.
                        if (key != 21 && key != 8) {
                            releaseAssets(4);
                            GameMain.introDone = false;
                            resetTimers();
                            initDone = false;
                            GameMain.loading = true;
                            GameMain.loadStep = 0;
                        }
                        break;

                    case 16:
                        GameMain.helpShown = false;
                        GameMain.screenState = 7;
                        break;

                    // The win and loss pictures lead to the batting card. State 19 also sets
                    // hideTarget so drawInningsScreen leaves out the runs-needed line.
                    case 18:
                        GameMain.screenState = 22;
                        GameState.transitionTarget = GameState.currentScreen;
                        buildBatterSummary();
                        break;

                    case 19:
                        GameMain.screenState = 22;
                        GameState.transitionTarget = GameState.currentScreen;
                        buildBatterSummary();
                        GameMain.hideTarget = true;
                        break;

                    // From the celebration screen the match is left for screen 0 and the
                    // tournament tallies are cleared.
                    case 20:
                        releaseAssets(20);
                        Navigation.nextScreen = 0x00;
                        GameMain.gameMode = 0x00;
                        releaseAssets(4);
                        changeScreen(1, true);
                        releaseAssets(20);

                        GameMain.resultIndex = 0;
                        GameMain.wonCount = 0;
                        GameMain.lostCount = 0;
                        break;

                    // From the target screen, startFresh makes the next confirm on the batting
                    // card go to the bowler intro (23) rather than the bowling card.
                    case 21:
                        startFresh = true;
                        resumeFlag = true;
                        GameMain.screenState = 22;
                        GameState.transitionTarget = GameState.currentScreen + 3;
                        buildBatterSummary();
                        break;

                    // On the first pass the batting card leads to the bowler intro. Later passes
                    // clear the finished delivery and open the bowling card (24), trading strike
                    // when the over has just closed, and batterRight follows the parity of
                    // overCount - 1.
                    case 22:

                        resumeFlag = false;

                        if (!startFresh) {

                            runsPending = false;
                            wicketPending = false;
                            runOutPending = false;
                            caughtOut = false;
                            ball.reset();
                            lastRunValue = 0;
                            aimMeter.reset();
                            bowlerAnim.reset();
                            for (int i = 0; i < fielderCount; i++) {
                                fielders[i].reset();
                            }
                            GameMain.screenState = 24;
                            messageVisible = false;
                            messageX = GameMain.screenWidth >> 1;
                            // ballsInOver is back at 0 after an over closes, so 0 % 6 is 0 and the
                            // pair swaps. After a mid-over wicket, such as on ball 2, the
                            // remainder is 2 and the pair stays.
                            if (ball.ballsInOver % ballsPerOver == 0.0F) {
                                swapStrikers();
                            }
                            lastRunValue = 0;
                            if ((ball.overCount - 1) % 2 == 0) {
                                batterRight = true;
                            } else {
                                batterRight = false;
                            }
                            buildBowlerSummary();
                            GameMain.screenState = 24;
                        } else {
                            GameMain.screenState = 23;
                            startFresh = false;
                        }

                        // Every pass recomputes the striker's batting side and moves the fielders
                        // to match.
                        GameMain.hideTarget = false;
                        updateSides();
                        placeFielders();
                        break;

                    case 23:
                        updateSides();
                        GameMain.screenState = 4;
                        GameMain.focusIndex = -1;
                        break;

                    // From the bowling card, an ended over leads to the next bowler's intro with
                    // the over's ball labels blanked; otherwise play resumes. When the match has
                    // ended, playerMode 1 leaves for screen 0 and other modes go through
                    // handleOpponentLoss.
                    case 24:
                        if (ball.overEnding) {
                            GameMain.screenState = 23;
                            ball.overEnding = false;
                            if (ball.ballsInOver % 1.0F == 0.0F) {
                                ball.overSize = 0;
                            }
                            for (int i = 0; i < GameMain.ballLabels.length; i++) {
                                GameMain.ballLabels[i] = " ";
                            }
                        } else {
                            GameMain.screenState = 4;
                            GameMain.focusIndex = -1;
                        }
                        if (ball.endPending) {
                            if (GameMain.playerMode == 1) {
                                Navigation.nextScreen = 0x00;
                                GameMain.gameMode = 0x00;
                                releaseAssets(4);
                                changeScreen(1, true);

                                if (GameState.soundOn) {
                                    state.playSound((byte) 0);
                                }
                            } else {
                                handleOpponentLoss();
                            }
                        }
                        break;

                    // Game over returns to screen 0 and clears the tournament tallies, as the
                    // celebration screen does.
                    case 25:
                        Navigation.nextScreen = 0x00;
                        GameMain.gameMode = 0x00;
                        releaseAssets(4);
                        changeScreen(1, true);
                        releaseAssets(20);

                        GameMain.resultIndex = 0;
                        GameMain.wonCount = 0;
                        GameMain.lostCount = 0;
                        break;

                    default:
                        break;
                }
                break;

            case 29:

                switch (GameMain.screenState) {
                    // In play the soft key opens pause menu 0. loadAssetsFor with state 2 then
                    // calls menu.loadDetails.
                    case 4:
                        if (key == 29) {
                            setMenu(0, true);
                            GameMain.screenState = 2;
                            loadAssetsFor(0, GameMain.screenState);
                        }
                        break;
                    case 15:
                        changeScreen(1, true);
                        break;
                    case 17:
                        Navigation.nextScreen = 0x00;
                        GameMain.gameMode = 0x00;
                        resetTimerB();
                        releaseAssets(4);
                        changeScreen(1, true);
                        break;
                    // The loss picture only clears timerB here; a confirm key still moves it on.
                    case 19:
                        resetTimerB();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

    }

    /**
     * Menus 2, 3 and 4 show scrolling text, so up and down scroll the panel there instead of
     * moving a selection. Keys 15 and 29 follow a menu's icon link, and 21 and 27 act on the
     * highlighted entry.
     */
    public void handleMenuKey(int key) {

        switch (key) {

            case 1:

            case 18:

                if ((menuId != 2)
                        && (menuId != 4)
                        && (menuId != 3)) {
                    menu.moveUp(menuId);
                    break;
                }
                state.scrollPanel.setActive(true);
                break;
            case 6:

            case 24:

                if ((menuId != 2)
                        && (menuId != 4)
                        && (menuId != 3)) {
                    menu.moveDown(menuId);
                    break;
                }
                state.scrollPanel.setActive(false);
                break;

            case 15:
            case 29:

                selectMenuItem();
                break;

            case 21:

            case 27:

                handleMenuSelect(key);
                break;

            default:
                break;
        }
    }

    public void handleMenuSelect(int key) {

        // The highlighted row is stored in the menu's slot first, because the entry's text id
        // below is read through that slot.
        menu.slots[menuId].selected = (byte) GameState.menuSelection;

        boolean resumed = false;

        switch (menuId) {

            case 0:

                // Text ids -1 and -2 carry no action.
                if (menu.entries[menu.slots[menuId].selected].textId != -1
                        && menu.entries[menu.slots[menuId].selected].textId != -2) {
                    switch (menu.entries[menu.slots[menuId].selected].textId) {

                        // Entry 1 of menu 0 carries the current music id, so it reads 10 or 11.
                        // Choosing it switches to the other id and sound state, and turning sound
                        // on also plays a cue.
                        case 10:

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

                        // Action 21 returns to play. resumed keeps the code below from opening
                        // another menu.
                        case 21:

                            GameMain.stats.reset();
                            menu.releaseLargeImages();
                            GameMain.screenState = 4;
                            GameMain.focusIndex = -1;
                            resumed = true;
                            break;

                        default:

                            break;
                    }
                }

                break;

            // Menu 5 is the quit prompt built by setMenu. Key 27 abandons the match for screen 0,
            // while 8 or 21 return at once without following any link.
            case 5:

                if ((key != 8) && (key != 21)) {

                    Navigation.nextScreen = 0x00;
                    GameMain.gameMode = 0x00;
                    changeScreen(1, true);
                    messageVisible = false;
                    releaseAssets(4);
                    releaseAssets(2);
                    if (GameState.soundOn) {
                        state.playSound((byte) 0);
                    }
                    break;
                }

                return;

            default:

                break;
        }

        // Other choices follow the menu's alternate link, and the slot is reset only when that
        // link leads to a different menu.
        if (!resumed) {
            if (menu.hasAlternate(menuId)) {
                int next = menu.getCurrentValue(menuId);
                setMenu(next, next != menuId);
            }
        }
    }

    /**
     * Searches for "%<length>s", or "%-<length>s" when direction is false. If found, the output
     * leaves out two characters at that spot and at each later "%s" and keeps the rest. A string
     * without the pattern is returned as the same object, so padColumn's text passes through
     * unless it contains the pattern.
     */
    public String padString(String str, int length, boolean direction) {
        int j = 0;
        int index = 0;

        if (direction) {
            index = str.indexOf("%" + length + "s");
        } else {
            index = str.indexOf("%-" + length + "s");
        }

        if (index != -1) {
            StringBuffer sb = new StringBuffer(str.length());

            while (index != -1) {
                sb.append(str.substring(j, index));
                j = index + 2;
                index = str.indexOf("%s", j);
            }

            if (j < str.length()) {
                sb.append(str.substring(j));
            }
            str = sb.toString();
        }
        return str;
    }

    // pads with backquotes until the text is at least the given pixel width
    public String padColumn(String str, int width, boolean direction) {
        // Leaves smallFont selected on the shared renderer for the caller. Backquotes are appended
        // one at a time until the measured width reaches the column width, so a column width of 0
        // never pads.
        GameState.textRenderer.setFont(GameState.smallFont);
        String padded;
        for (padded = str; GameState.textRenderer.measureWidth(padded) < width; padded = padded + "`") {
        }
        return padString(padded, width, direction);
    }

    @Override
    public void paint(Graphics g) {

        // Outside loading, the match is advanced for state 4 and then the current state is drawn.
        if (!GameMain.loading) {

            updateOnState();

            renderState(g);

        } else {
            // Each loading call draws one frame and then loads one step. drawLoadingScreen
            // advances loadStep before loadAssetsFor sees it, so steps 1 to 20 are passed in
            // order. On the frame that reaches 100% it resets loadStep to 0 and clears loading, so
            // this same call runs initMatch once every image is in place.
            drawLoadingScreen(g);
            loadAssetsFor(GameMain.loadStep, 4);

            if (GameMain.loadStep == 0) {

                initMatch();

            }

            // Step 10 opens the overlay and clears its messages once, guarded by initDone.
            if ((GameMain.loadStep == 10) && !initDone) {

                GameMain.overlay.open();
                GameMain.overlay.clearMessages();
                initDone = true;

            }
        }

    }

    public void drawMessage(Graphics g, String str) {

        // Line breaking runs before setFont below, so it measures with whatever font the renderer
        // already holds; the lines are laid out between titleX margins on both sides.
        GameState.paragraph.layout(GameState.textRenderer, str,
                GameMain.screenWidth - (SelectionScreen.titleX << 1));

        GameState.textRenderer.setFont(GameState.mainFont);

        // The box is twice the text height plus two margins, centred on screen, and the text
        // starts a quarter of the spare height down. Example: a 20-px line, 2 lines and titleX 10
        // give a 100-px box; on a 320-px screen titleY is 110 and the text starts at 110 + 15 =
        // 125. These values are written to SelectionScreen's static fields.
        SelectionScreen.titleHeight = ((GameState.textRenderer.measureHeight("A")
                * GameState.paragraph.getLineCount()) << 1)
                + (SelectionScreen.titleX << 1);

        SelectionScreen.titleY = (GameMain.screenHeight - SelectionScreen.titleHeight)
                >> 1;

        GameState.paragraph.draw(g, SelectionScreen.titleX, SelectionScreen.titleY + ((SelectionScreen.titleHeight - GameState.textRenderer.measureHeight("A")
                * GameState.paragraph.getLineCount()) >> 2), 0x11);

        gameContext.drawSoftKeys(2, 3, g, false);

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only the menu is dropped; the match objects and images stay for a resume.
        if (!visible && menu != null) {
            menu = null;
        }
    }

    /**
     * Turns a fielded or stopped shot into runs. A landing x from 30 to 170 scores a six for
     * shotType 1 or a four for shotType 0 when the ball is at or above the top of the bottom bar,
     * else 2. Outside that band a shotType 0 ball that travelled at least lengthScale is a four,
     * and any grade other than early (0) or late (2) gives 2.
     */
    int resolveShot(int distance) {
        int k;
        // Counters, shotState and the sound are applied here before the remap at the end, so they
        // follow the unremapped value.
        if (ball.landX >= 30 && ball.landX <= 170) {
            if (shotType == 0x01 && (ball.y <= (GameMain.screenHeight
                    - bottomBarImage.getHeight()))) {
                k = 6;
                innings.batters[strikerIndex].sixes++;
                batsman.shotState = 2;
                if (GameMain.playerMode == 0) {
                    boundaries++;
                }
                state.playSound((byte) 4);
            } else if (shotType == 0x00 && ball.y <= (GameMain.screenHeight - bottomBarImage.getHeight())) {
                batsman.shotState = 3;
                innings.batters[strikerIndex].fours++;
                state.playSound((byte) 4);
                k = 4;
            } else {
                k = 2;
            }

        } else if (shotType == 0 && distance >= GameMain.lengthScale) {
            batsman.shotState = 3;
            innings.batters[strikerIndex].fours++;
            state.playSound((byte) 4);
            k = 4;

        } else if (shotTiming != 0x00 && shotTiming != 0x02) {
            k = 2;
        } else if (distance >= (GameMain.lengthScale >> 1) + (GameMain.lengthScale >> 4)) {

            if (ball.y >= AimMeter.y + (aimMeter.height >> 1)) {
                k = 2;
            } else {
                k = 3;
            }
        } else if (distance >= (GameMain.lengthScale >> 1)
                && distance < (GameMain.lengthScale >> 1)
                + (GameMain.lengthScale >> 4)) {
            k = 0;
        } else {
            k = 0;
        }

        // When the runs would leave totalScore exactly at targetScore - 1, the figure the header
        // prints as the target, remapRuns swaps them. Example: targetScore 50, total 46 and
        // a 3 turns into 2, giving 48.
        if (((GameMain.targetScore - 1) - (totalScore + k)) == 0) {

            return remapRuns(k);

        } else {
            return k;
        }
    }

    @Override
    public void onEnter(boolean resumed) {
        // A fresh entry builds menu 0 with allocate(8, 6), rewinds loading to step 0, restarts the
        // music and, in playerMode 0, picks a new target.
        if (!resumed) {
            menu = new SelectionScreen(gameContext);
            menu.allocate(8, 6);
            setMenu(0, true);
            menuLevel = 0;
            GameMain.loadStep = 0;
            state.restartMusic();
            if (GameMain.playerMode == 0) {
                updateTargetScore();
            }
        } else if (GameMain.screenState == 4) {
            // onVisibilityChanged(false) drops the menu, so it is built again here.
            if (menu == null) {
                menu = new SelectionScreen(gameContext);
                menu.allocate(8, 6);
                setMenu(0, true);
            }
            menu.loadDetails();
            GameMain.screenState = 2;
        }
        // With sound on, music id 10 is selected; the pause menu's sound entry shows this id.
        if (GameState.soundOn) {
            GameMain.musicId = 10;
        }
    }

    void initMatch() {
        // Runs on the last loading frame, after every image step, because the layout below reads
        // bowlerImage, bottomBarImage and prelimsBanner.
        frameClock.lastTime = -10L;
        pitchGridX = new int[4];
        pitchGridY = new int[4];
        // spotColumns holds 3 candidate columns and spotRows 4 candidate rows for chooseDelivery;
        // only the medium style uses the fourth row.
        spotColumns = new int[3];
        spotRows = new int[4];
        batterRight = false;
        // Operator precedence makes this (screenWidth - width) >> 1, which centres the bowler
        // image. bowlerY sits 17 px below the top of the bottom bar.
        bowlerX = GameMain.screenWidth - bowlerImage.getWidth() >> 1;
        bowlerY = GameMain.screenHeight - (bottomBarImage.getHeight() - 17);
        ball = new Ball();
        batsman = new Batsman();
        bowlerAnim = new Pitch();
        if (GameMain.screenHeight > 620) {
            batterLineHeight = 20;
            bowlerLineHeight = 20;
        } else {
            batterLineHeight = 12;
            bowlerLineHeight = 12;
        }
        aimMeter = new AimMeter();
        commentary = new Commentary();
        innings = new Innings();
        // batterLabels is sized from innings.battersTotal before the bowler count is known;
        // bowlerLabels is created further down, after the count.
        batterLabels = new String[innings.battersTotal];
        GameMain.league.loadTeam(0, GameMain.homeTeam);
        GameMain.league.loadTeam(1, GameMain.awayTeam);
        // Team 1's bowlers are players 10 down to 0 with flag 2. The second pass assigns them in
        // the same order, so bowlers[0] is the highest-numbered one: with flags on players 4, 8
        // and 10, bowlers 0, 1 and 2 are players 10, 8 and 4. Both passes read eleven players.
        for (int i = 10; i >= 0; i--) {
            if (GameMain.league.teams[1].players[i].hasFlag(2)) {
                innings.bowlersTotal++;
            }
        }
        innings.reset();
        int count = 0;
        for (int i = 10; i >= 0 && count < innings.bowlersTotal; i--) {
            if (GameMain.league.teams[1].players[i].hasFlag(2)) {
                innings.bowlers[count].playerIndex = i;
                count++;
            }
        }
        // The opening pair are players 0 and 1, with 0 on strike and both header slots pointing at
        // them.
        ballInAir = false;
        catchingFielder = -1;
        shotActive = false;
        totalScore = 0;
        boundaries = 0;
        wicketCount = 0;
        batterStrikerSlot = 0;
        strikerIndex = 0;
        bowlerIndex = 0;
        batterNonSlot = 1;
        nonStrikerIndex = 1;
        batterCount = 2;
        // Every batter starts with status text 98; a dismissal replaces it with text 99.
        for (int i = 0; i < innings.battersTotal; i++) {
            innings.batters[i].status = GameState.strings.get(98);
        }
        timer = 0;
        wicketPending = false;
        runOutPending = false;
        caughtOut = false;
        shotCooldown = 0;
        // 45 frames pass before the first delivery. chooseDelivery runs now so the first ball
        // already has a spot, which needs ball and the pitch grids created above.
        delayFrames = 45;
        chooseDelivery();
        runsPending = false;
        bowlerLabels = new String[innings.bowlersTotal];
        isScrolling = false;
        scrollOffset = 0;
        shotType = 0;
        ballsPerOver = 6;
        // updateSides needs ball, aimMeter and innings. placeFielders needs the fielders just
        // created and ball.creaseY, so these calls must follow the constructions above.
        updateSides();
        createFielders();
        placeFielders();
        messageX = GameMain.screenWidth >> 1;
        // The ball is given the ground banner and bottom bar heights.
        ball.groundHeight = prelimsBanner.getHeight();
        ball.barHeight = bottomBarImage.getHeight();
    }

    void createFielders() {
        // Each Fielder is given its own index.
        fielders = new Fielder[fielderCount];
        for (int i = 0; i < fielderCount; i++) {
            fielders[i] = new Fielder(i);
        }
    }

    /**
     * All fielders stand on the crease line. Fielder 0 goes toward the batter's near edge and
     * fielder 1 to the opposite side. Example with screen 360, fielder width 40 and battingSide 0:
     * fielder 0 at 180 - 80 = 100, fielder 1 at 360 - 90 = 270 and fielder 2 at x 40.
     */
    public void placeFielders() {
        for (int i = 0; i < fielderCount; i++) {
            // The fielder's y is the crease line plus half its height.
            fielders[i].y = ball.creaseY + (fielders[i].height >> 1);
            if (i < 2) {
                if (i % 2 == 0) {
                    if (GameMain.battingSide == 0) {
                        fielders[i].x = fielders[i].width;
                        if (GameMain.screenWidth > 240) {
                            fielders[i].x = (GameMain.screenWidth >> 1) - (fielders[i].width << 1);
                        }
                    } else if (GameMain.battingSide == 1) {
                        fielders[i].x = GameMain.screenWidth - fielders[i].width - 10;
                        if (GameMain.screenWidth > 240) {
                            fielders[i].x = (GameMain.screenWidth >> 1) + (fielders[i].width << 1);
                        }
                    }
                } else if (GameMain.battingSide == 0) {
                    fielders[i].x = (GameMain.screenWidth >> 1) + fielders[i].width + (fielders[i].width >> 1);
                    if (GameMain.screenWidth > 240) {
                        fielders[i].x = GameMain.screenWidth - (GameMain.screenWidth >> 2);
                    }
                } else if (GameMain.battingSide == 1) {
                    fielders[i].x = (GameMain.screenWidth >> 1) - fielders[i].width - (fielders[i].width >> 1);
                    if (GameMain.screenWidth > 240) {
                        fielders[i].x = GameMain.screenWidth >> 2;
                    }
                }
            } else if (i % 2 == 0) {
                if (GameMain.battingSide == 0) {
                    fielders[i].x = fielders[i].width;
                    fielders[i].y = ball.creaseY + (fielders[i].height >> 1) - 5;
                } else if (GameMain.battingSide == 1) {
                    fielders[i].x = GameMain.screenWidth - fielders[i].width - 8;
                    fielders[i].y = ball.creaseY + (fielders[i].height >> 1) - 5;
                }
            } else {
                fielders[i].x = (GameMain.screenWidth >> 1) + (fielders[i].width << 1);
            }
        }
    }

    // picks a random pitching spot from the grid for the current bowling style
    void chooseDelivery() {
        // gridStep is a ninth of the grid's width and is reused for the rows, and four lines of
        // that spacing are used in each direction. Example: gridLeft 40 and gridRight 220 give
        // step 20 and columns 40, 60, 80 and 100.
        LayoutConstants.gridStep = (Pitch.gridRight - Pitch.gridLeft) / 9;
        for (int i = 0; i < 4; i++) {
            pitchGridX[i] = Pitch.gridLeft + LayoutConstants.gridStep * i;
            for (int j = 0; j < 4; j++) {
                pitchGridY[j] = Pitch.gridTop + LayoutConstants.gridStep * j;
            }
        }
        int x;
        int y;
        // Fast uses rows 0 to 2, medium rows 0 to 3 and spin rows 1 to 3. When battingSide is 1
        // the third candidate column is the grid's first line instead of its fourth, mirroring the
        // line. For fast and medium, row 0 with the middle candidate column is moved to the third
        // candidate.
        if (ball.bowlerStyle == LayoutConstants.styleFast) {
            if (GameMain.battingSide == 0) {
                spotColumns[0] = pitchGridX[1];
                spotColumns[1] = pitchGridX[2];
                spotColumns[2] = pitchGridX[3];
                spotRows[0] = pitchGridY[0];
                spotRows[1] = pitchGridY[1];
                spotRows[2] = pitchGridY[2];
            } else if (GameMain.battingSide == 1) {
                spotColumns[0] = pitchGridX[1];
                spotColumns[1] = pitchGridX[2];
                spotColumns[2] = pitchGridX[0];
                spotRows[0] = pitchGridY[0];
                spotRows[1] = pitchGridY[1];
                spotRows[2] = pitchGridY[2];
            }
            x = spotColumns[GameMain.randomBetween(0, 2)];
            y = spotRows[GameMain.randomBetween(0, 2)];
            if (y == spotRows[0] && x == spotColumns[1]) {
                x = spotColumns[2];
            }
        } else if (ball.bowlerStyle == LayoutConstants.styleMedium) {
            if (GameMain.battingSide == 0) {
                spotColumns[0] = pitchGridX[1];
                spotColumns[1] = pitchGridX[2];
                spotColumns[2] = pitchGridX[3];
                spotRows[0] = pitchGridY[0];
                spotRows[1] = pitchGridY[1];
                spotRows[2] = pitchGridY[2];
                spotRows[3] = pitchGridY[3];
            } else if (GameMain.battingSide == 1) {
                spotColumns[0] = pitchGridX[1];
                spotColumns[1] = pitchGridX[2];
                spotColumns[2] = pitchGridX[0];
                spotRows[0] = pitchGridY[0];
                spotRows[1] = pitchGridY[1];
                spotRows[2] = pitchGridY[2];
                spotRows[3] = pitchGridY[3];
            }
            x = spotColumns[GameMain.randomBetween(0, 2)];
            y = spotRows[GameMain.randomBetween(0, 3)];
            if (y == spotRows[0] && x == spotColumns[1]) {
                x = spotColumns[2];
            }
        } else if (ball.bowlerStyle == LayoutConstants.styleSpin) {
            if (GameMain.battingSide == 0) {
                spotColumns[0] = pitchGridX[1];
                spotColumns[1] = pitchGridX[2];
                spotColumns[2] = pitchGridX[3];
                spotRows[0] = pitchGridY[1];
                spotRows[1] = pitchGridY[2];
                spotRows[2] = pitchGridY[3];
            } else if (GameMain.battingSide == 1) {
                spotColumns[0] = pitchGridX[1];
                spotColumns[1] = pitchGridX[2];
                spotColumns[2] = pitchGridX[0];
                spotRows[0] = pitchGridY[1];
                spotRows[1] = pitchGridY[2];
                spotRows[2] = pitchGridY[3];
            }
            x = spotColumns[GameMain.randomBetween(0, 2)];
            y = spotRows[GameMain.randomBetween(0, 2)];
        } else {
            y = 0;
            x = 0;
        }
        ball.setDelivery(x, y);
    }

    void updateGame() {
        // Two phases. With no ball in play it runs the between-ball countdown or one result timer;
        // otherwise it advances the delivery and tests bat, stumps and fielders. The over-end
        // cooldown, aim meter, fielder animation and commentary start then run on every call.
        if (!ballInAir && !ball.flying) {
            if (!runsPending && !wicketPending && !runOutPending && !caughtOut) {
                // Between deliveries, with no result pending, delayFrames counts down from 45. At
                // 35, fielders still in state 3 go back to their idle loop. At 30 the next
                // pitching spot is chosen, which also starts the blinking marker in
                // drawPitchMarker. From 0 on, the bowler is asked to bowl each frame until
                // ball.ready reports the delivery under way.
                delayFrames--;
                if (delayFrames == 30) {
                    chooseDelivery();
                }
                if (delayFrames == 35) {
                    for (int i = 0; i < fielderCount; i++) {
                        if (fielders[i].state == 3) {
                            fielders[i].frame = 0;
                            fielders[i].looping = true;
                            fielders[i].state = 0;
                        }
                    }
                }
                if (delayFrames <= 0) {
                    ball.phase = 1;
                    ball.bowl();
                }
                if (ball.ready) {
                    ballInAir = true;
                    delayFrames = 45;
                }
            } else if (runsPending) {
                timer--;
                if (timer < (LayoutConstants.messageSeconds - 1) * 15) {
                    ball.reset();
                }
                if (timer == 0) {
                    // The win is decided only after the runs have been shown. timerA gains 5 for
                    // every scored delivery, win or not.
                    if (totalScore >= GameMain.targetScore) {
                        if (GameMain.playerMode == 0) {
                            GameMain.results[GameMain.resultIndex] = true;
                            if (GameMain.resultIndex >= 5) {
                                GameMain.resultIndex = 0;
                            } else {
                                GameMain.resultIndex++;
                            }
                            GameMain.wonCount++;
                            GameMain.resultsChanged = true;
                        }
                        GameMain.screenState = 18;
                        GameMain.overlay.clearMessages();
                        state.playSound((byte) 4);
                        ball.endPending = true;
                        recordResult(true);
                    }
                    GameMain.timerA += 5L;
                    isScrolling = false;
                    scrollOffset = 0;
                    for (int i = 0; i < fielderCount; i++) {
                        fielders[i].reset();
                    }
                    aimMeter.reset();
                    batsman.resetPose();
                    // Three runs trade strike now. At an over's end the batting-card path swaps
                    // the pair instead.
                    if (lastRunValue == 3 && !ball.overEnding) {
                        swapStrikers();
                    }
                    runsPending = false;
                    lastRunValue = 0;
                    commentary.reset();
                }
            } else if (!wicketPending && !caughtOut) {
                // Run-out branch: it waits for the timer and for the banner to clear.
                if (runOutPending) {
                    timer--;
                    if (timer <= 0 && !messageVisible) {
                        // Mid-over, the delivery is cleared and the batting card opens. At an
                        // over's end nothing is reset here, and the shotCooldown path chooses the
                        // next screen.
                        if (ball.ballsInOver % ballsPerOver != 0.0F) {
                            batsman.resetPose();
                            runOutPending = false;
                            ball.reset();
                            lastRunValue = 0;
                            aimMeter.reset();
                            for (int i = 0; i < fielderCount; i++) {
                                fielders[i].reset();
                            }
                            GameMain.screenState = 22;
                            GameState.transitionTarget = GameState.currentScreen;
                            buildBatterSummary();
                        }
                        // The all-out test comes after the batting-card switch, so on the last
                        // wicket state 19 replaces state 22. With 11 batters that is the tenth
                        // wicket.
                        if (wicketCount >= innings.battersTotal - 1) {
                            if (GameMain.playerMode == 0) {
                                GameMain.results[GameMain.resultIndex] = false;
                                if (GameMain.resultIndex >= 5) {
                                    GameMain.resultIndex = 0;
                                } else {
                                    GameMain.resultIndex++;
                                }
                                GameMain.lostCount++;
                                GameMain.resultsChanged = true;
                            }
                            GameMain.screenState = 19;
                            GameMain.overlay.clearMessages();
                            state.playSound((byte) 1);
                            ball.endPending = true;
                            recordResult(false);
                        }
                        commentary.reset();
                    }
                }
            } else {
                timer--;
                // Same pattern for bowled and caught: messageVisible holds it until the banner has
                // crossed the screen.
                if (timer <= 0 && !messageVisible) {
                    if (ball.ballsInOver % ballsPerOver != 0.0F) {
                        batsman.resetPose();
                        if (wicketPending) {
                            wicketPending = false;
                        }
                        if (caughtOut) {
                            caughtOut = false;
                        }
                        ball.reset();
                        lastRunValue = 0;
                        bowlerAnim.reset();
                        aimMeter.reset();
                        for (int i = 0; i < fielderCount; i++) {
                            fielders[i].reset();
                        }
                        GameMain.screenState = 22;
                        GameState.transitionTarget = GameState.currentScreen;
                        buildBatterSummary();
                    }
                    if (wicketCount >= innings.battersTotal - 1) {
                        if (GameMain.playerMode == 0) {
                            GameMain.results[GameMain.resultIndex] = false;
                            if (GameMain.resultIndex >= 5) {
                                GameMain.resultIndex = 0;
                            } else {
                                GameMain.resultIndex++;
                            }
                            GameMain.lostCount++;
                            GameMain.resultsChanged = true;
                        }
                        GameMain.screenState = 19;
                        GameMain.overlay.clearMessages();
                        state.playSound((byte) 1);
                        ball.endPending = true;
                        recordResult(false);
                    }
                    commentary.reset();
                }
            }
        } else {
            // A ball is in play: it moves first, and then contacts are tested at its new position.
            catchingFielder = -1;
            ball.update();
            // checkBatContact is called only for its effect on ball.hitBat; its return value is
            // not used.
            if (ball.swiping && !ball.flying) {
                checkBatContact();
            }
            // There are two ways out. The ball can reach the bat area while still on its delivery
            // path (checkWicketHit). Or it can be caught near the stumps after touching the bat
            // (checkCaughtBehind, which sets caughtOut and ball.hitBat while it tests). && binds
            // tighter than ||, so each half is tested with its own flag, and that flag stops it
            // firing twice.
            if (!wicketPending && checkWicketHit() || !caughtOut && checkCaughtBehind()) {
                // Either dismissal shows its result for messageSeconds * 15 frames. wicketPending
                // and the shake come only from checkWicketHit, while a catch leaves the caughtOut
                // flag set by checkCaughtBehind.
                timer = LayoutConstants.messageSeconds * 15;
                if (!wicketPending && checkWicketHit()) {
                    wicketPending = true;
                    bowlerAnim.shake();
                }
                // Being dismissed on zero runs raises the scrolling banner.
                if (innings.batters[strikerIndex].runs == 0) {
                    messageVisible = true;
                }
                // Every fielder restarts in state 1 with looping off.
                for (int i = 0; i < fielderCount; i++) {
                    fielders[i].frame = 0;
                    fielders[i].looping = false;
                    fielders[i].state = 1;
                }
                ball.phase = 2;
                // wicketCount is printed after the slash in the header score. The all-out tests
                // compare it with battersTotal - 1.
                wicketCount++;
                batsman.shotState = 1;
                innings.batters[strikerIndex].balls++;
                innings.bowlers[bowlerIndex].wickets++;
                commentary.commentaryId = 0;
                innings.bowlers[bowlerIndex].streakActive = true;
                // tracks wickets on consecutive balls for the hat-trick message
                if (innings.bowlers[bowlerIndex].streakActive) {
                    // Example: wickets when the bowler has 7, 8 and 9 balls step the streak to 1,
                    // 2 and then 3, which raises commentary 1 and clears the streak. The ball
                    // count is read before this delivery is added to it.
                    if (innings.bowlers[bowlerIndex].streakStep == 0) {
                        innings.bowlers[bowlerIndex].streakStart = innings.bowlers[bowlerIndex].balls;
                        innings.bowlers[bowlerIndex].streakStep = 1;
                    } else if (innings.bowlers[bowlerIndex].streakStep == 1) {
                        if (innings.bowlers[bowlerIndex].balls - innings.bowlers[bowlerIndex].streakStart == 1) {
                            innings.bowlers[bowlerIndex].streakStep = 2;
                        } else {
                            innings.bowlers[bowlerIndex].streakStart = innings.bowlers[bowlerIndex].balls;
                        }
                    } else if (innings.bowlers[bowlerIndex].streakStep == 2
                            && innings.bowlers[bowlerIndex].balls - innings.bowlers[bowlerIndex].streakStart == 2) {
                        innings.bowlers[bowlerIndex].streakStep = 3;
                        commentary.commentaryId = 1;
                        innings.bowlers[bowlerIndex].streakActive = false;
                        innings.bowlers[bowlerIndex].streakStep = 0;
                    } else {
                        // a wicket after a gap starts a new streak on this ball
                        innings.bowlers[bowlerIndex].streakStart = innings.bowlers[bowlerIndex].balls;
                        innings.bowlers[bowlerIndex].streakStep = 1;
                    }
                }
                state.playSound((byte) 1);
                innings.batters[strikerIndex].status = GameState.strings.get(99);
                // A new batter comes in only while at least two remain. With 11 batters, the tenth
                // dismissal (wicketCount 10) brings nobody in, which keeps strikerIndex inside
                // innings.batters. The newcomer takes the index after the higher of the two
                // current ones.
                if (wicketCount <= innings.battersTotal - 2) {
                    strikerIndex = Math.max(strikerIndex, nonStrikerIndex) + 1;
                    batterCount++;
                    innings.batters[strikerIndex].reset();
                }
            }
            // The delivery ends when the ball passes the bottom edge or touches the bat without a
            // bounce. lastRunValue is zeroed just below, so the over label records "0" unless a
            // dismissal writes text 83. The third ball of an over fills ballLabels[2].
            if (ball.y >= GameMain.screenHeight || ball.hitBat && ball.bounceCount == 0) {
                timer = LayoutConstants.messageSeconds * 15;
                ballInAir = false;
                ball.reset();
                lastRunValue = 0;
                aimMeter.reset();
                commentary.reset();
                ball.ballsInOver += 1.0F;
                ball.ballsTotal++;
                innings.bowlers[bowlerIndex].balls++;
                // A dismissed striker's ball was already counted when the wicket fell, so it is
                // not counted twice.
                if (!wicketPending && !runOutPending && !caughtOut) {
                    innings.batters[strikerIndex].balls++;
                }
                if (!runOutPending && !wicketPending && !caughtOut) {
                    GameMain.ballLabels[(int) ball.ballsInOver - 1] = "" + lastRunValue;
                } else {
                    GameMain.ballLabels[(int) ball.ballsInOver - 1] = GameState.strings.get(83);
                }
                // When the sixth ball is counted, the over closes. overSize keeps its labels visible, and the bowler
                // index goes back to 0 after the last bowler. shotCooldown is armed so the
                // end-of-over check below runs once it expires.
                if (ball.ballsInOver % ballsPerOver == 0.0F) {
                    shotCooldown = LayoutConstants.messageSeconds * 15;
                    ball.overEnding = true;
                    ball.overSize = ballsPerOver;
                    ball.ballsInOver = 0.0F;
                    ball.overCount++;
                    bowlerIndex++;
                    if (bowlerIndex > innings.bowlersTotal - 1) {
                        bowlerIndex = 0;
                    }
                }
            }
            // A struck ball in flight: the view scrolls with it, then fielders and the ball's
            // stopping point are tested.
            if (ball.flying) {
                if (isScrolling) {
                    if (Direction.facingSide == 0) {
                        scrollOffset -= ball.speed;
                    } else {
                        scrollOffset += ball.speed;
                    }
                }
                if (checkFielderHit()) {
                    if (Direction.facingSide == 1) {
                        fielders[catchingFielder].frame = 0;
                        fielders[catchingFielder].looping = false;
                        fielders[catchingFielder].state = 3;
                        // The fielder turns toward the side of the ball.
                        if (ball.x < fielders[catchingFielder].x) {
                            fielders[catchingFielder].facingLeft = true;
                        } else {
                            fielders[catchingFielder].facingLeft = false;
                        }
                    } else {
                        fielders[catchingFielder].frame = 0;
                        fielders[catchingFielder].looping = false;
                        fielders[catchingFielder].state = 3;
                        if (ball.x < fielders[catchingFielder].x) {
                            fielders[catchingFielder].facingLeft = true;
                        } else {
                            fielders[catchingFielder].facingLeft = false;
                        }
                    }
                    // A shotType 0 ball reaching a fielder is scored by resolveShot and counted as
                    // a ball for both batter and bowler.
                    if (shotType == 0) {
                        runsPending = true;
                        lastRunValue = resolveShot(ball.distance);
                        switch (lastRunValue) {
                            case 2:
                                commentary.commentaryId = 5;
                                break;
                            case 3:
                                commentary.commentaryId = 6;
                                break;
                            case 4:
                                commentary.commentaryId = 7;
                                break;
                            case 6:
                                commentary.commentaryId = 9;
                                break;
                            default:
                                commentary.commentaryId = -1;
                                break;
                        }
                        totalScore += lastRunValue;
                        innings.batters[strikerIndex].runs += lastRunValue;
                        innings.bowlers[bowlerIndex].runs += lastRunValue;
                        timer = LayoutConstants.messageSeconds * 15;
                        ball.ballsInOver += 1.0F;
                        ball.ballsTotal++;
                        innings.batters[strikerIndex].balls++;
                        innings.bowlers[bowlerIndex].balls++;
                        if (!runOutPending && !wicketPending && !caughtOut) {
                            GameMain.ballLabels[(int) ball.ballsInOver - 1] = "" + lastRunValue;
                        } else {
                            GameMain.ballLabels[(int) ball.ballsInOver - 1] = GameState.strings.get(83);
                        }
                        if (ball.ballsInOver % ballsPerOver == 0.0F) {
                            shotCooldown = LayoutConstants.messageSeconds * 15;
                            ball.overEnding = true;
                            ball.overSize = ballsPerOver;
                            ball.ballsInOver = 0.0F;
                            ball.overCount++;
                            bowlerIndex++;
                            if (bowlerIndex > innings.bowlersTotal - 1) {
                                bowlerIndex = 0;
                            }
                        }
                    } else if (shotType == 1) {
                        // Nothing has moved since the outer test, so the same fielder is found
                        // again and a shotType 1 ball touched by a fielder takes the run-out path.
                        if (checkFielderHit()) {
                            runOutPending = true;
                            runOutFlag = true;
                            if (innings.batters[strikerIndex].runs == 0) {
                                messageVisible = true;
                            }
                            lastRunValue = 0;
                            // facingSide chooses which of the first two fielders plays state 2,
                            // and the other gets state 1. fielders[2] exists only with three
                            // fielders, which the constructor ties to the same width test.
                            if (Direction.facingSide == 1) {
                                fielders[0].frame = 0;
                                fielders[0].looping = false;
                                fielders[0].state = 2;
                                fielders[1].state = 1;
                                if (GameMain.screenWidth > 240) {
                                    fielders[2].state = 1;
                                }
                            } else {
                                fielders[1].frame = 0;
                                fielders[1].looping = false;
                                fielders[1].state = 2;
                                fielders[0].state = 1;
                                if (GameMain.screenWidth > 240) {
                                    fielders[2].state = 1;
                                }
                            }
                            ball.phase = 2;
                            wicketCount++;
                            innings.batters[strikerIndex].balls++;
                            batsman.shotState = 1;
                            state.playSound((byte) 1);
                            innings.bowlers[bowlerIndex].wickets++;
                            commentary.commentaryId = 0;
                            innings.bowlers[bowlerIndex].streakActive = true;
                            if (innings.bowlers[bowlerIndex].streakActive) {
                                if (innings.bowlers[bowlerIndex].streakStep == 0) {
                                    innings.bowlers[bowlerIndex].streakStart = innings.bowlers[bowlerIndex].balls;
                                    innings.bowlers[bowlerIndex].streakStep = 1;
                                } else if (innings.bowlers[bowlerIndex].streakStep == 1) {
                                    if (innings.bowlers[bowlerIndex].balls - innings.bowlers[bowlerIndex].streakStart == 1) {
                                        innings.bowlers[bowlerIndex].streakStep = 2;
                                    }
                                } else if (innings.bowlers[bowlerIndex].streakStep == 2
                                        && innings.bowlers[bowlerIndex].balls - innings.bowlers[bowlerIndex].streakStart == 2) {
                                    innings.bowlers[bowlerIndex].streakStep = 3;
                                    commentary.commentaryId = 1;
                                    innings.bowlers[bowlerIndex].streakActive = false;
                                    innings.bowlers[bowlerIndex].streakStep = 0;
                                }
                            }
                            innings.batters[strikerIndex].status = GameState.strings.get(99);
                            // As with other wickets, a new batter comes in only while two remain.
                            if (wicketCount <= innings.battersTotal - 2) {
                                strikerIndex = Math.max(strikerIndex, nonStrikerIndex) + 1;
                                batterCount++;
                                innings.batters[strikerIndex].reset();
                            }
                        } else {
                            lastRunValue = resolveShot(ball.distance);
                            totalScore += lastRunValue;
                            innings.batters[strikerIndex].runs += lastRunValue;
                            innings.bowlers[bowlerIndex].runs += lastRunValue;
                            runsPending = true;
                            switch (lastRunValue) {
                                case 2:
                                    commentary.commentaryId = 5;
                                    break;
                                case 3:
                                    commentary.commentaryId = 6;
                                    break;
                                case 4:
                                    commentary.commentaryId = 7;
                                    break;
                                case 6:
                                    commentary.commentaryId = 9;
                                    break;
                                default:
                                    commentary.commentaryId = -1;
                                    break;
                            }
                            // The striker's ball is counted here only for runs scored; the run-out
                            // path counted it above.
                            innings.batters[strikerIndex].balls++;
                        }
                        timer = LayoutConstants.messageSeconds * 15;
                        ball.ballsInOver += 1.0F;
                        ball.ballsTotal++;
                        innings.bowlers[bowlerIndex].balls++;
                        if (!runOutPending && !wicketPending && !caughtOut) {
                            GameMain.ballLabels[(int) ball.ballsInOver - 1] = "" + lastRunValue;
                        } else {
                            GameMain.ballLabels[(int) ball.ballsInOver - 1] = GameState.strings.get(83);
                        }
                        // Same over-close steps as after other deliveries.
                        if (ball.ballsInOver % ballsPerOver == 0.0F) {
                            shotCooldown = LayoutConstants.messageSeconds * 15;
                            ball.overEnding = true;
                            ball.overSize = ballsPerOver;
                            ball.ballsInOver = 0.0F;
                            ball.overCount++;
                            bowlerIndex++;
                            if (bowlerIndex > innings.bowlersTotal - 1) {
                                bowlerIndex = 0;
                            }
                        }
                    }
                    ball.flying = false;
                    shotActive = false;
                } else if (ball.speed == 0 || ball.distance > GameMain.screenWidth) {
                    if (shotType == 0) {
                        runsPending = true;
                        lastRunValue = resolveShot(ball.distance);
                        switch (lastRunValue) {
                            case 2:
                                commentary.commentaryId = 5;
                                break;
                            case 3:
                                commentary.commentaryId = 6;
                                break;
                            case 4:
                                commentary.commentaryId = 7;
                                break;
                            case 6:
                                commentary.commentaryId = 9;
                                break;
                            default:
                                commentary.commentaryId = -1;
                                break;
                        }
                        totalScore += lastRunValue;
                        innings.batters[strikerIndex].runs += lastRunValue;
                        innings.bowlers[bowlerIndex].runs += lastRunValue;
                        timer = LayoutConstants.messageSeconds * 15;
                        ball.ballsInOver += 1.0F;
                        ball.ballsTotal++;
                        innings.batters[strikerIndex].balls++;
                        innings.bowlers[bowlerIndex].balls++;
                        if (!runOutPending && !wicketPending && !caughtOut) {
                            GameMain.ballLabels[(int) ball.ballsInOver - 1] = "" + lastRunValue;
                        } else {
                            GameMain.ballLabels[(int) ball.ballsInOver - 1] = GameState.strings.get(83);
                        }
                        if (ball.ballsInOver % ballsPerOver == 0.0F) {
                            shotCooldown = LayoutConstants.messageSeconds * 15;
                            ball.overEnding = true;
                            ball.overSize = ballsPerOver;
                            ball.ballsInOver = 0.0F;
                            ball.overCount++;
                            bowlerIndex++;
                            if (bowlerIndex > innings.bowlersTotal - 1) {
                                bowlerIndex = 0;
                            }
                        }
                    } else if (shotType == 1) {
                        runsPending = true;
                        lastRunValue = resolveShot(ball.distance);
                        switch (lastRunValue) {
                            case 2:
                                commentary.commentaryId = 5;
                                break;
                            case 3:
                                commentary.commentaryId = 6;
                                break;
                            case 4:
                                commentary.commentaryId = 7;
                                break;
                            case 6:
                                commentary.commentaryId = 9;
                                break;
                            default:
                                commentary.commentaryId = -1;
                                break;
                        }
                        totalScore += lastRunValue;
                        innings.batters[strikerIndex].runs += lastRunValue;
                        innings.bowlers[bowlerIndex].runs += lastRunValue;
                        timer = LayoutConstants.messageSeconds * 15;
                        ball.ballsInOver += 1.0F;
                        ball.ballsTotal++;
                        innings.batters[strikerIndex].balls++;
                        innings.bowlers[bowlerIndex].balls++;
                        if (!runOutPending && !wicketPending && !caughtOut) {
                            GameMain.ballLabels[(int) ball.ballsInOver - 1] = "" + lastRunValue;
                        } else {
                            GameMain.ballLabels[(int) ball.ballsInOver - 1] = GameState.strings.get(83);
                        }
                        if (ball.ballsInOver % ballsPerOver == 0.0F) {
                            shotCooldown = LayoutConstants.messageSeconds * 15;
                            ball.overEnding = true;
                            ball.overSize = ballsPerOver;
                            ball.ballsInOver = 0.0F;
                            ball.overCount++;
                            bowlerIndex++;
                            if (bowlerIndex > innings.bowlersTotal - 1) {
                                bowlerIndex = 0;
                            }
                        }
                    }
                    ball.flying = false;
                    shotActive = false;
                }
                // Crossing 50 or 100 runs queues the milestone commentary once per batter, tracked
                // by the shown flags.
                if (!innings.batters[strikerIndex].fiftyShown && innings.batters[strikerIndex].runs >= 50) {
                    innings.batters[strikerIndex].fiftyShown = true;
                    commentary.commentaryId = 10;
                }
                if (!innings.batters[strikerIndex].centuryShown && innings.batters[strikerIndex].runs >= 100) {
                    innings.batters[strikerIndex].centuryShown = true;
                    commentary.commentaryId = 3;
                }
            }
        }
        // Armed only when an over closes. The decision runs on the single frame the countdown
        // reaches 0.
        if (shotCooldown >= 0) {
            shotCooldown--;
            if (shotCooldown == 0) {
                batsman.resetPose();
                // Overs are compared in overs.balls decimal form, so 1 over and 4 balls reads 1.4.
                // With maxOvers 2, the twelfth ball leaves overCount 2 and ballsInOver 0, so 2.0
                // is not below 2 and the match is decided in the branches further down.
                if (ball.ballsInOver / 10.0F + ball.overCount < GameMain.maxOvers) {
                    // With overs left, play goes to the batting card unless the side is all out or
                    // the target has been reached.
                    if (wicketCount < innings.battersTotal - 1 && totalScore < GameMain.targetScore) {
                        GameMain.screenState = 22;
                        GameState.transitionTarget = GameState.currentScreen;
                        buildBatterSummary();
                    } else if (wicketCount >= innings.battersTotal - 1) {
                        if (GameMain.playerMode == 0) {
                            GameMain.results[GameMain.resultIndex] = false;
                            if (GameMain.resultIndex >= 5) {
                                GameMain.resultIndex = 0;
                            } else {
                                GameMain.resultIndex++;
                            }
                            GameMain.lostCount++;
                            GameMain.resultsChanged = true;
                        }
                        GameMain.screenState = 19;
                        GameMain.overlay.clearMessages();
                        state.playSound((byte) 1);
                        ball.endPending = true;
                        recordResult(false);
                    } else if (totalScore >= GameMain.targetScore) {
                        if (GameMain.playerMode == 0) {
                            GameMain.results[GameMain.resultIndex] = true;
                            if (GameMain.resultIndex >= 5) {
                                GameMain.resultIndex = 0;
                            } else {
                                GameMain.resultIndex++;
                            }
                            GameMain.wonCount++;
                            GameMain.resultsChanged = true;
                        }
                        GameMain.screenState = 18;
                        GameMain.overlay.clearMessages();
                        state.playSound((byte) 4);
                        ball.endPending = true;
                        recordResult(true);
                    } else {
                        if (GameMain.playerMode == 0) {
                            GameMain.results[GameMain.resultIndex] = false;
                            if (GameMain.resultIndex >= 5) {
                                GameMain.resultIndex = 0;
                            } else {
                                GameMain.resultIndex++;
                            }
                            GameMain.lostCount++;
                            GameMain.resultsChanged = true;
                        }
                        GameMain.screenState = 19;
                        GameMain.overlay.clearMessages();
                        state.playSound((byte) 1);
                        ball.endPending = true;
                        recordResult(false);
                    }
                } else if (totalScore >= GameMain.targetScore) {
                    if (GameMain.playerMode == 0) {
                        GameMain.results[GameMain.resultIndex] = true;
                        if (GameMain.resultIndex >= 5) {
                            GameMain.resultIndex = 0;
                        } else {
                            GameMain.resultIndex++;
                        }
                        GameMain.wonCount++;
                        GameMain.resultsChanged = true;
                    }
                    GameMain.screenState = 18;
                    GameMain.overlay.clearMessages();
                    state.playSound((byte) 4);
                    ball.endPending = true;
                    recordResult(true);
                } else {
                    if (GameMain.playerMode == 0) {
                        GameMain.results[GameMain.resultIndex] = false;
                        if (GameMain.resultIndex >= 5) {
                            GameMain.resultIndex = 0;
                        } else {
                            GameMain.resultIndex++;
                        }
                        GameMain.lostCount++;
                        GameMain.resultsChanged = true;
                    }
                    GameMain.screenState = 19;
                    GameMain.overlay.clearMessages();
                    state.playSound((byte) 1);
                    ball.endPending = true;
                    recordResult(false);
                }
            }
        }
        aimMeter.update();
        // Once a shot is armed, the swing is launched on its own as the ball passes between
        // Pitch.gridTop and the bat line, unless it already overlaps the bat area. aimOffset sets
        // where drawTimingMarker puts its marker: between a quarter and half of the aim bar width,
        // never under 35 px. A 200 px bar gives 50 to 100.
        if (shotActive && !aimMeter.ready && ballInAir && ball.y < Pitch.batY + 0 && ball.y >= Pitch.gridTop
                && aimMeter.canRelease() && !checkWicketHit()) {
            aimOffset = GameMain.randomBetween(aimBarImage.getWidth() >> 2, aimBarImage.getWidth() >> 1);
            if (aimOffset < 35) {
                aimOffset = 35;
            }
            launchBall();
        }
        // Fielders animate on every call, in and out of play.
        for (int i = 0; i < fielderCount; i++) {
            fielders[i].update((byte) 0);
        }
        // Runs on one frame only, when timer stands at half its start: (messageSeconds * 15) >> 1,
        // which is 22 for 3 seconds.
        if (timer == LayoutConstants.messageSeconds * 15 >> 1) {
            batsman.update();
        }
        // Commentary starts in the last 15 frames of a result, once per result while
        // commentaryDone is clear and an id is queued.
        if ((runsPending || runOutPending || wicketPending || caughtOut) && timer < 15 && !commentary.commentaryDone
                && commentary.commentaryId != -1) {
            commentary.start();
        }
    }

    // returns runs needed, balls left and the required run rate
    public float[] computeChase() {
        float[] result = new float[3];
        // Example: target 60, total 30, maxOvers 5, 2 overs and 3 balls gone: 30 runs are needed
        // from 30 - 15 = 15 balls, and the rate is 30 / (5 - 2.3) = 11.11 per over. The overs left
        // use the overs.balls decimal form. This is float division, so no overs left gives an
        // infinite or NaN rate instead of an exception.
        float runsNeeded = GameMain.targetScore - totalScore;
        float ballsLeft = GameMain.maxOvers * ballsPerOver - ball.ballsTotal;
        result[0] = runsNeeded;
        result[1] = ballsLeft;
        if (ball.overCount == 0) {
            result[2] = runsNeeded / (GameMain.maxOvers - ball.ballsInOver / 10.0F);
        } else {
            result[2] = runsNeeded / (GameMain.maxOvers - (ball.ballsInOver / 10.0F + ball.overCount));
        }
        // Rounds to two decimals by adding 0.005 and truncating: 11.1111 becomes 11.11.
        result[2] = (float) ((int) ((result[2] + 0.005) * 100.0) / 100.0);
        return result;
    }

    void swapStrikers() {
        // Handedness comes from the striker, so the batting side and fielders are recomputed after
        // the swap.
        int previous = this.strikerIndex;
        this.strikerIndex = nonStrikerIndex;
        nonStrikerIndex = previous;
        updateSides();
        placeFielders();
    }

    boolean checkFielderHit() {
        // Fielders are tested in index order, and the first overlap is recorded in
        // catchingFielder. A fielder's box starts 10 px below its top and is half its width less
        // 20, so a 60-px fielder has a 10-px box.
        for (int i = 0; i < fielderCount; i++) {
            if (ScreenUtils.intersects((int) ball.x, ball.y, ball.drawWidth, ball.drawHeight, fielders[i].x,
                    fielders[i].y + 10, (fielders[i].width >> 1) - 20, fielders[i].height)) {
                catchingFielder = i;
                return true;
            }
        }
        return false;
    }

    boolean checkBatContact() {
        boolean hit;
        // Contact needs the ball over the meter's hit box during the swing, the key already
        // released (onKeyReleased clears locked in play), and the ball not on the stumps.
        if (ScreenUtils.intersects((int) ball.x, ball.y, ball.drawWidth, ball.drawHeight, aimMeter.hitX, aimMeter.hitY,
                aimMeter.hitW, aimMeter.hitH) && ball.swiping && !aimMeter.locked && !checkWicketHit()) {
            ball.hitBat = true;
            hit = true;
        } else {
            hit = false;
        }
        return hit;
    }

    boolean checkCaughtBehind() {
        // The catch box is stumpsWidth wide at mid-screen and runs from a quarter of stumpsWidth
        // above Pitch.batY to 2 px below it. Example: stumpsWidth 40 on a 240-px screen gives x
        // 100 to 140 and y from batY - 10 to batY + 2. The ball's bottom-right corner must fall
        // inside, and bat contact alone still sets hitBat.
        catchLeft = (GameMain.screenWidth >> 1) - (LayoutConstants.stumpsWidth >> 1);
        catchRight = (GameMain.screenWidth >> 1) + (LayoutConstants.stumpsWidth >> 1);
        catchTop = Pitch.batY - (LayoutConstants.stumpsWidth >> 2);
        catchBottom = Pitch.batY + 2;
        if (ScreenUtils.intersects((int) ball.x, ball.y, ball.drawWidth, ball.drawHeight, aimMeter.hitX, aimMeter.hitY,
                aimMeter.hitW, aimMeter.hitH) && ball.swiping && !aimMeter.locked && !checkWicketHit()) {
            ball.hitBat = true;
            if (ball.x + ball.drawWidth >= catchLeft && ball.x + ball.drawWidth <= catchRight
                    && ball.y + ball.drawHeight <= catchBottom && ball.y + ball.drawHeight >= catchTop) {
                caughtOut = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Grades timing from ball.y against startY. It returns 1 from startY - timingWindow to startY
     * + timingLate. It returns 0 from startY - timingEarly up to startY - timingWindow, and 2 past
     * startY + timingLate up to startY + timingWindow. Anything else gives 1, and an unlocked
     * meter gives -1. drawTimingMarker compares the text stored in ball.timingText.
     */
    public byte gradeTiming() {
        int timing = -1;
        if (aimMeter.locked) {
            // Example with startY 200, timingWindow 20, timingLate 10 and timingEarly 40: y 185
            // gives 1, y 170 gives 0, y 215 gives 2 and y 150 gives 1.
            if (ball.y >= ball.startY - LayoutConstants.timingWindow && ball.y <= ball.startY + LayoutConstants.timingLate) {
                ball.timingText = GameState.strings.get(78);
                timing = 1;
            } else if (ball.y >= ball.startY - LayoutConstants.timingEarly && ball.y < ball.startY - LayoutConstants.timingWindow) {
                timing = 0;
                ball.timingText = GameState.strings.get(79);
            } else if (ball.y > ball.startY + LayoutConstants.timingLate && ball.y < ball.startY + LayoutConstants.timingWindow) {
                timing = 2;
                ball.timingText = GameState.strings.get(80);
            } else {
                ball.timingText = GameState.strings.get(78);
                timing = 1;
            }
        }
        return (byte) timing;
    }

    void launchBall() {
        // Clearing ballInAir ends the pre-shot phase, so the swing keys and the aim marker stop
        // acting; ball.hit then takes the aim, grade and shot type.
        ballInAir = false;
        ball.hit(aimMeter.aimAngle, shotTiming, shotType);
    }

    boolean checkWicketHit() {
        // Overlap with the Pitch bat box counts only before the ball is struck; once ball.flying
        // is set this returns false.
        return ScreenUtils.intersects((int) ball.x, ball.y, ball.drawWidth, ball.drawHeight, Pitch.batX, Pitch.batY,
                Pitch.batWidth, Pitch.batHeight) ? !ball.flying : false;
    }

    public void resetTimers() {
        GameMain.timerA = 0L;
        GameMain.timerB = 0L;
    }

    public void resetTimerB() {
        GameMain.timerB = 0L;
    }

    public void initParticles() {
        particleIndex = 0;
        particleOriginX = 0;
        particleOriginY = 0;
        particleSpeedX = new int[maxParticles];
        particleSpeedY = new int[maxParticles];
        particleFrame = new int[maxParticles];
        particleX = new int[maxParticles];
        particleY = new int[maxParticles];
        // Each particle gets an x speed from 2 to 4, a y speed from -2 to 2, a frame type below
        // particleTypes and a position anywhere on screen, since the origin is 0.
        for (int i = 0; i < maxParticles; i++) {
            particleSpeedX[i] = GameMain.randomBetween(minBurstSpeed, maxBurstSpeed);
            particleSpeedY[i] = GameMain.randomBetween(minDriftSpeed, maxDriftSpeed);
            particleFrame[i] = GameMain.randomBetween(0, particleTypes - 1);
            particleX[i] = GameMain.randomBetween(particleOriginX, particleOriginX + GameMain.screenWidth);
            particleY[i] = GameMain.randomBetween(particleOriginY, particleOriginY + GameMain.screenHeight);
        }
    }

    public void updateSides() {
        // Only one header slot moves per call: the striker's slot if its batter reads "out", else
        // the other one, to the higher current index. Example: player 0 out, newcomer 2 on strike
        // with 1 still in, so slot 0 becomes max(2, 1) = 2.
        if (innings.batters[batterStrikerSlot].status.equals("out")) {
            batterStrikerSlot = Math.max(strikerIndex, nonStrikerIndex);
        } else if (innings.batters[batterNonSlot].status.equals("out")) {
            batterNonSlot = Math.max(strikerIndex, nonStrikerIndex);
        }
        // Flag 16 on the striker gives battingSide 0: the ball starts right of the bowler and the
        // meter sits pitchOffset left of centre. Otherwise the layout is mirrored and flipped is
        // set for drawGame.
        if (GameMain.league.teams[0].players[strikerIndex].hasFlag(16)) {
            GameMain.battingSide = 0;
            GameMain.flipped = false;
            ball.baseX = bowlerX + ball.width;
            AimMeter.x = (GameMain.screenWidth - aimMeter.sprite.frames[aimMeter.aimAngle].width >> 1) - LayoutConstants.pitchOffset;
            AimMeter.y = GameMain.screenHeight - aimMeter.sprite.frames[aimMeter.aimAngle].height - (Pitch.batHeight >> 1);
        } else {
            GameMain.battingSide = 1;
            GameMain.flipped = true;
            ball.baseX = bowlerX - (ball.width << 1);
            AimMeter.x = (GameMain.screenWidth - aimMeter.sprite.frames[aimMeter.aimAngle].width >> 1) + LayoutConstants.pitchOffset;
            AimMeter.y = GameMain.screenHeight - aimMeter.sprite.frames[aimMeter.aimAngle].height - (Pitch.batHeight >> 1);
        }
        // The ball's resting x sits two drawn widths past its new base.
        ball.x = ball.baseX + (ball.drawWidth << 1);
    }

    public void buildBatterSummary() {
        // One padded row per batter: name, status, runs, balls, fours and sixes. An empty line
        // separates rows.
        for (int i = 0; i < innings.battersTotal; i++) {
            batterLabels[i] = padColumn(GameMain.resolveName(GameMain.league.teams[0].players[i].name), LayoutConstants.nameColumn, false)
                    + padColumn(innings.batters[i].status, LayoutConstants.statusColumn, false)
                    + padColumn("" + innings.batters[i].runs, LayoutConstants.runsColumn, false)
                    + padColumn("" + innings.batters[i].balls, LayoutConstants.ballsColumn, false)
                    + padColumn("" + innings.batters[i].fours, LayoutConstants.foursColumn, false)
                    + padColumn("" + innings.batters[i].sixes, 1, false);
        }
        String text = "";
        for (int i = 0; i < innings.battersTotal; i++) {
            text = text + batterLabels[i] + "\n\n";
        }
        // The text replaces whatever the shared scroll panel held, so the last summary built
        // decides what the paused, batting and bowling cards scroll.
        state.scrollPanel.setText(text, batterLineHeight);
    }

    public void buildBowlerSummary() {
        for (int i = 0; i < innings.bowlersTotal; i++) {
            // Overs are balls / 6 and balls % 6, so 14 balls reads 2.2. The wickets column has
            // width 0 and is never padded.
            bowlerLabels[i] = padColumn(GameMain.resolveName(GameMain.league.teams[1].players[innings.bowlers[i].playerIndex].name), LayoutConstants.bowlerNameColumn, false)
                    + padColumn(innings.bowlers[i].balls / 6 + "." + innings.bowlers[i].balls % 6, LayoutConstants.oversColumn, false)
                    + padColumn("" + innings.bowlers[i].runs, LayoutConstants.bowlerRunsColumn, false)
                    + padColumn("" + innings.bowlers[i].wickets, 0, false);
        }
        String text = "";
        for (int i = 0; i < innings.bowlersTotal; i++) {
            text = text + bowlerLabels[i] + "\n\n";
        }
        state.scrollPanel.setText(text, bowlerLineHeight);
    }

    void updateOnState() {
        // Only live play, state 4, advances the match; every other state freezes it.
        switch (GameMain.screenState) {
            case 4:
                update();
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyPressed(int i) {
        // Keys are ignored while loading. State 2 is the pause menu, and every other state goes to
        // handleKeyAction.
        if ((!GameMain.loading)) {

            switch (GameMain.screenState) {
                case 2:
                    handleMenuKey(i);
                    break;

                default:
                    handleKeyAction(i);
                    break;

            }

        }
    }

    public void drawLoadingAnimation(Graphics g) {
        // Each call is held until 200 ms after the previous one. On the very first call frameTime
        // is 0, so no wait happens.
        lastFrame = frameTime;
        frameTime = System.currentTimeMillis();

        if (circleRadius == 0) {

            circleRadius = 36;
        }
        g.setColor(0);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        g.setColor(0xFFFFFF);
        // Six cells of 2r are centred and the five dots fill cells 1 to 5 with diameter r.
        // Example: r 36 on a 480-px screen gives a start of (480 - 432) / 2 = 24.
        circleStartX = (GameMain.screenWidth - (circleRadius << 1) * (dotCount + 1)) >> 1;
        for (int k = 0; k < dotCount; k++) {
            g.setColor(0xFFFFFF);
            g.fillArc(circleStartX + (circleRadius << 1) * (k + 1) - circleRadius,
                    (GameMain.screenHeight >> 1) + circleRadius, circleRadius, circleRadius, 0, 360);
        }
        // The first loadingStep dots are redrawn in brown. The count runs from 0 to 5 and wraps,
        // so the row fills and empties in a loop.
        for (int k = 0; k < loadingStep; k++) {
            g.setColor(0xA52A2A);
            g.fillArc(circleStartX + (circleRadius << 1) * (k + 1) - circleRadius,
                    (GameMain.screenHeight >> 1) + circleRadius, circleRadius, circleRadius, 0, 360);
        }

        // busy-waits so each step stays on screen for at least 200 ms
        while ((frameTime - lastFrame < 200)) {
            frameTime = System.currentTimeMillis();
        }
        loadingStep++;
        if (loadingStep == (dotCount + 1)) {
            loadingStep = 0;
        }
    }

    void selectMenuItem() {
        // The icon link opens its target menu without resetting that menu's slot.
        if (menu.hasIcon(menuId)) {
            setMenu(menu.getIconValue(menuId), false);
        }
    }

    void drawGame(Graphics g) {

        // Drawing order sets the layering: backdrop, batsman, bowler, batter, ball, then markers,
        // fielders, meter, header, HUD and the timing marker on top.
        drawBackdrop(g);

        batsman.paint(g);

        g.drawImage(bowlerImage, bowlerX, bowlerY, 0x14);
        // The batter sprite stands left of the bowler image, or right of it and drawn with
        // transform 2 when flipped.
        if (!GameMain.flipped) {
            GameMain.renderer
                    .drawSprite(
                            g,
                            batterSprite,
                            bowlerX
                                    - (batterSprite.getWidth() << 1),
                            bowlerY
                                    - (batterSprite.getHeight() >> 1)
                                    + 2,
                            0,
                            0,
                            batterSprite.getWidth(),
                            batterSprite.getHeight(), 0,
                            1);
        } else {
            GameMain.renderer
                    .drawSprite(
                            g,
                            batterSprite,
                            batterSprite.getWidth() + bowlerX,
                            bowlerY
                                    - (batterSprite.getHeight() >> 1)
                                    + 2,
                            0,
                            0,
                            batterSprite.getWidth(),
                            batterSprite.getHeight(), 2,
                            1);

        }
        ball.drawShadow(g);

        // On a run-out the ball shrinks by 2 px a frame until it is under 2 px, with its shake
        // cleared. This changes ball.drawWidth and drawHeight, which the contact tests also read.
        if (runOutPending && runOutFlag) {
            if (ball.drawWidth >= 2) {
                ball.drawWidth -= 2;
                ball.drawHeight -= 2;
            } else {
                runOutFlag = false;
            }
            ball.shakeX = 0;
            ball.shakeY = 0;
            ball.draw(g);
        } else if (!checkFielderHit()) {
            ball.draw(g);
        }

        if (checkFielderHit() && lastRunValue >= 4 && ball.speed >= 0) {
            ball.draw(g);
        }
        // playerMode 1 adds the pitching-spot blink, the aim marker and the timing bar.
        if (GameMain.playerMode == 1) {

            if (!ball.overEnding) {

                drawPitchMarker(g);
            }

            drawAimMarker(g);
        }

        // While scrolling, fielders, meter and bowler are drawn at the scroll offset and the
        // result overlays are left out.
        if (!isScrolling) {
            for (int i = 0; i < fielderCount; i++) {
                fielders[i].draw(g, 0);
            }

            aimMeter.draw(g, 0);

            bowlerAnim.draw(g, 6);

            if (wicketPending) {
                ball.draw(g);
            }
            if (runsPending) {
                drawCommentary(g);
            }
            if ((wicketPending || runOutPending || caughtOut)
                    && timer < 15) {
                drawCommentaryIfIdle(g);
            }
        } else {
            for (int i = 0; i < fielderCount; i++) {
                fielders[i].draw(g, scrollOffset);
            }

            aimMeter.draw(g, scrollOffset);

            bowlerAnim.draw(g, scrollOffset);
        }
        drawHeader(g);

        drawHud(g);

        if (messageVisible && timer < 15) {
            drawScrollBanner(g);
        }
        if (GameMain.playerMode == 1) {
            drawTimingMarker(g);
        }
    }

    void recordResult(boolean won) {
        if (GameMain.playerMode == 0) {
            // A win is worth 2 points and a loss 0, recorded only in playerMode 0.
            int points = !won ? 0 : 2;
            System.out.println(GameMain.homeTeam + "opponent\t" + GameMain.awayTeam);
            GameMain.tournament.recordMatch(GameMain.homeTeam, GameMain.awayTeam, points);
        }
    }

    void drawPitchMarker(Graphics graphics) {

        // The blink runs after chooseDelivery fires at delayFrames 30 and until ball.ready.
        // shadowFrame steps 1 to 6: frames 1 to 3 draw the right half of shadowImage, frames 4 and
        // 5 the left half, and frame 6 draws nothing and restarts. The marker sits 10 px toward
        // mid-screen from the pitching spot.
        if (delayFrames < 30 && !ball.ready) {
            shadowFrame++;

            if (shadowFrame <= (shadowFrames >> 1)) {
                if (ball.startX
                        <= (GameMain.screenWidth >> 1)) {

                    graphics.drawRegion(shadowImage,
                            shadowImage.getWidth() >> 1, 0,
                            shadowImage.getWidth() >> 1,
                            shadowImage.getHeight(), 0,
                            ball.startX + 10, ball.startY + 10,
                            0x14);
                } else {
                    graphics.drawRegion(shadowImage, shadowImage.getWidth() >> 1, 0,
                            shadowImage.getWidth() >> 1, shadowImage.getHeight(), 0,
                            ball.startX - 10, ball.startY + 10,
                            0x14);
                }
            }
            if (shadowFrame > shadowFrames >> 1
                    && shadowFrame < shadowFrames) {
                if (ball.startX <= (GameMain.screenWidth >> 1)) {
                    graphics.drawRegion(shadowImage, 0, 0,
                            shadowImage.getWidth() >> 1,
                            shadowImage.getHeight(), 0,
                            ball.startX + 10, ball.startY + 10,
                            0x14);
                } else {
                    graphics.drawRegion(shadowImage, 0, 0,
                            shadowImage.getWidth() >> 1,
                            shadowImage.getHeight(), 0,
                            ball.startX - 10, ball.startY + 10,
                            0x14);
                }
            }

            if (shadowFrame >= shadowFrames) {
                shadowFrame = 0;
            }
        }

    }

    void drawAimMarker(Graphics g) {

        // Shown while a delivery is coming and the batter has not swung. It marks the left or
        // right wicket anchor using the same dividing line that decides which swing key arms a
        // shot.
        if (ballInAir) {
            if (!ball.swiping) {

                if (GameMain.battingSide == 0) {

                    if (ball.startX <= (GameMain.screenWidth >> 1)) {
                        g.drawImage(aimImage, targetX[2]
                                - ((ballW - figureW) >> 1) - (aimImage.getWidth() / 3)
                                - 12, targetY[2]
                                - (ballH - figureH) - (aimImage.getWidth() / 3) - 5, 20);
                    } else if (ball.startX > (GameMain.screenWidth >> 1)) {
                        g.drawImage(aimImage, targetX[3]
                                - ((ballW - figureW) >> 1) - (aimImage.getWidth() / 3)
                                - 12, targetY[3]
                                - (ballH - figureH) - (aimImage.getWidth() / 3) - 5, 20);
                    }

                } else if (GameMain.battingSide == 1) {

                    if (ball.startX <= ((GameMain.screenWidth >> 1) - (Pitch.batWidth >> 1))) {

                        g.drawImage(aimImage, targetX[2]
                                - ((ballW - figureW) >> 1) - (aimImage.getWidth() / 3)
                                - 12, targetY[2]
                                - (ballH - figureH) - (aimImage.getWidth() / 3) - 5, 20);
                    } else if (ball.startX > ((GameMain.screenWidth >> 1) - (Pitch.batWidth >> 1))) {
                        g.drawImage(aimImage, targetX[3]
                                - ((ballW - figureW) >> 1) - (aimImage.getWidth() / 3)
                                - 12, targetY[3]
                                - (ballH - figureH) - (aimImage.getWidth() / 3) - 5, 20);
                    }
                }
            }
        }

    }

    @Override
    public void onKeyReleased(int i) {

        // Releasing a key in play unlocks the meter, and checkBatContact and checkCaughtBehind
        // count contact only while it is unlocked.
        switch (GameMain.screenState) {

            case 4:
                aimMeter.locked = false;
                break;

            default:

                break;
        }
    }

    void drawTimingMarker(Graphics g) {

        // The aim bar is centred at the bottom, and markers are 3-px-wide vertical lines below the
        // panel's midline. Example: a 200-px bar on a 240-px screen puts the centre at 120, so an
        // early marker with aimOffset 60 covers x 59 to 61.
        int baseY = (GameMain.screenHeight - panelImage.getHeight() - 8);
        int cx = (GameMain.screenWidth - aimBarImage.getWidth()) >> 1;
        int markTop = (panelImage.getHeight() >> 1) + 3;

        g.drawImage(aimBarImage, cx, GameMain.screenHeight - aimBarImage.getHeight(), 0x14);

        // Once runs are pending, the marker is centred for a perfect grade (text 78) or any value
        // of 4 or more, left for early (79) and right for late (80).
        if (!wicketPending && !runOutPending && !caughtOut && runsPending) {

            g.setColor(0xffffff);
            if (!ball.timingText.equals(GameState.strings.get(78)) && lastRunValue < 4) {

                if (ball.timingText.equals(GameState.strings.get(79)) && lastRunValue < 4) {

                    g.drawLine((aimBarImage.getWidth() >> 1) + cx - aimOffset,
                            markTop + baseY,
                            (aimBarImage.getWidth() >> 1) + cx - aimOffset,
                            panelImage.getHeight() + baseY + 5);
                    g.drawLine((aimBarImage.getWidth() >> 1) + cx - 1 - aimOffset,
                            markTop + baseY,
                            (aimBarImage.getWidth() >> 1) + cx - 1 - aimOffset,
                            panelImage.getHeight() + baseY + 5);
                    g.drawLine((aimBarImage.getWidth() >> 1) + cx + 1 - aimOffset,
                            markTop + baseY,
                            cx + (aimBarImage.getWidth() >> 1) + 1 - aimOffset,
                            baseY + panelImage.getHeight() + 5);

                } else if (ball.timingText.equals(GameState.strings.get(80)) && lastRunValue < 4) {

                    g.drawLine((aimBarImage.getWidth() >> 1) + cx + aimOffset,
                            markTop + baseY,
                            (aimBarImage.getWidth() >> 1) + cx + aimOffset,
                            panelImage.getHeight() + baseY + 5);
                    g.drawLine((aimBarImage.getWidth() >> 1) + cx - 1 + aimOffset,
                            markTop + baseY,
                            (aimBarImage.getWidth() >> 1) + cx - 1 + aimOffset,
                            panelImage.getHeight() + baseY + 5);
                    g.drawLine((aimBarImage.getWidth() >> 1) + cx + 1 + aimOffset,
                            markTop + baseY,
                            cx + (aimBarImage.getWidth() >> 1) + 1 + aimOffset,
                            baseY + panelImage.getHeight() + 5);

                }
            } else {

                g.drawLine((aimBarImage.getWidth() >> 1) + cx,
                        markTop + baseY,
                        (aimBarImage.getWidth() >> 1) + cx,
                        panelImage.getHeight() + baseY + 5);
                g.drawLine((aimBarImage.getWidth() >> 1) + cx - 1,
                        markTop + baseY,
                        (aimBarImage.getWidth() >> 1) + cx - 1,
                        panelImage.getHeight() + baseY + 5);
                g.drawLine((aimBarImage.getWidth() >> 1) + cx + 1,
                        markTop + baseY,
                        cx + (aimBarImage.getWidth() >> 1) + 1,
                        baseY + panelImage.getHeight() + 5);

            }

        } else if (!runOutPending && (!wicketPending && !caughtOut || !ball.flying)) {
            if (ball.hitBat && ball.flying) {
                g.setColor(0xffffff);
                g.drawLine((aimBarImage.getWidth() >> 1) + cx + aimOffset,
                        markTop + baseY,
                        (aimBarImage.getWidth() >> 1) + cx + aimOffset,
                        panelImage.getHeight() + baseY + 5);
                g.drawLine((aimBarImage.getWidth() >> 1) + cx - 1 + aimOffset,
                        markTop + baseY,
                        (aimBarImage.getWidth() >> 1) + cx - 1 + aimOffset,
                        panelImage.getHeight() + baseY + 5);
                g.drawLine((aimBarImage.getWidth() >> 1) + cx + 1 + aimOffset,
                        markTop + baseY,
                        cx + (aimBarImage.getWidth() >> 1) + 1 + aimOffset,
                        baseY + panelImage.getHeight() + 5);
            }
        } else {
            g.setColor(0xffffff);

            g.drawLine((aimBarImage.getWidth() >> 1) + cx - aimOffset,
                    markTop + baseY,
                    (aimBarImage.getWidth() >> 1) + cx - aimOffset,
                    panelImage.getHeight() + baseY + 5);
            g.drawLine((aimBarImage.getWidth() >> 1) + cx - 1 - aimOffset,
                    markTop + baseY,
                    (aimBarImage.getWidth() >> 1) + cx - 1 - aimOffset,
                    panelImage.getHeight() + baseY + 5);
            g.drawLine((aimBarImage.getWidth() >> 1) + cx + 1 - aimOffset,
                    markTop + baseY,
                    cx + (aimBarImage.getWidth() >> 1) + 1 - aimOffset,
                    baseY + panelImage.getHeight() + 5);
        }
    }

    void drawBackdrop(Graphics g) {

        // A sky fill first, then the wall image at the left edge, the right edge and from
        // mid-screen.
        g.setColor(0x37B5FB);

        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

        g.drawImage(wallImage, 0, 0, 20);
        g.drawImage(wallImage, GameMain.screenWidth - wallImage.getWidth(), 0, 20);
        g.drawImage(wallImage, GameMain.screenWidth >> 1, 0, 20);

        // While scrolling, the ground is a green fill with the bottom bar at the scroll offset.
        // Otherwise the prelims banner is always drawn and the semis or finals banner is layered
        // over it for stages 1 and 2.
        if (isScrolling) {
            ScreenUtils.fillColor(g, 0x00FF00);
            g.drawImage(bottomBarImage, scrollOffset, 0, 0x14);
        } else {
            System.out.println("prilims");
            g.drawImage(prelimsBanner,
                    GameMain.screenWidth >> 1,
                    GameMain.screenHeight - bottomBarImage.getHeight()
                            - prelimsBanner.getHeight(),
                    0x11);
            if (GameMain.tournament.stage == 1) {
                System.out.println("Semis");
                g.drawImage(semisBanner,
                        GameMain.screenWidth >> 1,
                        GameMain.screenHeight - bottomBarImage.getHeight()
                                - semisBanner.getHeight(),
                        0x11);
            } else if (GameMain.tournament.stage == 2) {
                g.drawImage(finalsBanner,
                        GameMain.screenWidth >> 1,
                        GameMain.screenHeight - bottomBarImage.getHeight()
                                - finalsBanner.getHeight(),
                        0x11);
            }
            g.drawImage(bottomBarImage, GameMain.screenWidth >> 1, GameMain.screenHeight - bottomBarImage.getHeight(), 0x11);
        }

    }

    void drawHeader(Graphics g) {

        // The header uses smallFont throughout. Its first row holds the home code and
        // total/wickets, and the away code with targetScore - 1 in parentheses.
        GameState.textRenderer.setFont(GameState.smallFont);

        String title = GameMain.teamCodes[GameMain.homeTeam];
        int width = GameState.textRenderer.measureWidth(title);
        String overs = GameState.strings.get(82);

        g.drawImage(headerImage, 0, 0, 0x14);
        GameState.textRenderer.drawText(g, title,
                8,
                LayoutConstants.headerTextY, 0x14);
        GameState.textRenderer.drawText(g,
                "   " + totalScore + "/" + wicketCount,
                width + 10, LayoutConstants.headerTextY, 0x14);

        g.drawImage(panelImage,
                0, headerImage.getHeight(), 0x14);
        GameState.textRenderer.drawText(g, overs,
                8,
                headerImage.getHeight() + LayoutConstants.headerTextY, 0x14);
        String title2 = GameMain.teamCodes[GameMain.awayTeam];

        GameState.textRenderer.drawText(g, "(" + title2,
                (headerImage.getWidth() >> 1) + 8, LayoutConstants.headerTextY, 0x14);
        // The target figure is right-aligned against the home code's width, 15 px in from the
        // header's right edge.
        GameState.textRenderer.drawText(g,
                (GameMain.targetScore - 1) + ")", headerImage.getWidth() - 15 - width,
                LayoutConstants.headerTextY, 0x14);

        // The second row shows overs in overs.balls form over maxOvers, for example "2.4 / 5".
        GameState.textRenderer
                .drawText(
                        g,
                        "     " + (ball.ballsInOver / 10.0F + ball.overCount) + " / "
                                + GameMain.maxOvers, width << 1,
                        LayoutConstants.headerTextY + headerImage.getHeight(), 0x14);
        g.drawImage(panelImage, 2, (headerImage.getHeight() << 1), 0x14);

        if (GameMain.playerMode == 0) {
            g.drawImage(wicketIcon, GameMain.screenWidth >> 1, 14, 0x11);
            GameState.textRenderer
                    .drawText(
                            g,
                            "" + boundaries,
                            (GameMain.screenWidth >> 1),
                            (wicketIcon.getHeight() / 2) + 14,
                            0x11);
        }

        g.setColor(0xBDB8C0);
        // Five separators at sectionWidth steps divide the ball-by-ball row, and the last is
        // pulled 1 px left.
        for (int i = 0; i < 5; i++) {
            if (i < 4) {
                g.drawLine(((i + 1) * LayoutConstants.sectionWidth) + 4,
                        (headerImage.getHeight() + 1) << 1,
                        ((i + 1) * LayoutConstants.sectionWidth) + 4,
                        headerImage.getHeight()
                                + (headerImage.getHeight() << 1)
                                - 3);

            } else {
                g.drawLine(((i + 1) * LayoutConstants.sectionWidth) + 4 - 1,
                        (headerImage.getHeight() + 1) << 1,
                        ((i + 1) * LayoutConstants.sectionWidth) + 4 - 1,
                        headerImage.getHeight()
                                + (headerImage.getHeight() << 1)
                                - 3);

            }
        }

        try {

            // Labels run to the larger of the balls bowled and overSize, so a closed over's six
            // labels stay visible until the bowling card blanks them. Each label is right-aligned
            // 7 px inside its section: a 6-px "4" in a 40-px section starts at x 27.
            for (int i = 0; i < (((int) ball.ballsInOver) < (ball.overSize)
                    ? (ball.overSize)
                    : ((int) ball.ballsInOver)); i++) {
                GameState.textRenderer.drawText(
                        g,
                        GameMain.ballLabels[i],
                        ((i + 1) * LayoutConstants.sectionWidth)
                                - (GameState.textRenderer.measureWidth(GameMain.ballLabels[i]) + 7),
                        (headerImage.getHeight() << 1) + 5, 0x14);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 2; i++) {
            g.drawImage(panelImage, GameMain.screenWidth - panelImage.getWidth(),
                    panelImage.getHeight() * i, 0x14);
        }

        // marks which of the two listed batters is on strike
        if (!(strikerIndex == batterStrikerSlot)
                && !innings.batters[batterStrikerSlot].status.equals("out")) {

            if (strikerIndex == batterNonSlot
                    || innings.batters[batterNonSlot].status.equals("out")) {
                g.drawImage(sideIcon, GameMain.screenWidth - panelImage.getWidth()
                        + 6, LayoutConstants.sideIconY, 0x14);
            }
        } else {
            g.drawImage(sideIcon, GameMain.screenWidth - panelImage.getWidth()
                    + 6, LayoutConstants.headerTextY, 0x14);
        }

        // Dividers between the strike icon and the two batter names, one per panel row.
        g.drawLine(
                (GameMain.screenWidth - panelImage.getWidth() + sideIcon.getWidth()
                        + 8),
                2,
                (GameMain.screenWidth - panelImage.getWidth() + sideIcon.getWidth()
                        + 8),
                panelImage.getHeight() - 3);
        g.drawLine(
                (GameMain.screenWidth - panelImage.getWidth() + sideIcon.getWidth()
                        + 8),
                panelImage.getHeight(),
                (GameMain.screenWidth - panelImage.getWidth() + sideIcon.getWidth()
                        + 8),
                panelImage.getHeight() * 2 - 3);

        // The two header slots name batters from team 0's player list.
        GameState.textRenderer.drawText(
                g,
                GameMain.resolveName(GameMain.league.teams[0].players[batterStrikerSlot].name),
                GameMain.screenWidth - ((panelImage.getWidth() >> 1) + 72), LayoutConstants.headerTextY, 0x14);

        GameState.textRenderer.drawText(
                g,
                GameMain.resolveName(GameMain.league.teams[0].players[batterNonSlot].name),
                GameMain.screenWidth - ((panelImage.getWidth() >> 1) + 72),
                LayoutConstants.sideIconY, 0x14);

    }

    void drawCommentary(Graphics g) {

        if (commentary.commentaryId != -1 && !commentary.commentaryDone) {

            // Runs commentary appears only in the last 15 frames of the result.
            if (timer < 15) {

                commentary.draw(g);
            }
        }
    }

    void drawCommentaryIfIdle(Graphics g) {

        // The caller applies the timer test; this only checks for a queued, unfinished commentary.
        if (commentary.commentaryId != -1 && !commentary.commentaryDone) {

            commentary.draw(g);
        }
    }

    public void drawParticles(Graphics g) {
        // Drawn from the last particle to the first, each using the wave-table region chosen by
        // its frame index modulo the table length.
        for (int i = maxParticles - 1; i >= 0; i--) {
            GameMain.renderer.drawSprite(g, bgSprite,
                    particleX[i], particleY[i], waveXs[particleFrame[i] % waveXs.length],
                    waveYs[particleFrame[i] % waveYs.length],
                    waveWs[particleFrame[i] % waveWs.length],
                    waveHs[particleFrame[i] % waveHs.length], 0, 1);
        }

    }

    public void update() {
        updateGame();
    }

    public void drawLoadingScreen(Graphics g) {

        g.setColor(0x000000);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

        // Each of the 20 steps is 5%. At 100% the target screen is selected, loading ends and
        // loadStep returns to 0, which paint uses as the cue to run initMatch.
        loadPercent = GameMain.loadStep * 100 / 20;
        if (loadPercent >= 100) {
            loadPercent = 100;
        }

        g.setColor(0xFFFFFF);

        drawLoadingAnimation(g);

        String str = "LOADING  " + loadPercent + "%";

        // MIDP's FACE_SYSTEM, STYLE_BOLD and SIZE_LARGE, used for the centred percentage line.
        final Font fontDefault = Font.getFont(0, 1, 16);

        g.setFont(fontDefault);
        g.setColor(0xFFFFFF);

        g.drawString(str, (GameMain.screenWidth - fontDefault.stringWidth(str)
                >> 1),
                (GameMain.screenHeight - (fontDefault.getHeight() << 1) >> 1), 0x14);
        if (loadPercent < 100) {
            GameMain.loadStep++;
        } else {

            GameMain.screenState = 21;
            GameMain.loading = false;

            GameMain.loadStep = 0;
        }

    }

    public void drawPausedScreen(Graphics g) {

        g.setColor(0x000000);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        // The paused card shows text 16 over the scroll panel's current text.
        int y = 8;

        String title = GameState.strings.get(16);

        GameState.textRenderer.setFont(GameState.mainFont);
        GameState.textRenderer.drawText(g, title,
                (GameMain.screenWidth >> 1), y, 0x11);
        state.scrollPanel.drawAt(g, GameMain.headerHeight + 15 + y);

        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);

        gameContext.drawSoftKeys(57, -1, g, false);

    }

    public void drawTargetScreen(Graphics g) {
        if (GameMain.screenWidth <= 960) {
            g.setColor(118, 10, 10);
            g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        } else {
            g.drawImage(backgroundImage, GameMain.screenWidth >> 1, 0, 0x11);
        }
        g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleY, 0x11);
        // Shows the home team's image and name with the target and the overs limit. bowlerImages
        // has eight entries, so homeTeam must be below 8.
        String title = GameState.strings.get(90);
        String oversLabel = GameState.strings.get(107);
        GameState.textRenderer.setFont(GameState.mainFont);
        GameState.textRenderer.drawText(g, title, GameMain.screenWidth >> 1, LayoutConstants.subtitleY, 0x11);
        g.drawImage(bowlerImages[GameMain.homeTeam], GameMain.screenWidth / 2, GameMain.screenHeight / 4, 0x11);
        GameState.textRenderer.drawText(g, GameMain.teamNames[GameMain.homeTeam], GameMain.screenWidth >> 1,
                GameMain.screenHeight >> 1, 0x11);
        GameState.textRenderer.drawText(g, "Target Score  :  " + GameMain.targetScore, GameMain.screenWidth >> 1,
                (GameMain.screenHeight >> 1) + 100, 0x11);
        GameState.textRenderer.drawText(g, oversLabel + "  :  " + GameMain.maxOvers, GameMain.screenWidth >> 1,
                (GameMain.screenHeight >> 1) + 200, 0x11);
        gameContext.drawSoftKeys(-1, -1, g, false);
    }

    public void drawInningsScreen(Graphics g) {
        if (GameMain.screenWidth <= 960) {
            g.setColor(118, 10, 10);
            g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        } else {
            g.drawImage(backgroundImage, GameMain.screenWidth >> 1, 0, 0x11);
        }
        g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleY, 0x11);
        // Column headings sit at inningsLabelStartX plus 1 to 4 steps under the portrait row.
        if (GameMain.screenState == 22) {
            g.drawImage(overlayImage, GameMain.screenWidth - overlayImage.getWidth(),
                    GameMain.screenHeight - overlayImage.getHeight(), 0x14);
        }
        String title = GameState.strings.get(91);
        GameState.textRenderer.setFont(GameState.mainFont);
        GameState.textRenderer.drawText(g, title, GameMain.screenWidth >> 1, LayoutConstants.subtitleY, 0x11);
        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        String str = GameState.strings.get(101);
        String str2 = GameState.strings.get(102);
        String str3 = GameState.strings.get(103);
        String str4 = GameState.strings.get(104);
        GameMain.renderer.drawSprite(g, GameMain.portraitSheet, LayoutConstants.inningsPortraitX,
                titleImage.getHeight() + (8 << 2) + 8,
                GameMain.portraitSheet.getWidth() / 2 * GameMain.homeTeam, 0,
                GameMain.portraitSheet.getWidth() / 2, GameMain.portraitSheet.getHeight(), 0, 0);
        GameState.textRenderer.drawText(g, GameMain.teamNames[GameMain.homeTeam], LayoutConstants.inningsNameX,
                titleImage.getHeight() + (8 << 2) + 5, 0x14);
        GameState.textRenderer.drawText(g, str,
                LayoutConstants.inningsLabelStartX + LayoutConstants.inningsLabelStepX * 1,
                titleImage.getHeight() + (8 << 2) + 5, 0x11);
        GameState.textRenderer.drawText(g, str2,
                LayoutConstants.inningsLabelStartX + LayoutConstants.inningsLabelStepX * 2,
                titleImage.getHeight() + (8 << 2) + 5, 0x11);
        GameState.textRenderer.drawText(g, str3,
                LayoutConstants.inningsLabelStartX + LayoutConstants.inningsLabelStepX * 3,
                titleImage.getHeight() + (8 << 2) + 5, 0x11);
        GameState.textRenderer.drawText(g, str4,
                LayoutConstants.inningsLabelStartX + LayoutConstants.inningsLabelStepX * 4,
                titleImage.getHeight() + (8 << 2) + 5, 0x11);
        String oversLabel = GameState.strings.get(107);
        GameState.textRenderer.drawText(g,
                oversLabel + " :  " + (ball.ballsInOver / 10.0F + ball.overCount) + "/" + GameMain.maxOvers, 10,
                GameMain.screenHeight - GameState.textRenderer.getHeight() * 2 - 30, 0x14);
        int totalWidth = GameState.textRenderer.measureWidth("Total");
        GameState.textRenderer.drawText(g,
                "Total" + " :  " + totalScore + "/" + wicketCount,
                GameMain.screenWidth - totalWidth * 3, GameMain.screenHeight - GameState.textRenderer.getHeight() * 2 - 30, 0x14);
        // The runs-needed line appears only on menu page 4 with runs still needed and hideTarget
        // clear; chase[1] gives the balls left.
        float[] chase = computeChase();
        if (menuId == 4 && (int) chase[0] > 0 && !GameMain.hideTarget) {
            GameState.textRenderer.drawText(g, "To Win you Need " + (int) chase[0] + " runs in " + (int) chase[1] + " balls",
                    GameMain.screenWidth >> 1, GameMain.screenHeight - (GameState.textRenderer.getHeight() + 10), 0x11);
        }
        state.scrollPanel.drawAt(g, titleImage.getHeight() + (8 << 2) + LayoutConstants.inningsScrollY);
        gameContext.drawSoftKeys(-1, -1, g, false);
        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
    }

    public void drawVersusScreen(Graphics g) {
        g.drawImage(introImage, GameMain.screenWidth >> 1, GameMain.screenHeight >> 1, 3);
        String title = GameState.strings.get(92);
        GameState.textRenderer.setFont(GameState.largeFont);
        // The title starts two text rows plus 40 px above mid-screen, and each later row is one
        // text height plus 20 below the last. Team codes sit 48 px, "ABC".length() << 4, either
        // side of the "Vs", all shifted 40 px right.
        int y = (GameMain.screenHeight >> 1) - (GameState.textRenderer.getHeight() + 20) * 2;
        GameState.textRenderer.drawText(g, title, (GameMain.screenWidth >> 1) + 40, y, 0x11);
        int teamsY = GameState.textRenderer.getHeight() + y + 20;
        GameState.textRenderer.drawText(g, GameMain.teamCodes[GameMain.homeTeam],
                (GameMain.screenWidth >> 1) - ("ABC".length() << 4) + 40, teamsY, 0x11);
        GameState.textRenderer.drawText(g, "Vs", (GameMain.screenWidth >> 1) + 40, teamsY, 0x11);
        GameState.textRenderer.drawText(g, GameMain.teamCodes[GameMain.awayTeam],
                (GameMain.screenWidth >> 1) + ("ABC".length() << 4) + 40, teamsY, 0x11);
        int bowlerY = GameState.textRenderer.getHeight() + teamsY + 20;
        GameState.textRenderer.drawText(g,
                "Bowler : " + GameMain.resolveName(GameMain.league.teams[1].players[innings.bowlers[bowlerIndex].playerIndex].name),
                (GameMain.screenWidth >> 1) + 40, bowlerY, 0x11);
        int styleY = GameState.textRenderer.getHeight() + bowlerY + 20;
        // Unknown styles fall back to the label "Bowler : ".
        String style = ball.bowlerStyle == LayoutConstants.styleMedium ? "Style : Medium Fast"
                : ball.bowlerStyle == LayoutConstants.styleFast ? "Style : Fast"
                : ball.bowlerStyle == LayoutConstants.styleSpin ? "Style : Spinner" : "Bowler : ";
        GameState.textRenderer.drawText(g, style, (GameMain.screenWidth >> 1) + 40, styleY, 0x11);
        gameContext.drawSoftKeys(-1, -1, g, false);
    }

    public void setMenu(int index, boolean reset) {

        GameState.textRenderer.setFont(GameState.smallFont);

        // Index -1 resets to a fresh menu 0.
        if (index == -1) {
            previousMenu = 0;
            menuId = 0;
            index = 0;
            reset = true;
        }

        // previousMenu records the page being left before menuId changes.
        previousMenu = menuId;
        menuId = index;

        menu
                .setVisibleLimit(SelectionScreen.maxVisible);
        menu.setMode(0);

        if (reset) {
            menu.slots[index].reset();
        }

        menu.layoutPanel(7);

        switch (index) {

            case 0:

                // Menu 0's entries are text ids, with the sound toggle's id taken from musicId.
                // The actions array links entries 2 to 5 to pages 2, 4, 3 and 5, entry 0 is -1 and
                // the sound entry keeps the array's default 0.
                int items[] = {21, GameMain.musicId, 16, 91, 93,
                        22};
                int actions[] = new int[items.length];
                actions[0] = -1;
                actions[2] = 2;
                actions[3] = 4;
                actions[4] = 3;
                actions[5] = 5;
                menu.setSlotData(index, items, actions, -1, -1, items.length, -1, -1, -1,
                        -1);
                menu.layoutEntries(index, items, items.length);

                break;

            case 2:

                // Pages 2, 3 and 4 use the text id of the menu-0 entry that opens them (16, 93 and
                // 91) as their fourth setSlotData value.
                menu.setSlotData(index, null, null, 16, -1,
                        0, -1, 0, -1, 1);

                break;

            // The bowling and batting pages rebuild their summaries so the scroll panel matches
            // the page.
            case 3:

                buildBowlerSummary();
                menu.setSlotData(index, null, null, 93, -1,
                        0, -1, 0, -1, 1);

                break;

            case 4:

                buildBatterSummary();
                menu.setSlotData(index, null, null, 91, -1,
                        0, -1, 0, -1, 1);
                break;

            case 5:

                // The quit prompt is laid out four titleX margins narrower than the screen, and
                // its box height uses the same formula as drawMessage.
                GameState.textRenderer.setFont(GameState.mainFont);
                GameState.paragraph.layout(GameState.textRenderer, GameState.strings.get(45),
                        GameMain.screenWidth
                                - (SelectionScreen.titleX << 2));

                SelectionScreen.titleHeight = (GameState.textRenderer.measureHeight("A") * GameState.paragraph.getLineCount() << 1)
                        + (SelectionScreen.titleX << 1);

                SelectionScreen.titleY = (GameMain.screenHeight - SelectionScreen.titleHeight)
                        >> 1;

                menu.setSlotData(index, null, null, -1,
                        -1, 0, -1, 0, 2, 3);

                break;

            default:
                break;
        }

    }

}
