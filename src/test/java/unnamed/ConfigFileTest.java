/*
 * Checks that ConfigFile reads keys, falls back to defaults and splits lists.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigFileTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	@Test
	public void readsValuesAndFallsBackToDefaults() {
		ConfigFile config = new ConfigFile("config.ini");
		// The config gives soft key 1 the code -6.
		assertEquals(-6, config.getInt("softkey1", 0));
		assertEquals(7, config.getInt("absent", 7));
		assertNull(config.getString("absent"));

		ConfigFile texts = new ConfigFile("en.ini");
		assertEquals("Exit", texts.getString("exit"));
		// "Exit" is not a number, so getInt falls back to 3.
		assertEquals(3, texts.getInt("exit", 3));

		// A missing file gives no values rather than an error.
		ConfigFile missing = new ConfigFile("missing.ini");
		assertNull(missing.getString("exit"));
		assertEquals(5, missing.getInt("softkey1", 5));
	}

	@Test
	public void splitsLists() {
		assertArrayEquals(new String[] { "en", "de" }, ConfigFile.parseList(" en , de"));
		// A blank list has no items, so parseList returns null.
		assertNull(ConfigFile.parseList(" "));
	}
}
