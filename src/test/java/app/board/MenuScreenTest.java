package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyvaren.dominoes.DominoGame;
import com.cyvaren.dominoes.GameHarness;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class MenuScreenTest {

    static List<String> labels(MenuScreen menu) {
        List<String> texts = new ArrayList<>();
        for (Actor actor : menu.mainStage.getActors())
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        return texts;
    }

    // Job 1: the first launch writes the defaults and the menu shows the preview and its buttons.
    @Test
    public void firstLaunchWritesDefaultsAndShowsTheMenu() throws Exception {
        DominoGame game = GameHarness.startGame();
        GameHarness.frames(0.5f);
        GameHarness.run(() -> {
            Preferences prefs = Gdx.app.getPreferences("data.txt");
            assertTrue(prefs.getBoolean("ilk giris"));
            assertEquals(16, prefs.getString("deviceKey").length());
            assertEquals(3, prefs.getInteger("el_sayisi"));
            MenuScreen menu = (MenuScreen) game.getScreen();
            assertNotNull(menu.previewImage.getDrawable());
            List<String> texts = labels(menu);
            assertTrue(texts.containsAll(List.of(game.bundle.get("classic"), game.bundle.get("five"),
                    game.bundle.get("block"), game.bundle.get("design"), "Thanks for graphics macrovector")));
        });
    }
}
