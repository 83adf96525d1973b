/*
 * Checks that the game reaches the main menu, wraps the cursor and stops on exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import phone.Midlet;

public class GameTest {

	@Test
	public void startsIntoTheMenuMovesAndExits() throws Exception {
		Phone.start();
		assertEquals(100, ImageCache.preloadStep());

		MenuList menu = GameCore.mainMenu;
		Phone.press(Phone.DOWN);
		assertEquals(1, menu.cursor);
		// Two ups from item 1 go to 0 and then wrap to the last item.
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		assertEquals(GameCore.ITEM_EXIT, menu.cursor);

		Phone.press(Phone.FIRE);
		// Waits up to a second for the exit to take effect.
		for (int i = 0; i < 100 && GameCore.running; i++)
			Thread.sleep(10);
		assertFalse(Midlet.running);
		assertFalse(GameCore.running);
	}
}
