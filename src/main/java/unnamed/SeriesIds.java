package unnamed;

// ids of the game series, read from the config
public final class SeriesIds {
	public static int seriesId = 0;
	public static int avatarsId = 100;
}
