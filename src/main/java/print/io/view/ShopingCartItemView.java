/*
 * Renders one shopping-cart row and turns horizontal drags on its foreground into a swipe that
 * slides it left to uncover edit and delete actions. Setters supply the item, currency, listener
 * and a shared SwipeGroup. The currency should be set before the item so the price can be
 * formatted. The group must be set before the first touch, because onTouch synchronizes on it.
 * onTouch both detects taps, which it forwards as item clicks, and drives the swipe through
 * swipeBy, which ends by snapping to revealActions or hideActions.
 */
package print.io.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import print.io.PublicConstants;
import print.io.R;
import print.io.beans.Currency;
import print.io.beans.cart.CartItem;
import print.io.imageloader.MyImageView;

import unnamed.ErrorReporter;
import unnamed.ImageLoader;
import unnamed.PriceFormatter;
import unnamed.ScreenUtils;
import unnamed.SwipeGroup;

@SuppressLint("NewApi")
public class ShopingCartItemView extends LinearLayout implements OnTouchListener, SwipeGroup.SwipeListener {

	/**
	 * Rows for these product ids get a disabled, non-clickable quantity spinner.
	 */
	private static final List<Integer> lockedProductIds = Arrays.asList(
		PublicConstants.ProductIds.METAL_MAGNETS,
		PublicConstants.ProductIds.PRINTS
	);

	/**
	 * Stays true from finger-down until the finger strays more than 10 px on either axis; only
	 * while it holds does finger-up count as a tap.
	 */
	private boolean isTapCandidate;
	private Currency currency;
	private TextView nameView;
	private TextView descriptionView;
	private TextView priceView;
	private SpinnerQuantity quantitySpinner;
	private CartItem cartItem;
	private MyImageView imageView;
	private CartItemListener cartItemListener;
	private int imageSize;
	private View editLayout;
	private View deleteLayout;
	private View swipeLayout;

	/**
	 * Sum of the delete and edit widths, measured on each acquired finger-down; it is how far the
	 * foreground slides when the row is fully open.
	 */
	private int maxSwipeOffset;
	private float downTouchX;
	private float downTouchY;
	private float lastTouchX;
	/**
	 * How far the foreground is currently shifted left, held between 0 and maxSwipeOffset by
	 * swipeBy and the snap methods.
	 */
	private float currentSwipeOffset;

	/**
	 * Shared coordinator that grants the swipe; this row claims it on finger-down and releases it
	 * whenever it snaps open or closed.
	 */
	private SwipeGroup swipeGroup;

	private boolean isSwiping;

	public ShopingCartItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ShopingCartItemView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Applies a leftward move of x pixels (negative x moves right) and returns whether the swipe
	 * continues. With max 200 and offset 50, x = 30 gives offset 80 and shifts the layout 30 px
	 * left. x = -60 reaches 0 or less and snaps closed, and x = 160 reaches 200 and snaps open;
	 * both of these return false.
	 */
	private boolean swipeBy(float x) {

		if ((int) currentSwipeOffset > maxSwipeOffset) {
			return false;
		}

		if (currentSwipeOffset + x <= 0) {
			hideActions();
			return false;
		}

		if (currentSwipeOffset + x >= maxSwipeOffset) {
			revealActions();
			return false;
		}

		currentSwipeOffset = currentSwipeOffset + x;

		// Subtracting moves the view left for positive x, in step with the offset.
		swipeLayout.setX(swipeLayout.getX() - x);

		return true;
	}

	/**
	 * Moves the swipe layout left by maxSwipeOffset, which reveals the action views
	 */
	private void revealActions() {
		cartItemListener.onSwipeActiveChanged(false);
		editLayout.setClickable(true);
		deleteLayout.setClickable(true);
		currentSwipeOffset = maxSwipeOffset;
		swipeLayout.setX(-maxSwipeOffset);
		// Returns the group claimed on finger-down.
		swipeGroup.release(this);
		isSwiping = false;
	}

	/**
	 * Moves the swipe layout back to 0, which hides the action views
	 */
	private void hideActions() {
		if (cartItemListener != null) {
			cartItemListener.onSwipeActiveChanged(false);
		}
		// Hidden actions are made non-clickable; revealActions turns them back on.
		editLayout.setClickable(false);
		deleteLayout.setClickable(false);
		currentSwipeOffset = 0;
		swipeLayout.setX(currentSwipeOffset);
		// The null checks let this run from initViews, before the listener and group are set.
		if (swipeGroup != null) {
			swipeGroup.release(this);
		}
		isSwiping = false;
	}

	@Override
	public void resetSwipe() {
		hideActions();
	}

	public void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.list_item_shopping_cart, this, true);

		imageView = findViewById(R.id.imageview_shopping_cart);
		nameView = findViewById(R.id.textview_item_name);
		descriptionView = findViewById(R.id.textview_item_description);
		priceView = findViewById(R.id.textview_shopping_cart_price);
		swipeLayout = findViewById(R.id.swipe_layout_product);
		deleteLayout = findViewById(R.id.layout_delete);
		editLayout = findViewById(R.id.layout_edit);

		quantitySpinner = findViewById(R.id.spinner_shopping_cart_quantity);
		// Image requests are sized to a third of the screen width.
		imageSize = ScreenUtils.getScreenWidth(getContext()) / 3;

		// Touches on the foreground feed both swipe and tap detection in onTouch.
		swipeLayout.setOnTouchListener(this);

		deleteLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cartItemListener.onDeleteClick(cartItem);
			}
		});

		editLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cartItemListener.onEditClick(cartItem);
			}
		});

		quantitySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			private boolean initialSelectionSeen;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
				// The first selection callback is skipped so the spinner's initial selection is
				// not reported as a change. Later positions are passed as the quantity, since
				// entry i shows i.
				if (initialSelectionSeen) {
					if (cartItemListener != null) {
						cartItemListener.onQuantityChanged(cartItem, position);
						// The price uses the item's stored quantity, so it shows the new total
						// only once onQuantityChanged has updated the item.
						priceView.setText(PriceFormatter.format(currency, cartItem.getPrice()
								* cartItem.getQuantity()));
					}
				} else {
					initialSelectionSeen = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Starts closed, with offset 0 and the actions unclickable.
		hideActions();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isSwipeActive = true;

		// Tap tracking runs for every event, whether or not this row holds the swipe group.
		synchronized (swipeGroup) {
			final int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				downTouchX = event.getRawX();
				downTouchY = event.getRawY();
				isTapCandidate = true;
			} else if (action == MotionEvent.ACTION_UP) {
				if (isTapCandidate) {
					setPressed(true); // emulation of onClick()
					cartItemListener.onItemClick(cartItem);
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				// A drift of 11 px on either axis since finger-down cancels the tap; 10 px still
				// counts as a tap.
				isTapCandidate = isTapCandidate
						&& Math.abs(event.getRawX() - downTouchX) <= 10;
				isTapCandidate = isTapCandidate
						&& Math.abs(event.getRawY() - downTouchY) <= 10;
			}

			// Swipe handling runs only while the group lets this row in; otherwise the event is
			// left unconsumed.
			if (swipeGroup.tryAcquire(this)) {
				if (action == MotionEvent.ACTION_DOWN) {
					swipeGroup.claim(this);
					isSwiping = true;
					cartItemListener.onSwipeActiveChanged(true);
					lastTouchX = event.getRawX();
					// Widths are read here, once layout is done, rather than at construction.
					maxSwipeOffset = deleteLayout.getWidth() + editLayout.getWidth();
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					if (isSwiping) {
						// A cancel from the parent ends the swipe like a finger-up, without the tap.
						// This is the half-way rule. With max 200, an offset above 100 snaps open
						// and anything else snaps closed.
						if (currentSwipeOffset > maxSwipeOffset / 2) {
							isSwipeActive = false;
							revealActions();
						} else {
							isSwipeActive = false;
							hideActions();
						}
					}
				} else if (action == MotionEvent.ACTION_MOVE && isSwiping) {
					// A finger moving left makes lastTouchX minus rawX positive, which opens the
					// row; a false result from swipeBy stops consuming the gesture.
					isSwipeActive = swipeBy(lastTouchX - event.getRawX());
					lastTouchX = event.getRawX();
				}
			} else {
				isSwipeActive = false;
			}
		}
		// True keeps consuming the gesture while a swipe is in progress; false once it has snapped
		// or was refused.
		return isSwipeActive;
	}

	public void setCartItem(CartItem cartItem) {
		this.cartItem = cartItem;
		if (cartItem != null) {
			// Quantity is locked for products in lockedProductIds.
			final boolean isSpinnerUsable = !lockedProductIds.contains(cartItem
					.getProductId());
			quantitySpinner.setEnabled(isSpinnerUsable);
			quantitySpinner.setClickable(isSpinnerUsable);

			if (cartItem.getProductVariant() != null) {
				descriptionView.setText(cartItem.getProductVariant().getSku());
			}
			nameView.setText(cartItem.getProductName());
			priceView.setText(PriceFormatter.format(currency, cartItem.getPrice()
					* cartItem.getQuantity()));
			// Entry i of the spinner shows i, so using the quantity as the position displays that
			// number.
			quantitySpinner.setSelection(cartItem.getQuantity());

			// Checked after formatting, so a missing currency is reported rather than stopping the
			// bind.
			if (currency == null) {
				ErrorReporter.report("Currency for ShopingCartItemView is not set");
			}

			ImageLoader.display(getContext(), cartItem.getProductImage(), imageView, 0,
					imageSize, null);
		}
	}

	public void setCartItemListener(CartItemListener cartItemListener) {
		this.cartItemListener = cartItemListener;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public void setSwipeGroup(SwipeGroup group) {
		this.swipeGroup = group;
	}

	public interface CartItemListener {

		void onEditClick(CartItem cartItem);

		void onDeleteClick(CartItem cartItem);

		void onQuantityChanged(CartItem cartItem, int quantity);

		void onSwipeActiveChanged(boolean isActive);

		void onItemClick(CartItem cartItem);
	}

}
