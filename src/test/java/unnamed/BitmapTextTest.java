/*
 * Checks BitmapText's line breaking and paging on a started phone with the game paused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import phone.Midlet;

public class BitmapTextTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
		Midlet.pauseGame();
	}

	@Test
	public void breaksAtSpacesAndCarets() {
		BitmapText text = new BitmapText("one two three");
		// A width that exactly fits "one two" gives two lines, and the widest segment equals that
		// width.
		assertEquals(2, text.layout(new BitmapText("one two").width, 0));
		assertEquals(new BitmapText("one two").width, text.maxSegmentWidth);

		assertEquals(1, text.layout(text.width, 0));
		assertEquals(2, new BitmapText("one^two").layout(1000, 0));
	}

	@Test
	public void scrollsBetweenTheFirstAndTheLastPage() {
		BitmapText text = new BitmapText("a^b^c^d^e");
		text.layout(1000, BitmapText.lineStep * 2);

		// Scrolling stops at the first page and at 4, the page that shows the last two of the five
		// lines.
		text.scrollPage(false);
		assertEquals(1, text.currentPage);
		for (int i = 0; i < 5; i++)
			text.scrollPage(true);
		// the last two of five lines
		assertEquals(4, text.currentPage);
	}
}
