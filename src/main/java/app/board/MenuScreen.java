/*
 * Builds the main menu of a dominoes game on libGDX and opens two overlays from it: a rules panel
 * for each game mode and a shop for backgrounds and tile sets. show() creates the batch, camera,
 * background and main stage. render() draws the background and then every stage field that is not
 * null, so an overlay opens by assigning its stage and closes by disposing it, setting the field
 * to null and calling restoreInput(). Purchases spend the "coin" preference and record unlocks and
 * the current choice in game.prefs, then reload the background through BackgroundLoader or switch
 * the board's tile set and refresh the preview tile. show() must run first, because the other
 * methods read the size, skin and stages it sets up.
 */
package app.board;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import com.cyvaren.dominoes.DominoGame;
import dominoes.model.Board;
import dominoes.model.Domino;
import dominoes.model.LockedItemView;
import dominoes.model.PixmapLoader;
import dominoes.model.TextureFactory;
import dominoes.model.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuScreen implements Screen {
    /**
     * Created in show(); render() draws the background through it using the camera's projection.
     */
    SpriteBatch batch;
    /**
     * Set up y-down in show(), which is why every background region is flipped vertically after
     * loading.
     */
    OrthographicCamera camera;
    /**
     * Replaced by BackgroundLoader when a theme is picked in the shop; render() draws it first on
     * every frame.
     */
    TextureRegion background;
    /**
     * render() draws and resize() updates each of these only while it is not null.
     */
    Stage mainStage, popupStage, rulesStage;
    /**
     * Screen size in pixels, read once in show(); every layout below is a fraction of these
     * values.
     */
    int width, height;
    /**
     * Loaded from data/uiskin.json in show(); supplies the label styles this class asks for by
     * name, such as "bt", "btn2" and "bc".
     */
    private Skin skin;
    /**
     * Created empty in show(), rebuilt by showShop() and set to null when the shop is closed.
     */
    Stage shopStage;
    /**
     * Shows a 5-5 tile on the main stage; the shop's tile-set buttons swap its drawable so the
     * preview follows the chosen set.
     */
    Image previewImage;
    /**
     * Same object as game.tiles, taken in show(); tile-set changes and preview tiles go through
     * it.
     */
    Board gameBoard;
    DominoGame game;

    public MenuScreen(DominoGame game) {
        this.game = game;
    }

    /**
     * Hands input back to the main stage once an overlay closes. The multiplexer holds only
     * mainStage, so no other stage receives taps after this call.
     */
    public void restoreInput() {
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(mainStage);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * Opens the rules overlay for mode id 0, 1 or 2, with a new-game button and, when that mode
     * has a saved game, a load button.
     */
    public void showRules(final int modeId) {
        rulesStage = new Stage(new ScreenViewport());
        // Input goes to this stage alone while it is open, so the menu buttons drawn beneath it
        // cannot be tapped through the overlay.
        Gdx.input.setInputProcessor(rulesStage);
        boolean gameSaved; // Kayıtlı oyun olup olmadığı
        // The save key is built by joining two booleans: mode 0 gives "falsefalse", mode 1
        // "truefalse" and mode 2 "falsetrue". A missing key reads as an empty string, so only a
        // non-empty stored value counts as a saved game.
        if (game.prefs.getString("" + (modeId == 1) + (modeId == 2)).length() > 0) {
            gameSaved = true;
        } else {
            gameSaved = false;
        }
        // Full-screen overlay from TextureFactory, added first so it lies under the panel.
        Texture dimTexture = new TextureFactory().create();
        Image dimImage = new Image(dimTexture);
        dimImage.setSize(width, height);
        rulesStage.addActor(dimImage);
        Texture menuBackground = new Texture(Gdx.files.internal("desc.png"));
        TextureRegion textureRegion = new TextureRegion(menuBackground);
        Image menuImage = new Image(textureRegion);
        // A saved game makes the panel taller and lower to make room for the load button. With a
        // save it spans 0.2 to 0.8 of the height; without one it spans 0.28 to 0.83.
        menuImage.setSize(width * 0.96f, height * (gameSaved ? 0.6f : 0.55f));
        menuImage.setPosition(width * 0.02f, height * (gameSaved ? 0.2f : 0.28f));
        rulesStage.addActor(menuImage);
        // Mode 0 maps to the "classic" text, 1 to "five" and any other id to "block", matching the
        // three menu buttons.
        Label modeLabel = new Label(game.bundle.get(modeId == 0 ? "classic" : modeId == 1 ? "five" : "block"), skin, "bt");
        modeLabel.setSize(width * 0.7f, height * 0.05f);
        modeLabel.setPosition(width * 0.15f, height * (0.73f));
        modeLabel.setOrigin(width * 0.1f, width * 0.2f);
        modeLabel.setAlignment(Align.center);
        // The font scale grows with screen height: at a height of 1920 it is 1920 / 48 × 0.025 =
        // 1.0.
        modeLabel.setFontScale(height / 48f * 0.025f, height / 48f * 0.025f);
        rulesStage.addActor(modeLabel);
        // The rules text comes from the bundle key "drawRules" followed by the mode id, for
        // example drawRules2 for mode 2.
        Label rulesLabel = new Label(game.bundle.get("drawRules" + modeId), skin, "bt");
        rulesLabel.setSize(width * 0.9f, height * 0.32f);
        rulesLabel.setPosition(width * 0.05f, height * 0.45f);
        rulesLabel.setOrigin(width * 0.1f, width * 0.2f);
        rulesLabel.setAlignment(Align.center);
        // The horizontal scale follows the width and the vertical scale follows the height, so the
        // text stretches with the screen's aspect ratio.
        rulesLabel.setFontScale(width / 48f * 0.026f, height / 48f * 0.016f);
        rulesStage.addActor(rulesLabel);
        Label newGame = new Label(game.bundle.get("newgame"), skin, "btn2");
        newGame.setSize(width * 0.8f, height * 0.07f);
        newGame.setPosition(width * 0.1f, height * (gameSaved ? 0.38f : 0.38f));
        newGame.setOrigin(width * 0.1f, width * 0.2f);
        newGame.setAlignment(Align.center);
        newGame.setFontScale(height / 48f * 0.025f, height / 48f * 0.025f);
        newGame.getStyle().background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
        rulesStage.addActor(newGame);
        newGame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("tıklanı");
                // The second argument is true here and false from the load button; that flag is
                // the only difference between the two paths.
                game.showGame(modeId, true);
            }
        });
        // The load button exists only when the mode has a saved game. It sits at 0.25 of the
        // height, below new game at 0.38.
        if (gameSaved) {
            Label loadLabel = new Label(game.bundle.get("load"), skin, "btn2");
            loadLabel.setSize(width * 0.8f, height * 0.07f);
            loadLabel.setPosition(width * 0.1f, height * (0.25f));
            loadLabel.setOrigin(width * 0.1f, width * 0.2f);
            loadLabel.setAlignment(Align.center);
            loadLabel.setFontScale(height / 48f * 0.025f, height / 48f * 0.025f);
            rulesStage.addActor(loadLabel);

            loadLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    System.out.println("tıklanı");
                    game.showGame(modeId, false);
                }
            });
        }
        Label closeLabel = new Label("X", skin);
        closeLabel.setSize(width * (0.07f), width * 0.07f);
        closeLabel.setPosition(width * 0.8f, height * (0.73f));
        closeLabel.setOrigin(width * 0.1f, width * 0.2f);
        closeLabel.setAlignment(Align.center);
        closeLabel.setFontScale(width / 48f * 0.03f, width / 48f * 0.03f);
        closeLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println(".ıkkkkkkkkkk");
                // Disposing the stage and setting it to null stops render() and resize() from
                // touching it; restoreInput() then hands input back to the main menu.
                rulesStage.dispose();
                rulesStage = null;
                restoreInput();
            }
        });
        rulesStage.addActor(closeLabel);
    }

    /**
     * Builds the shop overlay: the coin balance, six backgrounds and six tile sets in two 3×2
     * grids, price tags on items not yet owned, and green rings on the current choices. Item 0 in
     * each grid is free. The others cost coins and are unlocked through boolean preferences named
     * tema1 to tema5 and tas1 to tas5.
     */
    public void showShop() {
        shopStage = new Stage(new ScreenViewport());
        // Input goes to the shop stage alone until the close button is tapped.
        Gdx.input.setInputProcessor(shopStage);
        // Both lists are filled in grid order, so an index read from the "tema" or "tas"
        // preference finds its image at the end of this method.
        ArrayList<Image> tema = new ArrayList<>();
        ArrayList<Image> tas = new ArrayList<>();
        // Holds only items whose unlock flag is still false when the shop opens; each one gets a
        // price tag in the loop at the end.
        ArrayList<ThemeItem> unlockableThemes = new ArrayList<>(); // Kilitli temaları tutar
        // Filled in that loop. The buy handlers look an image up here to hide its tag; items owned
        // before the shop opened have no entry.
        HashMap<Image, LockedItemView> lockedItems = new HashMap<>(); // Kilitli temalar için gerekeli elemanları hashte tutar
        HashMap<Image, ThemeItem> unlockedThemes = new HashMap<>();
        Texture menuBackground = new Texture(Gdx.files.internal("tema.png"));
        TextureRegion textureRegion = new TextureRegion(menuBackground);
        Image menuImage = new Image(textureRegion);
        menuImage.setSize(width * 0.8f, height * 0.7f);
        menuImage.setPosition(width * 0.1f, height * 0.15f);
        shopStage.addActor(menuImage);
        Texture coin = new Texture(Gdx.files.internal("coin.png"));
        TextureRegion coinRegion = new TextureRegion(coin);
        Image coinImage = new Image(coinRegion);
        coinImage.setSize(width * 0.12f, width * 0.12f);
        coinImage.setPosition(width * 0.44f, height * 0.75f);
        shopStage.addActor(coinImage);
        // The balance is read from the "coin" preference, and a missing key reads as 0. Every
        // purchase rewrites this text.
        Label coinLabel = new Label("" + game.prefs.getInteger("coin"), skin, "bt");
        coinLabel.setSize(width * (0.12f), width * 0.12f);
        coinLabel.setPosition(width * (0.55f), height * (0.75f));
        coinLabel.setOrigin(width * 0.1f, width * 0.2f);
        coinLabel.setAlignment(Align.center);
        coinLabel.setFontScale(width / 48f * 0.05f, width / 48f * 0.05f);
        shopStage.addActor(coinLabel);
        Label closeLabel = new Label("X", skin);
        closeLabel.setSize(width * (0.07f), width * 0.07f);
        closeLabel.setPosition(width * (0.8f), height * (0.79f));
        closeLabel.setOrigin(width * 0.1f, width * 0.2f);
        closeLabel.setAlignment(Align.center);
        closeLabel.getStyle().background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
        closeLabel.setFontScale(width / 48f * 0.025f, width / 48f * 0.025f);
        closeLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                shopStage.dispose();
                shopStage = null;
                restoreInput();
            }
        });
        shopStage.addActor(closeLabel);
        Texture greenCircle = new Texture(Gdx.files.internal("green_circle.png"));
        TextureRegion greenCircleRegion = new TextureRegion(greenCircle);
        Image backgroundMarker = new Image(greenCircleRegion);
        backgroundMarker.setSize(width * 0.14f, width * 0.14f);
        // The ring is 0.14 of the width, 0.04 wider than an item, so placing it 0.02 of the width
        // left of and below an item centres it. At width 1000 a 100 px icon gets a 140 px ring
        // offset by 20 px.
        backgroundMarker.setPosition(width * 0.23f, height * 0.55f - width * 0.02f);
        // Added before the theme images so those images are drawn over the ring.
        shopStage.addActor(backgroundMarker);
        Label label = new Label(game.bundle.get("win"), skin, "bt");
        label.setSize(width * 0.4f, height * 0.05f);
        label.setPosition(width * 0.3f, height * 0.68f);
        label.setAlignment(Align.center);
        label.setFontScale(width / 48f * 0.025f, width / 48f * 0.025f);
        shopStage.addActor(label);
        label = new Label(game.bundle.get("backgrounds"), skin, "bt");
        label.setSize(width * 0.5f, height * 0.05f);
        label.setPosition(width * 0.25f, height * 0.63f);
        label.setAlignment(Align.center);
        label.setFontScale(width / 48f * 0.04f, width / 48f * 0.04f);
        shopStage.addActor(label);
        label = new Label(game.bundle.get("dominoes"), skin, "bt");
        label.setSize(width * 0.5f, height * 0.05f);
        label.setPosition(width * 0.25f, height * 0.37f);
        label.setAlignment(Align.center);
        label.setFontScale(width / 48f * 0.04f, width / 48f * 0.04f);
        shopStage.addActor(label);
        // Themes fill a 3×2 grid with columns at 0.25, 0.45 and 0.65 of the width and rows at 0.55
        // and 0.45 of the height. Tile sets use the same columns at 0.3 and 0.2.
        Texture themeZero = new Texture(Gdx.files.internal("b0.png"));
        TextureRegion themeZeroRegion = new TextureRegion(themeZero);
        Image themeZeroImage = new Image(themeZeroRegion);
        tema.add(themeZeroImage);
        themeZeroImage.setSize(width * 0.1f, width * 0.1f);
        themeZeroImage.setPosition(width * 0.25f, height * 0.55f);
        shopStage.addActor(themeZeroImage);
        themeZeroImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Theme 0 needs no purchase: the ring moves, the choice is saved and the
                // background reloads at once.
                backgroundMarker.setPosition(themeZeroImage.getX() - width * 0.02f, themeZeroImage.getY() - width * 0.02f);
                game.prefs.putInteger("tema", 0);
                game.prefs.flush();
                new BackgroundLoader(MenuScreen.this).loadBackground(0);
            }
        });
        Texture themeOne = new Texture(Gdx.files.internal("b1.png"));
        TextureRegion themeOneRegion = new TextureRegion(themeOne);
        Image themeOneImage = new Image(themeOneRegion);
        tema.add(themeOneImage);
        themeOneImage.setSize(width * 0.1f, width * 0.1f);
        themeOneImage.setPosition(width * 0.45f, height * 0.55f);
        // An item is listed as locked only when its flag is unset; a missing flag reads as false
        // through the default.
        if (!game.prefs.getBoolean("tema1", false)) {
            ThemeItem item = new ThemeItem();
            item.image = themeOneImage;
            // This price is only what the tag shows. The click handler charges its own literal, so
            // both must change together.
            item.price = 1;
            unlockableThemes.add(item);
        }
        shopStage.addActor(themeOneImage);
        themeOneImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                if (!game.prefs.getBoolean("tema1", false)) {
                    // Buying needs at least the price. With 5 coins a tap takes 1, stores 4, sets
                    // tema1, flushes, hides the tag and shows 4. With 0 coins nothing changes and
                    // the handler returns before selecting.
                    if (game.prefs.getInteger("coin") >= 1) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 1);
                        game.prefs.putBoolean("tema1", true);
                        game.prefs.flush();
                        // A new LockHider on each tap is enough, because it only reads the shared
                        // lockedItems map, which is filled before any tap can occur.
                        new LockHider(MenuScreen.this, lockedItems).hideItem(themeOneImage);
                        // The balance shown is read back from preferences after the write, so it
                        // matches what is stored.
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                // Only a theme that was already owned or was just bought moves the ring and
                // becomes the saved background.
                if (!hasTheme) return;
                backgroundMarker.setPosition(themeOneImage.getX() - width * 0.02f, themeOneImage.getY() - width * 0.02f);
                game.prefs.putInteger("tema", 1);
                game.prefs.flush();
                // Loads arka_1.jpg into the screen's background, which render() draws under all
                // stages.
                new BackgroundLoader(MenuScreen.this).loadBackground(1);
            }
        });
        Texture themeTwo = new Texture(Gdx.files.internal("b2.png"));
        TextureRegion themeTwoRegion = new TextureRegion(themeTwo);
        Image themeTwoImage = new Image(themeTwoRegion);
        tema.add(themeTwoImage);
        themeTwoImage.setSize(width * 0.1f, width * 0.1f);
        themeTwoImage.setPosition(width * 0.65f, height * 0.55f);
        if (!game.prefs.getBoolean("tema2", false)) {
            ThemeItem item = new ThemeItem();
            item.image = themeTwoImage;
            item.price = 2;
            unlockableThemes.add(item);
        }
        shopStage.addActor(themeTwoImage);
        themeTwoImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                // Same buy-then-select flow as theme 1, at a price of 2 coins.
                if (!game.prefs.getBoolean("tema2", false)) {
                    if (game.prefs.getInteger("coin") >= 2) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 2);
                        game.prefs.putBoolean("tema2", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(themeTwoImage);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                backgroundMarker.setPosition(themeTwoImage.getX() - width * 0.02f, themeTwoImage.getY() - width * 0.02f);
                game.prefs.putInteger("tema", 2);
                game.prefs.flush();
                new BackgroundLoader(MenuScreen.this).loadBackground(2);
            }
        });
        Texture themeThree = new Texture(Gdx.files.internal("b3.png"));
        TextureRegion themeThreeRegion = new TextureRegion(themeThree);
        Image themeThreeImage = new Image(themeThreeRegion);
        tema.add(themeThreeImage);
        themeThreeImage.setSize(width * 0.1f, width * 0.1f);
        themeThreeImage.setPosition(width * 0.25f, height * 0.45f);
        if (!game.prefs.getBoolean("tema3", false)) {
            ThemeItem item = new ThemeItem();
            item.image = themeThreeImage;
            item.price = 3;
            unlockableThemes.add(item);
        }
        shopStage.addActor(themeThreeImage);
        themeThreeImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                // Themes 3 and 4 each cost 3 coins; theme 5 costs 4.
                if (!game.prefs.getBoolean("tema3", false)) {
                    if (game.prefs.getInteger("coin") >= 3) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 3);
                        game.prefs.putBoolean("tema3", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(themeThreeImage);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                backgroundMarker.setPosition(themeThreeImage.getX() - width * 0.02f, themeThreeImage.getY() - width * 0.02f);
                game.prefs.putInteger("tema", 3);
                game.prefs.flush();
                new BackgroundLoader(MenuScreen.this).loadBackground(3);
            }
        });
        Texture themeFour = new Texture(Gdx.files.internal("b4.png"));
        TextureRegion themeFourRegion = new TextureRegion(themeFour);
        Image themeFourImage = new Image(themeFourRegion);
        tema.add(themeFourImage);
        themeFourImage.setSize(width * 0.1f, width * 0.1f);
        themeFourImage.setPosition(width * 0.45f, height * 0.45f);
        if (!game.prefs.getBoolean("tema4", false)) {
            ThemeItem item = new ThemeItem();
            item.image = themeFourImage;
            item.price = 3;
            unlockableThemes.add(item);
        }
        shopStage.addActor(themeFourImage);
        themeFourImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                if (!game.prefs.getBoolean("tema4", false)) {
                    if (game.prefs.getInteger("coin") >= 3) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 3);
                        game.prefs.putBoolean("tema4", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(themeFourImage);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                backgroundMarker.setPosition(themeFourImage.getX() - width * 0.02f, themeFourImage.getY() - width * 0.02f);
                game.prefs.putInteger("tema", 4);
                game.prefs.flush();
                new BackgroundLoader(MenuScreen.this).loadBackground(4);
            }
        });
        Texture themeFive = new Texture(Gdx.files.internal("b5.png"));
        TextureRegion themeFiveRegion = new TextureRegion(themeFive);
        Image themeFiveImage = new Image(themeFiveRegion);
        tema.add(themeFiveImage);
        themeFiveImage.setSize(width * 0.1f, width * 0.1f);
        themeFiveImage.setPosition(width * 0.65f, height * 0.45f);
        if (!game.prefs.getBoolean("tema5", false)) {
            ThemeItem item = new ThemeItem();
            item.image = themeFiveImage;
            // Theme 5 is the most expensive item in the shop, at 4 coins.
            item.price = 4;
            unlockableThemes.add(item);
        }
        shopStage.addActor(themeFiveImage);
        themeFiveImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                if (!game.prefs.getBoolean("tema5", false)) {
                    if (game.prefs.getInteger("coin") >= 4) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 4);
                        game.prefs.putBoolean("tema5", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(themeFiveImage);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                backgroundMarker.setPosition(themeFiveImage.getX() - width * 0.02f, themeFiveImage.getY() - width * 0.02f);
                game.prefs.putInteger("tema", 5);
                game.prefs.flush();
                new BackgroundLoader(MenuScreen.this).loadBackground(5);
            }
        });
        Texture greenCircle2 = new Texture(Gdx.files.internal("green_circle.png"));
        TextureRegion greenCircle2Region = new TextureRegion(greenCircle2);
        // Second ring for the tile-set grid. It is added after every tile image, so unlike the
        // background ring it is drawn over the icons.
        Image tileSetMarker = new Image(greenCircle2Region);
        tileSetMarker.setSize(width * 0.14f, width * 0.14f);
        Texture zero = new Texture(Gdx.files.internal("tas0/g.png"));
        TextureRegion zeroRegion = new TextureRegion(zero);
        Image tas0 = new Image(zeroRegion);
        tas.add(tas0);
        tas0.setSize(width * 0.1f, width * 0.1f);
        tas0.setPosition(width * 0.25f, height * 0.3f);
        shopStage.addActor(tas0);
        // Tile set 0 is free, like theme 0, and is selected on any tap.
        tas0.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tileSetMarker.setPosition(tas0.getX() - width * 0.02f, tas0.getY() - width * 0.02f);
                game.prefs.putInteger("tas", 0);
                game.prefs.flush();
                // The board's tile set is switched first. Then a fresh 5-5 tile is added to the board
                // and rendered into the menu preview, as show() does.
                gameBoard.setTileSet(0);
                Domino tile = new Domino();
                tile.left = 5;
                tile.right = 5;
                gameBoard.addTile(tile);
                previewImage.setDrawable(new TextureRegionDrawable(tile.getTextureRegion()));
            }
        });

        Texture one = new Texture(Gdx.files.internal("tas1/g.png"));
        TextureRegion oneRegion = new TextureRegion(one);
        Image tas1 = new Image(oneRegion);
        tas.add(tas1);
        tas1.setSize(width * 0.1f, width * 0.1f);

        tas1.setPosition(width * 0.45f, height * 0.3f);
        if (!game.prefs.getBoolean("tas1", false)) {
            ThemeItem item = new ThemeItem();
            item.image = tas1;
            item.price = 1;
            unlockableThemes.add(item);
        }
        shopStage.addActor(tas1);
        tas1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Tile sets follow the same buy-then-select flow as themes, but selection switches
                // the board's tile set and refreshes the preview instead of reloading the
                // background.
                boolean hasTheme = false;
                if (!game.prefs.getBoolean("tas1", false)) {
                    if (game.prefs.getInteger("coin") >= 1) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 1);
                        game.prefs.putBoolean("tas1", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(tas1);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                tileSetMarker.setPosition(tas1.getX() - width * 0.02f, tas1.getY() - width * 0.02f);
                game.prefs.putInteger("tas", 1);
                game.prefs.flush();
                gameBoard.setTileSet(1);
                Domino tile = new Domino();
                tile.left = 5;
                tile.right = 5;
                gameBoard.addTile(tile);
                previewImage.setDrawable(new TextureRegionDrawable(tile.getTextureRegion()));
            }
        });
        Texture two = new Texture(Gdx.files.internal("tas2/g.png"));
        TextureRegion twoRegion = new TextureRegion(two);
        Image tas2 = new Image(twoRegion);
        tas.add(tas2);
        tas2.setSize(width * 0.1f, width * 0.1f);
        tas2.setPosition(width * 0.65f, height * 0.3f);
        // Tile set 2 costs 2 coins; tile sets 3, 4 and 5 each cost 3.
        if (!game.prefs.getBoolean("tas2", false)) {
            ThemeItem item = new ThemeItem();
            item.image = tas2;
            item.price = 2;
            unlockableThemes.add(item);
        }
        shopStage.addActor(tas2);
        tas2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                if (!game.prefs.getBoolean("tas2", false)) {
                    if (game.prefs.getInteger("coin") >= 2) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 2);
                        game.prefs.putBoolean("tas2", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(tas2);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                tileSetMarker.setPosition(tas2.getX() - width * 0.02f, tas2.getY() - width * 0.02f);
                game.prefs.putInteger("tas", 2);
                game.prefs.flush();
                gameBoard.setTileSet(2);
                Domino tile = new Domino();
                tile.left = 5;
                tile.right = 5;
                gameBoard.addTile(tile);
                previewImage.setDrawable(new TextureRegionDrawable(tile.getTextureRegion()));
            }
        });

        Texture three = new Texture(Gdx.files.internal("tas3/g.png"));
        TextureRegion threeRegion = new TextureRegion(three);
        Image tas3 = new Image(threeRegion);
        tas.add(tas3);
        tas3.setSize(width * 0.1f, width * 0.1f);

        tas3.setPosition(width * 0.25f, height * 0.2f);
        if (!game.prefs.getBoolean("tas3", false)) {
            ThemeItem item = new ThemeItem();
            item.image = tas3;
            item.price = 3;
            unlockableThemes.add(item);
        }
        shopStage.addActor(tas3);
        tas3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                if (!game.prefs.getBoolean("tas3", false)) {
                    if (game.prefs.getInteger("coin") >= 3) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 3);
                        game.prefs.putBoolean("tas3", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(tas3);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                tileSetMarker.setPosition(tas3.getX() - width * 0.02f, tas3.getY() - width * 0.02f);
                game.prefs.putInteger("tas", 3);
                game.prefs.flush();
                gameBoard.setTileSet(3);
                Domino tile = new Domino();
                tile.left = 5;
                tile.right = 5;
                gameBoard.addTile(tile);
                previewImage.setDrawable(new TextureRegionDrawable(tile.getTextureRegion()));
            }
        });

        Texture four = new Texture(Gdx.files.internal("tas4/g.png"));
        TextureRegion fourRegion = new TextureRegion(four);
        Image tas4 = new Image(fourRegion);
        tas.add(tas4);
        tas4.setSize(width * 0.1f, width * 0.1f);

        tas4.setPosition(width * 0.45f, height * 0.2f);
        if (!game.prefs.getBoolean("tas4", false)) {
            ThemeItem item = new ThemeItem();
            item.image = tas4;
            item.price = 3;
            unlockableThemes.add(item);
        }
        shopStage.addActor(tas4);
        tas4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                if (!game.prefs.getBoolean("tas4", false)) {
                    if (game.prefs.getInteger("coin") >= 3) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 3);
                        game.prefs.putBoolean("tas4", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(tas4);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                tileSetMarker.setPosition(tas4.getX() - width * 0.02f, tas4.getY() - width * 0.02f);
                game.prefs.putInteger("tas", 4);
                game.prefs.flush();
                gameBoard.setTileSet(4);
                Domino tile = new Domino();
                tile.left = 5;
                tile.right = 5;
                gameBoard.addTile(tile);
                previewImage.setDrawable(new TextureRegionDrawable(tile.getTextureRegion()));
            }
        });

        Texture five = new Texture(Gdx.files.internal("tas5/g.png"));
        TextureRegion fiveRegion = new TextureRegion(five);
        Image tas5 = new Image(fiveRegion);
        tas.add(tas5);
        tas5.setSize(width * 0.1f, width * 0.1f);
        tas5.setPosition(width * 0.65f, height * 0.2f);
        if (!game.prefs.getBoolean("tas5", false)) {
            ThemeItem item = new ThemeItem();
            item.image = tas5;
            item.price = 3;
            unlockableThemes.add(item);
        }
        shopStage.addActor(tas5);
        tas5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean hasTheme = false;
                if (!game.prefs.getBoolean("tas5", false)) {
                    if (game.prefs.getInteger("coin") >= 3) {
                        game.prefs.putInteger("coin", game.prefs.getInteger("coin") - 3);
                        game.prefs.putBoolean("tas5", true);
                        game.prefs.flush();
                        new LockHider(MenuScreen.this, lockedItems).hideItem(tas5);
                        coinLabel.setText("" + game.prefs.getInteger("coin"));
                        hasTheme = true;
                    }
                } else hasTheme = true;
                if (!hasTheme) return;
                tileSetMarker.setPosition(tas5.getX() - width * 0.02f, tas5.getY() - width * 0.02f);
                game.prefs.putInteger("tas", 5);
                game.prefs.flush();
                gameBoard.setTileSet(5);
                Domino tile = new Domino();
                tile.left = 5;
                tile.right = 5;
                gameBoard.addTile(tile);
                previewImage.setDrawable(new TextureRegionDrawable(tile.getTextureRegion()));
            }
        });
        // Added last among the tile actors, which places the ring above the tile icons in draw
        // order.
        shopStage.addActor(tileSetMarker);
        // One texture shared by every price-tag background.
        Texture tagTexture = new Texture(Gdx.files.internal("data/ayarlar_btn.png"));
        TextureRegion tagRegion = new TextureRegion(tagTexture);
        // Each locked item gets a tag 0.04 of the width below it, with a coin icon and its price.
        // At width 1000, an item at y 1100 gets its tag at 1060, and its icon and price at 1065,
        // 10 and 50 px in from the item's left edge.
        for (int i = 0; i < unlockableThemes.size(); i++) {
            Image bg = new Image(tagRegion);
            bg.setSize(width * 0.1f, height * 0.03f);
            bg.setPosition(unlockableThemes.get(i).image.getX(), unlockableThemes.get(i).image.getY() - width * 0.04f);
            shopStage.addActor(bg);

            // Uses the same coin texture as the balance icon at the top of the shop.
            Image coinIcon = new Image(coin);
            coinIcon.setSize(width * 0.03f, height * 0.025f);
            coinIcon.setPosition(unlockableThemes.get(i).image.getX() + width * 0.01f, unlockableThemes.get(i).image.getY() - width * 0.035f);
            shopStage.addActor(coinIcon);

            Label priceLabelItem = new Label("" + unlockableThemes.get(i).price, skin, "bt");
            priceLabelItem.setSize(width * (0.03f), height * 0.025f);
            priceLabelItem.setPosition(unlockableThemes.get(i).image.getX() + width * 0.05f, unlockableThemes.get(i).image.getY() - width * 0.035f);
            priceLabelItem.setAlignment(Align.center);
            priceLabelItem.setFontScale(width / 48f * 0.03f, width / 48f * 0.03f);
            LockedItemView view = new LockedItemView();
            view.coinIcon = coinIcon;
            view.priceLabel = priceLabelItem;
            view.background = bg;
            // Keyed by the item's Image, the same object the click handler later passes to
            // LockHider.hideItem.
            lockedItems.put(unlockableThemes.get(i).image, view);

            shopStage.addActor(priceLabelItem);
        }
        // The stored indexes choose which items the rings start on. A missing key reads as 0; a
        // stored value outside 0 to 5 would throw from ArrayList.get.
        tileSetMarker.setPosition(tas.get(game.prefs.getInteger("tas")).getX() - width * 0.02f, tas.get(game.prefs.getInteger("tas")).getY() - width * 0.02f);
        backgroundMarker.setPosition(tema.get(game.prefs.getInteger("tema")).getX() - width * 0.02f, tema.get(game.prefs.getInteger("tema")).getY() - width * 0.02f);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
    }

    /**
     * Draws the background, then each live stage in the order main, shop, popup, rules, so the
     * rules overlay ends up on top.
     */
    @Override
    public void render(float delta) {
        // The camera's y-down projection is why background regions are flipped when they are
        // loaded.
        batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Drawn at the origin at the region's own size.
        batch.draw(background, 0, 0);
        batch.end();
        if (mainStage != null) {
            // act() advances actor actions before each stage is drawn.
            mainStage.act();
            mainStage.draw();
        }
        if (shopStage != null) {
            shopStage.act();
            shopStage.draw();
        }
        if (popupStage != null) {
            popupStage.act();
            popupStage.draw();
        }
        if (rulesStage != null) {
            rulesStage.act();
            rulesStage.draw();
        }
    }

    /**
     * Updates each live stage's viewport with camera centring on. The parameters shadow the width
     * and height fields, which keep the size read in show() and are the values the layouts use.
     */
    @Override
    public void resize(int width, int height) {
        if (mainStage != null) mainStage.getViewport().update(width, height, true);
        if (shopStage != null) shopStage.getViewport().update(width, height, true);
        if (popupStage != null) popupStage.getViewport().update(width, height, true);
        if (rulesStage != null) rulesStage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
    }

    /**
     * Sets up the menu: drawing objects, the stored background, and the main stage with a 5-5
     * preview tile, three mode buttons, a shop button, credit labels and a delayed notice to the
     * platform layer.
     */
    @Override
    public void show() {
        // Every later tile-set change in the shop goes through this reference.
        gameBoard = game.tiles;
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        // An empty shop stage exists from the start, so render() draws it and resize() updates it
        // until showShop() replaces it.
        shopStage = new Stage(new ScreenViewport());
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        // With yDown set to true, the batch's origin is at the top left, which is why the
        // background is flipped below.
        camera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Same loading steps as BackgroundLoader, using the stored "tema" index; a missing key
        // reads as 0 and gives arka_0.jpg.
        Pixmap pixmap = new PixmapLoader().load(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), "arka_" + game.prefs.getInteger("tema") + ".jpg");
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        background = new TextureRegion(texture, texture.getWidth(), texture.getHeight());
        background.flip(false, true);
        mainStage = new Stage(new ScreenViewport());
        // The main stage takes input directly here; restoreInput() later wraps it in a
        // multiplexer.
        Gdx.input.setInputProcessor(mainStage);
        Domino tile = new Domino();
        tile.left = 5;
        tile.right = 5;
        // The preview tile is added to the shared board before its texture region is read.
        game.tiles.addTile(tile);
        previewImage = new Image(tile.getTextureRegion());
        // Twice as tall as it is wide, 0.2 by 0.4 of the width, placed at 0.63 of the height above
        // the mode buttons.
        previewImage.setSize(width * 0.2f, width * 0.4f);
        previewImage.setPosition(width * 0.4f, height * 0.63f);
        previewImage.setOrigin(width * 0.1f, width * 0.2f);
        mainStage.addActor(previewImage);
        // The mode buttons at 0.5, 0.4 and 0.3 of the height open showRules with ids 0, 1 and 2.
        Label label = new Label(game.bundle.get("classic"), skin);
        label.setSize(width * 0.8f, height * 0.07f);
        label.setPosition(width * 0.1f, height * 0.5f);
        label.setOrigin(width * 0.1f, width * 0.2f);
        label.setAlignment(Align.center);
        // The scale is 0.02 per 48 px of height: at 960 px tall that is 20 × 0.02 = 0.4.
        label.setFontScale(height / 48f * 0.02f, height / 48f * 0.02f);
        label.getStyle().background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
        label.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showRules(0);
            }
        });
        mainStage.addActor(label);
        label = new Label(game.bundle.get("five"), skin);
        label.setSize(width * 0.8f, height * 0.07f);
        label.setPosition(width * 0.1f, height * 0.4f);
        label.setOrigin(width * 0.1f, width * 0.2f);
        label.setFontScale(height / 48f * 0.02f, height / 48f * 0.02f);
        label.setAlignment(Align.center);
        label.getStyle().background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
        mainStage.addActor(label);
        label.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showRules(1);
            }
        });
        label = new Label(game.bundle.get("block"), skin);
        label.setSize(width * 0.8f, height * 0.07f);
        label.setPosition(width * 0.1f, height * 0.3f);
        label.setOrigin(width * 0.1f, width * 0.2f);
        label.setAlignment(Align.center);
        label.setFontScale(height / 48f * 0.02f, height / 48f * 0.02f);
        label.getStyle().background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
        mainStage.addActor(label);
        label.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showRules(2);
            }
        });
        Image policy = new Image(new Texture("policy.png"));
        policy.setSize(width * 0.1f, width * 0.1f);
        policy.setPosition(width * 0.45f, height * 0.16f - policy.getHeight() * 1.5f);
        policy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://privacy.example/");
            }
        });
        // The policy icon is built on every platform but added to the stage only on iOS.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            mainStage.addActor(policy);
        }

        // The shop button shows the tas2 tile icon and opens showShop() when tapped.
        Image imageShop = new Image(new Texture("tas2/g.png"));
        imageShop.setSize(width * 0.1f, width * 0.1f);
        imageShop.setPosition(width * 0.45f, height * 0.2f);
        imageShop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showShop();
            }
        });
        mainStage.addActor(imageShop);
        label = new Label(game.bundle.get("design"), skin, "bt");
        label.setSize(width * 0.1f, width * 0.05f);
        // Sits at 0.16 of the height, just below the shop button at 0.2; the policy icon is placed
        // 1.5 icon heights below this line.
        label.setPosition(width * 0.45f, height * 0.16f);
        label.setOrigin(width * 0.1f, width * 0.2f);
        label.setAlignment(Align.center | Align.top);
        label.setFontScale(height / 48f * 0.03f, height / 48f * 0.03f);
        mainStage.addActor(label);
        // Credit line spanning the full width at the bottom of the screen; tapping it opens an
        // external page.
        label = new Label("Thanks for graphics macrovector", skin, "bc");
        label.setSize(width, height * 0.05f);
        label.setPosition(0, 0);
        label.setOrigin(width * 0.1f, width * 0.2f);
        label.setAlignment(Align.center);
        label.setFontScale(height / 48f * 0.01f, height / 48f * 0.01f);
        label.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://www.freepik.com/free-vector/computer-games-colorful-elements-cartoon-set_4282638.htm#page=1&query=computer%20games%20colorful&position=5");
            }
        });
        mainStage.addActor(label);
        // Fires once, 3 seconds after the menu is shown, to tell the platform layer the menu is
        // up; a new Timer is created on every call to show().
        Timer timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game.platform.onMenuShown();
            }
        }, 3);
    }
}
