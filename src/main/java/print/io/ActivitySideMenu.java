/*
 * Subclasses supply getScreenTitle, and each updateSideMenu call reads it again and passes it to
 * Activity.setTitle, so a changed title needs another call.
 */
package print.io;

import android.app.Activity;

/**
 * Base of the app's screens: each names its title, which updateSideMenu shows.
 */
public abstract class ActivitySideMenu extends Activity {

	public abstract String getScreenTitle();

	protected void updateSideMenu() {
		this.setTitle(this.getScreenTitle());
	}
}
