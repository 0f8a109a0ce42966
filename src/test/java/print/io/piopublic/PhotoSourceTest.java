/*
 * Pins the declaration order of the PhotoSource constants, which values() and ordinal() follow.
 * Reordering, adding or removing one fails this test.
 */
package print.io.piopublic;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class PhotoSourceTest {

	@Test
	public void orderIsFixed() {
		assertEquals("[PHONE, INSTAGRAM, FACEBOOK, DROPBOX, PICASA, FLICKR, PHOTOBUCKET, PRESELECTED]",
				Arrays.toString(PhotoSource.values()));
	}
}
