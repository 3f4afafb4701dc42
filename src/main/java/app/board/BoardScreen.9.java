package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import dominoes.model.PixmapLoader;
import dominoes.model.ScreenInputProcessor;
import dominoes.model.TextureFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class BoardScreen implements Screen {
    private boolean isFirstRound;


    public DominoGame game;
    HashMap<Integer, Boolean> absentNumbers = new HashMap< Integer, Boolean>();
    float elapsed = 0f;
    int actionCounter = 0;
    int delay = 100;
    ArrayList<Image> images = new ArrayList<Image>();
    public ArrayList<Domino> playerHand = new ArrayList<Domino>();
    public ArrayList<Domino> opponentHand = new ArrayList<Domino>();
    public boolean autoPlay = true;
    public boolean mainBranchDone = false;
    public boolean branchOneDone = false;
    public boolean branchTwoDone = false;
    public boolean branchThreeDone = false;
    ArrayList<Domino> boneyard = new ArrayList<Domino>();
    public ArrayList<Domino> leftChain = new ArrayList<Domino>();
    public ArrayList<Domino> topChain = new ArrayList<Domino>();
    public ArrayList<Domino> rightChain = new ArrayList<Domino>();
    public ArrayList<Domino> bottomChain = new ArrayList<Domino>();

    boolean needsBoneyard=true;

    TextureRegion backgroundRegion;
    TextureRegion cardRegion;
    Stage stage;
    Stage dialogStage;

    Stage boardStage;
    public Board board;
    public Domino centerTile, boardAnchor;
    SpriteBatch batch;
    OrthographicCamera camera;
    public  int screenWidth,screenHeight;
    private Skin skin;

    Label boneyardCountLabel;
    public Label titleLabel;
    Texture backTexture;
    TextureRegion tileHighlight, tileBackRegion,highlightRegion,overlayRegion;
    public boolean playerTurn;
    Texture backgroundTexture;
    ScreenInputProcessor controller;
    public Sound clickSound, drawSound;



    /**
     * Resets all per-round state and deals a fresh round. Expects show() to have created
     * titleLabel and boardAnchor first, since both are dereferenced without a null check.
     */
    public void dealNewRound(){
        if (boneyardCountLabel != null)
        boneyardCountLabel.setText("14");
        game.session.reset();
        for(int i =0; i<images.size();i++)
            images.get(i).setVisible(true);
        for ( int i = 0; i < 7; i++ )
            absentNumbers.put( i, false );

        mainBranchDone = false; branchOneDone=false; branchTwoDone=false;
        branchThreeDone=false; playerHand.clear();
        opponentHand.clear();
        allowBranches=false;
        titleLabel.setVisible(false);
        boneyard.clear();
        // Builds the 28 tiles of a double-six set: every pair (i, j) with 0 <= i <= j <= 6, so
        // each combination appears once, e.g. 7 doubles plus 21 mixed tiles.
        for (int i = 0; i <7; i++)
            for (int j = i; j <7; j++){

                Domino domino = new Domino();
                domino.left = i;domino.right = j;
                boneyard.add(domino);
            }
        // Must be set before the hands are laid out and before render reads it; the opponent
        // tiles' slope is computed every frame from this height.
        boardAnchor.y = screenHeight*0.18f;
        // Deals 7 random tiles to the opponent, then 7 to the player below, leaving 28 - 14 = 14
        // in the boneyard, which matches the "14" shown on the counter label.
        for( int i = 0; i<7; i++){

            Random random = new Random();
            Domino domino = boneyard.get(random.nextInt(boneyard.size()));
            // Removal is by object identity, so the tile picked is the one removed even when
            // another tile has the same pip values.
            boneyard.remove(domino);
            opponentHand.add(domino);
        }
        for( int i = 0; i<7; i++){

            Random random = new Random();
            Domino domino = boneyard.get(random.nextInt(boneyard.size()));
            boneyard.remove(domino);
            playerHand.add(domino);
        }
        layoutPlayerHand();
        layoutOpponentHand();
        // Starts at -1 so that a hand whose best tile is the 0-0 double (total 0) still replaces
        // the initial value.
        int playerHighest = -1;
        int opponentHighest = -1;
        for (Domino domino : opponentHand)
            if (domino.left + domino.right > opponentHighest) opponentHighest = domino.left + domino.right;
        for (Domino domino : playerHand)
            if (domino.left + domino.right > playerHighest) playerHighest = domino.left + domino.right;
        // Whoever holds the tile with the highest pip total starts; on a tie the opponent starts
        if (playerHighest > opponentHighest) {
            playerTurn = true;
            markPlayable(playerHand);
        } else {
            playerTurn = false;
            // The opponent's first move is deferred 2 seconds so the deal can be seen; the task
            // runs on the Timer thread schedule, not inside render.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    playTurn(false); // opponent starts
                }
            }, 2f);
        }


        // After 1 second actionCounter becomes 1, which makes render fade elapsed, and so the
        // overlay and stage alpha, up toward full opacity.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                actionCounter=1;
            }
        }, 1f);

    }


    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {

        // Moves elapsed toward actionCounter by delta each frame and clamps it to [0, 1]; it is
        // used as the fade alpha for the bar, sprite and stages. Example: at 60 fps with
        // actionCounter = 1 the fade from 0 takes about 1 second.
        if (elapsed > actionCounter)
            elapsed -= delta;
        else if (elapsed < actionCounter)
            elapsed += delta;

        if (elapsed < 0)
            elapsed = 0;
        if(elapsed>1)elapsed=1;

        for( int i = 0; i < playerHand.size(); i++)
            if(playerHand.get(i).isActive())
                playerHand.get(i).animate(delta);

        for( int i = 0; i < opponentHand.size(); i++)
            if(opponentHand.get(i).isActive())
                opponentHand.get(i).animate(delta);

        if(boardAnchor.moving)
            boardAnchor.animate(delta);

        for( Domino tile: leftChain){
            if(tile.isActive())
                tile.animate(delta);

        }
        for( Domino tile: rightChain){
            if(tile.isActive())
                tile.animate(delta);

        }
        for( Domino tile: topChain){
            if(tile.isActive())
                tile.animate(delta);

        }
        for( Domino tile: bottomChain){
            if(tile.isActive())
                tile.animate(delta);

        }
        if(centerTile!=null)
            if(centerTile.isActive())
                centerTile.animate(delta);

        batch.setProjectionMatrix(camera.combined);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        batch.begin();
        batch.draw(backgroundRegion, 0, 0);
        // c is the batch's own Color object, so setting alpha here also changes what
        // createVertices receives below; the alpha is restored to 1 at the end of render.
        Color c =batch.getColor();
        batch.setColor(c.r, c.g, c.b, elapsed);
        batch.draw(backgroundTexture,0,0,screenWidth,screenHeight*0.08f);
        if (playerTurn) {
            sprite.setAlpha(elapsed);
            sprite.draw(batch);
        }
        // Draws the four chains in a fixed order (left, top, right, bottom); tiles drawn later
        // overlap earlier ones where they meet.
        for( int i = 0; i<4; i++){
            ArrayList<Domino> holder;
            if(i==0)holder = leftChain;
            else if (i==1)holder = topChain;
            else if (i==2)holder = rightChain;
            else holder = bottomChain;
            for (int k = 0; k< holder.size(); k++){
                // Each tile is drawn as a region of width length/2 and height length, rotated
                // about the point (length/4, length/2), which is its centre.
                batch.draw(holder.get(k).getRegion(),holder.get(k).x,holder.get(k).y,
                        holder.get(k).length/4,
                        holder.get(k).length/2,
                        holder.get(k).length/2,
                        holder.get(k).length,
                        1,
                        1,
                        holder.get(k).rotation);
                // A highlighted tile gets the playable overlay if it can be played, and otherwise
                // the inactive overlay; a tile that is not highlighted gets no overlay.
                if(holder.get(k).highlighted && holder.get(k).playable)
                    batch.draw(tileHighlight,holder.get(k).x,holder.get(k).y,
                            holder.get(k).length/4,
                            holder.get(k).length/2,
                            holder.get(k).length/2,
                            holder.get(k).length,
                            1,
                            1,
                            holder.get(k).rotation);

                else if(holder.get(k).highlighted)
                    batch.draw(tileBackRegion,holder.get(k).x,holder.get(k).y,
                            holder.get(k).length/4,
                            holder.get(k).length/2,
                            holder.get(k).length/2,
                            holder.get(k).length,
                            1,
                            1,
                            holder.get(k).rotation);

            }
        } if(centerTile!=null) {
            batch.draw(centerTile.getRegion(), centerTile.x, centerTile.y,
                    centerTile.length / 4,
                    centerTile.length / 2,
                    centerTile.length / 2,
                    centerTile.length,
                    1,
                    1,
                    centerTile.rotation);
            if (centerTile.highlighted && centerTile.playable)
                batch.draw(tileHighlight, centerTile.x, centerTile.y,
                        centerTile.length / 4,
                        centerTile.length / 2,
                        centerTile.length / 2,
                        centerTile.length,
                        1,
                        1,
                        centerTile.rotation);

            else if (centerTile.highlighted)
                batch.draw(tileBackRegion, centerTile.x, centerTile.y,
                        centerTile.length / 4,
                        centerTile.length / 2,
                        centerTile.length / 2,
                        centerTile.length,
                        1,
                        1,
                        centerTile.rotation);
        }

        batch.end();


        for (int j = 0; j < playerHand.size(); j++) {
            batch.begin();
            float[] vertices = createVertices(playerHand.get(j).x, playerHand.get(j).y, playerHand.get(j).getWidth(), playerHand.get(j).getHeight(), c, playerHand.get(j).slope, playerHand.get(j).offset);
            batch.draw(playerHand.get(j).getRegion().getTexture(), vertices, 0, vertices.length);
            // The shadow overlay is drawn on every tile while it is not the player's turn, and
            // only on unlocked tiles during the player's turn.
            if (!playerTurn || !playerHand.get(j).locked) {
                vertices = createVertices(playerHand.get(j).x, playerHand.get(j).y, playerHand.get(j).getWidth(), playerHand.get(j).getHeight(), c, playerHand.get(j).slope, playerHand.get(j).offset);
                batch.draw(highlightRegion.getTexture(), vertices, 0, vertices.length);
            }
            batch.end();
        }


        batch.begin();
        batch.end();

        // Skew the opponent's tiles toward the board anchor line
        for( int k = 0; k < opponentHand.size(); k++)
            opponentHand.get(k).slope = (boardAnchor.y - opponentHand.get(k).y) / opponentHand.get(k).getHeight();
        for (int j = 0; j < opponentHand.size(); j++) {
            batch.begin();
            float[] vertices = createVertices(opponentHand.get(j).x, opponentHand.get(j).y, opponentHand.get(j).getWidth(), opponentHand.get(j).getHeight(), c, opponentHand.get(j).slope, opponentHand.get(j).offset);
            batch.draw(opponentHand.get(j).getRegion().getTexture(), vertices, 0, vertices.length);
            batch.end();
        }
        batch.begin();
        // The strip is drawn 100 pixels tall, ending at the anchor line, so it stays in step with
        // boardAnchor.y.
        batch.draw(cardRegion, screenWidth * 0.1f, boardAnchor.y-100, screenWidth * 0.8f, 100);
        // With the y-down camera, a rotation of 180 about the region's centre places the white
        // strip upside down across the full width, and a little beyond it.
        batch.draw(cardRegion, -screenWidth * 0.1f, screenHeight*0.767f, screenWidth *1.2f/2, screenHeight *0.05f, screenWidth *1.2f, screenHeight *0.1f, 1, 1, 180);
        batch.end();


        if(boardStage!=null) {
            // A new alpha action is added every frame; each one fades the stage to the current
            // elapsed value.
            boardStage.addAction(Actions.alpha(elapsed));
           boardStage.act(delta);
           boardStage.draw();
        }
        if (stage != null) {
            stage.addAction(Actions.alpha(elapsed));
            stage.act();
            stage.draw();
        }
        if (dialogStage != null) {
            // The dialog stage gets no alpha action, so dialogs stay fully opaque whatever the
            // fade state.
            dialogStage.act();
            dialogStage.draw();
        }
        batch.setColor(c.r, c.g, c.b, 1);

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    /**
     * Builds every texture, label and stage from the current screen size, then either deals a new
     * round or loads a saved game. resize() is empty, so sizes are fixed at this point.
     */
    @Override
    public void show() {

        // Screen size has to be read first, because every later layout value is a fraction of
        // these two numbers.
        screenHeight = Gdx.graphics.getHeight();
        screenWidth = Gdx.graphics.getWidth();
        controller = new ScreenInputProcessor(this);
        boardAnchor = new Domino();
        backgroundTexture = new TextureFactory().create();
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        boardStage = new Stage(new ScreenViewport());
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/pick.ogg"));
        drawSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cek.ogg"));

        Texture texture = new Texture(Gdx.files.internal("home.png"));
        TextureRegion region = new TextureRegion(texture);
        Image lockButton = new Image(region);
        lockButton.setSize(screenWidth*0.1f, screenWidth*0.1f);
        lockButton.setPosition(0, screenHeight*0.926f);
        boardStage.addActor(lockButton);
        // Marks the session inactive before disposing, so the saved session is not shown as
        // running once the screen is gone.
        lockButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.session.setActive(false);
                dispose();
                game.exit();
            }
        });

        Texture volUp =new Texture(Gdx.files.internal(game.prefs.getBoolean("sound",true) ? "sound_on.png":"sound_off.png"));
        TextureRegion volRegion = new TextureRegion(volUp);
        Image volButton = new Image(volRegion);
        volButton.setSize(screenWidth*0.1f, screenWidth*0.1f);
        volButton.setPosition(screenWidth*0.9f, screenHeight*0.926f);
        boardStage.addActor(volButton);
        volButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The icon is chosen from the old value before it is toggled: if sound was on it
                // becomes off and shows sound_off. A preference that is missing counts as on.
                if(game.prefs.getBoolean("sound",true))
                    volButton.setDrawable(new TextureRegionDrawable(new Texture(Gdx.files.internal("sound_off.png"))));
                else
                    volButton.setDrawable(new TextureRegionDrawable(new Texture(Gdx.files.internal("sound_on.png"))));
                game.prefs.putBoolean("sound",!game.prefs.getBoolean("sound",true));
                game.prefs.flush();

            }
        });

        titleLabel= new Label(game.strings.get("winner"), skin,"bt");
        titleLabel.setPosition(0 ,screenHeight*0.7f);
        titleLabel.setSize(screenWidth,screenHeight*0.05f);
        titleLabel.setAlignment(Align.center);

        // Font scale is proportional to screen width. Example: at a width of 480, 480/48 * 0.028 =
        // 0.28.
        titleLabel.setFontScale(screenWidth/48f*0.028f, screenWidth/48f*0.028f);
        titleLabel.setVisible(false);
        boardStage.addActor(titleLabel);


        messageLabel = new Label("", skin,"bt");
        messageLabel.setPosition(0 ,screenHeight*0.25f);
        messageLabel.setSize(screenWidth,screenHeight*0.1f);
        messageLabel.setAlignment(Align.bottom | Align.center);

        messageLabel.setFontScale(screenWidth/48f*0.04f, screenWidth/48f*0.04f);

        boardStage.addActor(messageLabel);

        scoreLabel = new Label("12", skin);
        scoreLabel.setSize(screenWidth*0.1f,screenWidth*0.1f);
        scoreLabel.setPosition(screenWidth*0.1f,screenHeight*0.5f);
        scoreLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);

        scoreLabel.setAlignment(Align.center);
        scoreLabel.getStyle().background =new Image(new Texture("puan_goster.png")).getDrawable();
        scoreLabel.setVisible(false);
        boardStage.addActor(scoreLabel);

        // The bonus bubble exists only in autoPlay mode; any other code that uses bonusBubble must
        // allow for it being null.
        if(autoPlay){
            bonusBubble = new Label("15", skin,"puan");
            bonusBubble.setSize(screenWidth*0.16f,screenWidth*0.16f);
            bonusBubble.setPosition(screenWidth*0.44f,screenHeight*0.7f);
            bonusBubble.setFontScale(screenWidth/48f*0.06f, screenWidth/48f*0.06f);
            bonusBubble.setAlignment(Align.center);
            bonusBubble.getStyle().background =new Image(new Texture("puan.png")).getDrawable();
            bonusBubble.setVisible(false);
            boardStage.addActor(bonusBubble);
        }

        statusLabel = new Label("12", skin);
        statusLabel.setSize(screenWidth*0.1f,screenWidth*0.1f);
        statusLabel.setPosition(screenWidth*0.1f,screenHeight*0.5f);
        statusLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);

        statusLabel.setAlignment(Align.center);
        statusLabel.getStyle().background =new Image(new Texture("puan_goster.png")).getDrawable();
        statusLabel.setVisible(false);
        boardStage.addActor(statusLabel);

        infoLabel = new Label("12", skin);
        infoLabel.setSize(screenWidth*0.1f,screenWidth*0.1f);
        infoLabel.setPosition(screenWidth*0.1f,screenHeight*0.5f);
        infoLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);

        infoLabel.setAlignment(Align.center);
        infoLabel.getStyle().background =new Image(new Texture("puan_goster.png")).getDrawable();
        infoLabel.setVisible(false);
        boardStage.addActor(infoLabel);


        extraInfoLabel = new Label("12", skin);
        extraInfoLabel.setSize(screenWidth*0.1f,screenWidth*0.1f);
        extraInfoLabel.setPosition(screenWidth*0.1f,screenHeight*0.5f);
        extraInfoLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);

        extraInfoLabel.setAlignment(Align.center);
        extraInfoLabel.getStyle().background =new Image(new Texture("puan_goster.png")).getDrawable();
        extraInfoLabel.setVisible(false);
        boardStage.addActor(extraInfoLabel);


        Label youLabel = new Label( game.strings.get("you"), skin,"oyun");
        youLabel.setSize(screenWidth*0.1f,screenHeight*0.05f);
        youLabel.setPosition(screenWidth*0.2f,screenHeight*0.95f);
        youLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);
        youLabel.setAlignment(Align.center);
        youLabel.setFontScale(screenWidth/48f*0.03f, screenWidth/48f*0.03f);
        boardStage.addActor(youLabel);

        // The target shown is delay + 1. With delay = 100 the label reads 101.
        Label toWinLabel = new Label((delay+1)+"\n"+ game.strings.get("towin"), skin,"coin");
        toWinLabel.setSize(screenWidth*0.1f,screenHeight*0.05f);
        toWinLabel.setPosition(screenWidth*0.45f,screenHeight*0.93f);
        toWinLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);
        toWinLabel.setAlignment(Align.center);
        toWinLabel.setFontScale(screenWidth/48f*0.03f, screenWidth/48f*0.03f);
        boardStage.addActor(toWinLabel);

        playerScoreLabel = new Label("0", skin,"bt");
        playerScoreLabel.setSize(screenWidth*0.1f,screenHeight*0.05f);
        playerScoreLabel.setPosition(screenWidth*0.2f,screenHeight*0.92f);
        playerScoreLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);
        playerScoreLabel.setAlignment(Align.center);
        playerScoreLabel.setFontScale(screenWidth/48f*0.04f, screenWidth/48f*0.04f);
        boardStage.addActor(playerScoreLabel);

        Label oppLabel = new Label(game.strings.get("opponent"), skin,"oyun");
        oppLabel.setSize(screenWidth*0.1f,screenHeight*0.05f);
        oppLabel.setPosition(screenWidth*0.7f,screenHeight*0.95f);
        oppLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);
        oppLabel.setAlignment(Align.center);
        oppLabel.setFontScale(screenWidth/48f*0.03f, screenWidth/48f*0.03f);
        boardStage.addActor(oppLabel);

        botScoreLabel = new Label("0", skin,"bt");
        botScoreLabel.setSize(screenWidth*0.1f,screenHeight*0.05f);
        botScoreLabel.setPosition(screenWidth*0.7f,screenHeight*0.92f);
        botScoreLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);
        botScoreLabel.setAlignment(Align.center);
        botScoreLabel.setFontScale(screenWidth/48f*0.04f, screenWidth/48f*0.04f);
        boardStage.addActor(botScoreLabel);

        board = game.board;
        camera = new OrthographicCamera();
        // Passing yDown = true puts the origin at the top left, which is why the background and
        // sprite regions are flipped vertically.
        camera.setToOrtho(true,screenWidth, screenHeight);
        PixmapLoader pixmapLoader = new PixmapLoader();
        Pixmap p = pixmapLoader.load(screenWidth, screenHeight, "arka_" + game.prefs.getInteger("tema") + ".jpg");

        Texture t = new Texture(p);
        // The pixmap can be disposed once its pixels have been uploaded into texture t.
        p.dispose();
        backgroundRegion = new TextureRegion(t, t.getWidth(), t.getHeight());
        backgroundRegion.flip(false, true);
        backTexture = new Texture(Gdx.files.internal("tas"+ game.prefs.getInteger("tas") +"/tas_bos.png"));
        tileHighlight = new TextureRegion(new Texture(Gdx.files.internal("tas_islek.png")));
        tileBackRegion = new TextureRegion(new Texture(Gdx.files.internal("tas_pasif.png")));
        highlightRegion = new TextureRegion(new Texture(Gdx.files.internal("tas_golge.png")));
        overlayRegion = new TextureRegion( backTexture);

        Texture cardTexture = new Texture(Gdx.files.internal("white.png"));
        cardRegion= new TextureRegion(cardTexture);
        sprite = new Sprite();

        sprite.setRegion(new Texture(Gdx.files.internal("masayesili.png")));
        sprite.setPosition(screenWidth*0.1f, screenHeight*0.73f);
        sprite.setSize(screenWidth*0.8f, screenHeight*0.05f);
        sprite.flip(false, true);


        batch = new SpriteBatch();

        // The boneyard is built before input is set up and before dealing or loading.
        if(needsBoneyard)
            buildBoneyard();

        setupInput();

        // isFirstRound is never assigned in this class, so unless it is set from outside before
        // show() runs, it stays false and the saved game is loaded.
        if (isFirstRound)
            dealNewRound();
        else
            loadGame();

       game.session.setActive(true);

    }



    Sprite sprite;
    Label messageLabel;
    public Label statusLabel,infoLabel,extraInfoLabel, scoreLabel,bonusBubble;
    public Label playerScoreLabel, botScoreLabel;
    public int playerScore;
    public boolean allowBranches;




}
