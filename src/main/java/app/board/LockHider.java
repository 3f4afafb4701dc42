/*
 * Hides the price tag, coin icon and tag background under a shop item once it is bought. An image
 * with no entry in the shared map is left unchanged.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import dominoes.model.LockedItemView;

import java.util.HashMap;

class LockHider {
    final MenuScreen screen;
    final HashMap<Image, LockedItemView> lockedItems;

    LockHider(MenuScreen screen, HashMap<Image, LockedItemView> lockedItems) {
        this.screen = screen;
        this.lockedItems = lockedItems;
    }

    final void hideItem(Image item) {
        LockedItemView view = lockedItems.get(item);
        if (view != null) {
            view.background.setVisible(false);
            view.priceLabel.setVisible(false);
            view.coinIcon.setVisible(false);
        }
    }
}
