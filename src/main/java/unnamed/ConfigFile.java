package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import phone.Midlet;

// key=value pairs of a config file in the resources
public final class ConfigFile {

	private Hashtable values = new Hashtable();

	// reads the lines of "/res/" + name, a missing file gives no values
	public ConfigFile(String name) {
		InputStream in = Midlet.getResourceStream("/res/" + name);
		if (in == null)
			return;

		try {
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			do {
				c = reader.read();
				if (c == '\n' || c == -1) {
					String pair = line.toString();
					int at = pair.indexOf('=');
					if (at > 0)
						values.put(pair.substring(0, at).trim(), pair.substring(at + 1).trim());
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
		} catch (Exception ex) {
			ImageCache.log("Config " + name + ": " + ex);
		}
	}

	public String getString(String key) {
		return (String) values.get(key);
	}

	public int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(getString(key));
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	// splits a comma separated list into trimmed items, null when it holds none
	public static String[] parseList(String list) {
		Vector items = new Vector();
		int start = 0;
		while (start <= list.length()) {
			int end = list.indexOf(',', start);
			if (end == -1)
				end = list.length();
			String item = list.substring(start, end).trim();
			if (item.length() > 0)
				items.addElement(item);
			start = end + 1;
		}

		if (items.size() == 0)
			return null;

		String[] result = new String[items.size()];
		items.copyInto(result);
		return result;
	}
}
