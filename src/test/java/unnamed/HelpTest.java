/*
 * Checks help paging and going back, and that the title sprite cycles through its groups.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {

	@Test
	public void scrollsAndGoesBack() throws Exception {
		Phone.start();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor(GameCore.HELP);

		BitmapText help = GameCore.helpText;
		// The help text must have more pages than fit on one screen for the scrolling below to
		// show.
		assertTrue(help.linesPerPage < help.pageCount);
		Phone.press(Phone.DOWN);
		assertEquals(2, help.currentPage);
		Phone.press(Phone.UP);
		assertEquals(1, help.currentPage);

		Phone.press(Phone.SOFT2);
		Phone.waitFor(GameCore.MAIN_MENU);
	}

	@Test
	public void titleSpritePlaysItsGroupsInTurn() throws Exception {
		Phone.start();
		int seen = 0;
		// Each seen group sets its bit, and 7 means all three bits are set; the test polls up to
		// 200 times at 10 ms each.
		for (int i = 0; i < 200 && seen != 7; i++) {
			for (int group = 0; group < 3; group++)
				if (GameCore.titleSprite.sequence == GameTables.spriteGroups[group])
					seen |= 1 << group;
			Thread.sleep(10);
		}
		assertEquals(7, seen);
	}
}
