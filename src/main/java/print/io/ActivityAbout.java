/*
 * Shows an About screen whose content comes from a string resource. If the resource is a URL, a
 * JavaScript-enabled web view loads it; otherwise native text with links is shown. The side menu
 * is refreshed on every resume.
 */
package print.io;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityAbout extends ActivitySideMenu {
	private WebView webView;
	
	@Override
	public String getScreenTitle() {
		return "About";
	}
	
	@Override
	public void onBackPressed() {
		// Back first steps through the web view's history, and leaves the screen only when no
		// earlier page remains.
		if (this.webView.canGoBack())
			this.webView.goBack();
		else
			this.onClickBack(this.webView);
	}

	public void onClickBack(View v) {
		super.onBackPressed();
	
		// Called right after the superclass back handling, so the leaving screen slides out to the
		// right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		final View nativeContent = this.findViewById(R.id.native_content);
		this.webView = this.findViewById(R.id.webview_content);
		
		final String uriString = this.getString(R.string.about_text);
		
		// The about text may be a URL to show in the web view instead of the native text
		if (PIO_OC_StringUtils.isUrl(uriString)) {
		
			PIO_OC_ViewUtils.setVisible(true, this.webView);
			
			WebSettings settings = this.webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			this.webView.requestFocus(View.FOCUS_DOWN);
	
			this.webView.setWebViewClient(new WebViewClient() {
				// Loading the URL here and returning true keeps clicked links inside this web view
				// instead of handing them to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
	
			this.webView.loadUrl(uriString);

		} else {
			
			PIO_OC_ViewUtils.setVisible(true, nativeContent);
			
			final TextView aboutTextView = this.findViewById(R.id.textview_about_text);
			// Only the native branch sets up links, on the text view.
			PIO_OC_ViewUtils.applyLinks(aboutTextView);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		this.updateSideMenu();
	}
}
