package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cyvaren.dominoes.DominoGame;
import com.cyvaren.dominoes.GameHarness;
import dominoes.model.Domino;
import dominoes.model.PixmapLoader;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static app.board.BoardScreenTest.label;
import static org.junit.Assert.*;

public class MenuScreenTest {

    static List<String> labels(MenuScreen menu) {
        List<String> texts = new ArrayList<>();
        for (Actor actor : menu.mainStage.getActors())
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        return texts;
    }

    // The first launch writes the defaults and the menu shows the preview and its buttons.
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

    // Taps the actor's centre through the input processor the game has set, as a finger would.
    static void tap(Actor actor) {
        // stageToScreenCoordinates gives y-down screen coordinates, as the input processor
        // expects.
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        InputProcessor input = Gdx.input.getInputProcessor();
        // Down and up at the same point count as a tap.
        input.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        input.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
    }

    // The shop's items in the order they are added: backgrounds 0-5, then tile sets 0-5.
    static List<Image> items(Stage stage) {
        List<Image> items = new ArrayList<>();
        for (Actor actor : stage.getActors())
            if (actor instanceof Image && actor.getListeners().size > 0) items.add((Image) actor);
        return items;
    }

    // The price tag drawn just below an item: its strip, coin and price.
    static List<Actor> tag(Image item) {
        // An actor belongs to the tag when its corner lies within one item height below the item
        // and within its width.
        List<Actor> tag = new ArrayList<>();
        for (Actor actor : item.getStage().getActors())
            if (actor.getY() < item.getY() && actor.getY() > item.getY() - item.getHeight()
                    && actor.getX() >= item.getX() && actor.getX() < item.getX() + item.getWidth()) tag.add(actor);
        return tag;
    }

    // The RGB the game shows at a point given as fractions of the screen (y up), after a fresh frame.
    static int pixel(DominoGame game, float fx, float fy) {
        // Renders first so the frame buffer holds the current state.
        game.render();
        // Read in GL coordinates, y up from the bottom, the same way the fractions are given.
        Pixmap frame = Pixmap.createFromFrameBuffer((int) (Gdx.graphics.getWidth() * fx), (int) (Gdx.graphics.getHeight() * fy), 1, 1);
        // RGBA8888: shifting out the low byte drops alpha.
        int rgb = frame.getPixel(0, 0) >>> 8;
        frame.dispose();
        return rgb;
    }

    // The RGB of background image arka_<theme>.jpg, stretched to the screen, at a point given as in pixel().
    static int backgroundPixel(int theme, float fx, float fy) {
        int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        Pixmap image = new PixmapLoader().load(width, height, "arka_" + theme + ".jpg");
        // Pixmap rows run top-down, so y is flipped: height 800 and fy 0.99 read row 7.
        int rgb = image.getPixel((int) (width * fx), height - 1 - (int) (height * fy)) >>> 8;
        image.dispose();
        return rgb;
    }

    static TextureRegion preview(MenuScreen menu) {
        return ((TextureRegionDrawable) menu.previewImage.getDrawable()).getRegion();
    }

    // The 5-5 face of a tile set, taken from the game's board (which caches one region per face).
    static TextureRegion face(DominoGame game, int set) {
        Domino tile = new Domino();
        tile.left = 5;
        tile.right = 5;
        game.tiles.setTileSet(set);
        game.tiles.reveal(tile);
        // Restores the selected set so the lookup changes nothing.
        game.tiles.setTileSet(game.prefs.getInteger("tas"));
        // The board caches faces, so the preview can be compared by identity.
        return tile.getTextureRegion();
    }

    // A mode's label opens its rules popup, Load shows only for a mode with a save, X closes
    // it, and New game starts a board of that mode.
    @Test
    public void rulesPopupPerModeStartsThatMode() throws Exception {
        DominoGame game = GameHarness.startGame();
        GameHarness.run(() -> {
            MenuScreen menu = (MenuScreen) game.getScreen();
            game.prefs.putString("falsetrue", "{}"); // block (mode 2) has a save, five has none
            // The corner pixel before any popup is open.
            int plain = pixel(game, 0.01f, 0.99f);
            tap(label(menu.mainStage, game.bundle.get("block")));
            Stage rules = menu.rulesStage;
            // The popup takes all input.
            assertSame(rules, Gdx.input.getInputProcessor());
            assertNotNull(label(rules, game.bundle.get("block")));
            assertNotNull(label(rules, game.bundle.get("drawRules2")));
            assertNotNull(label(rules, game.bundle.get("newgame")));
            assertNotNull(label(rules, game.bundle.get("load")));
            // The open popup changes the corner; closing it restores the plain menu.
            assertNotEquals(plain, pixel(game, 0.01f, 0.99f));
            tap(label(rules, "X"));
            assertNull(menu.rulesStage);
            assertEquals(plain, pixel(game, 0.01f, 0.99f));

            tap(label(menu.mainStage, game.bundle.get("five")));
            rules = menu.rulesStage;
            assertNotNull(label(rules, game.bundle.get("five")));
            assertNotNull(label(rules, game.bundle.get("drawRules1")));
            assertNull(label(rules, game.bundle.get("load")));
            tap(label(rules, game.bundle.get("newgame")));
            BoardScreen board = (BoardScreen) game.getScreen();
            assertTrue(board.fivesMode);
            // Stored one below the 150 shown on the board.
            assertEquals(149, board.scoreToBeat);
            assertEquals(7, board.playerHand.size());
        });
    }

    // Buying a background and a tile set takes the price, marks each owned, hides its price
    // tag and selects it (the menu background and the preview change); X closes the shop.
    @Test
    public void shopBuysAndSelectsItems() throws Exception {
        DominoGame game = GameHarness.startGame();
        GameHarness.run(() -> {
            MenuScreen menu = (MenuScreen) game.getScreen();
            game.prefs.putInteger("coin", 5);
            TextureRegion set3 = face(game, 3);
            // The first clickable image on the menu opens the shop.
            tap(items(menu.mainStage).get(0));
            Stage shop = menu.shopStage;
            assertSame(shop, Gdx.input.getInputProcessor());
            Label coins = (Label) shop.getActors().select(a -> a instanceof Label).iterator().next();
            assertEquals("5", coins.getText().toString());
            List<Image> items = items(shop);
            // 6 backgrounds and 6 tile sets.
            assertEquals(12, items.size());

            List<Actor> tag = tag(items.get(2));
            // Strip, coin and price.
            assertEquals(3, tag.size());
            assertTrue(tag.stream().allMatch(Actor::isVisible));
            tap(items.get(2));
            // Background 2 costs 2: 5 coins become 3.
            assertEquals(3, game.prefs.getInteger("coin"));
            assertEquals("3", coins.getText().toString());
            assertTrue(game.prefs.getBoolean("tema2"));
            assertEquals(2, game.prefs.getInteger("tema"));
            assertTrue(tag.stream().noneMatch(Actor::isVisible));
            // The menu now draws arka_2.jpg.
            assertEquals(backgroundPixel(2, 0.01f, 0.99f), pixel(game, 0.01f, 0.99f));

            tag = tag(items.get(9));
            assertTrue(tag.stream().allMatch(Actor::isVisible));
            tap(items.get(9));
            // Tile set 3 costs 3: 3 coins become 0.
            assertEquals(0, game.prefs.getInteger("coin"));
            assertTrue(game.prefs.getBoolean("tas3"));
            assertEquals(3, game.prefs.getInteger("tas"));
            assertTrue(tag.stream().noneMatch(Actor::isVisible));
            assertSame(set3, preview(menu));

            // The open shop covers this point; closing it shows the background again.
            assertNotEquals(backgroundPixel(2, 0.12f, 0.17f), pixel(game, 0.12f, 0.17f));
            tap(label(shop, "X"));
            assertNotSame(shop, Gdx.input.getInputProcessor());
            assertNull(menu.shopStage);
            assertEquals(backgroundPixel(2, 0.12f, 0.17f), pixel(game, 0.12f, 0.17f));
        });
    }

    // Rule: with too few coins a click neither buys nor selects; an owned item has no price
    // tag and is selected for free.
    @Test
    public void shopRefusesShortCoinsAndSelectsOwnedForFree() throws Exception {
        DominoGame game = GameHarness.startGame();
        GameHarness.run(() -> {
            MenuScreen menu = (MenuScreen) game.getScreen();
            game.prefs.putInteger("coin", 3);
            game.prefs.putBoolean("tas4", true);
            TextureRegion set4 = face(game, 4);
            menu.showShop();
            List<Image> items = items(menu.shopStage);

            // Background 5 costs more than the 3 coins held.
            tap(items.get(5));
            assertEquals(3, game.prefs.getInteger("coin"));
            assertFalse(game.prefs.getBoolean("tema5"));
            assertEquals(0, game.prefs.getInteger("tema"));
            assertTrue(tag(items.get(5)).stream().allMatch(Actor::isVisible));
            assertEquals(backgroundPixel(0, 0.01f, 0.99f), pixel(game, 0.01f, 0.99f));

            // Tile set 4 is owned through tas4, so it has no tag.
            assertTrue(tag(items.get(10)).isEmpty());
            tap(items.get(10));
            // Selecting an owned set costs nothing.
            assertEquals(3, game.prefs.getInteger("coin"));
            assertEquals(4, game.prefs.getInteger("tas"));
            assertSame(set4, preview(menu));
        });
    }
}
