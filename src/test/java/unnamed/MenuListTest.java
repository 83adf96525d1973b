package unnamed;

import static org.junit.Assert.assertEquals;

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
		menu.selectIndex(1);
		assertEquals(2, menu.cursor);
	}
}
