package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.samsung.util.SMS;

public class SmsTest {

	private static ConfigFile texts;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
		texts = new ConfigFile("en.ini");
	}

	// opens the tariffs from the main menu and chooses one
	private static void send(int tariff) throws Exception {
		if (GameCore.screen == GameCore.SMS_MENU)
			Phone.press(Phone.SOFT2);
		Phone.waitFor(GameCore.MAIN_MENU);
		Phone.choose(GameCore.ITEM_SMS);
		Phone.waitFor(GameCore.SMS_MENU);
		while (GameCore.smsMenu.cursor != tariff)
			Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
	}

	private static void assertShows(String key) {
		assertArrayEquals(new BitmapText(texts.getString(key)).codes, GameCore.smsResult.codes);
	}

	@Test
	public void theJadsTariffsAndAnEmptyNumberDisabled() throws Exception {
		assertArrayEquals(new String[] { "7132", "7134", "" }, SmsConfig.smsNumbers);
		assertArrayEquals(new String[] { "$3.49", "$1.49", "$0.49" }, SmsConfig.smsPrices);
		assertEquals("200+gm200", SmsConfig.smsContent);

		send(1);
		Phone.press(Phone.DOWN);
		assertEquals(0, GameCore.smsMenu.cursor);
	}

	@Test
	public void aSentMessageGoesToItsNumber() throws Exception {
		SMS.setEnabled(true);
		send(1);
		assertEquals("7134", SMS.lastSent.destAddress);
		assertEquals("+200+gm200\u0000", SMS.lastSent.data);
		assertShows("sms_sent");
	}

	@Test
	public void unpaidTheSendFails() throws Exception {
		SMS.setEnabled(false);
		send(0);
		assertShows("sms_failed");
	}
}
