package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import com.cyvaren.dominoes.DominoGame;
import dominoes.model.Board;
import dominoes.model.ScreenInputProcessor;
import model.Tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class BoardScreen implements Screen {

    //screen
    Stage boneyardStage;
    Stage dialogStage;
    Stage stage;
    public Board board;
    public Tile centerTile;
    public int screenWidth;
    public int screenHeight;

    private Skin skin;
    Label boneyardLabel;
    Texture backTexture;

    //gameplay
    public boolean hasDrawn;
    ScreenInputProcessor controller;
    public Tile boardAnchor;
    public Sound placeSound;
    public Sound drawSound;
    public Label playerScoreLabel;
    public Label botScoreLabel;
    public int playerScore;
    public int botScore;
    public Tile draggedTile;
    public Label turnLabel;
    public Label infoLabel;
    Label messageLabel;
    HashMap<Integer, Boolean> openEnds = new HashMap<>();
    float elapsed = 0f;
    int actionCounter = 0;
    int targetScore = 100;
    ArrayList<Image> images = new ArrayList<>();
    public ArrayList<Tile> playerHand = new ArrayList<>();
    public ArrayList<Tile> opponentHand = new ArrayList<>();
    public boolean fourWay = true;
    ArrayList<Tile> boneyard = new ArrayList<>();
    public ArrayList<Tile> leftChain = new ArrayList<>();
    public ArrayList<Tile> rightChain = new ArrayList<>();
    public ArrayList<Tile> topChain = new ArrayList<>();
    public ArrayList<Tile> bottomChain = new ArrayList<>();
    public DominoGame game;

    @Override
    public void hide() {
    }

    /**
     * Euclidean distance between the position origins of the two polygons. Vertices and rotation
     * are ignored.
     */
    public double distance(Polygon first, Polygon second) {
        return Math.sqrt((first.getX() - second.getX()) * (first.getX() - second.getX())
                + (first.getY() - second.getY()) * (first.getY() - second.getY()));
    }

    public void layoutPlayerHand() {
        int slots = playerHand.size();
        // At least 7 slots are reserved, so small hands keep the same tile size. The width is
        // capped at 6.5% of the screen height, so tall screens do not get oversized tiles.
        if (slots < 7) {
            slots = 7;
        }
        // This is an integer division before the float conversion: a 1080 px screen with 7 slots
        // gives 135, not 135.0.
        float tileWidth = screenWidth / (slots + 1);
        if (tileWidth > Gdx.graphics.getHeight() * 0.065f) {
            tileWidth = Gdx.graphics.getHeight() * 0.065f;
        }
        float gap;
        if (playerHand.size() < 9) {
            gap = screenWidth * 0.004f;
        } else {
            // With 9 or more tiles the gap is whatever width the tiles leave over. With 10 tiles
            // 100 px wide on a 1080 px screen, the gap is 8 px.
            gap = (screenWidth - tileWidth * slots) / slots;
        }
        for (int i = 0; i < playerHand.size(); i++) {
            Tile tile = playerHand.get(i);
            tile.setTileWidth(tileWidth);
            tile.baseSize = tileWidth;
            float tileHeight = tileWidth * 2f;
            tile.setTileHeight(tileHeight);
            // The row is centered: the total row width is subtracted from screenWidth and half of
            // the remainder becomes the left margin.
            tile.targetX = tileWidth * i + i * gap + (screenWidth - (playerHand.size() * tileWidth + (playerHand.size() - 1) * gap)) / 2f;
            tile.targetY = screenHeight * 0.77f;
            tile.scaleSpeed = 0.08f;
            tile.scale = 1f;
            board.addTile(tile);
            // The rectangle outline is closed back at the origin, and its position matches targetX
            // and targetY, so hit tests use the resting slot rather than the animated position.
            Polygon polygon = new Polygon(new float[]{0f, 0f, tileWidth, 0f, tileWidth, tileHeight, 0f, tileHeight, 0f, 0f});
            polygon.setPosition(tile.targetX, tile.targetY);
            tile.bounds = polygon;
        }
    }

    public void layoutOpponentHand() {
        int slots = opponentHand.size();
        if (slots < 11) {
            slots = 11;
        }
        // Opponent tiles reserve at least 11 slots, so they are smaller than the player's tiles.
        // Like the player's hand, the width uses integer division.
        float tileWidth = screenWidth / (slots + 1);
        float gap;
        if (opponentHand.size() < 11) {
            gap = screenWidth * 0.007f;
        } else {
            gap = (screenWidth - tileWidth * slots) / slots;
        }
        for (int i = 0; i < opponentHand.size(); i++) {
            float x = tileWidth * i + i * gap + (screenWidth - (opponentHand.size() * tileWidth + (opponentHand.size() - 1) * gap)) / 2f;
            // Placed one tile width below the board anchor, so boardAnchor must already be
            // positioned when this runs.
            float y = boardAnchor.targetY - tileWidth;
            Tile tile = opponentHand.get(i);
            tile.baseSize = tileWidth;
            tile.setTileWidth(tileWidth);
            tile.setTileHeight(2f * tileWidth);
            // opponent tiles are shown face down
            tile.setTextureRegion(new TextureRegion(backTexture));
            tile.slideTo(x, y, 500f, 0f);
        }
    }

    public void showBoneyard() {
        System.out.println("tas cek    :  : ");
        boneyardStage.addAction(Actions.sequence(Actions.moveTo(0f, 0f, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Input is rerouted only after the slide ends, with the boneyard stage first so
                // its tiles get clicks before the board stage.
                InputMultiplexer multiplexer = new InputMultiplexer();
                multiplexer.addProcessor(boneyardStage);
                multiplexer.addProcessor(stage);
                Gdx.input.setInputProcessor(multiplexer);
            }
        })));
    }

    public void showRoundResult() {
        boardAnchor.slideTo(0f, screenHeight * 0.25f, 400f, 0f);
        // The opponent's hand is added to the board so it is drawn, but nothing here turns its
        // tiles face up.
        for (int i = 0; i < opponentHand.size(); i++) {
            board.addTile(opponentHand.get(i));
        }
        // A new dialog stage is created each round and takes input before the main stage, so the
        // result buttons consume clicks first.
        dialogStage = new Stage(new ScreenViewport());
        // The chains and centerTile are cleared before scoring, and scoring reads only the two
        // hands. Hands must still hold their remaining tiles at this point.
        leftChain.clear();
        rightChain.clear();
        topChain.clear();
        bottomChain.clear();
        centerTile = null;
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(dialogStage);
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        int opponentPips = 0;
        for (Tile tile : opponentHand) {
            opponentPips += tile.firstValue + tile.secondValue;
        }
        int playerPips = 0;
        for (Tile tile : playerHand) {
            playerPips += tile.firstValue + tile.secondValue;
        }
        // only the hand holding fewer pips scores the other hand's pips
        if (opponentPips > playerPips) {
            playerPips = 0;
        }
        if (playerPips > opponentPips) {
            opponentPips = 0;
        }
        // in four-way play the points are rounded to the nearest five
        int botAdjust;
        if (fourWay) {
            int rest = playerPips % 5;
            // Rounds the loser's pip total to the nearest multiple of five, with a remainder of 3
            // or 4 rounding up and 0 to 2 rounding down. 23 pips gives rest 3, so the adjustment
            // is +2 and the result is 25. 22 pips gives rest 2, and -22 % 5 is -2 in Java, so the
            // result is 20.
            botAdjust = rest > 2 ? 5 - rest : -playerPips % 5;
        } else {
            botAdjust = 0;
        }
        int botRoundPoints = playerPips + botAdjust;
        int playerAdjust;
        if (fourWay) {
            int rest = opponentPips % 5;
            // Same rounding as the bot's points, applied to the opponent's pips: 17 becomes 15 and
            // 18 becomes 20.
            playerAdjust = rest > 2 ? 5 - rest : -opponentPips % 5;
        } else {
            playerAdjust = 0;
        }
        int playerRoundPoints = opponentPips + playerAdjust;
        botScore += botRoundPoints;
        playerScore += playerRoundPoints;
        // A score must pass targetScore strictly and lead the other side to end the game. Reaching
        // exactly targetScore, or both sides passing it with equal scores, keeps the game going.
        boolean gameOver = playerScore > targetScore && playerScore > botScore
                || botScore > targetScore && botScore > playerScore;

        Image background = new Image(new TextureRegion(new Texture(Gdx.files.internal("yazboz.png"))));
        float backgroundHeight;
        if (gameOver && playerScore > targetScore && playerScore > botScore) {
            backgroundHeight = screenHeight * 0.5f;
        } else {
            backgroundHeight = screenHeight * 0.4f;
        }
        background.setSize(screenWidth * 0.8f, backgroundHeight);
        background.setPosition(screenWidth * 0.1f, screenHeight * 0.242f);
        dialogStage.addActor(background);
        if (gameOver && playerScore > botScore) {
            Image coin = new Image(new TextureRegion(new Texture(Gdx.files.internal("coin.png"))));
            coin.setSize(screenWidth * 0.12f, screenWidth * 0.12f);
            coin.setPosition(screenWidth * 0.45f, screenHeight * 0.64f);
            dialogStage.addActor(coin);
        }

        Label youLabel = new Label(game.bundle.get("you"), skin, "bt");
        youLabel.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        youLabel.setPosition(screenWidth * 0.2f, screenHeight * 0.47f);
        youLabel.setAlignment(1);
        youLabel.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(youLabel);

        Label playerRoundTitle = new Label(game.bundle.get("round"), skin, "bt");
        playerRoundTitle.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        playerRoundTitle.setPosition(screenWidth * 0.45f, screenHeight * 0.49f);
        playerRoundTitle.setAlignment(1);
        playerRoundTitle.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(playerRoundTitle);

        Label playerRoundValue = new Label("" + playerRoundPoints, skin, "bt");
        playerRoundValue.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        playerRoundValue.setPosition(screenWidth * 0.45f, screenHeight * 0.45f);
        playerRoundValue.setAlignment(1);
        playerRoundValue.setFontScale(screenWidth / 48f * 0.05f, screenWidth / 48f * 0.05f);
        dialogStage.addActor(playerRoundValue);

        Label playerTotalTitle = new Label(game.bundle.get("total"), skin, "bt");
        playerTotalTitle.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        playerTotalTitle.setPosition(screenWidth * 0.7f, screenHeight * 0.49f);
        playerTotalTitle.setAlignment(1);
        playerTotalTitle.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(playerTotalTitle);

        Label playerTotalValue = new Label("" + playerScore, skin, "bt");
        playerTotalValue.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        playerTotalValue.setPosition(screenWidth * 0.7f, screenHeight * 0.45f);
        playerTotalValue.setAlignment(1);
        playerTotalValue.setFontScale(screenWidth / 48f * 0.04f, screenWidth / 48f * 0.04f);
        dialogStage.addActor(playerTotalValue);

        Label opponentLabel = new Label(game.bundle.get("opponent"), skin, "bt");
        opponentLabel.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        opponentLabel.setPosition(screenWidth * 0.2f, screenHeight * 0.31f);
        opponentLabel.setAlignment(1);
        opponentLabel.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(opponentLabel);

        Label botRoundTitle = new Label(game.bundle.get("round"), skin, "bt");
        botRoundTitle.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        botRoundTitle.setPosition(screenWidth * 0.45f, screenHeight * 0.34f);
        botRoundTitle.setAlignment(1);
        botRoundTitle.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(botRoundTitle);

        Label botRoundValue = new Label("" + botRoundPoints, skin, "bt");
        botRoundValue.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        botRoundValue.setPosition(screenWidth * 0.45f, screenHeight * 0.3f);
        botRoundValue.setAlignment(1);
        botRoundValue.setFontScale(screenWidth / 48f * 0.05f, screenWidth / 48f * 0.05f);
        dialogStage.addActor(botRoundValue);

        Label botTotalTitle = new Label(game.bundle.get("total"), skin, "bt");
        botTotalTitle.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        botTotalTitle.setPosition(screenWidth * 0.7f, screenHeight * 0.34f);
        botTotalTitle.setAlignment(1);
        botTotalTitle.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(botTotalTitle);

        Label botTotalValue = new Label("" + botScore, skin, "bt");
        botTotalValue.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        botTotalValue.setPosition(screenWidth * 0.7f, screenHeight * 0.3f);
        botTotalValue.setAlignment(1);
        botTotalValue.setFontScale(screenWidth / 48f * 0.04f, screenWidth / 48f * 0.04f);
        dialogStage.addActor(botTotalValue);

        if (playerScore > targetScore && playerScore > botScore) {
            // This flush runs before the win counter is incremented; the second flush below
            // persists the win count and the mode key.
            game.prefs.putInteger("coin", game.prefs.getInteger("coin") + 1);
            game.prefs.flush();
            game.prefs.putInteger("galibiyet", game.prefs.getInteger("galibiyet") + 1);
            // The key is built from the play mode and whether the boneyard label exists, for
            // example "truefalse". Writing an empty string under it happens only when a game ends;
            // an unfinished game goes through saveState(true) instead.
            game.prefs.putString("" + fourWay + (boneyardLabel == null), "");
            game.prefs.flush();
        } else if (botScore > targetScore && botScore > playerScore) {
            game.prefs.putInteger("malubiyet", game.prefs.getInteger("malubiyet") + 1);
            game.prefs.putString("" + fourWay + (boneyardLabel == null), "");
            game.prefs.flush();
        } else {
            saveState(true);
        }

        String titleKey;
        if (playerScore > targetScore && playerScore > botScore) {
            titleKey = "youwin";
        } else if (botScore > 100 && botScore > playerScore) {
            titleKey = "youlost";
        } else {
            titleKey = "end";
        }
        Label titleLabel = new Label(game.bundle.get(titleKey), skin, "bt");
        titleLabel.setSize(screenWidth * 0.5f, screenHeight * 0.1f);
        titleLabel.setPosition(screenWidth * 0.25f, screenHeight * 0.56f);
        titleLabel.setAlignment(1);
        titleLabel.setFontScale(screenWidth / 48f * 0.05f, screenWidth / 48f * 0.05f);
        dialogStage.addActor(titleLabel);

        botScoreLabel.setText("" + botScore);
        playerScoreLabel.setText("" + playerScore);
        // Taken before the listeners run, so the rating prompt is decided once from this round's
        // result, and the "rate" flag is set only after the prompt is requested.
        boolean askRating = playerScore > targetScore && playerScore > botScore && !game.prefs.getBoolean("rate", false);

        Label continueButton = new Label(game.bundle.get(gameOver ? "new" : "continue"), skin, "btn");
        continueButton.setSize(screenWidth * 0.3f, screenHeight * 0.05f);
        continueButton.setPosition(screenWidth * (gameOver ? 0.15f : 0.35f), screenHeight * 0.26f);
        continueButton.setAlignment(1);
        continueButton.setFontScale(screenWidth / 48f * 0.04f, screenWidth / 48f * 0.04f);
        Label.LabelStyle continueStyle = continueButton.getStyle();
        continueStyle.background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
        dialogStage.addActor(continueButton);
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameOver) {
                    botScoreLabel.setText("0");
                    playerScoreLabel.setText("0");
                }
                messageLabel.setText("");
                // The dialog stage is disposed here, but the input processor set above still
                // points at it until advanceTurn or startRound replaces it.
                dialogStage.dispose();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        advanceTurn();
                        startRound();
                    }
                }, 1f);
                // This reset runs right away, about one second before the scheduled advanceTurn
                // and startRound.
                actionCounter = 0;
            }
        });

        if (gameOver) {
            // Totals are reset only after the total labels and the rating check have read them.
            // The score labels on the board keep the old values until the continue button sets
            // them to "0".
            playerScore = 0;
            botScore = 0;
            Label mainButton = new Label(game.bundle.get("main"), skin, "btn");
            mainButton.setSize(screenWidth * 0.3f, screenHeight * 0.05f);
            mainButton.setPosition(screenWidth * 0.55f, screenHeight * 0.26f);
            mainButton.setAlignment(1);
            mainButton.setFontScale(screenWidth / 48f * 0.04f, screenWidth / 48f * 0.04f);
            Label.LabelStyle mainStyle = mainButton.getStyle();
            mainStyle.background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
            dialogStage.addActor(mainButton);
            mainButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.platform.setAdVisible(false);
                    game.showMainMenu();
                    dispose();
                    if (askRating) {
                        game.prefs.putBoolean("rate", true).flush();
                        game.platform.rateApp();
                    }
                }
            });
        }
    }

    public void createBoneyard() {
        boneyardStage = new Stage(new ScreenViewport());
        // The panel starts almost entirely off screen to the right, leaving a strip about 6.8% of
        // the width visible. showBoneyard slides it to 0.
        boneyardStage.addAction(Actions.sequence(Actions.moveTo(screenWidth * 0.932f, 0f), Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        })));
        Image background = new Image(new TextureRegion(new Texture(Gdx.files.internal("boney.png"))));
        background.setSize(screenWidth, screenHeight * 0.34f);
        background.setPosition(screenWidth * 0.02f, screenHeight * 0.322f);
        boneyardStage.addActor(background);
        Label titleLabel = new Label(game.bundle.get("boneyard"), skin, "bt");
        titleLabel.setPosition(screenWidth * 0.025f, screenHeight * 0.455f);
        titleLabel.setHeight(screenHeight * 0.14f);
        titleLabel.setWidth(screenWidth * 0.04f);
        titleLabel.setAlignment(1);
        titleLabel.setFontScale(screenHeight / 48f * 0.014f, screenHeight / 48f * 0.014f);
        // Starts at "14", matching the 2 by 7 grid of face-down images built below. Each draw
        // rewrites it with the real boneyard size.
        boneyardLabel = new Label("14", skin, "coin");
        boneyardLabel.setPosition(screenWidth * 0.025f, titleLabel.getY() + titleLabel.getHeight());
        boneyardLabel.setSize(screenWidth * 0.04f, screenHeight * 0.035f);
        boneyardLabel.setAlignment(1);
        boneyardLabel.setFontScale(screenHeight / 48f * 0.014f, screenHeight / 48f * 0.014f);
        boneyardStage.addActor(titleLabel);
        boneyardStage.addActor(boneyardLabel);
        float spacing = screenWidth * 0.125f;
        float offsetX = screenWidth * 0.085f;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 7; col++) {
                // The tile style folder comes from the "tas" preference, so each back texture
                // follows the chosen tile set.
                Texture texture = new Texture(Gdx.files.internal("tas" + game.prefs.getInteger("tas") + "/tas_bos.png"));
                final Image back = new Image(new TextureRegion(texture));
                back.setSize(screenWidth * 0.12f, screenHeight * 0.14f);
                back.setX(col * spacing * 1.05f + offsetX);
                back.setY(screenHeight * 0.5f - screenHeight * row * 0.15f);
                images.add(back);
                boneyardStage.addActor(back);
                back.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Values 0 to 6 are reset before every draw so that ends from an earlier
                        // board cannot stay marked.
                        for (int i = 0; i < 7; i++) {
                            openEnds.put(i, Boolean.FALSE);
                        }
                        // mark the values that are open at the end of each chain
                        for (int i = 0; i < (fourWay ? 4 : 2); i++) {
                            ArrayList<Tile> chain;
                            if (i == 0) {
                                chain = leftChain;
                            } else if (i == 1) {
                                chain = rightChain;
                            } else if (i == 2) {
                                chain = topChain;
                            } else {
                                chain = bottomChain;
                            }
                            // An empty left or right chain exposes a half of the center tile. Left
                            // exposes firstValue and right exposes secondValue.
                            if (i < 2 && centerTile != null && chain.size() == 0) {
                                openEnds.put(i == 0 ? centerTile.firstValue : centerTile.secondValue, Boolean.TRUE);
                            } else if (chain.size() == 1) {
                                // A single tile counts as open only when one of its halves equals
                                // centerTile.firstValue. This branch reads centerTile without a
                                // null check, so a chain holding one tile assumes the center has
                                // been set.
                                if (chain.get(0).firstValue == centerTile.firstValue) {
                                    openEnds.put(chain.get(0).secondValue, Boolean.TRUE);
                                } else if (chain.get(0).secondValue == centerTile.firstValue) {
                                    openEnds.put(chain.get(0).firstValue, Boolean.TRUE);
                                }
                            } else if (chain.size() > 1) {
                                // With two or more tiles, the half of the last tile that does not
                                // touch the previous tile is the open end. For a double, both
                                // halves give the same value.
                                Tile last = chain.get(chain.size() - 1);
                                Tile previous = chain.get(chain.size() - 2);
                                if (last.firstValue == previous.firstValue) {
                                    openEnds.put(last.secondValue, Boolean.TRUE);
                                } else if (last.firstValue == previous.secondValue) {
                                    openEnds.put(last.secondValue, Boolean.TRUE);
                                } else if (last.secondValue == previous.firstValue) {
                                    openEnds.put(last.firstValue, Boolean.TRUE);
                                } else if (last.secondValue == previous.secondValue) {
                                    openEnds.put(last.firstValue, Boolean.TRUE);
                                }
                            }
                        }
                        if (game.prefs.getBoolean("sound", true)) {
                            drawSound.play(1f);
                        }
                        back.setVisible(false);
                        Random random = new Random();
                        // The tile is drawn at random from the remaining boneyard, not from the
                        // clicked image. The click assumes the boneyard is not empty, because
                        // nextInt(0) throws.
                        Tile drawn = boneyard.get(random.nextInt(boneyard.size()));
                        boneyard.remove(drawn);
                        boneyardLabel.setText("" + boneyard.size());
                        playerHand.add(drawn);
                        board.addTile(drawn);
                        layoutPlayerHand();
                        hasDrawn = true;
                        // The draw is saved before checking for a playable tile, so a restored
                        // game keeps the drawn tile in the hand.
                        saveState(false);
                        boolean canPlay = markPlayable(playerHand);
                        // The panel stays open while the player still has tiles to draw and
                        // nothing to play. It slides shut and passes the turn once a move exists
                        // or the boneyard is empty.
                        if (boneyard.size() == 0 || canPlay) {
                            if (boneyard.size() == 0 && !canPlay) {
                                messageLabel.setText(game.bundle.get("nomove"));
                                messageLabel.addAction(Actions.sequence(Actions.alpha(1f, 1f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageLabel.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
                                    }
                                })));
                            }
                            boneyardStage.addAction(Actions.sequence(Actions.moveTo(screenWidth * 0.932f, 0f, 0.2f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    advanceTurn();
                                }
                            })));
                        }
                    }
                });
            }
        }
    }
}
