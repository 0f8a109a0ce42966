/*
 * Finds the launcher activity declared for the app's own package and starts it through
 * Robolectric's full lifecycle. It then prints the title and the visible text of the content view
 * tree, depth-first with parents before children.
 */
package print.io;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: the manifest's launcher activity, then prints what it shows.
 * Run with: mvn -q test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match; get(0) throws if no launcher activity resolves.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		// asSubclass fails at once with ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		System.out.println("== " + activity.getTitle() + " ==");
		print(activity.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// A hidden or gone view ends the walk for its whole subtree, so its children are skipped
		// even if they are visible themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views print nothing, which avoids blank lines.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
