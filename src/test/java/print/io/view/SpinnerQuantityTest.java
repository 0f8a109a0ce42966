/*
 * Exercises SpinnerQuantity's quantity adapter, its open listener and its dropdown. Item labels
 * equal their positions. The list starts at 101 entries and grows by 50 only when the view for its
 * current last entry is requested, and it stops at 501. The open listener fires on finger-up only.
 * The dropdown opens with row 0 checked while the selection stays put.
 */
package print.io.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinnerQuantityTest {

	private Activity activity;
	private SpinnerQuantity spinner;
	private FrameLayout parent;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		spinner = new SpinnerQuantity(activity, null);
		parent = new FrameLayout(activity);
		// The spinner is made the content view so it is attached to a window and can take touches
		// and show its popup.
		activity.setContentView(spinner);
	}

	@Test
	public void labelsArePositionsAndListGrowsFromLastEntryUpTo501() {
		SpinnerAdapter adapter = spinner.getAdapter();
		assertEquals(101, adapter.getCount());
		assertEquals("0", adapter.getItem(0));
		// Requesting position 100, the last of 101, grows the count to 151.
		assertEquals("100", ((TextView) adapter.getView(100, null, parent)).getText().toString());
		assertEquals(151, adapter.getCount());

		// Position 149 is not the last (150), so the count stays 151.
		adapter.getDropDownView(149, null, parent);
		assertEquals(151, adapter.getCount());
		// 151 reaches 501 after seven growths of 50. The other thirteen calls hit the cap and
		// change nothing.
		for (int i = 0; i < 20; i++) {
			adapter.getDropDownView(adapter.getCount() - 1, null, parent);
		}
		assertEquals(501, adapter.getCount());
		// At the cap even the last position, 500, adds no entries.
		adapter.getView(500, null, parent);
		assertEquals(501, adapter.getCount());
	}

	@Test
	public void openListenerFiresOnFingerUpOnly() {
		final View[] opened = new View[1];
		spinner.setSpinnerOpenListener(new SpinnerQuantity.OpenListener() {
			@Override
			public void onSpinnerOpened(View view) {
				opened[0] = view;
			}
		});
		long now = SystemClock.uptimeMillis();
		// onTouch returns false so the event is not consumed, and a down alone does not fire the
		// listener.
		assertFalse(spinner.onTouch(spinner, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertEquals(null, opened[0]);
		// A full down-then-up dispatch opens it, and the listener receives the spinner itself.
		spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(spinner, opened[0]);
	}

	@Test
	public void dropdownOpensAtZeroThenSelectionReadsBack() {
		spinner.setSelection(7);
		spinner.performClick();

		// The shadow application hands back the most recently created ListPopupWindow, which is
		// the spinner's dropdown.
		ListPopupWindow dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
		assertNotNull(dropdown);
		// The dropdown checks row 0 even though position 7 is selected, and opening it leaves the
		// selection at 7.
		assertEquals(0, dropdown.getListView().getCheckedItemPosition());
		assertEquals(7, spinner.getSelectedItemPosition());
	}
}
