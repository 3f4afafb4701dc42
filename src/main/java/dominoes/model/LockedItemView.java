package dominoes.model;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

// The price tag shown under a shop item until it is bought.
public class LockedItemView {
    /**
     * Hidden, with the coin and price, once the item is owned.
     */
    public Image background;
    public Label priceLabel;
    public Image coinIcon;
}
