/*
 * Checks ActivityAbout in its two display modes. When about_text is plain text, the native view
 * shows it with web and e-mail links, and one back press closes the screen. When about_text is a
 * web address, which the WebAbout subclass forces, the WebView loads it and keeps followed links
 * inside itself. Back then steps through the WebView history before the screen closes. Each mode
 * must end with the slide-in-left and slide-out-right transition.
 */
package print.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {

	/** ActivityAbout whose about_text is a web address. */
	public static class WebAbout extends ActivityAbout {
		/**
		 * The value about_text returns in web mode. The test also compares the first loaded URL
		 * against it.
		 */
		static final String URL = "https://www.example.com/about";
		private Resources resources;

		/**
		 * Wraps the real Resources so that only about_text changes. The wrapper shares the base
		 * assets, metrics and configuration, and every other id falls through to the base
		 * getString.
		 */
		@Override
		public Resources getResources() {
			final Resources base = super.getResources();
			// The wrapper is built once on first use, so later calls return the same instance.
			if (resources == null) {
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.about_text ? URL : base.getString(id);
					}
				};
			}
			return resources;
		}
	}

	/**
	 * Leaving means the activity is finishing and has the slide pair queued as its pending enter
	 * and exit animations.
	 */
	private static void assertLeftWithSlide(ActivityAbout activity) {
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_right, shadow.getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void nativeModeShowsLinkedTextAndBackLeaves() {
		ActivityAbout activity = Robolectric.buildActivity(ActivityAbout.class).setup().get();

		assertEquals("About", activity.getTitle().toString());
		TextView text = activity.findViewById(R.id.textview_about_text);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.native_content).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.webview_content).getVisibility());
		assertEquals(activity.getString(R.string.about_text), text.getText().toString());
		// Spans come back in text order, so exactly one web link followed by one mailto link is
		// expected.
		URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
		assertEquals(2, links.length);
		assertTrue(links[0].getURL().startsWith("https://"));
		assertTrue(links[1].getURL().startsWith("mailto:"));

		// Both key-down and key-up are sent, as a real back press would send them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertLeftWithSlide(activity);
	}

	@Test
	public void webModeKeepsLinksInViewAndBackWalksHistory() {
		WebAbout activity = Robolectric.buildActivity(WebAbout.class).setup().get();
		WebView webView = activity.findViewById(R.id.webview_content);
		ShadowWebView shadow = shadowOf(webView);

		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.native_content).getVisibility());
		assertEquals(WebAbout.URL, shadow.getLastLoadedUrl());

		String next = "https://www.example.com/next";
		// A true result means the client took over the navigation, and the last loaded URL shows
		// it was loaded into this same WebView.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, next));
		assertEquals(next, shadow.getLastLoadedUrl());

		// The history is filled by hand so the WebView can go back. The first press calls goBack
		// once and keeps the activity, and the second press closes it.
		shadow.pushEntryToHistory(WebAbout.URL);
		shadow.pushEntryToHistory(next);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(1, shadow.getGoBackInvocations());
		activity.onBackPressed();
		assertLeftWithSlide(activity);
	}
}
