package com.cyvaren.dominoes;

/**
 * active is true while a match screen is running: a round is dealt or the board is shown, until
 * the home button leaves it.
 */
public class Session {
    public boolean active;

    // A round is being dealt, so a match is running.
    public void reset() {
        active = true;
    }

    /**
     * After the home button returns to the menu, active reads false.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
