package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import phone.Midlet;

public class MenuListTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
		Midlet.pauseGame();
	}

	private static MenuList menu() {
		return new MenuList(new BitmapText[] { new BitmapText("One"), new BitmapText("Two"), new BitmapText("Three") });
	}

	@Test
	public void wrapsAround() {
		MenuList menu = menu();
		// Back from the first item wraps to the last.
		menu.movePrev();
		assertEquals(2, menu.cursor);
		menu.moveNext();
		assertEquals(0, menu.cursor);
	}

	@Test
	public void skipsADisabledItem() {
		MenuList menu = menu();
		menu.setEnabled(1, false);
		menu.moveNext();
		assertEquals(2, menu.cursor);
		menu.movePrev();
		assertEquals(0, menu.cursor);
		// Selecting a disabled item moves on to the next enabled one.
		menu.selectIndex(1);
		assertEquals(2, menu.cursor);
	}

	// the red pixel at x, y after a 2x2 red sprite is drawn with paintAt(10, 6)
	private static boolean redAt(Sprite sprite, int x, int y) {
		Image screen = Image.createImage(20, 20);
		Graphics g = screen.getGraphics();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 20, 20);
		sprite.paintAt(g, 10, 6);
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return (rgb[0] & 0xFFFFFF) == 0xFF0000;
	}

	@Test
	public void paintAtDrawsPartsAndFramesAtTheTarget() {
		// -65536 is 0xFFFF0000, opaque red.
		Image red = Image.createRGBImage(new int[] { -65536, -65536, -65536, -65536 }, 2, 2, false);

		// a sprite of parts goes where its parts would, moved by the target
		Sprite parts = new Sprite(red, new short[][] { { 0, 0, 2, 2 } },
				new short[][][] { { { 0, 1, 0 }, { 0, 0 } } });
		// Checked one pixel right of the target.
		assertTrue(redAt(parts, 11, 6));

		// a frame rectangle is centred on the target
		Sprite frames = new Sprite(red, (short) 2, (short) 2);
		frames.frameRects = new short[][] { { 0, 0, 2, 2 } };
		// A 2x2 frame centred on 10, 6 covers x 9 to 10 and y 5 to 6.
		assertTrue(redAt(frames, 9, 5));
	}
}
