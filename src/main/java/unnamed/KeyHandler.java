/*
 * Keeps static held-key flags that the canvas writes on key events and that the game reads. Fixed
 * digit, star and pound codes and the Settings soft-key codes are matched first; any other code
 * goes to the canvas's game-action mapping, so setCanvas must come before the first event.
 * resetKeys releases only the last pressed key.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeyHandler {

	// the canvas to capture keys
	public static GameCanvas canvas = null;

	// set and hold common states of the keys
	// fiding general states of keypad by querying)
	public static boolean fireHeld = false;

	public static boolean upHeld = false;
	public static boolean downHeld = false;
	public static boolean leftHeld = false;
	public static boolean rightHeld = false;

	public static boolean starHeld = false;
	public static boolean softKey1Held = false;
	public static boolean softKey2Held = false;	
	
	public static boolean deleteHeld = false;	

	// checking any key
	public static boolean anyKeyPressed = false;

	// last pressed key, released again on reset
	public static int lastKey = 0;

	// key code sequences
	private static final short[][] keySequences = {{57, 49, 49}, {49, 57, 57}, {48, 48, 49}};

	public static void setKeyState(int code, boolean state) {

		if (state)
		{
			// Only the most recent press is kept; resetKeys releases this one key.
			lastKey = code;
			anyKeyPressed = true;
		}

		// standard buttons and keys
		if (code == Canvas.KEY_NUM5) {
			softKey1Held = state;
			fireHeld = state;
		} else if (code == Settings.softKey1Code || code == Settings.softKey1AltCode || code == Settings.softKey3Code)
		{
			softKey1Held = state;
		}
		else if (code == Settings.softKey2Code || code == Settings.softKey2AltCode) {
			softKey2Held = state;
		} else if (code == Settings.deleteKeyCode) {
			// The delete key also counts as the second soft key.
			softKey2Held = state;
			deleteHeld = state;
		}
		// cursors...
		else if (code == Canvas.KEY_NUM2) {
			upHeld = state;
		} else if (code == Canvas.KEY_NUM4) {
			leftHeld = state;
		} else if (code == Canvas.KEY_NUM6) {
			rightHeld = state;
        } else if (code == Canvas.KEY_NUM8) {
            downHeld = state;
        } else if (code == Canvas.KEY_NUM1) {
        }
        else if (code == Canvas.KEY_NUM3) {
        }
		else if (code == Canvas.KEY_NUM7) {
        }
		else if (code == Canvas.KEY_NUM9) {
        }
		else if (code == Canvas.KEY_STAR) {
			softKey1Held = state;
			starHeld = state;
		} else if (code == Canvas.KEY_POUND) {
			softKey2Held = state;
		}
		// system choices
		else {
			// Only unmatched codes reach here, and they need canvas set; a code with no game
			// action changes no flag.
			switch (canvas.getGameAction(code)) {
				case Canvas.UP:
					upHeld = state;
					break;

				case Canvas.DOWN:
					downHeld = state;
					break;

				case Canvas.LEFT:
					leftHeld = state;
					break;

				case Canvas.RIGHT:
					rightHeld = state;
					break;

				case Canvas.FIRE:
					softKey1Held = state;
					fireHeld = state;
					break;
				}
			}
	}

	public static void setCanvas(GameCanvas cv) {
		canvas = cv;
	}
	
	public static void resetKeys()
	{
		anyKeyPressed = false;
		// Other held keys stay flagged: hold 2, then press 6, and lastKey is 6, so upHeld stays
		// true after a reset.
		setKeyState(lastKey, false);
	}
}
