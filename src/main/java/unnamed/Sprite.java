package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// sprite drawing optimized for loaded frames
public final class Sprite {
	// base image
	private Image image = null;

	// frame geomwtry
	public short frameWidth, frameHeight;

	// rectangles of frame locations in image:
	// frameRects[n] = {x, y, width, height}
	public short[][] frameRects = null;

	// rectangles with different sizes in the sprite image
	public short[][] partRects = null;

	// animations[F][D][0] = index in partRects of part D of frame F
	// animations[F][D][1] = dx of that part
	// animations[F][D][2] = dy of that part
	// the last entry of each frame holds the frame offset
	public short[][][] animations = null;

	// number of animation frames
	private byte frameCount;

	// frame to be painted
	public byte frameIndex;

	// Contains respective frame in frames to be painted
	public byte[] sequence = null;

	// x,y of offset in the beginning of frame from upper-left corner
	private short offsetX, offsetY;

	// x,y of graphic coords
	public short positionX, positionY;

	// mirroring (transform passed to GameCanvas.drawImageTransformed)
	public byte flipMode;

	// resets all values to default
	private void reset()
	{
		frameWidth = 0;
		frameHeight = 0;
		frameCount = 0;
		offsetX = 0;
		offsetY = 0;
		positionX = 0;
		positionY = 0;
		frameIndex = 0;
		flipMode = 0;
	}

	// default
	private Sprite()
	{
	}

	// constructor for straight forward non-optimal images
	public Sprite(Image image, short width, short height) {
		// reset() clears flipMode, so a new sprite starts untransformed.
		reset();
		this.image = image;

		frameWidth = width;
		frameHeight = height;

		// number of frames can be get by division images width to frame
		// width
		frameCount = (byte) (image.getWidth() / frameWidth);
		setSequence(null);
	}

	// constructor for loaded frames
	public Sprite(Image image, short[][] partRects, short[][][] animationFrames) {
		reset();
		this.image = image;
		this.partRects = partRects;		
		animations = animationFrames;
		// Each animations entry is one frame, so the default sequence is 0..n-1.
		frameCount = (byte) animations.length;

		// setting default sequence
		byte[] defaultSequence = new byte[frameCount];
		
		for (int i = frameCount; --i >= 0;)
			defaultSequence[i] = (byte) i;

		setSequence(defaultSequence);
	}

	/**
	 * Mirrors offsetX only when flipMode is already 2 at call time and the sprite has no parts.
	 * With frameWidth 19, offset 18 becomes 1. A later change to flipMode does not redo this.
	 */
	public final void setOffset(short px, short py) {
		offsetX = px;
		offsetY = py;

		// taking offset by x-axis if we flip it
		if (flipMode == 2 && partRects == null)
			offsetX = (short) (frameWidth - offsetX);
	}

	public final void setPosition(short x, short y) {
		positionX = x;
		positionY = y;
	}

	public final void setSequence(byte[] seq) {
		if (seq == null) {
			byte[] sq = new byte[frameCount];
			for (int i = frameCount; --i >= 0;)
				sq[i] = (byte) i;

			sequence = sq;
		}
		else
		{
			sequence = seq;
		}

		frameIndex = 0;
	}

	// returns endOfCycle isOver
	public final boolean advanceFrame() {
		// Returns true on the call that wraps back to the first frame.
		if (++frameIndex >= sequence.length) {
			frameIndex = 0;
			return true;
		}

		return false;
	}

	// added for optimized frames
	public final void setAnimation(int aid) {
		// frameIndex is an index into sequence, while the offset comes from animations[aid]. The
		// two agree only under the identity sequence.
		frameIndex = (byte) aid;

		// setting offset accordingly to animation (by last offset value)
		int last = animations[aid].length - 1;
		setOffset(animations[aid][last][0], animations[aid][last][1]);
	}

	public final void paint(Graphics g) {
		// whatever, reused if nedeed
		short x = (short) (positionX - offsetX);
		short y = (short) (positionY - offsetY);

		// cheching what to do
		if (partRects != null) {
			// drawing the parts of the animation frame

			short[][] frame = animations[sequence[frameIndex]];
			
			// the last entry holds the frame offset
			int sz = frame.length - 1;
			// Stops before the last entry, because that entry is the offset and not a part.
			for (int i = 0; i < sz; i++) {

				short[] prect = partRects[frame[i][0]];

				// Under transform 2 each part is reflected about positionX: x' = 2*positionX -
				// left - width. A part at 40..46 with positionX 50 moves to 54..60.
				if (flipMode != 2)
					GameCanvas.drawImageTransformed(g, image,
							prect[0], prect[1], prect[2],
							prect[3], flipMode,
							x + frame[i][1],
							y + frame[i][2]);
				else
					GameCanvas.drawImageTransformed(g, image,
							prect[0], prect[1], prect[2],
							prect[3], flipMode,
							(positionX << 1) - (x + frame[i][1]) - prect[2],
							y + frame[i][2]);
			}

		}
		else if (frameRects == null)
		{
			
			// Strip layout puts frame n at x = n*frameWidth, y = 0.
			GameCanvas.drawImageTransformed(g, image,
					sequence[frameIndex] * frameWidth, 0, frameWidth, frameHeight, flipMode, x, y);
		}
		else
		{
			short[] r = frameRects[sequence[frameIndex]];
			GameCanvas.drawImageTransformed(g, image,
					r[0],
					r[1],
					r[2],
					r[3],
					flipMode,
					x,
					y);
		}
	}

	// draws sprite at arbitrary position
	public final void paintAt(Graphics g, int px, int py) {
		// whatever, reused if nedeed
		short x = (short) (positionX - offsetX);
		short y = (short) (positionY - offsetY);

		// cheching what to do
		
		if (partRects != null) {
			// the parts as paint draws them, moved by the target point;
			// moving the position keeps the clip paint restores on the screen
			positionX += px;
			positionY += py;
			paint(g);
			positionX -= px;
			positionY -= py;
		}
		else if (frameRects == null)
			GameCanvas.drawImageTransformed(g, image, sequence[frameIndex] * frameWidth, 0, frameWidth,
					frameHeight, flipMode, px + x, py + y);
		else {
			short[] r = frameRects[sequence[frameIndex]];
			// Frame-rect sprites are centred on the given point by half their rect size, which
			// paint does not do.
			GameCanvas.drawImageTransformed(g, image, r[0], r[1], r[2], r[3], flipMode, x +
					px - (r[2] >> 1), y + py - (r[3] >> 1));
		}
	}
}
