package dominoes.model;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

// A shop item not yet bought: its icon and its price in coins.
public class ThemeItem {
    public Image image;
    /**
     * A click with fewer coins than this buys nothing.
     */
    public int price;
}
