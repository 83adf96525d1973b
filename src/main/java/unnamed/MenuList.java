package unnamed;

import javax.microedition.lcdui.Graphics;

import phone.Midlet;

/**
 * Vertical list with one lineStep per item row. The cursor is either a pair of arrow sprites or a
 * highlight bar.
 */
public final class MenuList {

	private BitmapText[] items = null;

	private boolean[] enabled = null;
	private boolean[] animated = null;
	private BitmapText[][] frames = null;
	private byte[] frameIndex = null;
	private short[] itemOffsets = null;

	public short cursor;

	private short lastCursor;

	public short originX = -1, originY = -2;

	private BitmapText title = null;

	public int titleHeight = 0;
	public int itemWidth = 0;

	// for layouting
	private int maxItemWidth = 0;
	private int totalHeight = 0;
	private int titleExtra = 0;

	private static Sprite cursorSprite = null;

	/*---arrow fields--*/
	private long lastMoveTime;

	public MenuList(BitmapText[] items) {

		if (cursorSprite == null) {
			// The arrow sprite is static and shared by every menu. It needs "zuk" to be in the
			// image cache before the first menu is built.
			cursorSprite = new Sprite(ImageCache.getCached("zuk"), (short) 19, (short) 19);
			cursorSprite.setOffset((short) 18, (short) 9);
		}

		setItems(items);
	}

	public MenuList(BitmapText[] items, boolean doAnimatedCursor) {

		// With false, no sprite is made here. A sprite already made by an earlier menu is still
		// drawn, because the field is static.
		if (doAnimatedCursor && cursorSprite == null) {
			cursorSprite = new Sprite(ImageCache.getCached("zuk"), (short) 19, (short) 19);
			cursorSprite.setOffset((short) 18, (short) 9);
		}

		setItems(items);
	}

	// sets items
	private void setItems(BitmapText[] items) {
		this.items = items;

		enabled = new boolean[this.items.length];
		animated = new boolean[this.items.length];
		frames = new BitmapText[this.items.length][];
		frameIndex = new byte[this.items.length];
		itemOffsets = new short[this.items.length];

		cursor = 0;

		// layouting
		totalHeight = this.items.length * BitmapText.lineStep;

		// maxItemWidth is not reset here and only grows. Null items count as width 0.
		for (int i = this.items.length; --i >= 0;) {
			short itemWidth = items[i] == null ? 0
					: items[i].width;
			// Centres the item because - binds before >>. A 60-wide item on a 176 screen gets
			// offset 58.
			itemOffsets[i] = (short) (Settings.screenWidth - itemWidth >> 1);
			enabled[i] = true;
			animated[i] = false;
			frames[i] = null;
			frameIndex[i] = 0;
			if (maxItemWidth < itemWidth)
				maxItemWidth = itemWidth;
		}

		lastMoveTime = 0;
	}

	// for layouting
	public final void setTitle(BitmapText title) {
		this.title = title;

		// layouting of menu itself
		titleHeight = BitmapText.lineStep;
		// Wraps the title to the screen width minus one space on each side.
		itemWidth = Settings.screenWidth - (BitmapText.spaceWidth << 1);

		// first getting number of lines in this title
		title.layout(itemWidth, 0);

		// then getting width including empty spaces around all text
		title.layout(title.maxSegmentWidth, 0);

		// Items are pushed down by titleHeight plus one lineStep per title segment.
		titleExtra = title.segmentCount * BitmapText.lineStep;
	}

	public final int getContentHeight() {
		return totalHeight + titleExtra +
				(title != null ? titleHeight : 0);
	}

	public final void setEnabled(int index, boolean value) {
		enabled[index] = value;
	}

	public final void setFrames(int index, BitmapText[] frames) {
		animated[index] = true;
		this.frames[index] = frames;
		frameIndex[index] = 0;

		short maxWidth = 0;

		for (int i = frames.length; --i >= 0;) {
			if (maxWidth < frames[i].width)
				maxWidth = frames[i].width;
		}

		// An animated item reserves its own width, its widest frame and four spaces. This widens
		// the arrow spacing but never narrows it.
		int itemSize = items[index].width + maxWidth + (BitmapText.spaceWidth << 2);
		if (itemSize > maxItemWidth)
			maxItemWidth = itemSize;
	}

	public final void setItem(int index, BitmapText item) {
		items[index] = item;
		itemOffsets[index] = (short) (Settings.screenWidth - item.width >> 1);
	}

	/**
	 * Cycles to 0 after the last frame. Returns -1 for items that are not animated.
	 */
	public final byte nextFrame(int index) {
		if (animated[index]) {
			if (frameIndex[index] + 1 >= frames[index].length)
				frameIndex[index] = 0;
			else
				frameIndex[index]++;
			return frameIndex[index];
		}

		return -1;
	}

	public final void setFrame(int index, int frame) {
		if (animated[index] && frame < frames[index].length)
			frameIndex[index] = (byte) frame;
	}

	/**
	 * Out-of-range indexes wrap to the other end, then the cursor moves forward to the next
	 * enabled item. At least one item must be enabled or the loop never ends.
	 */
	public final boolean selectIndex(int index) {
		if (index < 0)
			index = items.length - 1;
		else if (index >= items.length)
			index = 0;

		while (!enabled[index]) {
			if (++index >= items.length)
				index = 0;
		}

		cursor = (short) index;

		return true;
	}

	// tries to jump to index, wrapping around; returns false only when it
	// lands on an enabled item without wrapping
	private boolean stepTo(int index) {
		cursor = (short) index;
		if (cursor < 0)
			cursor = (short) (items.length - 1);
		else if (cursor >= items.length)
			cursor = 0;
		else
			return enabled[cursor] == false;

		return true;
	}

	public final void moveNext() {
		lastCursor = cursor;

		boolean prevStepFailed;
		do {
			// Repeats until an enabled item is reached. Only the last step's result is kept.
			prevStepFailed = stepTo(cursor + 1);
		} while (!enabled[cursor]);

		// animating only a move by one item that did not wrap around
		if (!prevStepFailed && (cursor == lastCursor + 1 || cursor == lastCursor - 1))
			lastMoveTime = Midlet.frameStart;
	}

	// moving up on the menu
	public final void movePrev() {
		lastCursor = cursor;

		boolean prevStepFailed;
		do {
			prevStepFailed = stepTo(cursor - 1);
		} while (!enabled[cursor]);

		// Skipping a disabled item makes the distance 2, so that move is not animated.
		if (!prevStepFailed && (cursor == lastCursor + 1 || cursor == lastCursor - 1))
			lastMoveTime = Midlet.frameStart;
	}

	// sets absolute items origin on the canvas
	public final void setOrigin(int x, int y) {
		// -1 and -2 are the same markers as the field defaults.
		if (x == -1)
			originX = 0;
		else
			originX = (short) x;

		// Centres the content vertically. A height of 208 with 100 of content gives 54.
		if (y == -2)
			originY = (short) (Settings.screenHeight - getContentHeight() >> 1);
		else
			originY = (short) y;
	}

	// paints menu
	public final void paint(Graphics g) {
		int extra = 0; // own space taken by itself

		// painting of title
		if (title != null) {
			title.draw(g, (Settings.screenWidth - title.maxSegmentWidth) >> 1,
					originY, title.maxSegmentWidth);
			extra = titleHeight + titleExtra;
		}

		// checking if sprite must be animated here
		if (cursorSprite != null) {
			// While sliding, both arrows share the same transform. At rest, the right one gets
			// transform 2.
			boolean spriteTopFrozen = true;
			// A move slides for 400 ms from lastCursor's row toward cursor's row.
			long delta = Midlet.frameStart - lastMoveTime;
			int deltaDir = lastCursor < cursor ? 1 : -1;
			int y;

			if (delta > 400) { // displaying as selected item
				y = originY + cursor * BitmapText.lineStep + extra + (BitmapText.lineStep >> 1);
				cursorSprite.frameIndex = 0;
				cursorSprite.flipMode = 0;
			} else {// animation is here...
				// With lineStep 20 and 200 ms elapsed, the arrow sits 10 px past the old row. The
				// half-line term centres the arrow in the row.
				y = (int) (originY + extra + lastCursor * BitmapText.lineStep +
						deltaDir * BitmapText.lineStep * delta / 400 + (BitmapText.lineStep >> 1));

				// While sliding, frames cycle from 1 to the end. Frame 0 is kept for the resting
				// arrow.
				if (++cursorSprite.frameIndex >= cursorSprite.sequence.length)
					cursorSprite.frameIndex = 1;

				cursorSprite.flipMode = deltaDir > 0 ? (byte) 0 : (byte) 1;
				spriteTopFrozen = false;
			}

			// displaying left arrow
			cursorSprite.paintAt(g, ((Settings.screenWidth - maxItemWidth) >> 1) - BitmapText.spaceWidth, (short) y);

			// displaying right arrow
			if (spriteTopFrozen) {
				// mirroring the resting arrow
				cursorSprite.flipMode = 2;
			}

			// right item is painted by the same way as left
			cursorSprite.paintAt(g,
					((Settings.screenWidth - maxItemWidth) >> 1) + maxItemWidth + cursorSprite.frameWidth - 2 + BitmapText.spaceWidth,
					(short) y);
		}
		else
		{
			// vertical pos
			int y;

			// time passed for blending
			long delta = Midlet.frameStart - lastMoveTime;
			int deltaDir = lastCursor < cursor ? 1 : -1;

			if (delta > 400) {
				// The bar starts at the row top and gets no half-line offset, unlike the arrows.
				y = originY + cursor * BitmapText.lineStep + extra;
			} else {
				y= (int) (originY + extra + // change in Y depending to move
						lastCursor * BitmapText.lineStep + deltaDir * BitmapText.lineStep * delta / 400);
			}

			// drawing selection rectangle
			g.setColor(0xECC013);
			g.fillRect(BitmapText.spaceWidth, y, Settings.screenWidth -
					(BitmapText.spaceWidth << 1), BitmapText.lineStep );

			g.setColor(0xBD9A0F);
			g.fillRect(0, y, BitmapText.spaceWidth,BitmapText.lineStep);

			// right part..
			g.fillRect(Settings.screenWidth - BitmapText.spaceWidth, y, BitmapText.spaceWidth, BitmapText.lineStep);
		}

		// drawing items after to be sure all above is painted
		for (int i = items.length; --i >= 0;) {
			if (enabled[i]) {
				// Disabled items are skipped but still keep their row.
				int y = originY + i * BitmapText.lineStep + extra;

				// checking if we need to draw animation frame
				if (items[i] != null) {
					if (animated[i]) {
						// Animated items ignore originX and itemOffsets. They end at the screen
						// centre and their frame follows a space after them.
						int x = (Settings.screenWidth >> 1) - items[i].width;
						x = items[i].drawRun(g, x, y);
						frames[i][frameIndex[i]].drawRun(g, x + BitmapText.spaceWidth, y);
					} else {
						int x = originX + itemOffsets[i];
						items[i].drawRun(g, x, y);
					}
				}
			}
		}

	}

	public final boolean isMoving()
	{
		// Reports movement for 800 ms, twice the 400 ms slide.
		if(Midlet.frameStart - lastMoveTime < 800)
			return true;
		else
			return false;
	}
}
