/*
 * Tests a string against a whole-string, case-insensitive http or https pattern.
 */
package print.io;

public class PIO_OC_StringUtils {

	/**
	 * True when the whole text is one http or https address.
	 */
	public static boolean isUrl(String text) {
		// Null gives false, and any whitespace breaks the \S+ run, so it fails.
		return text != null && text.matches("(?i)https?://\\S+");
	}
}
