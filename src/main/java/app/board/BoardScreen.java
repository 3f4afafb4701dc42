package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import com.cyvaren.dominoes.DominoGame;
import dominoes.model.Board;
import dominoes.model.ScreenInputProcessor;
import model.Tile;

import java.util.ArrayList;
import java.util.HashMap;

public class BoardScreen implements Screen {

    //UI components
    Stage stage;           // Scene2D stage
    Stage dialogStage;     // Scene2D stage
    Stage boardStage ;
    public Board board;
    SpriteBatch batch;     // Used for rendering textures
    OrthographicCamera camera;  // Camera for rendering the game world
    public int screenWidth;
    public int screenHeight;

    Label boneyardCountLabel;
    Texture backTexture;


    ScreenInputProcessor controller;



    public Sound clickSound ;
    public Sound drawSound ;


    public Label messageLabel;

    TextureRegion overlayRegion;

    public boolean allowBranches;

    HashMap<Integer, Boolean> absentNumbers= new HashMap<>();


    float elapsed = 0;

    int actionCounter = 0;

    int delay = 100;

    ArrayList<Image> images = new ArrayList<>();

    boolean boneyardShown = true;

    public Label hintLabel;
    TextureRegion tileRegion;
    TextureRegion highlightRegion;
    public Tile selectedTile;
    private Skin skin;
    TextureRegion backRegion;
    TextureRegion frontRegion;
    TextureRegion shadowRegion;
    public boolean dragging;
    Texture backgroundTexture;
    public Tile lastPlayedTile;
    public Label roundLabel;
    public int playerScore;
    public int opponentScore;
    public Tile draggedTile;
    public Label scoreLabel;
    public Label opponentScoreLabel;
    public Label playerNameLabel;
    public Label opponentNameLabel;
    public Label totalLabel;
    Sprite tileSprite;
    Label turnLabel;
    public ArrayList<Tile> playerTiles = new ArrayList<>();
    public ArrayList<Tile> opponentTiles = new ArrayList<>();
    public boolean autoPlay = true;
    public boolean playerPassed = false;
    public boolean opponentPassed = false;
    public boolean roundOver = false;
    public boolean gameOver = false;
    ArrayList<Tile> boneyard = new ArrayList<>();
    public ArrayList<Tile> leftBranch = new ArrayList<>();
    public ArrayList<Tile> rightBranch = new ArrayList<>();
    public ArrayList<Tile> upBranch = new ArrayList<>();
    public ArrayList<Tile> downBranch = new ArrayList<>();
    private boolean isFirstRound;

    public DominoGame game;
    public BoardScreen(DominoGame game,int mode, boolean isFirstRound) {
        this.isFirstRound = isFirstRound;
        this.game = game;
        if (mode == 0 || mode == 2) autoPlay = false; // modes 0 and 2 turn autoplay off
        // Mode 1 waits 149, every other mode 99, overriding the field default of 100.
        this.delay = (mode == 1 ? 149 : 99);
        if (mode == 2) boneyardShown = false;       // mode 2 hides the boneyard




    }


    public void setupInput()  {
        // Create an InputMultiplexer to manage multiple input processors
        InputMultiplexer multiplexer = new InputMultiplexer();

        // Add the stage as an input processor
        multiplexer.addProcessor(boardStage);

        // The multiplexer offers each event to processors in the order added and stops at the
        // first that reports it handled, so board stage actors get input before the controller.
        // Both boardStage and controller must already be assigned when this runs, since nothing
        // here creates them.
        multiplexer.addProcessor( controller );
        // Set the multiplexer as the input processor for the game
        Gdx.input.setInputProcessor(multiplexer);
    }

    // Builds a textured quad (closed by repeating the first vertex) whose height is cut by
    // the fraction cropFraction from the top and scaled by scale; a negative scale counts as 1.
    protected float[] createVertices (float x, float y, float width, float height, Color c, float scale, float cropFraction) {
        // Packed once and written into every vertex, so the whole quad shares one tint.
        float color = c.toFloatBits();

        if(scale<0) scale=1;

        float fx = x; // Starting x position
        float fy = y; // Starting y position
        float fx2 = x + width; // Ending x position
        // Only the height is cropped and scaled; the width is always used as given. With height
        // 100, cropFraction 0.25 and scale 1 the top edge sits at y + 75. A scale of exactly 0 is
        // not replaced and gives zero height.
        float fy2 = y + (height - height * cropFraction) * scale; // Ending y position


        float u = 0;
        // The texture starts cropFraction into the image, matching the cut height: with
        // cropFraction 0.25 the v range runs from 0.25 to v2.
        float v = cropFraction + 0;
        float u2 = 1;
        // v2 follows scale alone and ignores cropFraction, so with scale 1 it is 1 whatever the
        // crop.
        float v2 = 1 * scale;

        int idx = 0;

        // Five vertices of five floats each (x, y, packed color, u, v): 5 × 5 = 25 entries.
        float[] vertices = new float[25];
        vertices[idx++] = fx;
        vertices[idx++] = fy;
        vertices[idx++] = color;
        vertices[idx++] = u;
        vertices[idx++] = v;

        vertices[idx++] = fx2;
        vertices[idx++] = fy;
        vertices[idx++] = color;
        vertices[idx++] = u2;
        vertices[idx++] = v;

        vertices[idx++] = fx2;
        vertices[idx++] = fy2;
        vertices[idx++] = color;
        vertices[idx++] = u2;
        vertices[idx++] = v2;

        vertices[idx++] = fx;
        vertices[idx++] = fy2;
        vertices[idx++] = color;
        vertices[idx++] = u;
        vertices[idx++] = v2;

        // This fifth vertex repeats the first to close the outline.
        vertices[idx++] = fx;
        vertices[idx++] = fy;
        vertices[idx++] = color;
        vertices[idx++] = u;
        // The last write skips the increment, so idx ends at 24, the final slot of the array.
        vertices[idx] = v;


        return vertices;
    }

}
