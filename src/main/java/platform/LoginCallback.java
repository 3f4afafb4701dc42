package platform;

import com.cyvaren.dominoes.DominoGame;

/**
 * Outcome of a login request; LoginRequestPost reports to it and DominoGame implements it.
 */
public interface LoginCallback {
    void onLoginSuccess(String userId, String authToken, DominoGame.AuthType loginType);

    void onUpdateRequired();

    void onError(String errorMessage);
}
