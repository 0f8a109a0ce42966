/*
 * Static view helpers that show or hide a view and make addresses in a TextView clickable.
 */
package print.io;

import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

public class PIO_OC_ViewUtils {

	public static void setVisible(boolean visible, View view) {
		// GONE rather than INVISIBLE, so a hidden view takes no layout space.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Makes the web and e-mail addresses in the text clickable.
	 */
	public static void applyLinks(TextView textView) {
		Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
	}
}
