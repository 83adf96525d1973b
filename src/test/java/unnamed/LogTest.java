/*
 * Checks that a logged failure shows as a white bar over the screen until the next key press.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LogTest {

	// colour of the screen's top left pixel
	private static int topLeft() {
		// Renders one frame onto an offscreen image, so its pixels can be read.
		Image screen = Image.createImage(Settings.screenWidth, Settings.screenHeight);
		GameCore.render(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		// Masks off the alpha so only the RGB part is compared.
		return pixel[0] & 0xFFFFFF;
	}

	@Test
	public void showsAFailureUntilTheNextKey() throws Exception {
		Phone.start();
		int background = topLeft();

		// A failed load logs its message, which the game then draws in the white bar.
		assertNull(ImageCache.loadImage("missing", true));
		assertEquals("Not loaded: missing", ImageCache.lastMessage);
		assertEquals(0xFFFFFF, topLeft());

		// Any key press clears the message, bringing back the original colour.
		Phone.press(Phone.DOWN);
		assertEquals(background, topLeft());
	}
}
