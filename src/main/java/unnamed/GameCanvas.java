/*
 * Draws the game through an off-screen image, passes key events to KeyHandler, and turns hide and
 * show notices into pause and resume. The game thread calls createBackBuffer before any frame,
 * then each repaint renders GameCore into that buffer and copies it to the screen. The static
 * repainting flag is shared with Midlet.repaintAndWait, which sets it and waits for paint to clear
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import phone.Midlet;

// canvas for dealing with graphics and user input
public final class GameCanvas extends Canvas
{
	// repaint sync
	public static boolean repainting = false;
	
	private static GameCore core;	
	
	// the buffer Image
	private static Image backBuffer = null;
	private static Graphics backGraphics = null;
	
	// constructor
	public GameCanvas(GameCore gamecore)
	{
		// The size is stored here, before the game thread starts, so run() can size the back
		// buffer from Settings.
		Settings.screenWidth = (short) getWidth();
		Settings.screenHeight = (short) getHeight();		
		
		core = gamecore;
	}
	
	// creation of back buffer
	public static void createBackBuffer(int width, int height)
	{		
		try{
			backBuffer = Image.createImage(width,height);
			backGraphics = backBuffer.getGraphics();	
		}
		catch(Exception ex)
		{
			ImageCache.log("Back buffer false");
		}
	}
	
	// built-in paint
	public final void paint(Graphics g)
	{
		try{
		// Even when nothing is drawn, the finally block still clears repainting, so a waiting game
		// thread goes on.
		if (Midlet.paused || !GameCore.running)
			return;
		
		// Resets the buffer's clip so clips left from earlier drawing don't cut the new frame.
		backGraphics.setClip(0,0,Settings.screenWidth, Settings.screenHeight);
		GameCore.render(backGraphics);
		
		// painting the buffer
		g.drawImage(backBuffer,0,0,0);
		}
		finally
		{
			repainting = false;
		}			
	}
	
	public final void keyPressed(int code) {
		KeyHandler.setKeyState(code, true);
	}

	public final void keyReleased(int code) {
		KeyHandler.setKeyState(code, false);
	}

	public final void hideNotify() {
		Midlet.pauseGame();
	}

	public final void showNotify() {
		Midlet.resumeGame();
	}	

	/**
	 * Draws a source region with transform 0 as a plain copy, 2 mirrored left to right in
	 * one-pixel columns, 1 mirrored top to bottom in rows, and 7 mirrored both ways pixel by
	 * pixel; any other value draws nothing but still resets the clip.
	 */
	public static void drawImageTransformed(Graphics g, Image source, int sourceX, int sourceY, int sourceWidth,
			int sourceHeight, int transform, int x, int y) {

		// special case
		if (transform == 0) {
			// setting clipping for correct drawing
			g.setClip(x, y, sourceWidth, sourceHeight);

			g.drawImage(source, x - sourceX, y - sourceY, 0);
		}
		else if (transform == 2) {
			// by x axis
			int horizontalPixelShift = x - sourceX - sourceWidth + 1;
			int verticalPixelShift = y - sourceY;

			// Column i on screen, x+i, shows source column sourceX+sourceWidth-1-i; with width 4,
			// i=0 shows sourceX+3.
			for (int i = sourceWidth; --i >= 0;) {
				g.setClip(x + i, y, 1, sourceHeight);
				g.drawImage(source, horizontalPixelShift + (i << 1), verticalPixelShift, 0);
			}
		} else if (transform == 1) {
			// by y axis
			int verticalPixelShift = y - sourceY - sourceHeight + 1;
			int horizontalPixelShift = x - sourceX;

			for (int i = sourceHeight; --i >= 0;) {
				g.setClip(x, y + i, sourceWidth, 1);
				g.drawImage(source, horizontalPixelShift, verticalPixelShift + (i << 1), 0);
			}
		}

		else if (transform == 7) {
			// we're to flip both x and y axis single pixel
			for (int i = 0; i < sourceWidth; i++) {
				for (int j = 0; j < sourceHeight; j++) {
					// Each 1x1 clip at (x+W-i, y+H-j) shows source pixel (sourceX+i, sourceY+j),
					// so this costs W*H draw calls.
					g.setClip(x + sourceWidth - i, y + sourceHeight - j, 1, 1);
					g
							.drawImage(source, x - sourceX + sourceWidth - (i << 1), y - sourceY +
									sourceHeight - (j << 1), 0);
				}
			}
		}

		// restoring clipping
		g.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
	}
	
}
