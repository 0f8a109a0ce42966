/*
 * Provides a quantity picker whose entries are the numbers from 0 upward. It starts with 0 to 100
 * and grows in steps of 50 whenever the last entry is drawn, up to 0 to 500. Touch listening
 * notifies an optional OpenListener on finger-up. performClick briefly makes
 * getSelectedItemPosition report 0 while the dropdown opens.
 */
package print.io.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import print.io.R;

public class SpinnerQuantity extends Spinner implements OnTouchListener {

	public interface OpenListener {

		void onSpinnerOpened(View spinner);
	}

	/**
	 * The item at position i is the string of i, so a position equals the quantity it shows.
	 */
	class QuantityAdapter extends BaseAdapter {

		class ViewHolder {

			TextView label;

			public ViewHolder(View view) {
				label = (TextView) view;
			}
		}

		/**
		 * Number of entries; it starts at the value the spinner passes and only grows.
		 */
		private int count;
		private LayoutInflater inflater;

		public QuantityAdapter(Context context, int count) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.count = count;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Grow the list by 50 entries once its last entry is shown
			if (position == count - 1 && count < 500) {
				// From the initial 101 the count goes 151, 201 ... 451, 501; at 501 the test
				// fails, so the dropdown lists at most 0 to 500.
				count += 50;
				// Lets the spinner pick up the new entries.
				notifyDataSetChanged();
			}
			View view = convertView;
			ViewHolder viewHolder;
			// Recycled rows reuse their ViewHolder from the tag instead of inflating again.
			if (view == null) {
				view = inflater.inflate(R.layout.spinner_quantity_dropdown, parent, false);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.label.setText((String) getItem(position));
			return view;
		}

		@Override
		public Object getItem(int index) {
			return Integer.toString(index);
		}

		@Override
		public long getItemId(int index) {
			// Ids are not distinct; every entry returns 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same growth for the closed spinner's view. The 501 limit also stops at 501 entries,
			// since 451 grows to 501 and 501 < 501 fails.
			if (position == count - 1 && count < 501) {
				count += 50;
				notifyDataSetChanged();
			}
			View view = convertView;
			ViewHolder viewHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.spinner_quantity, parent, false);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.label.setText((String) getItem(position));
			return view;
		}
	}

	/**
	 * False only inside performClick.
	 */
	private boolean selectionEnabled;
	private OpenListener openListener;

	public SpinnerQuantity(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectionEnabled = true;
		populateQuantities(context);
	}

	private void populateQuantities(Context context) {
		// 101 entries, quantities 0 to 100.
		setAdapter(new QuantityAdapter(context, 101));
		setOnTouchListener(this);
		setFocusable(false);
		setFocusableInTouchMode(false);
	}

	// Reports position 0 while performClick() opens the dropdown
	@Override
	public int getSelectedItemPosition() {
		if (!selectionEnabled)
			return 0;
		return super.getSelectedItemPosition();
	}

	public OpenListener getSpinnerOpenListener() {
		return openListener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (openListener != null) {
				openListener.onSpinnerOpened(this);
			}
		}
		// Returning false leaves the event to the Spinner, so it still opens.
		return false;
	}

	@Override
	public boolean performClick() {
		selectionEnabled = false;
		// The flag is restored right after, so later callers get the real position.
		boolean handled = super.performClick();
		selectionEnabled = true;
		return handled;
	}

	public void setSpinnerOpenListener(OpenListener openListener) {
		this.openListener = openListener;
	}
}
