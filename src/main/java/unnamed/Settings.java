/*
 * Holds the game's global settings as static fields with built-in defaults. loadSettings replaces
 * them from config.ini, where each switch is on only when its key equals 1, and then reads the
 * list of locale names from localized.ini. The first config object is dropped before the second is
 * opened. getLocale picks a name from that list by localeIndex.
 */
package unnamed;

// master static class to keep all permanent variables
public final class Settings {

	public static boolean soundOn = false;
	public static boolean musicOn = false;
	
	public static boolean autoStart = true;
	public static boolean fullscreen = false;

	// localization
	public static byte localeIndex = -1;
	public static String[] localizations = {"en"};

	// screen size, overridden by the canvas size and the config
	public static short screenWidth = 176;
	public static short screenHeight = 208;
	
	// key codes
	public static int softKey1Code = -6;
	public static int softKey1AltCode = 0;
	
	public static int softKey2Code = -7;
	public static int softKey2AltCode = 0;
	
	public static int softKey3Code = 0;
	
	public static int deleteKeyCode = -8;

	// switches, may be set from config for testing and adapting purposes
	public static boolean testJvmFreeze = false;
	public static boolean manualRepaintWait = false;
	public static boolean failOnJpgLoad = false;
	public static boolean redrawSplash = false;	
	public static boolean noSoftKeys = false;
	public static boolean forceAlpha = false;
	public static boolean useManyPlayers = false;
	public static boolean useResetPos = true;
	public static boolean enableStop = false;
	public static int threadMode = -1;

	// configuration file
	private static ConfigFile configFile = null;

	// reading key codes...
	public static void loadSettings() {		
		// trying to find and load config file
		configFile = new ConfigFile("config.ini");

		// reading user key codes and display data
		softKey1Code = configFile.getInt("softkey1", -6);
		softKey1AltCode = configFile.getInt("softkey11", 0);
		softKey2Code = configFile.getInt("softkey2", -7);
		softKey2AltCode = configFile.getInt("softkey22", 0);
		softKey3Code = configFile.getInt("softkey3", 0);
		deleteKeyCode = configFile.getInt("deletekey", -8);
		SeriesIds.seriesId = configFile.getInt("series_id", 0);
		SeriesIds.avatarsId = configFile.getInt("avatars_id", 100);
		// The current values are the defaults, so sizes set earlier stay when the keys are absent;
		// the cast keeps only the low 16 bits.
		screenWidth = (short) configFile.getInt("scr_width", screenWidth);
		screenHeight = (short) configFile.getInt("scr_height", screenHeight);

		// reading switches
		testJvmFreeze = configFile.getInt("test_jvm_freeze", 0) == 1;
		manualRepaintWait = configFile.getInt("use_manual_repaint_wait", 0) == 1;
		failOnJpgLoad = configFile.getInt("fatal_err_on_jpg_load", 0) == 1;
		redrawSplash = configFile.getInt("redraw_splash", 0) == 1;
		noSoftKeys = configFile.getInt("no_softkeys", 0) == 1;
		forceAlpha = configFile.getInt("force_alpha", 0) == 1;
		useManyPlayers = configFile.getInt("use_many_players", 0) == 1;
		// Unlike the other switches this one defaults to 1, so it stays on unless the file sets
		// another value.
		useResetPos = configFile.getInt("use_reset_pos", 1) == 1;
		enableStop = configFile.getInt("enable_stop", 0) == 1;
		
		// Values 1 to 3 map to the minimum, normal and maximum Thread priority; any other value,
		// including the missing-key default of -1, gives -1.
		switch(configFile.getInt("use_thread", -1))
		{
			case 1:
				threadMode = Thread.MIN_PRIORITY;
			break;
			
			case 2:
				threadMode = Thread.NORM_PRIORITY;
			break;
			
			case 3:
				threadMode = Thread.MAX_PRIORITY;
			break;

			default:
				threadMode = -1;
			break;
		}
		
		configFile.getInt("stop_wait", 1000);

		// disposing config
		configFile = null;

		System.gc();

		configFile = new ConfigFile("localized.ini");

		String localizationsString;

		// getting all localization names
		if ((localizationsString = configFile.getString("localized")) != null)            {
			// If parsing yields null the list becomes null and the log call reports it; when the
			// key is missing, the built-in list holding only en stays.
			localizations = ConfigFile.parseList(localizationsString);
			if(localizations==null)
			   ImageCache.log("No localizations!");
		}
		else
		   ImageCache.log("No loc. param!");

		// disposing configuration
		configFile = null;
		System.gc();
	}
	
	/**
	 * localeIndex must be set to a valid index first; at its initial -1 the array access throws.
	 */
	public static String getLocale()
	{
		return localizations[localeIndex];
	}
}
