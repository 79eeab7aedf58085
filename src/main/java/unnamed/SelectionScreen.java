/*
 * Drives a list-style menu and the game's selection and results screens on a MIDP Graphics canvas.
 * allocate builds one shared MenuEntry array, one MenuSlot per menu, and a window of visible rows
 * with matching Cursor positions. setSlotData packs one menu's options into the entries,
 * layoutEntries positions the rows, moveUp and moveDown shift the selection and the window, and
 * drawScreen or drawResults paint whichever screen focusIndex names. Every slot shares the one
 * entries array, so only the slot most recently loaded by setSlotData has its options present.
 * Images live in static fields that loadImages and loadDetails fill only where null and the
 * release methods null out, so all instances share them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Per-slot state sits in slots, but option text and values sit in entries, which each setSlotData
 * rewrites. allocate must run before any method that indexes entries, slots, visibleIndices or
 * cursors, and destroy leaves those null again.
 */
public class SelectionScreen
{
	/**
	 * Static, so it is shared by every instance and kept across screens until a release method
	 * nulls it. Only screens wider than 960 pixels draw it; the rest fill a solid colour instead.
	 */
	public static Image bgImageLarge;
	
	public static Image bgImage;
	public static Image titleImage;
	public static Image backdropImage;
	
	public static Image[] frameImages;
	public static Image[] portraitImages;
	public static Image[] carouselImages;
	public static Image[] thumbImages;
	public static Image[] iconImages;
	public static Image[] listImages;
	
	public static Image soundOnImage;
	public static Image soundOffImage;
	public static Image helpButtonImage;
	
	public static int titleY;
	public static int titleHeight;
	public static int titleX;
	
	public static Image pointerImage;
	
	public static Image leftArrowImage;
	public static Image scoresButtonImage;
	public static Image highScoresImage;
	public static Image selectLeftImage;
	public static Image selectRightImage;
	public static Image selectLeftHighlight;
	public static Image selectRightHighlight;
	public static Image selectedFrameImage;
	public static Image bannerImage;
	public static Image badgeImage;
	public static Image centerImage;	
	
	/**
	 * Static and set back to 6 by each constructor, so creating an instance resets it for all.
	 * allocate sizes visibleIndices, cursors and GameState.rowTouchY from it, and refreshVisible
	 * and moveUp use it to place the window.
	 */
	public static int maxVisible = 6;
	public static int cachedIndexA = 0;
	public static int cachedIndexB = 0;
	public static int homeTeamIndex = 0;
	public static int awayTeamIndex = 0;
	int cachedIndexC = -1;
	int cachedIndexD = -1;
	int pageA = -1;
	int pageB = -1;
	/**
	 * Evaluated once, when the class initializes, so GameMain.screenWidth must already hold its
	 * final value by then. drawMainMenu reads elements 0, 1 and 2 as the x positions of the left
	 * arrow, the sound icon and the scores button.
	 */
	public static int[] iconOffsets = {87, 2, GameMain.screenWidth - 85, 172};
	/**
	 * 1 means forward and -1 means backward in the scroll animations of drawMainMenu and
	 * drawResults; any other value leaves scrollOffset untouched.
	 */
	public static int scrollDirection = 0;
	/**
	 * Advanced by one step per draw call while scrolling is true; the draw method clears scrolling
	 * once the offset passes its bound.
	 */
	public static int scrollOffset=0;
	public static boolean scrolling = false;
	
	public int entryCount;
	public int itemCount;
	public int visibleCount;
	public byte flagByteA;
	public byte flagByteB;
	
	final String labelSoundOff = "SOUND OFF";
	final String labelHelp = "HELP";
	final String labelHighScores = "HIGH SCORES";
	
	GameState state;
	GameMain game;
	
	/**
	 * Shared option rows for whichever slot setSlotData loaded last. When drawn, a textId of -1
	 * ends the list and -2 marks a row with no text.
	 */
	public MenuEntry[] entries;
	/**
	 * One per menu, holding its selection, window start, option count, title and soft keys; the
	 * focusIndex and menuIndex arguments index this array.
	 */
	public MenuSlot[] slots;
	
	/**
	 * Maps screen row i to an entry index. -1 marks a row past the end of the options, and the
	 * draw loops stop there.
	 */
	public int[] visibleIndices;
	/**
	 * Screen position of each visible row. layoutEntries sets it, clearVisible sets it to (-1,
	 * -1), and drawScreen reads the y to place row text.
	 */
	public Cursor[] cursors;
	public int mode;
	/**
	 * Upper bound on rows. layoutEntries caps its row count at it, and the move methods fill
	 * visibleIndices up to it.
	 */
	public int visibleLimit;
	/**
	 * When true, moving past either end jumps to the other end; when false, that move is ignored.
	 */
	public boolean wrapAround;
	/**
	 * Shift applied to the padding for the gap between panel rows in layoutPanel: 1 halves it on
	 * screens taller than 220 pixels, and 2 quarters it on shorter ones.
	 */
	public int rowShift;
	public LayoutBox layoutBox;
	public LayoutBox titleBox;
	
	/**
	 * refreshVisible sets both flags together when a slot has more options than maxVisible;
	 * layoutEntries positions the scroll arrows only when one of them is set.
	 */
	boolean canScrollUp;
	boolean canScrollDown;
	
	
	public Image actionButtonImage;
	public Image arrowButtonImage;
	public Image dotOffImage;
	public Image dotOnImage;
	
	String selectedName;
	public int[] highlightOffsets;
	
	
	/**
	 * Takes the shared GameState and sets defaults. entries and slots stay null until allocate, so
	 * the reset call here only zeroes visibleCount.
	 */
	public SelectionScreen(GameMain game)
	{
		state = GameState.instance;
		this.game = game;
		entries = null;
		slots = null;
		visibleIndices = null;
		cursors = null;
		mode = 0;
		maxVisible = 6;
		visibleLimit = maxVisible;
		wrapAround = true;
		if(GameMain.screenHeight > 220)
		{
			rowShift = 1;
		}
		else
		{
			rowShift = 2;
		}
		reset();
		titleX = 4;
		titleBox = new LayoutBox();
		GameState.textRenderer.setFont(GameState.mainFont);
		// Shift binds looser than subtraction, so the y is (screenHeight - font height) / 2, which
		// centres one text line vertically; a 320-pixel screen and a 20-pixel font give 150.
		titleBox.setBounds(LayoutConstants.menuX, GameMain.screenHeight - GameState.textRenderer.getHeight() >> 1, 0, 0);
	}
	
	
	/**
	 * Positions the visible rows and the scroll arrows for slot index. optionCount is how many
	 * option ids optionIds holds.
	 */
	public void layoutEntries(int index, int[] optionIds, int optionCount)
	{
		refreshVisible(index);
		// refreshVisible has already read slots[index] above, so callers must pass an index in
		// range. optionCount must be between 1 and entryCount.
		if(index < 0 || index >= itemCount || optionCount <= 0 || optionCount > entryCount)
		{
			return;
		}
		// Padding is rounded up to an even number so its half and quarter shifts give whole steps;
		// a rowHeight of 25 becomes 26.
		int padding = GameMain.rowHeight;
		if(padding % 2 != 0)
		{
			padding++;
		}
		int blankCount;
		int rowsNeeded;
		if(optionIds != null)
		{
			blankCount = 0;
			for(int i = 0; i < optionCount; i++)
			{
				if(optionIds[i] == -1)
				{
					blankCount++;
				} 
			}
		}
		else
		{
			blankCount = 0;
		}
		// Entries marked -1 in optionIds take no row, and the result is capped at visibleLimit.
		rowsNeeded = optionCount - blankCount;
		if(rowsNeeded > visibleLimit)
		{
			rowsNeeded = visibleLimit;
		}
		
		switch(mode)
		{
			case 0:
				visibleCount = rowsNeeded;
				int centerX = GameMain.screenWidth >> 1;
				// For centring, each row counts as rowHeight plus three quarters of the padding.
				// With screenHeight 480, rowHeight 25 (padding 26) and 4 rows, that is 25*4 +
				// (13+6)*4 = 176, so startY = (480-176)>>1 = 152. If the block is taller than the
				// screen, startY falls back to rowHeight.
				int startY = GameMain.screenHeight - ((GameMain.rowHeight * rowsNeeded) + ((padding >> 1)+(padding >> 2)) * rowsNeeded) >> 1;			
				if(startY <= 0)
				{
					startY = GameMain.rowHeight;
				}
				for(int i = 0; i < rowsNeeded; i++)
				{
					// Rows take entries 0 to rowsNeeded-1 in order, and every row shares the
					// screen's centre x.
					entries[i].posX=centerX;
					entries[i].posY = startY;	
					// Touch hit areas go into shared GameState arrays. In input mode 1, every
					// row's touch y is titleBox.y with height rowHeight; otherwise each row's
					// touch y follows its own row, starting a quarter of the way across the
					// screen.
					if(GameMain.inputMode==1)
					{
						GameState.rowTouchX = 0;
						GameState.rowTouchY[i] = titleBox.y;
						GameState.rowTouchHeight = (byte)GameMain.rowHeight;
					}
					else
					{
						GameState.rowTouchX = GameMain.screenWidth >> 2;
						GameState.rowTouchY[i] = entries[i].posY;
					}
					cursors[i].x = entries[i].posX;
					cursors[i].y = entries[i].posY;	
					// The loop advances rows by the padding plus its half and its quarter: 26 + 13
					// + 6 = 45 pixels for a rowHeight of 25.
					startY+= (padding >> 1)+(padding >> 2) + padding;
					
				}				
				// Without scrolling, the arrow positions last set by loadImages stay in place.
				if(!canScrollDown && !canScrollUp)
				{
					break;
				}				
				// The up arrow is centred on the first row's x and raised four arrow heights above
				// that row.
				GameState.arrowX[GameState.upArrow] = cursors[0].x - (GameMain.arrowImage.getWidth() >> 1);
				GameState.arrowY[GameState.upArrow] = cursors[0].y - (GameMain.arrowImage.getHeight() << 2);
				GameState.arrowX[GameState.downArrow] = cursors[0].x - (GameMain.arrowImage.getWidth() >> 1);
				// The down arrow is measured from the y of the last element of cursors. It is then
				// dropped by a row height, half an arrow, half a row and one more arrow height.
				startY = cursors[cursors.length - 1].y;
				startY+=GameMain.rowHeight + (GameMain.arrowImage.getHeight() >> 1) + (GameMain.rowHeight >> 1);
				GameState.arrowY[GameState.downArrow] = startY + GameMain.arrowImage.getHeight();
				break;
		}
	}
	/**
	 * Loads one slot's options into the shared entries. Previous entry data and the visible window
	 * are cleared first.
	 */
	public void setSlotData(int slotIndex, int[] optionIds, int[] optionValues, int titleId, int valueId, int valueCount, int defaultValue, int iconId, int leftSoftKey, int rightSoftKey)
	{
		// An out-of-range slot index returns before anything is cleared, so the current entries
		// survive the call.
		if(slotIndex < 0 || slotIndex >= itemCount)
		{
			return;
		}
		clearVisible();
		
		// Every entry is cleared, not just this slot's, because all slots share the one entries
		// array.
		for(int i = 0; i < entryCount; i++)
		{
			entries[i].reset();
		}
		slots[slotIndex].titleId = titleId;
		slots[slotIndex].valueId = valueId;
		slots[slotIndex].leftSoftKey = leftSoftKey;
		slots[slotIndex].rightSoftKey = rightSoftKey;
		// A selection kept from an earlier load is reset to 0 when it no longer fits valueCount.
		// optionIds must hold at least valueCount elements.
		if(slots[slotIndex].selected < 0 || slots[slotIndex].selected >= valueCount)
		{
			slots[slotIndex].selected = 0;
		}
		int hiddenCount = 0;
		int optionIndex = 0;
		int entryIndex = 0;
		// Options are packed: -1 ids are skipped and counted, and the rest fill entries from 0.
		// With optionIds {10, -1, 12} and valueCount 3, entries 0 and 1 get 10 and 12, hiddenCount
		// is 1 and count becomes 2. A value is copied only when optionValues reaches that option's
		// index; otherwise the entry keeps what reset gave it.
		if(optionIds != null)
		{
			
			for(optionIndex = 0; optionIndex < valueCount; optionIndex++)
			{
				if(optionIds[optionIndex] != -1)
				{
					entries[entryIndex].textId = optionIds[optionIndex];
					if(optionValues != null && optionIndex < optionValues.length)
					{
						entries[entryIndex].value = optionValues[optionIndex];
					}
					entryIndex++;
					// Once entries is full, each further option overwrites the last element. The
					// entries then hold the first entries.length-1 options plus the final one.
					if(entryIndex >= entries.length)
					{
						entryIndex = entries.length - 1;
					}
				}
				else
				{
					hiddenCount++;
				}
			}
		}
		else
		{
			// With no ids, every entry is marked -2. The draw methods treat that as an empty menu
			// when entry 0 also has no icon.
			for(entryIndex = entryCount - 1; entryIndex >= 0; entryIndex--)
			{
				entries[entryIndex].textId = -2;
			}
		}
		if(optionIds != null)
		{
			// The count is stored as a byte, so more than 127 visible options would wrap around.
			slots[slotIndex].count = (byte)(valueCount - hiddenCount);
		}
		else
		{
			slots[slotIndex].count = 0;
		}
		// Hidden options are packed out, so a selection past the visible ones falls back too.
		if(slots[slotIndex].selected >= slots[slotIndex].count)
		{
			slots[slotIndex].selected = 0;
		}
		// defaultValue is also narrowed to a byte; -1 means no default, which is the test
		// getCurrentValue makes.
		slots[slotIndex].defaultValue = (byte)defaultValue;
		slots[slotIndex].iconId = iconId;
	}
	
	/**
	 * Draws a centred row of totalDots dots 50 pixels above the bottom edge, with dot activeDot
	 * using the on image. Each step is the on-dot width plus 3: on a 480-pixel screen, 2 dots 12
	 * pixels wide give a 30-pixel row starting at x 225, with dots at 225 and 240. Anchor 20 is
	 * TOP|LEFT. An activeDot outside 0..totalDots-1 leaves every dot off.
	 */
	public void drawPageDots(Graphics g, int totalDots, int activeDot)
	{
		int rowY = GameMain.screenHeight - 50;
		int startX = (GameMain.screenWidth - (totalDots * (dotOnImage.getWidth() + 3))) / 2;
		for(int i = 0; i < totalDots; i++)
		{
			if(i != activeDot)
			{
				g.drawImage(dotOffImage, (i * (dotOnImage.getWidth() + 3)) + startX, rowY, 20);
			}
			else
			{
				// The active dot is raised by half the height difference, so both images share a
				// centre line.
				g.drawImage(dotOnImage, (i * (dotOnImage.getWidth() + 3)) + startX, rowY - ((dotOnImage.getHeight() >> 1) - (dotOffImage.getHeight() >> 1)), 20);
			}
		}
	}
	
	/**
	 * Paints the screen for focusIndex: 2 is a centred image, 5 the shared paragraph, 4 and 3 are
	 * drawn by painter, and any other value shows the slot's visible option rows. A focusIndex of
	 * -1 draws nothing.
	 */
	public void drawScreen(Graphics g, int focusIndex, CricketScreen painter)
	{
		// Set before the -1 check, so even a call that draws nothing moves layoutBox to y 60.
		layoutBox.y= 60;
		if(focusIndex == -1)
		{
			return;
		}		
		// Screens up to 960 pixels wide get a solid fill; wider ones draw bgImageLarge centred at
		// the top, since anchor 17 is TOP|HCENTER.
		if(GameMain.screenWidth<=960)
		{
			g.setColor(118,10,10);
			g.fillRect(0,0, GameMain.screenWidth, GameMain.screenHeight);
		}
		else
		{
			g.drawImage(bgImageLarge, GameMain.screenWidth >> 1, 0, 17);
		}
		g.setClip(0,0, GameMain.screenWidth, GameMain.screenHeight);
		
		if(focusIndex==2)
		{
        	// Anchor 3 is HCENTER|VCENTER, which centres the image on the screen.
        	g.drawImage(centerImage, GameMain.screenWidth >> 1, GameMain.screenHeight>>1, 3);
		}
		else if(focusIndex ==  5)
        {		
        	GameState.textRenderer.setFont(GameState.mainFont);
		   	// Shift binds looser than the arithmetic, so the text starts a quarter of the spare
		   	// height below titleY: titleHeight 200 with three 20-pixel lines gives (200-60)>>2 =
		   	// 35.
		   	GameState.paragraph.draw(g, titleX + 5, titleY + (titleHeight - GameState.textRenderer.measureHeight("A") * GameState.paragraph.getLineCount() >> 2), 17);
        }		
        else if(focusIndex == 4)
        {
        	painter.drawInningsScreen(g);		
        }
        else if(focusIndex == 3)
        {
        	painter.drawResultScreen(g);
        }
        
		else
		{
			GameState.textRenderer.setFont(GameState.mainFont);
			// Publishes this slot's selection in GameState before drawing.
			GameState.menuSelection = slots[focusIndex].selected;
			int itemLimit = visibleCount;
			// Entry 0 holding -2 with no icon means setSlotData had no option ids, so no rows are
			// drawn.
			if(entries[0].textId == -2 && entries[0].icon == null)
			{
				itemLimit = 0;
			}
			int i;
			// Rows stop at the first -1 index, which the move methods write past the end of the
			// options, or at an entry whose textId is -1.
			for(i = 0; i < itemLimit && visibleIndices[i]!= -1 ; i++)
			{
				if(entries[visibleIndices[i]].textId == -1)
				{
					break;
				}
				int entryIndex = visibleIndices[i];				
				
				GameState.textRenderer.setFont(GameState.mainFont);					
				
				
				// Rows with textId -2 are skipped whether or not they have an icon, so only rows
				// with a real string id get text.
				if((entries[entryIndex].textId == -2 && entries[entryIndex].icon != null) || entries[entryIndex].textId == -1 ||  entries[entryIndex].textId  == -2)
				{
					continue;
				}
				String rowText = GameState.strings.get(entries[entryIndex].textId);
				
				// Text is centred horizontally, 7 pixels below the row's cursor y, so
				// layoutEntries must have run for this slot first.
				GameState.textRenderer.drawText(g, rowText, GameMain.screenWidth >> 1, cursors[i].y + 7, 17);
			}			
		}
        // Soft keys are drawn in every branch: the else branch is reached only for focus 2, 3 and
        // 4, none of which equals 5.
        if(focusIndex != 2 && focusIndex != 4 && focusIndex != 3)
		{
		game.drawSoftKeys(slots[focusIndex].leftSoftKey, slots[focusIndex].rightSoftKey, g, true);
		}
        else
        {
        if(focusIndex!=5)
        	game.drawSoftKeys(slots[focusIndex].leftSoftKey, slots[focusIndex].rightSoftKey, g, true);
        }
		g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
	}
	/**
	 * Drops the four full-screen images so they can be collected. loadImages or loadDetails
	 * reloads them later, because each load is guarded by a null test.
	 */
	public void releaseLargeImages(){
		if(backdropImage != null)
		{
			backdropImage = null;
		}
		if(bgImageLarge != null)
		{
			bgImageLarge = null;
		}
		if(bgImage != null)
		{
			bgImage = null;
		}
		if(centerImage != null)
		{
			centerImage  = null;
		}
	}
	/**
	 * Loads each image only if its field is null, so a call after a release reloads only what was
	 * dropped, and repeated calls load nothing new.
	 */
	public void loadImages()
	{
		if(soundOnImage == null)
		{
			soundOnImage = ImageLoader.getImage(19477);
		}
		if(soundOffImage == null)
		{
			soundOffImage = ImageLoader.getImage(19476);
		}
		if(helpButtonImage == null)
		{
			helpButtonImage = ImageLoader.getImage(19475);
		}
		if(leftArrowImage == null)
		{
			leftArrowImage = ImageLoader.getImage(19469);
		}
		if(scoresButtonImage == null)
		{
			scoresButtonImage = ImageLoader.getImage(19473);
		}
		if(highScoresImage == null)
		{
			highScoresImage = ImageLoader.getImage(19474);
		}
		if(selectLeftImage == null)
		{
			selectLeftImage = ImageLoader.getImage(19478);
		}
		if(selectLeftHighlight == null)
		{
			selectLeftHighlight = ImageLoader.getImage(54273);
		}
		if(selectRightImage == null)
		{
			selectRightImage = ImageLoader.getImage(19472);
		}
		if(selectRightHighlight == null)
		{
			selectRightHighlight = ImageLoader.getImage(54272);
		}
		if(pointerImage == null)
		{
			pointerImage = ImageLoader.getImage(26625);
		}
		if(bannerImage == null)
		{
			bannerImage = ImageLoader.getImage(19459);
		}
		if(badgeImage == null)
		{
			badgeImage = ImageLoader.getImage(26624);
		}
		// The centre image comes in two sizes, chosen by whether the screen is narrower than 800
		// pixels.
		if(centerImage == null)
		{
			if(GameMain.screenWidth<800)
				centerImage  = ImageLoader.getImage(20481);
			else
				centerImage  = ImageLoader.getImage(20482);
		}
		if(selectedFrameImage == null)
		{
			selectedFrameImage = ImageLoader.getImage(18448);
		}
		if(bannerImage == null)
		{
			bannerImage = ImageLoader.getImage(19460);
		}
		if(badgeImage == null)
		{
			badgeImage = ImageLoader.getImage(26624);
		}
		// bgImageLarge is loaded only on screens wider than 960 pixels, the only screens on which
		// the draw methods use it.
		if(bgImageLarge == null)
		{
			if(GameMain.screenWidth>960)
			{
				if(GameMain.screenWidth<800)
					bgImageLarge = ImageLoader.getImage(22528);
				else
					bgImageLarge = ImageLoader.getImage(22529);
			}
		}
		// Each of these arrays holds eight images read from consecutive ids.
		if(iconImages == null)
		{
			iconImages = new Image[8];
			for(int i = 0; i < 8; i++)
			{
				iconImages[i] = ImageLoader.getImage(18440 + i);
			}
		}
		if(portraitImages == null)
		{
			portraitImages = new Image[8];
			for(int i = 0; i < 8; i++)
			{
				portraitImages[i] = ImageLoader.getImage(18432 + i);
			}
		}
		if(frameImages == null)
		{
			frameImages = new Image[8];
			for(int i = 0; i < 8; i++)
			{
				frameImages[i] = ImageLoader.getImage(19457 + i);
			}
		}		
		if(bgImage == null)
		{
			bgImage = ImageLoader.getImage(23552);
		}
		if(titleImage == null)
		{
			titleImage = ImageLoader.getImage(24576);
		}
		if(backdropImage == null)
		{
			backdropImage = ImageLoader.getImage(34816);
		}
		if(carouselImages == null)
		{
			carouselImages = new Image[8];
			for(int i = 0; i < 8; i++)
			{
				carouselImages[i] = ImageLoader.getImage(19463 + i);
			}
		}
		if(dotOffImage == null)
		{
			dotOffImage = ImageLoader.getImage(33792);
		}
		if(dotOnImage == null)
		{
			dotOnImage = ImageLoader.getImage(33793);
		}
		if(actionButtonImage == null)
		{
			actionButtonImage = ImageLoader.getImage(19470);
		}
		if(arrowButtonImage  == null)
		{
			arrowButtonImage = ImageLoader.getImage(19471);
		}
		if(highlightOffsets == null)
		{
			highlightOffsets = new int[7];
		}
		// The font must be present before the setFont and getHeight calls below.
		if(GameState.mainFont == null)
		{
			GameState.mainFont = ImageLoader.loadFontData(5120);
		}
		// Places both scroll arrows around the vertically centred text line. With screenHeight
		// 480, font height 20 and rowHeight 24, the line is at 230, the up arrow at 230-12 = 218
		// and the down arrow at 230+48-12 = 266. layoutEntries replaces these when the list can
		// scroll.
		GameState.arrowX[GameState.upArrow] = LayoutConstants.menuX;
		GameState.textRenderer.setFont(GameState.mainFont);
		GameState.arrowY[GameState.upArrow] = (GameMain.screenHeight - GameState.textRenderer.getHeight() >> 1) - (GameMain.rowHeight >> 1);
		GameState.arrowX[GameState.downArrow] = LayoutConstants.menuX;
		GameState.arrowY[GameState.downArrow] = (GameMain.screenHeight - GameState.textRenderer.getHeight() >> 1) + (GameMain.rowHeight << 1) - (GameMain.rowHeight >> 1);        
    }
	/**
	 * Nulls most of the static images so they can be collected. pointerImage, both select
	 * highlights and carouselImages are kept, so the next loadImages does not reload them.
	 */
	public void releaseAllImages()
	{
		if(soundOnImage != null)
		{
			soundOnImage = null;
		}
		if(soundOffImage != null)
		{
			soundOffImage = null;
		}
		if(helpButtonImage != null)
		{
			helpButtonImage = null;
		}
		if(scoresButtonImage != null)
		{
			scoresButtonImage = null;
		}
		if(highScoresImage != null)
		{
			highScoresImage = null;
		}
		if(leftArrowImage != null)
		{
			leftArrowImage = null;
		}
		if(selectLeftImage != null)
		{
			selectLeftImage = null;
		}
		if(selectRightImage != null)
		{
			selectRightImage = null;
		}
		if(selectedFrameImage != null)
		{
			selectedFrameImage = null;
		}
		if(centerImage != null)
		{
			centerImage  = null;
		}
		
		if(bannerImage != null)
		{
			bannerImage = null;
		}
		if(badgeImage != null)
		{
			badgeImage = null;
		}
		if(bgImageLarge != null)
		{
			bgImageLarge = null;
		}
		
		if(iconImages != null)
		{
			iconImages = null;
		}
		if(portraitImages != null)
		{
			portraitImages = null;
		}
		if(frameImages != null)
		{
			frameImages = null;
		}
		
		if(thumbImages != null)
		{
			thumbImages = null;
		}
		if(bgImage!= null)
		{
			bgImage = null;
		}
		if(titleImage != null)
		{
			titleImage = null;
		}
		if(backdropImage != null)
		{
			backdropImage = null;
		}
		if(actionButtonImage != null)
		{
			actionButtonImage = null;
		}
		if(arrowButtonImage != null)
		{
			arrowButtonImage = null;
		}
		if(dotOffImage != null)
		{
			dotOffImage = null;
		}
		if(dotOnImage != null)
		{
			dotOnImage = null;
		}
		
	}
	/**
	 * Rebuilds the visible window for one slot. A firstVisible of 0 counts as unset and is
	 * recomputed so the selection lands on the last of maxVisible rows, then clamped at 0:
	 * selected 8 with maxVisible 6 gives rows 3 to 8, and selected 2 gives rows 0 to 5. Indices
	 * are written for min(visibleLimit, entryCount) rows whatever the slot's count, so the draw
	 * loops rely on textId -1 and -2 to end or skip rows.
	 */
	void refreshVisible(int menuIndex)
	{
		canScrollDown = false;
		canScrollUp = false;
		if(slots[menuIndex].firstVisible == 0)
		{
			slots[menuIndex].firstVisible = slots[menuIndex].selected - (maxVisible - 1);
		}
		if(slots[menuIndex].firstVisible < 0)
		{
			slots[menuIndex].firstVisible = 0;
		}
		// Both flags are set together, so layoutEntries positions both arrows at once.
		if(slots[menuIndex].count > maxVisible)
		{
			canScrollDown = true;
			canScrollUp = true;
		}
		for(int i = 0; i < visibleLimit && i < entryCount; i++)
		{
			visibleIndices[i] = slots[menuIndex].firstVisible + i;
		}
	}
	/**
	 * Sizes layoutBox as a full-width panel for lineCount lines, capped at visibleLimit, and
	 * centres it vertically. With rowHeight 25 and rowShift 1, padding is 26, rowGap 13 and the
	 * corner offset 48. Four lines give 13*3 + 26 + 4*26 = 169, trimmed to 168 to stay even, then
	 * capped at screenHeight - 48. A lineCount of 0 gives 26 - 13 = 13, trimmed to 12.
	 */
	public void layoutPanel(int lineCount)
	{
		// Starts from a cleared box, so any field not set below keeps its reset value.
		layoutBox.reset();
		int itemLimit = lineCount;
		if(itemLimit > visibleLimit)
		{
			itemLimit = visibleLimit;
		}
		int padding = GameMain.rowHeight;
		if(padding % 2 != 0)
		{
			padding++;
		}
		int rowGap = padding >> rowShift;
		int cornerOffset = GameMain.rowHeight;
		// rowHeight is rounded down to an even number and doubled; that many pixels of screen
		// height are kept outside the panel.
		if(cornerOffset % 2 != 0)
		{
			cornerOffset--;
		}
		cornerOffset *= 2;
		if(cornerOffset % 2 != 0)
		{
			cornerOffset--;
		}
		layoutBox.x = 0;
		layoutBox.width = GameMain.screenWidth;
		layoutBox.height = (rowGap * (itemLimit - 1)) + (padding + itemLimit * padding);
		if(layoutBox.height > GameMain.screenHeight - cornerOffset)
		{
			layoutBox.height = GameMain.screenHeight - cornerOffset;
		}
		if(layoutBox.height % 2 != 0)
		{
			layoutBox.height--;
		}
		// Shift binds looser than subtraction, so y is (screenHeight - height) / 2.
		layoutBox.y = GameMain.screenHeight - layoutBox.height >> 1;
	}
	/**
	 * Only mode 0 moves; in mode 1 the call does nothing. It reads visibleIndices[visibleCount-1],
	 * so layoutEntries must have set visibleCount to at least 1 first.
	 */
	public void moveDown(int menuIndex)
	{
		if(mode == 0)
		{
            if(slots[menuIndex].selected < slots[menuIndex].count - 1)
			{
                slots[menuIndex].selected++;
				// When the new selection passes the last visible row, the window slides so the
				// selection becomes the last row. With count 10, visibleCount 6 and rows 0 to 5,
				// moving from 5 to 6 gives firstVisible 1 and rows 1 to 6; window rows past count
				// become -1.
				if(slots[menuIndex].selected > visibleIndices[visibleCount - 1])
				{
					int tempValue = slots[menuIndex].selected - (visibleCount - 1);
					slots[menuIndex].firstVisible = tempValue;
					for(int i = 0; i < visibleLimit; i++)
					{
                        if(tempValue + i < slots[menuIndex].count)
						{
							visibleIndices[i] = tempValue + i;
						}
						else
						{
							visibleIndices[i] = -1;
						}
					}
				}
			}
			else if(!wrapAround)
			{
				 
			}
			else
			{
                // Wrapping from the last option returns to the top and resets the window to rows 0
                // upward.
                slots[menuIndex].selected = 0;
				slots[menuIndex].firstVisible = 0;
				for(int j = 0; j < visibleLimit && j < entryCount; j++)
				{
					visibleIndices[j] = j;
				}
			}
			
		}
	}
	/**
	 * Mirror of moveDown for mode 0: stepping above the first visible row makes the new selection
	 * the top row and refills the window from it.
	 */
	public void moveUp(int menuIndex)
	{
		if(mode == 0)
		{
            if(slots[menuIndex].selected > 0)
			{
                slots[menuIndex].selected--;
				if(slots[menuIndex].selected < visibleIndices[0])
				{
                    int tempValue = slots[menuIndex].selected;
					slots[menuIndex].firstVisible = tempValue;
					for(int i = 0; i < visibleLimit; i++)
					{
                        if(tempValue + i < slots[menuIndex].count)
						{
							visibleIndices[i] = tempValue + i;
						}
						else
						{
							visibleIndices[i] = -1;
						}
					}
				}
			}
			else if(!wrapAround)
			{
				 
			}
            else if(slots[menuIndex].count > 1)
			{
                // Wrapping from the top jumps to the last option, but only when there is more than
                // one option; a single option stays at 0. The selection is narrowed to a byte.
                slots[menuIndex].selected = (byte)(slots[menuIndex].count - 1);
				// The window is rebuilt backwards so the last option sits on the bottom row: count
				// 10 and visibleLimit 6 give rows 4 to 9 and firstVisible 9 - 5 = 4. When every
				// option fits, the window is left as it was.
				if(slots[menuIndex].selected > visibleCount - 1)
				{
                    int tempValue = slots[menuIndex].selected;
					
                    slots[menuIndex].firstVisible = slots[menuIndex].selected - (maxVisible - 1);
                    if(slots[menuIndex].firstVisible < 0)
					{
						slots[menuIndex].firstVisible = 0;
					}
					for(int i = visibleLimit - 1; i >= 0; i--)
					{
						visibleIndices[i] = tempValue--;
					}
				}
			}
			 
		}
	}
	/**
	 * True when the selected option has its own value or the slot has a default. It reads entries,
	 * which hold only the options of the slot setSlotData loaded last.
	 */
	public boolean hasAlternate(int itemIndex)
    {
    	return entries[ slots[itemIndex].selected].value != -1 || slots[itemIndex].defaultValue != -1;
    }
    public boolean hasIcon(int itemIndex)
    {
		return slots[itemIndex].iconId != -1;
	}
    /**
     * Returns the selected option's value, else the slot's default, else -1: a value of -1 with a
     * default of 3 returns 3.
     */
    public int getCurrentValue(int itemIndex)
    {
		return entries[ slots[itemIndex].selected].value != -1 ? entries[ slots[itemIndex].selected].value : slots[itemIndex].defaultValue != -1 ? slots[itemIndex].defaultValue : -1;
	}
    /**
     * Returns iconId as stored; -1 means no icon, the same test hasIcon makes.
     */
    public int getIconValue(int itemIndex)
    {
    	return slots[itemIndex].iconId != -1 ? slots[itemIndex].iconId : -1;	 
	}
	/**
	 * A value above 8 is ignored and the current limit stays.
	 */
	public void setVisibleLimit(int limit)
	{
		if(limit <= 8)
		{
			visibleLimit = limit;
		}
	}
	/**
	 * Only 0 and 1 are accepted; layoutEntries and the move methods act only in mode 0.
	 */
	public void setMode(int modeValue)
	{
		if(modeValue >= 2 || modeValue < 0)
		{
			return;
		}
		else
		{
			mode = modeValue;
		}
	}
		
	/**
	 * Empties the window: every index goes back to 0, every cursor to (-1, -1), and visibleCount
	 * to 0. moveDown and drawScreen then see no rows until layoutEntries runs again.
	 */
	void clearVisible()
	{
		for(int i = visibleLimit - 1; i >= 0; i--)
		{
			visibleIndices[i] = 0;
			cursors[i].set(-1, -1);
		}
		visibleCount = 0;
	}
	/**
	 * Loads only the font and the background and centre images that the detail screens draw, each
	 * guarded by a null test as in loadImages.
	 */
	public void loadDetails()
	{
		if(GameState.mainFont == null)
		{
			GameState.mainFont = ImageLoader.loadFontData(5120);
		}
		if(bgImageLarge == null)
		{
			if(GameMain.screenWidth>960)
			{
				if(GameMain.screenWidth<800)
					bgImageLarge = ImageLoader.getImage(22528);
				else
					bgImageLarge = ImageLoader.getImage(22529);
					
			}
			System.out.println("Coming Here");
		}

		System.out.println("Coming Here");
		if(bgImage == null)
		{
			bgImage = ImageLoader.getImage(23552);
		}
		
		
		if(backdropImage == null)
		{
			backdropImage = ImageLoader.getImage(34816);
		}
		if(centerImage == null)
		{
			if(GameMain.screenWidth<800)
				centerImage  = ImageLoader.getImage(20481);
			else
				centerImage  = ImageLoader.getImage(20482);
		}
		
		
	}
	/**
	 * Draws the portrait for portraitindex centred on screen and shifted by centerOffsetY, with
	 * its team name centred beneath it. With screenHeight 480 and a 150-pixel portrait, rightY is
	 * 165 + centerOffsetY, and the name sits at rightY - 50 + 270.
	 */
	public void drawPortraitsLeft(Graphics g,int totalPortraits,int portraitindex)
	{
		int rightY = (GameMain.screenHeight - portraitImages[portraitindex].getHeight()) / 2 + LayoutConstants.centerOffsetY;
		for(int i = 0; i < totalPortraits; i++)
		{
			
			g.drawImage(portraitImages[portraitindex], (GameMain.screenWidth - portraitImages[portraitindex].getWidth()) / 2, (GameMain.screenHeight - portraitImages[portraitindex].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
			GameState.textRenderer.drawText(g,GameMain.teamNames[portraitindex], GameMain.screenWidth / 2, rightY-portraitImages[portraitindex].getHeight()/3+100+170, 17); 
		}
	}
	
	/**
	 * Draws a strip of carouselImages centred on portraitindex, with up to three neighbours on
	 * each side spaced by image width plus carouselGap, and the selected frame and team name on
	 * top. The neighbour indices wrap modulo totalPortraits.
	 */
	public void drawCarousel(Graphics g,int totalPortraits,int portraitindex)
	{
		int rightY = (GameMain.screenHeight - portraitImages[portraitindex].getHeight()) / 2 + LayoutConstants.centerOffsetY;
		int rightX = (GameMain.screenWidth - portraitImages[portraitindex].getWidth()) / 2;
		int tempTotal=0;
	
		for(int i = 0; i < totalPortraits; i++)
		{
			if(i != portraitindex)
			{
				int index2;
				int index3;
				
				if(scrollDirection == 1)
				{
					// Scrolling forwards
					tempTotal=portraitindex-3+3*totalPortraits;
					// Adding totalPortraits keeps each dividend non-negative for Java's %, whose
					// result takes the sign of the dividend. The -3 offset adds three times as
					// much; the others add one totalPortraits, which is enough once totalPortraits
					// is at least 2. With totalPortraits 2 and portraitindex 0, indices 0 to 5
					// come out 1, 0, 1, 1, 0, 1.
					int index0=tempTotal%totalPortraits;
					tempTotal=portraitindex-2+totalPortraits;
					int index1=tempTotal%totalPortraits;
					tempTotal=portraitindex-1+totalPortraits;
					index2=tempTotal%totalPortraits;
					tempTotal=portraitindex+1+totalPortraits;
					index3=tempTotal%totalPortraits;
					tempTotal=portraitindex+2+totalPortraits;
					int index4=tempTotal%totalPortraits;
					tempTotal=portraitindex+3+totalPortraits;
					int index5=tempTotal%totalPortraits;
					
					// In forward order, the left side is spaced by index2's width and the right
					// side by index3's, and the outer four images are drawn before the centre and
					// its nearest neighbours.
					g.drawImage(carouselImages[index0], rightX-(carouselImages[index2].getWidth()+LayoutConstants.carouselGap)*3, (GameMain.screenHeight - carouselImages[index2].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
					g.drawImage(carouselImages[index1], rightX-(carouselImages[index2].getWidth()+LayoutConstants.carouselGap)*2, (GameMain.screenHeight - carouselImages[index2].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
					g.drawImage(carouselImages[index4], rightX+(carouselImages[index3].getWidth()+LayoutConstants.carouselGap)*2, (GameMain.screenHeight - carouselImages[index3].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
					g.drawImage(carouselImages[index5], rightX+(carouselImages[index3].getWidth()+LayoutConstants.carouselGap)*3, (GameMain.screenHeight - carouselImages[index3].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
				}
				else
				{
					// Scrolling backwards
					tempTotal=portraitindex-3+3*totalPortraits;
					int index0=tempTotal%totalPortraits;
					tempTotal=portraitindex-2+totalPortraits;
					int index1=tempTotal%totalPortraits;
					tempTotal=portraitindex-1+totalPortraits;
					index2=tempTotal%totalPortraits;
					tempTotal=portraitindex+1+totalPortraits;
					index3=tempTotal%totalPortraits;
					tempTotal=portraitindex+2+totalPortraits;
					int index4=tempTotal%totalPortraits;
					tempTotal=portraitindex+3+totalPortraits;
					int index5=tempTotal%totalPortraits;
					
					// In backward order, every outer image is spaced by the centred image's width,
					// and the right side is drawn first.
					g.drawImage(carouselImages[index5], rightX+(carouselImages[portraitindex].getWidth()+LayoutConstants.carouselGap)*3, (GameMain.screenHeight - carouselImages[index2].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
					g.drawImage(carouselImages[index4], rightX+(carouselImages[portraitindex].getWidth()+LayoutConstants.carouselGap)*2, (GameMain.screenHeight - carouselImages[index2].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
					g.drawImage(carouselImages[index1], rightX-(carouselImages[portraitindex].getWidth()+LayoutConstants.carouselGap)*2, (GameMain.screenHeight - carouselImages[index2].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
					g.drawImage(carouselImages[index0], rightX-(carouselImages[portraitindex].getWidth()+LayoutConstants.carouselGap)*3, (GameMain.screenHeight - carouselImages[index2].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
				}
				
				// The centre image and its two nearest neighbours are drawn last, so they overlap
				// the outer ones. The neighbours use rightY, taken from the portrait height, while
				// the others use carousel heights.
				g.drawImage(carouselImages[portraitindex], rightX, (GameMain.screenHeight - carouselImages[portraitindex].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
				g.drawImage(carouselImages[index2], rightX-(carouselImages[index2].getWidth()+LayoutConstants.carouselGap), rightY, 20);
				g.drawImage(carouselImages[index3], carouselImages[index3].getWidth()+rightX+LayoutConstants.carouselGap, rightY, 20);
			}
			else
			{
				
				// The frame branch runs in the iteration where i equals portraitindex, and the
				// strip in every other iteration. With portraitindex 0 of 2, the strip is painted
				// over the frame; with portraitindex 1, the frame is painted last.
				g.drawImage(selectedFrameImage, (GameMain.screenWidth - selectedFrameImage.getWidth()) / 2, (GameMain.screenHeight - selectedFrameImage.getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
				g.drawImage(carouselImages[portraitindex], (GameMain.screenWidth - carouselImages[portraitindex].getWidth()) / 2, (GameMain.screenHeight - carouselImages[portraitindex].getHeight()) / 2 + LayoutConstants.centerOffsetY, 20);
				GameState.textRenderer.drawText(g,GameMain.teamNames[portraitindex], GameMain.screenWidth / 2, GameMain.screenHeight / 2 + 150, 17);
				
			}
		}
	}
	/**
	 * Paints the main menu: the background, bgImage, the bottom icon row, two select buttons on
	 * either side of centre, the selected option's name in capitals, and then one step of the
	 * scroll animation.
	 */
	public void drawMainMenu(Graphics g,int focusIndex)
	{
		if(GameMain.screenWidth<=960)
		{
					g.setColor(118,10,10);
					g.fillRect(0,0, GameMain.screenWidth, GameMain.screenHeight);
		}
		else
		{
			g.drawImage(bgImageLarge, GameMain.screenWidth >> 1, 0, 17);
		}
		g.drawImage(bgImage, GameMain.screenWidth >> 1, 0, 17);
        if(GameState.soundOn)
        {
        // The sound icon follows GameState.soundOn. The bottom icons sit 2 pixels above the
        // screen's bottom edge, at the x positions in iconOffsets.
        g.drawImage(soundOnImage, iconOffsets[1], GameMain.screenHeight - soundOnImage.getHeight() - 2, 20);
        }
        else
        {
        g.drawImage(soundOffImage, iconOffsets[1], GameMain.screenHeight - soundOffImage.getHeight() - 2, 20);	
        }
        g.drawImage(scoresButtonImage, iconOffsets[2], GameMain.screenHeight - scoresButtonImage.getHeight() - 2, 20);
        g.drawImage(leftArrowImage, iconOffsets[0], GameMain.screenHeight - leftArrowImage.getHeight() - 2, 20);
        
        // When a button is highlighted, its highlight image is drawn first, 25 or 22 pixels to the
        // left and 1 pixel up, so the button covers it. Anchor 6 is LEFT|VCENTER, which centres
        // both on the screen's middle line.
        if(GameState.buttonHighlight && GameState.highlightedButton==0)
        {
        g.drawImage(selectLeftHighlight, GameMain.screenWidth / 2 - 250 - 25, (GameMain.screenHeight >> 1) - 1, 6);
        g.drawImage(selectLeftImage, GameMain.screenWidth / 2 - 250, GameMain.screenHeight >> 1, 6);
        }
        else
        g.drawImage(selectLeftImage, GameMain.screenWidth / 2 - 250, GameMain.screenHeight >> 1, 6);
        if(GameState.buttonHighlight && GameState.highlightedButton==1)
        {
        	 g.drawImage(selectRightHighlight, GameMain.screenWidth / 2 - 22, (GameMain.screenHeight >> 1) - 1, 6);
        	 g.drawImage(selectRightImage, GameMain.screenWidth / 2, GameMain.screenHeight >> 1, 6);
        }
        else
        	g.drawImage(selectRightImage, GameMain.screenWidth / 2, GameMain.screenHeight >> 1, 6);
        GameState.textRenderer.setFont(GameState.largeFont);
        GameMain.selectedItem = slots[focusIndex].selected;
        int itemLimit = visibleCount;
		if(entries[0].textId == -2 && entries[0].icon == null)
		{
			itemLimit = 0;
		}
		// Only the selected option's text is drawn, at menuTextY, and its index and string are
		// stored in GameState.selectedEntry and selectedName.
		for(int i = 0; i < itemLimit && visibleIndices[i]!= -1 ; i++)
		{
			if(entries[visibleIndices[i]].textId == -1)
			{
				break;
			}
			int entryIndex = visibleIndices[i];				
			
			GameState.textRenderer.setFont(GameState.mainFont);					
			if(entries[entryIndex].textId == -1 ||  entries[entryIndex].textId  == -2)
			{
				continue;
			}
			if(slots[focusIndex].selected == entryIndex)
			{
				GameState.selectedEntry=(byte)entryIndex;
				selectedName=GameState.strings.get(entries[entryIndex].textId);
				int strX = GameMain.screenWidth / 2;
				int strY = LayoutConstants.menuTextY;
				GameState.textRenderer.drawText(g, selectedName.toUpperCase(), strX, strY, 17);
			}
			
		}
		// Each call moves scrollOffset 50 pixels toward 100 going back, or toward 400 going
		// forward, and clears scrolling at the bound. From 400 going back, six calls reach 100 and
		// a seventh stops the animation.
		if(scrollDirection == -1 && (scrolling))
		{
			if(scrollOffset>100)
				scrollOffset-=50;
			else
				scrolling=false;
		}
		else if(scrolling && scrollDirection==1)
		{
			if(scrollOffset<400)
				scrollOffset+=50;
			else
				scrolling=false;
		}
	}
	
	/**
	 * Nulls the arrays and their elements so they can be collected; the element loops use the old
	 * visibleLimit, entryCount and itemCount. The list, layout and draw methods then meet null
	 * arrays until allocate runs again.
	 */
	public void destroy()
	{
		if(visibleIndices != null)
		{
			visibleIndices = null;
		}
		if(cursors != null)
		{
			for(int i = visibleLimit - 1; i >= 0; i--)
			{
				if(cursors[i]!= null)
				{
					cursors[i] = null;
				}
			}
			cursors = null;
		}
		if(entries != null)
		{
			for(int i = entryCount - 1; i >= 0; i--)
			{
				if(entries[i] != null)
				{
					entries[i] = null;
				}
			}
			entries = null;
		}
		if(slots != null)
		{
			for(int i = itemCount - 1; i >= 0; i--)
			{
				if(slots[i] != null)
				{
					slots[i] = null;
				}
			}
			slots = null;
		}
				 
	}	
	
	/**
	 * Paints the screen for focusIndex over the size-dependent background. 3 is a titled scroll
	 * panel, 2 the centre image, 4, 9 and 15 the shared paragraph, and 10 and 11 team pickers. 12
	 * is a scoreboard or league table, 13 the league result, 14 the tournament table, 8 a
	 * single-option picker, and any other value the main menu. Unlike drawScreen, the background
	 * is drawn even when focusIndex is -1.
	 */
	public void drawResults(Graphics g, int focusIndex)
	{
		
		if(GameMain.screenWidth<=960)
		{
					g.setColor(118,10,10);
					g.fillRect(0,0, GameMain.screenWidth, GameMain.screenHeight);
		}
		else
		{
			g.drawImage(bgImageLarge, GameMain.screenWidth >> 1, 0, 17);
		}
		
		// layoutBox.y is fixed at 60 here, which places the scroll panel below at y 80.
		layoutBox.y= 60;
		if(focusIndex == -1)
		{
			return;
		}		
		
		if(focusIndex == 3)
        {
               
				// The title image and text appear only when the slot has a title id, and the
				// background is repainted before them.
				if(slots[focusIndex].titleId != -1)
                   {
                    	g.setClip(0,0, GameMain.screenWidth, GameMain.screenHeight);
                    	GameState.textRenderer.setFont(GameState.mainFont);
                    	
                    	if(GameMain.screenWidth<=960)
                		{
                			g.setColor(118,10,10);
                			g.fillRect(0,0, GameMain.screenWidth, GameMain.screenHeight);
                		}
                		else
                		{
                			g.drawImage(bgImageLarge, GameMain.screenWidth >> 1, 0, 17);
                			
                		}
                    	g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleImageY, 17);
			    		GameState.textRenderer.drawText(g,GameState.strings.get(slots[focusIndex].titleId), GameMain.screenWidth >> 1, LayoutConstants.titleTextY,17);
			
                   }
				state.scrollPanel.drawAt(g,layoutBox.y + 20);
				g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        }
        else if(focusIndex ==  2)
        {
        	g.drawImage(centerImage, GameMain.screenWidth >> 1, GameMain.screenHeight>>1, 3);
        }
        else if(focusIndex == 4 || focusIndex == 9 || focusIndex == 15)
        {
        	GameState.textRenderer.setFont(GameState.mainFont);
		   	GameState.paragraph.draw(g, titleX + 5, titleY + (titleHeight - GameState.textRenderer.measureHeight("A") * GameState.paragraph.getLineCount() >> 2), 17);
       
        }
		else if(focusIndex == 10)
		{
			g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleImageY, 17);
			GameState.textRenderer.setFont(GameState.mainFont);
			GameState.textRenderer.drawText(g,GameState.strings.get(slots[focusIndex].titleId), GameMain.screenWidth >> 1, LayoutConstants.titleTextY, 17);
			// Focus 10 and 11 animate scrollOffset by screen width. Up to 980 pixels, it moves
			// back by 100 while above 170 and forward by 50 while below 450. From 991 to 1100 it
			// moves by 100 between 180 and 620; any other width, including 981 to 990, moves by
			// 100 between 400 and 650. Going forward from 170 on a small screen passes 220 up to
			// 470 in six calls, since the bound is tested before each step.
			if(GameMain.screenWidth <= 980)
			{
				if(scrollDirection == -1 && (scrolling))
				{
					if(scrollOffset>170)
						scrollOffset-=100;
					else
						scrolling=false;
				}
				else if(scrolling && scrollDirection==1)
				{
					if(scrollOffset<450)
						scrollOffset+=50;
					else
						scrolling=false;
				}
			}
			else if(GameMain.screenWidth > 990 && GameMain.screenWidth <= 1100)
			{
				if(scrollDirection == -1 && (scrolling))
				{
					if(scrollOffset>180)
						scrollOffset-=100;
					else
						scrolling=false;
				}
				else if(scrolling && scrollDirection==1)
				{
					if(scrollOffset<620)
						scrollOffset+=100;
					else
						scrolling=false;
				}
			}
			
			else
			{
				if(scrollDirection == -1 && (scrolling))
				{
					if(scrollOffset>400)
						scrollOffset-=100;
					else
						scrolling=false;
				}
				else if(scrolling && scrollDirection==1)
				{
					if(scrollOffset<650)
						scrollOffset+=100;
					else
						scrolling=false;
				}
			}
			// While scrolling, only the page dots are drawn; the portrait appears once scrolling
			// ends. The dots for the two pages are also drawn after either branch.
			if(!scrolling)
			drawPortraitsLeft(g,2,homeTeamIndex);
			else
				drawPageDots(g, 2, homeTeamIndex);
			
    		drawPageDots(g, 2, homeTeamIndex);
   		
		}
		else if(focusIndex == 11)
		{
			g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleImageY, 17);
			GameState.textRenderer.setFont(GameState.mainFont);
			GameState.textRenderer.drawText(g,GameState.strings.get(slots[focusIndex].titleId), GameMain.screenWidth >> 1, LayoutConstants.titleTextY, 17);
			if(GameMain.screenWidth <= 980)
			{
				if(scrollDirection == -1 && (scrolling))
				{
					if(scrollOffset>170)
						scrollOffset-=100;
					else
						scrolling=false;
				}
				else if(scrolling && scrollDirection==1)
				{
					if(scrollOffset<450)
						scrollOffset+=50;
					else
						scrolling=false;
				}
			}
			
			else if(GameMain.screenWidth > 990 && GameMain.screenWidth <= 1100)
			{
				if(scrollDirection == -1 && (scrolling))
				{
					if(scrollOffset>180)
						scrollOffset-=100;
					else
						scrolling=false;
				}
				else if(scrolling && scrollDirection==1)
				{
					if(scrollOffset<620)
						scrollOffset+=100;
					else
						scrolling=false;
				}
			
			}
			else
			{
				if(scrollDirection == -1 && (scrolling))
				{
					if(scrollOffset>400)
						scrollOffset-=100;
					else
						scrolling=false;
				}
				else if(scrolling && scrollDirection==1)
				{
					if(scrollOffset<650)
						scrollOffset+=100;
					else
						scrolling=false;
				}
			}
			// As for focus 10, but with the carousel for awayTeamIndex.
			if(!scrolling)
				drawCarousel(g,2,awayTeamIndex);
			else
				drawPageDots(g, 2, awayTeamIndex);
			
			drawPageDots(g, 2, awayTeamIndex);
		
		}
		else if(focusIndex == 12)
		{      
			if(GameMain.screenWidth<=960)
			{
						g.setColor(118,10,10);
						g.fillRect(0,0, GameMain.screenWidth, GameMain.screenHeight);
			}
			else
			{
				g.drawImage(bgImageLarge, GameMain.screenWidth >> 1, 0, 17);
			}
			GameState.textRenderer.setFont(GameState.mainFont);
			// Outside league mode, a fixed two-group scoreboard is shown; in league mode, the
			// standings table.
			if(GameMain.leagueMode==false)
			drawScoreboard(g);
			else
				drawTeamTable(g,focusIndex);
			g.setClip(0,0, GameMain.screenWidth, GameMain.screenHeight);
		}
		else if(focusIndex == 13)
		{
			if(GameMain.screenWidth<=960)
			{
						g.setColor(118,10,10);
						g.fillRect(0,0, GameMain.screenWidth, GameMain.screenHeight);
			}
			else
			{
				g.drawImage(bgImageLarge, GameMain.screenWidth >> 1, 0, 17);
			}
			g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleImageY, 17);
			GameState.textRenderer.setFont(GameState.mainFont);
			GameState.textRenderer.drawText(g,GameState.strings.get(slots[focusIndex].titleId), GameMain.screenWidth >> 1, LayoutConstants.titleTextY, 17);
			// A league result of 1 or 2 picks one of two result strings; any other value draws no
			// result line.
			if(GameMain.league.result==1)
			GameState.textRenderer.drawText(g,GameState.strings.get(108), GameMain.screenWidth/2,GameMain.screenHeight/2, 17);
			else if(GameMain.league.result==2)
				GameState.textRenderer.drawText(g,GameState.strings.get(109), GameMain.screenWidth/2,GameMain.screenHeight/2, 17);
		     
		}
		
		else if(focusIndex == 14)
		{   
			if(GameMain.screenWidth<=960)
			{
						g.setColor(118,10,10);
						g.fillRect(0,0, GameMain.screenWidth, GameMain.screenHeight);
			}
			else
			{
				g.drawImage(bgImageLarge, GameMain.screenWidth >> 1, 0, 17);
			}
			g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleImageY, 17);
			GameState.textRenderer.setFont(GameState.mainFont);
			drawTournamentTable(g,focusIndex);
		     
		}
		
		else if(focusIndex == 8)
		{
			g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleImageY, 17);
			
			GameState.textRenderer.setFont(GameState.mainFont);
			GameState.textRenderer.drawText(g,GameState.strings.get(18), GameMain.screenWidth / 2, LayoutConstants.titleTextY, 17);
			// Publishes the selection, then draws only the selected option's name in capitals, at
			// the button row's height.
			GameMain.selectedItem = slots[focusIndex].selected;
	        int itemLimit = visibleCount;
			if(entries[0].textId == -2 && entries[0].icon == null)
			{
				itemLimit = 0;
			}
			for(int i = 0; i < itemLimit && visibleIndices[i]!= -1 ; i++)
			{
				if(entries[visibleIndices[i]].textId == -1)
				{
					break;
				}
				int entryIndex = visibleIndices[i];				
				
				GameState.textRenderer.setFont(GameState.mainFont);					
				if(entries[entryIndex].textId == -1 ||  entries[entryIndex].textId  == -2)
				{
					continue;
				}
				if(slots[focusIndex].selected == entryIndex)
				{
					GameState.selectedEntry=(byte)entryIndex;
					String rowText=GameState.strings.get(entries[entryIndex].textId);
					int strX = GameMain.screenWidth / 2;
					int strY = (GameMain.screenHeight - actionButtonImage.getHeight()) / 2 + LayoutConstants.centerOffsetY;								
					GameState.textRenderer.drawText(g,rowText.toUpperCase(), strX, strY, 17);
					
				}
				
			}
			// One dot per packed option, with the selected option's dot lit.
			drawPageDots(g, slots[focusIndex].count, slots[focusIndex].selected);
			
			// The two button copies sit symmetrically about the centre. This one, drawn through
			// drawImageRegion with buttonTransform, ends at centre + actionButtonOffsetX; the
			// plain one below starts at centre - actionButtonOffsetX.
			GameMain.drawImageRegion(g, actionButtonImage, (GameMain.screenWidth >> 1) + LayoutConstants.actionButtonOffsetX - actionButtonImage.getWidth(), (GameMain.screenHeight - actionButtonImage.getHeight()) / 2 + LayoutConstants.centerOffsetY + 7, actionButtonImage.getWidth(), actionButtonImage.getHeight(), 0, 0, GameMain.buttonTransform);
			g.drawImage(actionButtonImage, (GameMain.screenWidth >> 1) - LayoutConstants.actionButtonOffsetX, (GameMain.screenHeight - actionButtonImage.getHeight()) / 2 + LayoutConstants.centerOffsetY + 7, 20);
		}
		else
		{
			// drawMainMenu follows the black fill and paints its own background over it.
			g.setColor(0x000000);
			
			g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
			
			g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
			drawMainMenu(g,focusIndex);
		}
		
		// Soft keys come from the focused slot, so any focusIndex other than -1 must be a valid
		// slot index.
		game.drawSoftKeys(slots[focusIndex].leftSoftKey, slots[focusIndex].rightSoftKey, g, true);
	}
	/**
	 * Draws a six-row, two-column grid of white boxes. Row 0 holds the headers; rows 1 to 5 hold
	 * an ordinal label and, for rows up to GameMain.resultIndex, the winner's team code. Each box
	 * is half of the screen width left after a 20-pixel margin on each side, and two text lines
	 * high: a 480-pixel screen gives 220-pixel boxes.
	 */
	public void drawTournamentTable(Graphics g,int focusIndex)
	{
		GameState.textRenderer.setFont(GameState.mainFont);
		GameState.textRenderer.drawText(g,"TOURNAMENT RESULTS", GameMain.screenWidth >> 1,LayoutConstants.titleTextY, 17);
		GameState.textRenderer.setFont(GameState.mainFont);
		int tableY=LayoutConstants.resultsTableY+20;
		int boxWidth=(GameMain.screenWidth-20*2)/2;
		int boxHeight=GameState.textRenderer.getHeight()*2;
		for(int i=0;i<6;i++)
		{
			int boxX=20;
			
			for(int j=0;j<2;j++)
			{
				
				g.setColor(255, 255, 255);
				
				g.drawRect(boxX, tableY+i*boxHeight, boxWidth, boxHeight);
				if(j==0)
				{
					String ending="";
					// Rows 1, 2 and 3 get st, nd and rd; rows 4 and 5 get th.
					if(i==1)
						ending="st";
					else if(i==2)
						ending="nd";
					else if(i==3)
						ending="rd";
					else
						ending="th";
					if(i==0){
						GameState.textRenderer.setFont(GameState.smallFont);			
						// Text is centred in its box and dropped half a text line from the box
						// top; boxX then steps to the next column.
						GameState.textRenderer.drawText(g,"ODI Match", boxX+(boxWidth>>1), (tableY+i*boxHeight)+(GameState.textRenderer.getHeight()>>1), 17);						
						boxX+=boxWidth;	
					}
					else
					{
						GameState.textRenderer.setFont(GameState.smallFont);			
						GameState.textRenderer.drawText(g,i+ending, boxX+(boxWidth>>1), (tableY+i*boxHeight)+(GameState.textRenderer.getHeight()>>1), 17);						
						boxX+=boxWidth;	
					}
				}
				else
				{
					if(i==0){
						
						GameState.textRenderer.setFont(GameState.smallFont);
						GameState.textRenderer.drawText(g,"Result",boxX+(boxWidth>>1), (tableY+i*boxHeight)+(GameState.textRenderer.getHeight()>>1), 17);
						boxX+=boxWidth;	
					}
					else
					{
						GameState.textRenderer.setFont(GameState.smallFont);
						
						// results is indexed i - 1 for rows 1 to 5, so it needs at least 5
						// entries. A result is drawn only for matches already played, so later
						// rows keep an empty result box.
						if(GameMain.results[i-1] && i<=GameMain.resultIndex)
							GameState.textRenderer.drawText(g,GameMain.teamCodes[GameMain.homeTeam]+" Won", boxX+(boxWidth>>1), (tableY+i*boxHeight)+(GameState.textRenderer.getHeight()>>1), 17);
						else if(!GameMain.results[i-1] && i<=GameMain.resultIndex)
							GameState.textRenderer.drawText(g,GameMain.teamCodes[GameMain.awayTeam]+" Won", boxX+(boxWidth>>1), (tableY+i*boxHeight)+(GameState.textRenderer.getHeight()>>1), 17);
						boxX+=boxWidth;	
					}
				}
			}
		}
	}
	/**
	 * Draws two groups side by side with one team each: group A in the left quarter with team 1,
	 * and group B on the right with team 0, each with a logo cut from the teamLogos sheet. The
	 * home team's name carries an asterisk.
	 */
	public void drawScoreboard(Graphics g)
	{
		g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleImageY, 17);
		GameState.textRenderer.setFont(GameState.mainFont);
		GameState.textRenderer.drawText(g,GameState.strings.get(110), GameMain.screenWidth >> 1, LayoutConstants.titleTextY, 17);
	
		// The block is centred for eight lines. With a 20-pixel font, lineHeight is 23 and
		// totalHeight 181, so on a 480-pixel screen rowY starts at 240 + (-181 >> 1) = 240 - 91 =
		// 149, because the shift rounds down.
		int lineHeight = GameState.textRenderer.getHeight()+3;
		int columnSpacing = 2 + 1;
		// The sheet is split into two frames side by side, so team j's logo starts at x = j *
		// logoWidth.
		int logoWidth = GameMain.teamLogos.getWidth() / 2;
		int logoHeight = GameMain.teamLogos.getHeight();
		int totalHeight = lineHeight * 8 - columnSpacing;
		int rowY = (GameMain.screenHeight >> 1) + (-totalHeight >> 1);		
		rowY += LayoutConstants.scoreboardOffsetY;
         
    	// 2 >> 1 is 1, so this loop handles only row 0 and draws team 0 under the group B heading.
    	int teamCount = 2 >> 1;
    	for(int row = 0; row < teamCount; row++)
		{
    		int teamsPerRow = 1;
    		int offsetTeam = row * teamsPerRow;
		
    		GameState.textRenderer.setFont(GameState.mainFont);
    		GameState.textRenderer.drawText(g, GameState.strings.get(114)+" B", GameMain.screenWidth / 2+GameMain.screenWidth/4, LayoutConstants.groupTitleY, 17);
			
    		for(int j = offsetTeam; j < offsetTeam + teamsPerRow; j++)
			{
				
				rowY+=lineHeight;
				if(j == GameMain.homeTeam)
				{
					GameState.textRenderer.drawText(g, GameMain.teamNames[j]+"*", GameMain.screenWidth / 2+GameMain.screenWidth/4-LayoutConstants.groupBOffsetX, rowY, 20);
				}
				else
					GameState.textRenderer.drawText(g, GameMain.teamNames[j], GameMain.screenWidth / 2+GameMain.screenWidth/4-LayoutConstants.groupBOffsetX, rowY, 20);
				GameMain.renderer.drawSprite(g, GameMain.teamLogos, GameMain.screenWidth / 2 + GameMain.screenWidth/4-LayoutConstants.groupBOffsetX - 52 - (offsetTeam*2  * 25), rowY + 3, j * logoWidth, 0, logoWidth, logoHeight, 0, 0);
				
				rowY += (lineHeight - 3) / 2;
				rowY += lineHeight;
			}
    	}
    	
		// rowY is reset so the second group's rows line up with the first group's.
		rowY = (GameMain.screenHeight >> 1) + (-totalHeight >> 1);		
		rowY += LayoutConstants.scoreboardOffsetY;
        
    	teamCount = 2 >> 1;
    	// Runs once, for team 1, under the group A heading at a quarter of the screen width.
    	for(int team = teamCount; team < 2; team++)
		{
    		int itemsPerPage = 1;
    		int offset = team * itemsPerPage;
    		GameState.textRenderer.setFont(GameState.mainFont);
    		GameState.textRenderer.drawText(g, (GameState.strings.get(114)+" A"), GameMain.screenWidth / 4, LayoutConstants.groupTitleY, 17);
    		for(int j = offset; j < offset + itemsPerPage; j++)
			{
    		
    			rowY+=lineHeight;
    			if(j == GameMain.homeTeam)
    			{
    				GameState.textRenderer.drawText(g, GameMain.teamNames[j]+"*", GameMain.screenWidth / 4-LayoutConstants.groupAOffsetX, rowY, 20);
    			}
    			else
    				GameState.textRenderer.drawText(g, GameMain.teamNames[j], GameMain.screenWidth / 4-LayoutConstants.groupAOffsetX, rowY, 20);
    			GameMain.renderer.drawSprite(g, GameMain.teamLogos, GameMain.screenWidth / 4-LayoutConstants.groupAOffsetX - 52, rowY + 3, j * logoWidth, 0, logoWidth, logoHeight, 0, 0);
				
				rowY += (lineHeight - 3) / 2;
				rowY += lineHeight;				
			}
		}       	
	}
	
	/**
	 * Draws the league standings as two groups under a header band: the first half of the teams
	 * under group A, and the rest under group B. Each row shows name, matches, wins, losses and
	 * points, in columns columnWidth apart.
	 */
	public void drawTeamTable(Graphics g,int focusIndex)
	{
		
		g.drawImage(titleImage, GameMain.screenWidth >> 1, LayoutConstants.titleImageY, 17);
		GameState.textRenderer.setFont(GameState.mainFont);
		GameState.textRenderer.drawText(g,GameState.strings.get(slots[focusIndex].titleId), GameMain.screenWidth >> 1, LayoutConstants.titleTextY, 17);
		GameState.textRenderer.setFont(GameState.mainFont);
		g.setClip(0,0, GameMain.screenWidth, GameMain.screenHeight);
		
			int defaultX = LayoutConstants.columnWidth;
			int startY = LayoutConstants.tableHeaderRow;
			int totalTeams = GameMain.league.getTeamCount();
			int teamCount = totalTeams >> 1;
			GameState.textRenderer.setFont(GameState.mainFont);
			g.setColor(0x750202);
			// The header band is 32 pixels high and starts 2 pixels above the header text line at
			// startY * 4.
			g.fillRect(0,(startY<<2)-2,GameMain.screenWidth,32);
			GameState.textRenderer.drawText(g,"TEAM", 80, startY<<2, 17);
			GameState.textRenderer.drawText(g,"M", defaultX * 1 + LayoutConstants.columnOffsetX, startY<<2, 17);
			GameState.textRenderer.drawText(g,"W", defaultX * 2 + LayoutConstants.columnOffsetX, startY<<2, 17);
			GameState.textRenderer.drawText(g,"L", defaultX * 3 + LayoutConstants.columnOffsetX, startY<<2, 17);
			GameState.textRenderer.drawText(g,"PTS", defaultX * 4 + LayoutConstants.columnOffsetX, startY<<2, 17);
			
			GameState.textRenderer.drawText(g,GameState.strings.get(114)+" A", LayoutConstants.tableLeftX, LayoutConstants.groupALabelY+(startY<<2), 20);			
			// White, for the divider lines and the rows below.
			g.setColor(0xFFFFFF);
			g.drawLine(LayoutConstants.tableLeftX, LayoutConstants.groupALineY+(startY<<2), LayoutConstants.tableRightX, LayoutConstants.groupALineY+(startY<<2));
			GameState.textRenderer.drawText(g,GameState.strings.get(114)+" B", LayoutConstants.tableLeftX, LayoutConstants.groupBLabelY+(startY<<2), 20);
			
			g.drawLine(LayoutConstants.tableLeftX, LayoutConstants.groupBLineY+(startY<<2), LayoutConstants.tableRightX, LayoutConstants.groupBLineY+(startY<<2));
			
			int i;
			
			// Group A rows step by 34 pixels: team i sits at 34*(i+5) + groupARow*4, so team 0 is
			// 170 pixels below groupARow*4. The home team is matched by index and gets an
			// asterisk.
			for(i=0; i<(teamCount); i++)
			{
				int rank = LayoutConstants.groupARow;
				if(i==GameMain.homeTeam)
				{
					GameState.textRenderer.drawText(g,GameMain.league.standings[i].teamName+" *",LayoutConstants.tableLeftX, 34*(i+5)+(rank<<2), 20);
				}
					
				else
				{
					GameState.textRenderer.drawText(g,GameMain.league.standings[i].teamName,LayoutConstants.tableLeftX, 34*(i+5)+(rank<<2), 20);
				}
				GameState.textRenderer.drawNumber(g,GameMain.league.standings[i].played, 0, defaultX * 1 + LayoutConstants.columnOffsetX, 34*(i+5)+(rank<<2), 17);
				GameState.textRenderer.drawNumber(g,GameMain.league.standings[i].won, 0, defaultX * 2 + LayoutConstants.columnOffsetX, 34*(i+5)+(rank<<2), 17);
				GameState.textRenderer.drawNumber(g,GameMain.league.standings[i].lost, 0, defaultX * 3 + LayoutConstants.columnOffsetX, 34*(i+5)+(rank<<2), 17);
				GameState.textRenderer.drawNumber(g,GameMain.league.standings[i].points, 0, defaultX * 4 + LayoutConstants.columnOffsetX, 34*(i+5)+(rank<<2), 17);
			}
			// Group B rows use 34*(i-6) + groupBRow*4. With 12 teams, teamCount is 6, team 6 lands
			// at groupBRow*4, and team 7 sits 34 pixels lower.
			for(i=teamCount; i<totalTeams; i++)
			{
				int rank = LayoutConstants.groupBRow;
				if(i==GameMain.homeTeam)
				{
					GameState.textRenderer.drawText(g,GameMain.league.standings[i].teamName+" *",LayoutConstants.tableLeftX, 34*(i-6)+(rank<<2), 20);
				}
					
				else
				{
					GameState.textRenderer.drawText(g,GameMain.league.standings[i].teamName,LayoutConstants.tableLeftX, 34*(i-6)+(rank<<2), 20);
				}
				GameState.textRenderer.drawNumber(g,GameMain.league.standings[i].played, 0, defaultX * 1 + LayoutConstants.columnOffsetX, 34*(i-6)+(rank<<2), 17);
				GameState.textRenderer.drawNumber(g,GameMain.league.standings[i].won, 0, defaultX * 2 + LayoutConstants.columnOffsetX, 34*(i-6)+(rank<<2), 17);
				GameState.textRenderer.drawNumber(g,GameMain.league.standings[i].lost, 0, defaultX * 3 + LayoutConstants.columnOffsetX, 34*(i-6)+(rank<<2), 17);
				GameState.textRenderer.drawNumber(g,GameMain.league.standings[i].points, 0, defaultX * 4 + LayoutConstants.columnOffsetX, 34*(i-6)+(rank<<2), 17);
			}
			
		
	}
	/**
	 * Builds the arrays every other method uses: visibleIndices, cursors and GameState.rowTouchY
	 * sized to maxVisible, entries to itemsCount and slots to slotsCount, each element newly made.
	 * A zero for either count returns at once and keeps the previous arrays.
	 */
	public void allocate(int itemsCount, int slotsCount)
	{
		if(itemsCount == 0 || slotsCount == 0)
		{
			return;
		}
		// destroy runs first, so the old arrays are released before the new ones are made.
		destroy();
		layoutBox = new LayoutBox();
		// visibleLimit is set back to maxVisible so it matches the new array lengths.
		visibleLimit = maxVisible;
		visibleIndices = new int[visibleLimit];
		cursors = new Cursor[visibleLimit];
		GameState.rowTouchY = new int[visibleLimit];
		for(int i = visibleLimit - 1; i >= 0; i--)
		{
			cursors[i] = new Cursor();
		}
		entryCount = itemsCount;
		entries = new MenuEntry[entryCount];
		for(int i = entryCount - 1; i >= 0; i--)
		{
			entries[i] = new MenuEntry(this);
		}
		itemCount = slotsCount;
		slots = new MenuSlot[itemCount];
		for(int i = itemCount - 1; i >= 0; i--)
		{
			slots[i] = new MenuSlot(this);
		}
		// reset then clears the new window and brings each entry and slot to its initial state.
		reset();
	}
	/**
	 * Returns the screen to an empty state without freeing anything. The window is cleared only if
	 * allocated, and then every entry and slot is reset; before allocate, only visibleCount
	 * changes.
	 */
	public void reset()
	{
		if(visibleIndices != null)
		{
			clearVisible();
		}
		visibleCount = 0;
		if(entries != null)
		{
			for(int i = entryCount - 1; i >= 0; i--)
			{
				entries[i].reset();
			}
		}
		if(slots != null)
		{
			for(int i = itemCount - 1; i >= 0; i--)
			{
				slots[i].reset();
			}
		}
	}
	
}
