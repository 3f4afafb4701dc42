package platform;

/**
 * The phone's ad and store services, handed to DominoGame by its launcher.
 */
public interface Platform {
    /**
     * Called when a saved round is loaded.
     */
    void prepare();

    /**
     * Called three seconds after the menu is shown.
     */
    void onMenuShown();

    /**
     * Opens the store's rating page.
     */
    void rateApp();

    void setAdVisible(boolean visible);
}
