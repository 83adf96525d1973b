/*
 * Runs the game as a per-frame state machine over static fields. init picks the locale, loads its
 * texts, font, sounds and SMS settings, and starts on the loading screen. update then takes one
 * preload step a frame; at 100 percent, openMainMenu builds the menus and the title sprite and
 * switches to the main menu. From there, update reads the held keys to toggle sound and music,
 * open help or the tariff list, send an SMS or exit, while render draws the current screen and any
 * logged message. init must run before update and onResume, which rely on the texts and player it
 * creates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import phone.Midlet;

// the core the midlet drives: loading, menus and their screens
public final class GameCore {

	/**
	 * Set by init and cleared by onDestroy; tests poll it to see the game stop.
	 */
	public static boolean running = false;

	// screens
	static final byte LOADING = 0;
	static final byte MAIN_MENU = 1;
	static final byte HELP = 2;
	static final byte SMS_MENU = 3;
	/**
	 * Selects both update's branch and render's drawing; any value other than LOADING, HELP and
	 * SMS_MENU is handled as the main menu.
	 */
	static byte screen = LOADING;

	// items of the main menu
	static final byte ITEM_SOUND = 0;
	static final byte ITEM_MUSIC = 1;
	static final byte ITEM_HELP = 2;
	static final byte ITEM_SMS = 3;
	static final byte ITEM_EXIT = 4;

	// sounds of GameTables.soundNames
	static final byte SOUND_MUSIC = 0;
	static final byte SOUND_MOVE = 1;
	static final byte SOUND_SELECT = 2;

	private static SoundPlayer player = null;

	// loading progress in percent
	private static short progress = 0;

	// texts of the locale
	private static ConfigFile texts = null;
	private static Image background = null;

	static MenuList mainMenu = null;
	static BitmapText helpText = null;
	static MenuList smsMenu = null;

	// sent or failed, under the tariffs
	static BitmapText smsResult = null;

	// the title sprite and the group it plays
	static Sprite titleSprite = null;
	/**
	 * Index into GameTables.spriteGroups; it survives a reopen of the menu, so the sprite resumes
	 * at the group it had reached.
	 */
	private static byte spriteGroup = 0;

	// logged message shown over the screen until the next key
	static String message = null;

	public static void init() {
		running = true;

		// the phone's locale where the game has it
		String locale = System.getProperty("microedition.locale");
		Settings.localeIndex = 0;
		// Counting down means the lowest matching index is assigned last and wins; a null or
		// unmatched locale leaves index 0.
		for (int i = Settings.localizations.length; --i >= 0;) {
			if (locale != null && locale.startsWith(Settings.localizations[i]))
				Settings.localeIndex = (byte) i;
		}
		locale = Settings.getLocale();

		// A missing file gives an empty ConfigFile, so every text() lookup then yields a null
		// string.
		texts = new ConfigFile(locale + ".ini");
		BitmapText.loadFonts(new String[] { locale + ".fnt" }, 1);

		player = new SoundPlayer();
		player.load(GameTables.soundNames, Settings.useManyPlayers, Settings.threadMode, Settings.useResetPos,
				Settings.enableStop);

		// Must come before openMainMenu, which sizes the tariff menu from SmsConfig.smsPrices and
		// smsNumbers.
		SmsConfig.loadProperties();

		screen = LOADING;
	}

	public static void update() {
		if (KeyHandler.anyKeyPressed)
			message = null;

		switch (screen) {
		case LOADING:
			// one image a frame
			if ((progress = ImageCache.preloadStep()) >= 100)
				openMainMenu();
			break;

		case HELP:
			if (KeyHandler.downHeld || KeyHandler.upHeld)
				helpText.scrollPage(KeyHandler.downHeld);
			else if (KeyHandler.softKey2Held || KeyHandler.fireHeld)
				screen = MAIN_MENU;
			// Reset on every help frame, so a held key scrolls one page and is not read again.
			KeyHandler.resetKeys();
			break;

		case SMS_MENU:
			int tariff;
			// Checked before control so that going back never sends, and the reset keeps the main
			// menu from seeing the same press.
			if (KeyHandler.softKey2Held) {
				KeyHandler.resetKeys();
				screen = MAIN_MENU;
			} else if ((tariff = control(smsMenu)) != -1) {
				// The cursor index also indexes smsNumbers, since openMainMenu builds the prices
				// in that same order.
				SmsConfig.setSmsTarget(SmsConfig.smsNumbers[tariff], SmsConfig.smsContent);
				smsResult = text(SmsConfig.sendSms() ? "sms_sent" : "sms_failed");
			}
			break;

		default:
			// the title sprite plays the groups in turn
			if (titleSprite.advanceFrame()) {
				// The modulo wraps the groups: with three groups, index 2 steps back to 0.
				spriteGroup = (byte) ((spriteGroup + 1) % GameTables.spriteGroups.length);
				titleSprite.setSequence(GameTables.spriteGroups[spriteGroup]);
			}

			// control returns the cursor index, so the ITEM_ values must follow the item order
			// built in openMainMenu.
			switch (control(mainMenu)) {
			case ITEM_SOUND:
				// Frame 0 is the "on" text of the states array, so the switch reads as on when
				// nextFrame lands on 0.
				Settings.soundOn = mainMenu.nextFrame(ITEM_SOUND) == 0;
				break;

			case ITEM_MUSIC:
				// The assignment stores musicOn and branches on it; music is played with a loop
				// count of -1, where control plays effects with 1.
				if (Settings.musicOn = mainMenu.nextFrame(ITEM_MUSIC) == 0)
					player.play(SOUND_MUSIC, -1);
				else
					SoundPlayer.stopClip();
				break;

			case ITEM_HELP:
				// the lines that fit inside the margins
				helpText.layout(Settings.screenWidth - (BitmapText.spaceWidth << 2),
						(Settings.screenHeight - (BitmapText.spaceWidth << 1)) / BitmapText.lineStep * BitmapText.lineStep);
				screen = HELP;
				break;

			case ITEM_SMS:
				// Clears the last result so a fresh visit shows no sent or failed text.
				smsResult = null;
				screen = SMS_MENU;
				break;

			case ITEM_EXIT:
				Midlet.stopRunning();
				break;
			}
		}
	}

	private static void openMainMenu() {
		background = ImageCache.getCached("game");

		mainMenu = new MenuList(new BitmapText[] { text("sound"), text("music"), text("help"), text("sms"),
				text("exit") });
		mainMenu.setTitle(text("title"));

		// the switches show on and off
		BitmapText[] states = new BitmapText[] { text("on"), text("off") };
		// Both switches share one states array, so frame 0 is "on" and frame 1 is "off" for each.
		mainMenu.setFrames(ITEM_SOUND, states);
		mainMenu.setFrame(ITEM_SOUND, Settings.soundOn ? 0 : 1);
		mainMenu.setFrames(ITEM_MUSIC, states);
		mainMenu.setFrame(ITEM_MUSIC, Settings.musicOn ? 0 : 1);
		mainMenu.setOrigin(-1, -2);
		helpText = text("help_text");

		// the tariffs, those without a number disabled
		BitmapText[] prices = new BitmapText[SmsConfig.smsPrices.length];
		for (int i = prices.length; --i >= 0;)
			prices[i] = new BitmapText(SmsConfig.smsPrices[i]);
		smsMenu = new MenuList(prices);
		smsMenu.setTitle(text("sms_title"));
		for (int i = prices.length; --i >= 0;) {
			// An empty number disables its tariff, and the menu's cursor skips disabled items.
			if (SmsConfig.smsNumbers[i].length() == 0)
				smsMenu.setEnabled(i, false);
		}
		smsMenu.selectIndex(0);
		smsMenu.setOrigin(-1, -2);

		titleSprite = new Sprite(ImageCache.getCached("girl"), GameTables.spriteRects, GameTables.animationFrames);
		titleSprite.setAnimation(0);
		titleSprite.setSequence(GameTables.spriteGroups[spriteGroup]);
		titleSprite.setPosition((short) (Settings.screenWidth >> 1), (short) (Settings.screenHeight - 4));
		screen = MAIN_MENU;
	}

	// moves the cursor of a menu with up and down, gives the item chosen or -1
	private static int control(MenuList menu) {
		// Only one key acts per call, in the priority up, down, then fire or soft key 1; moves
		// return -1 as well, and only a choice returns the cursor.
		int chosen = -1;
		if (KeyHandler.upHeld) {
			menu.movePrev();
			player.play(SOUND_MOVE, 1);
		} else if (KeyHandler.downHeld) {
			menu.moveNext();
			player.play(SOUND_MOVE, 1);
		} else if (KeyHandler.fireHeld || KeyHandler.softKey1Held) {
			chosen = menu.cursor;
			player.play(SOUND_SELECT, 1);
		} else {
			// With no key held, the keys are left as they are and no sound plays.
			return -1;
		}

		// one step a press
		KeyHandler.resetKeys();
		return chosen;
	}

	private static BitmapText text(String key) {
		// A key absent from the locale file gives a BitmapText of null.
		return new BitmapText(texts.getString(key));
	}

	public static void render(Graphics g) {
		int width = Settings.screenWidth;
		int height = Settings.screenHeight;

		if (screen == LOADING) {
			g.setColor(0);
			g.fillRect(0, 0, width, height);

			// progress bar
			g.setColor(0xECC013);
			// drawRect spans width + 1 pixels, so width - 17 ends at the same x as a full fill of
			// width - 16; at width 176 and 50 percent, the fill is 160 * 50 / 100 = 80 pixels.
			g.drawRect(8, height >> 1, width - 17, 8);
			g.fillRect(8, height >> 1, (width - 16) * progress / 100, 8);
		} else {
			// The background is drawn on every screen but loading, covering the previous frame.
			g.drawImage(background, 0, 0, 0);
			if (screen == HELP) {
				helpText.drawPaged(g, BitmapText.spaceWidth, BitmapText.spaceWidth);
			} else if (screen == SMS_MENU) {
				smsMenu.paint(g);
				if (smsResult != null)
					smsResult.drawRun(g, width - smsResult.width >> 1,
							smsMenu.originY + smsMenu.getContentHeight() + (BitmapText.lineStep >> 1));
			} else {
				titleSprite.paint(g);
				mainMenu.paint(g);
			}
		}

		// Drawn last, so the message bar lies over every screen, including loading.
		if (message != null) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, width, g.getFont().getHeight() + 4);
			g.setColor(0);
			g.drawString(message, 2, 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	public static void handleEvent(byte event, Object data) {
		// 13: a message was logged
		if (event == 13) {
			message = ImageCache.lastMessage;
			// Clearing the flag stops update from wiping the new message in the same frame; only a
			// later key press removes it.
			KeyHandler.anyKeyPressed = false;
		}
	}

	public static void onPause() {
		SoundPlayer.stopClip();
	}

	public static void onResume() {
		if (Settings.musicOn)
			player.play(SOUND_MUSIC, -1);
	}

	public static void onDestroy() {
		running = false;
		player.release();
	}
}
