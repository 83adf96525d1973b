/*
 * Checks KeyHandler's mapping of key codes to held flags.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import phone.Midlet;

public class KeyHandlerTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
		// the game keeps its hands off the keys
		Midlet.pauseGame();
	}

	@Test
	public void softKeysFromTheConfig() {
		KeyHandler.setKeyState(Phone.SOFT1, true);
		assertTrue(KeyHandler.softKey1Held);
		KeyHandler.setKeyState(Phone.SOFT1, false);
		assertFalse(KeyHandler.softKey1Held);

		KeyHandler.setKeyState(Phone.SOFT2, true);
		assertTrue(KeyHandler.softKey2Held);
		KeyHandler.setKeyState(Phone.SOFT2, false);

		KeyHandler.setKeyState(-8, true);
		// Code -8 sets both the delete and soft key 2 flags, and releasing it clears soft key 2.
		assertTrue(KeyHandler.deleteHeld && KeyHandler.softKey2Held);
		KeyHandler.setKeyState(-8, false);
		assertFalse(KeyHandler.softKey2Held);
	}

	@Test
	public void gameActionsAndNumberKeys() {
		KeyHandler.setKeyState(Phone.UP, true);
		KeyHandler.setKeyState(Phone.DOWN, true);
		assertTrue(KeyHandler.upHeld && KeyHandler.downHeld);
		KeyHandler.setKeyState(Phone.FIRE, true);
		// Fire also counts as soft key 1, which control treats as a choice.
		assertTrue(KeyHandler.fireHeld && KeyHandler.softKey1Held);
		KeyHandler.setKeyState(Phone.FIRE, false);
		assertFalse(KeyHandler.fireHeld);

		// Number key 4 acts as left and number key 5 as fire.
		KeyHandler.setKeyState(Canvas.KEY_NUM4, true);
		assertTrue(KeyHandler.leftHeld);
		KeyHandler.setKeyState(Canvas.KEY_NUM5, true);
		assertTrue(KeyHandler.fireHeld);
	}
}
