// Stand-in for the phone's ad and store services (the game's platform.Platform on a phone showed
// ads and the store's rating page). Here an interstitial shown on the menu is only reported to the
// server through AdsDataPost; the other calls are logged.
package com.cyvaren.dominoes.desktop;

import com.badlogic.gdx.Gdx;
import com.cyvaren.dominoes.DominoGame;

import platform.Platform;

import java.util.UUID;

public class DesktopPlatform implements Platform {

    private DominoGame game;

    public void setGame(DominoGame game){
        this.game=game;
    }

    @Override
    public void prepare() {
        Gdx.app.log("Platform","prepare");
    }

    /**
     * Stands for showing an interstitial: each one is reported under a new request id.
     */
    @Override
    public void onMenuShown() {
        Gdx.app.log("Platform","onMenuShown: interstitial");
        game.adsRequest.request(UUID.randomUUID().toString(), DominoGame.AdType.GECIS);
    }

    @Override
    public void rateApp() {
        Gdx.app.log("Platform","rateApp");
    }

    @Override
    public void setAdVisible(boolean visible) {
        Gdx.app.log("Platform","setAdVisible: "+visible);
    }
}
