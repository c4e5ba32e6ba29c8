package com.elremex.bluppy;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.util.TouchEvent;

/**
 * A list panel that Main makes (createView) as its owner: the stage-select map, the store's items.
 */
final class MapPanel extends Panel {

	final Main owner;

	MapPanel(ResourceManager loader, AttributeSet attrs, Main owner, int id) {
		super(attrs);
		this.owner = owner;
	}

	// the store's items, in the order of Main's store items 2-5
	private static final int[] ITEMS = { R.id.id_shrinking_panel, R.id.id_invisible_panel, R.id.id_magnet_panel,
			R.id.id_superman_panel };

	/**
	 * In the store's list, touching an item chooses it for the upgrade: Main shows its description
	 * and price, and the upgrade button buys it.
	 */
	@Override
	public boolean onTouch(TouchEvent event) {
		// The touch is turned into the panel's own coordinates before the items' bounds are
		// tested.
		float x = toLocalX(event.getX()), y = toLocalY(event.getY());
		for (int number = 2; number <= 5; number++) {
			// An item this panel doesn't hold is skipped, so in the map's list the touch goes
			// unhandled.
			UIView item = findView(ITEMS[number - 2]);
			if (item != null && item.containsPoint(x, y)) {
				// Only the press chooses the item; a move or release over the same item is still
				// taken, but does nothing more.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					owner.playSoundEffect(R.raw.button);
					owner.storeItem = number;
					owner.updateItemPrices(number);
				}
				return true;
			}
		}
		return false;
	}
}
