package unnamed;

import static org.junit.Assert.assertEquals;

import org.microemu.app.Headless;

import phone.Midlet;

// the game on a headless phone, started once a test jvm, and its keys
final class Phone {

	// key codes of the emulator's default device
	static final int UP = -1, DOWN = -2, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

	static void start() throws Exception {
		// The emulator starts once a jvm; later calls only wait for the menu.
		if (Midlet.instance == null)
			Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "src/main/jad/game.jad",
					"phone.Midlet" });
		waitFor(GameCore.MAIN_MENU);
	}

	static void waitFor(byte screen) throws InterruptedException {
		// Waits up to five seconds.
		for (int i = 0; i < 500 && GameCore.screen != screen; i++)
			Thread.sleep(10);
		assertEquals(screen, GameCore.screen);
	}

	// holds a key until the game takes it, then lets it go
	static void press(int code) throws InterruptedException {
		Midlet.canvas.keyPressed(code);
		// Waits up to three seconds for the game to take the key.
		for (int i = 0; i < 300 && KeyHandler.anyKeyPressed; i++)
			Thread.sleep(10);
		Midlet.canvas.keyReleased(code);
		// Gives the game a few frames after the release before the test looks.
		Thread.sleep(60);
	}

	// moves the main menu's cursor to an item and chooses it
	static void choose(int item) throws InterruptedException {
		// Only down is pressed; the menu wraps, so any item is reached.
		while (GameCore.mainMenu.cursor != item)
			press(DOWN);
		press(FIRE);
	}
}
