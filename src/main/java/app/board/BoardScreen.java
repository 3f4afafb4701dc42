/*
 * Runs a domino match between the player and a bot as a libGDX Screen. It deals tiles, works out
 * which hand tiles fit the table, picks and plays bot moves, lays the played chains out on a grid,
 * scores rounds, and saves or restores the round through game.prefs. show builds the stages,
 * labels, textures and batch and must run first; it then calls dealNewRound or loadGame. A turn
 * goes through markPlayable for the player or playTurn for the bot, and each placed tile is
 * positioned by layoutFourChains in fivesMode or by layoutBoard otherwise. All methods share the
 * four chain lists, centerTile, both hands and the boneyard, and render animates and draws that
 * state every frame.
 */
package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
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
import com.badlogic.gdx.math.Polygon;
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
import dominoes.model.Move;
import dominoes.model.PixmapLoader;
import dominoes.model.ScreenInputProcessor;
import dominoes.model.TextureFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/** Game board screen: lays out the domino chains around the center tile. */
public class BoardScreen implements Screen {

    //UI components
    Stage boneyardStage;           // Scene2D stage
    /**
     * Created by showRoundResult for the score dialog and set back to null by the dialog's
     * continue button. render draws it only while it is non-null and never fades it.
     */
    Stage dialogStage;     // Scene2D stage
    /**
     * Holds the HUD buttons and labels built in show. setupInput puts it ahead of controller, so
     * its actors see input first, and render fades it to fadeAlpha every frame.
     */
    Stage boardStage ;
    /**
     * Assigned from game.tiles in show. This class hands tiles to it through reveal, addTile,
     * highlight and unhighlight, so show must run before any deal or load.
     */
    public Board board;
    /**
     * Created near the end of show and reused for every draw in render, including the raw vertex
     * quads that createVertices builds for the two hands.
     */
    SpriteBatch batch;     // Used for rendering textures
    /**
     * Set up in show with y pointing down, so larger y values in the batch's world sit lower on
     * the screen. The stages use their own y-up viewports, which is why update turns tile
     * positions into label positions with screenHeight - y.
     */
    OrthographicCamera camera;  // Camera for rendering the game world
    /**
     * Both sizes are read from Gdx.graphics in show and stay 0 until then. Every layout method
     * scales by them, so none of them may run before show.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Only buildBoneyard creates this label. markPlayable and playTurn use its null-ness as the
     * "no boneyard" test, and saveState, loadGame and showRoundResult build the preference key
     * from it.
     */
    Label boneyardCountLabel;
    /**
     * Face-down tile image loaded in show from the theme folder named by the "tas" preference.
     * layoutOpponentHand gives it to every bot tile as the texture that is drawn.
     */
    Texture backTexture;


    /**
     * Built in show with this screen and added after boardStage in setupInput. It therefore only
     * gets the events that boardStage does not consume.
     */
    ScreenInputProcessor controller;



    /**
     * Loaded in show and released in dispose. layoutBoard and layoutFourChains play it 0.3 s after
     * they move tiles, but only when the "sound" preference is on, which it is by default.
     */
    public Sound clickSound ;
    /**
     * Played when either side draws from the boneyard, under the same "sound" preference check.
     */
    public Sound drawSound ;


    /**
     * Full-width notice at 25% of the height. Callers mostly show and hide it with alpha actions
     * and change its text for each notice.
     */
    public Label messageLabel;

    /**
     * Region over backTexture, built in show.
     */
    TextureRegion overlayRegion;

    /**
     * Top and bottom branches can be opened from the center tile only when this and fivesMode are
     * both true.
     */
    public boolean allowBranches;

    /**
     * Keys 0 to 6 mark pip values the player is taken to lack. When the player draws, each value
     * open at a chain end is set true. dealNewRound resets all seven to false, saveState writes
     * them as "oyuncudaYok", and playTurn may zero the remaining counts for them.
     */
    HashMap<Integer, Boolean> absentNumbers= new HashMap<>();


    /**
     * Current fade level, kept between 0 and 1. render moves it toward fadeTarget and uses it as
     * the alpha of the top bar, the turn sprite and the two faded stages.
     */
    float fadeAlpha = 0;

    /**
     * Holds 0 or 1 in this code. dealNewRound and loadGame set it to 1 one second after they
     * start, and the round dialog's continue button sets it back to 0.
     */
    int fadeTarget = 0;

    /**
     * The constructor replaces this with 149 or 99. showRoundResult ends the game only when a
     * total is strictly above it, so the label value scoreToBeat + 1 is the lowest winning total.
     */
    int scoreToBeat = 100;

    /**
     * The fourteen face-down boneyard images that buildBoneyard makes, two rows of seven. One is
     * hidden for each tile drawn, and dealNewRound shows them all again.
     */
    ArrayList<Image> images = new ArrayList<>();

    /**
     * Cleared by the constructor for mode 2. show then skips buildBoneyard, so boneyardCountLabel
     * and the images list stay empty.
     */
    boolean hasBoneyard = true;

    /**
     * Overlay drawn over player tiles that cannot be played, and over all of them while it is the
     * bot's turn.
     */
    TextureRegion shadowRegion;
    /**
     * The hand tile the player is working with. update reads it without a null check, so it must
     * be set before update runs.
     */
    public Domino selectedTile;
    private Skin skin;
    /**
     * Texture from TextureFactory, drawn as a bar over the top 8% of the screen at the current
     * fade alpha.
     */
    Texture dimTexture;
    /**
     * Running totals across rounds. showRoundResult adds each round's points and resets both to 0
     * once the game is over.
     */
    public int playerScore;
    public int botScore;
    /**
     * Point badges placed next to the matching branch ends by update in fivesMode. show creates
     * them hidden.
     */
    public Label leftPointsLabel;
    public Label botScoreLabel;
    /**
     * Hands hold dealt and drawn tiles, and a tile leaves its hand when played. The list order is
     * the on-screen order used by the two hand layout methods.
     */
    public ArrayList<Domino> playerHand = new ArrayList<>();
    public ArrayList<Domino> opponentHand = new ArrayList<>();
    /**
     * True in the five game (mode 1). Changes which tile end counts as open for several chain
     * lengths. It also decides whether the branch-end labels are positioned and shown.
     */
    public boolean fivesMode = true;
    /**
     * Tiles still to draw. dealNewRound fills it with 28 and deals 14, which leaves the 14 that
     * boneyardCountLabel starts with.
     */
    ArrayList<Domino> boneyard = new ArrayList<>();
    // dal oluşumu için yönetilen taşlar
    public ArrayList<Domino> leftChain = new ArrayList<>();
    /**
     * Like leftChain, each chain grows outward from centerTile. Index 0 touches the center, and
     * the last element is the open end that markPlayable, update and playTurn match against.
     */
    public ArrayList<Domino> rightChain = new ArrayList<>();
    /**
     * layoutBoard does not place the top and bottom chains. markPlayable offers branch 2 or 3 on
     * an empty top or bottom chain only when fivesMode and allowBranches are both true.
     */
    public ArrayList<Domino> topChain = new ArrayList<>();
    public ArrayList<Domino> bottomChain = new ArrayList<>();
    /**
     * Null before the opening tile and again after showRoundResult. markPlayable treats a null
     * center with an empty left chain as an empty table, where any tile may open.
     */
    public Domino centerTile;
    /**
     * A Domino used only as a moving reference point. Its y is the line where render cuts off the
     * bot's tiles, and layoutOpponentHand places those tiles relative to it.
     */
    public Domino boardAnchor;
    /**
     * True while the player is to move. render draws the turn sprite, and leaves playable hand
     * tiles unshadowed, only in this state.
     */
    public boolean playerTurn;
    /**
     * Theme background, built at screen size in show and drawn first each frame.
     */
    TextureRegion backgroundRegion;
    /**
     * White texture stretched into the two divider strips that render draws around the hands.
     */
    TextureRegion stripRegion;
    /**
     * Overlays for highlighted chain ends. tileHighlight marks the nearest matching end and
     * tilePassiveRegion marks the other matching ends.
     */
    TextureRegion tileHighlight, tilePassiveRegion;
    /**
     * Bar drawn just above the player's row, only during the player's turn.
     */
    Sprite sprite;
    /**
     * Centered title at 70% of the height. playTurn shows it with the "winner" or "sstuck" text
     * when a round ends, and dealNewRound hides it again.
     */
    public Label titleLabel;
    public Label playerScoreLabel;
    /**
     * Created in show only when fivesMode is on. playTurn shows the points the bot just scored in
     * it and moves it onto botScoreLabel.
     */
    public Label bonusBubble;
    public Label rightPointsLabel;
    public Label topPointsLabel;
    public Label bottomPointsLabel;
    /**
     * Set true by the boneyard click handler after the player draws a tile.
     */
    public boolean hasDrawn;

    // Bazı değişkenler dalların başlangıç taşlarını belirlemeye yarar.
    public boolean leftEndFits = false;
    /**
     * rightEndFits, topEndFits and bottomEndFits work like leftEndFits. markPlayable and update
     * both clear and recompute all four, and update uses them to choose which ends to measure and
     * highlight.
     */
    public boolean rightEndFits = false;
    public boolean topEndFits = false;
    public boolean bottomEndFits = false;

    /**
     * Given to the constructor and read once in show, where it picks between dealNewRound and
     * loadGame.
     */
    private boolean newGame;

    /**
     * Supplies the preferences, the localized bundle, the platform hooks, the session and the
     * shared tile board used throughout this class.
     */
    public DominoGame game;
    /**
     * Stores the mode settings and nothing else; no textures, stages or tiles exist until show
     * runs. Mode 1 is the five game with a 149 target. Mode 0 turns fivesMode off, and mode 2 also
     * removes the boneyard. Any other mode value keeps fivesMode true with a 99 target and a
     * boneyard.
     */
    public BoardScreen(DominoGame game,int mode, boolean newGame) {
        this.newGame = newGame;
        this.game = game;
        if (mode == 0 || mode == 2) fivesMode = false; // modes 0 and 2 are not the five game
        // A side must pass 149 in mode 1 and 99 in every other mode, overriding the field default of 100.
        this.scoreToBeat = (mode == 1 ? 149 : 99);
        if (mode == 2) hasBoneyard = false;       // mode 2 has no boneyard




    }


    /**
     * Sends input to boardStage first and controller second. The multiplexer stops at the first
     * processor that handles an event, so HUD buttons take touches before the board controller
     * does. It replaces whatever processor was set before, which is how the boneyard and dialog
     * multiplexers are shut off after use.
     */
    public void setupInput()  {
        // Create an InputMultiplexer to manage multiple input processors
        InputMultiplexer multiplexer = new InputMultiplexer();

        // Add the stage as an input processor
        multiplexer.addProcessor(boardStage);

        multiplexer.addProcessor( controller );
        // Set the multiplexer as the input processor for the game
        Gdx.input.setInputProcessor(multiplexer);
    }

    // Builds a textured quad (closed by repeating the first vertex) whose height is cut by
    // the fraction cropFraction from the top and scaled by scale; a negative scale counts as 1.
    protected float[] createVertices (float x, float y, float width, float height, Color c, float scale, float cropFraction) {
        // SpriteBatch's raw-vertex draw expects the color packed into one float per vertex, so it
        // is packed once here and reused for all five vertices.
        float color = c.toFloatBits();

        if(scale<0) scale=1;

        float fx = x; // Starting x position
        float fy = y; // Starting y position
        float fx2 = x + width; // Ending x position
        // Example: height 100, cropFraction 0.2 and scale 0.5 give fy2 = y + 80 * 0.5 = y + 40, so
        // the quad is 40 pixels tall.
        float fy2 = y + (height - height * cropFraction) * scale; // Ending y position


        // u covers the texture's full width. v starts at cropFraction and ends at scale, so the
        // same two inputs set both the quad's height and the slice of texture shown on it.
        float u = 0;
        float v = cropFraction;
        float u2 = 1;
        float v2 = scale;

        int idx = 0;

        // Each vertex takes five floats in the order x, y, packed color, u, v, which is the layout
        // SpriteBatch uses for its vertex arrays. Five vertices give 25 floats.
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

        vertices[idx++] = fx;
        vertices[idx++] = fy;
        vertices[idx++] = color;
        vertices[idx++] = u;
        // The fifth vertex repeats the first. idx is not incremented here because this is the
        // array's last slot.
        vertices[idx] = v;


        return vertices;
    }

    // Lays out the centre tile and both chains on the board grid, then scales and moves them to fit the screen.
    public void layoutBoard() {

        // yDegisken and xdegisken are the running row and column cursors for one chain. A grid
        // unit is a quarter of the final tile length, so a step of 4 is one tile length and 1 is a
        // quarter.
        float yDegisken = 0.0f;
        float orientation = 0.0f;

        // Both branches put the center at the grid origin. Only the starting column differs: 2
        // after a double and 3 after any other tile. That value becomes the left chain's first
        // column cursor below.
        if (centerTile.left == centerTile.right) {
            centerTile.gridX = 0.0f;
            centerTile.gridY = 0.0f;
            yDegisken = 2.0f;
        } else {
            centerTile.gridX = 0.0f;
            centerTile.gridY = 0.0f;
            yDegisken = 3.0f;
        }


        // The column cursor takes the width-dependent start while the row cursor is reset to 0, so
        // the left chain begins level with the center.
        float xdegisken = yDegisken;
        yDegisken = 0.0f;

        // Each index gets a fixed row step and column step, which bends the chain into a snake. It
        // runs toward +x for indices 0 to 2, turns over 3 to 5, runs back toward -x over 6 to 11,
        // turns over 12 to 14, runs toward +x over 15 to 20 and turns again over 21 to 23.
        for (int i = 0; i < leftChain.size(); i++) {
            Domino current = leftChain.get(i);
            Domino previous = i > 0 ? leftChain.get(i - 1) : null;

            // Row steps by index: 3 gives -3, 4 gives -4, 5 gives -1, and the same -3, -4, -1
            // pattern repeats at 12 to 14 and at 21 to 23. Every other index keeps the row, so
            // each turn moves the row by -8 grid units.
            if (i >= 3) {
                if (i >= 4) {
                    if (i >= 5) {
                        if (i >= 6) {
                            if (i >= 12) {
                                if (i < 13) {
                                    yDegisken -= 4 * 0.75f;
                                } else if (i < 14) {
                                    yDegisken -= 4;
                                } else if (i >= 15) {
                                    if (i >= 21) {
                                        if (i < 22) {
                                            yDegisken -= 4 * 0.75f;
                                        } else if (i < 23) {
                                            yDegisken -= 4;
                                        } else if (i < 24) {
                                            yDegisken -= 4 * 0.25f;

                                        }
                                    }
                                } else {
                                    yDegisken -= 4 * 0.25f;
                                }
                            }
                        } else {
                            yDegisken -= 4 * 0.25f;
                        }
                    } else {
                        yDegisken -= 4;
                    }
                } else {
                    yDegisken -= 4 * 0.75f;
                }
            }
            // From index 29 on, the tile is put at zero while the running offset is kept
            current.gridY = i >= 29 ? 0 : yDegisken;

            // Column steps by index: 0 gives +1; 1 and 2 give +4; 3 gives +1; 5 gives -3; 6 to 11
            // give -4; 12 gives -1; 14 gives +3; 15 to 20 give +4; 21 gives +1; 23 gives -3; 24 to
            // 28 give -4. Example, non-double center starting at 3: indices 0 to 3 land at columns
            // 4, 8, 12 and 13.
            if (i >= 1) {
                if (i >= 3) {
                    if (i < 4) {
                        xdegisken += 4 * 0.25f;
                    } else if (i >= 5) {
                        if (i >= 6) {
                            if (i >= 12) {
                                if (i < 13) {
                                    xdegisken -= 4 * 0.25f;
                                } else if (i >= 14) {
                                    if (i < 15) {
                                        xdegisken += 4 * 0.75f;
                                    } else if (i < 21) {
                                        xdegisken += 4;
                                    } else if (i < 22) {
                                        xdegisken += 4 * 0.25f;
                                    } else if (i >= 23) {
                                        if (i < 24) {
                                            xdegisken -= 4 * 0.75f;
                                        } else if (i < 29) {
                                            xdegisken -= 4;
                                        }
                                    }
                                }
                            } else {
                                xdegisken -= 4;
                            }
                        } else {
                            xdegisken -= 4 * 0.75f;
                        }
                    }
                } else {
                    xdegisken += 4;
                }
            } else {
                xdegisken += 4 * 0.25f;
            }
            current.gridX = i >= 29 ? 0 : xdegisken;

            boolean flip;
            // Only the first tile is matched against the centre tile; on this side its right
            // is compared with centerTile.left.
            if (i == 0 && current.right != centerTile.left)
                flip = true;
            else
                flip = false;

            // reverse starts from the first-tile result and is set to true when the value facing
            // the previous tile does not match that tile's open value.
            boolean reverse = flip;
            // For indices 5 to 11 and from 23 on, the previous tile's open end depends on its
            // rotation: left for 270 and 0, right for 180 and 90. previous is never
            // null here because i is at least 5.
            if (i > 4 && i < 12 || i > 22) {
                // Logs the index and the previous tile's rotation to the console; it has no effect
                // on the layout.
                System.out.println("tersdeneme   " + i + " - " + previous.angle);
                if (previous.angle == 270.0f && previous.left != current.left || previous.angle == 180.0f && previous.right != current.left ||
                        previous.angle == 90.0f && previous.right != current.left || previous.angle == 0.0f && previous.left != current.left) {
                    reverse = true;
                }
            } else if (i == 12) {
                System.out.println("tersdeneme   " + i + " - " + previous.angle);
                // At index 12 the new tile is matched by its right face. The previous tile exposes
                // its left for 180 and 270 and its right for 0 and 90. Any other rotation leaves
                // reverse as it was.
                if
                        (previous.angle == 180.0f || previous.angle == 270.0f) {

                    if (previous.left != current.right) {
                        reverse = true;
                    }
                } else if (previous.angle == 0.0f || previous.angle == 90.0f) {
                    if (previous.right != current.right) {
                        reverse = true;
                    }
                }
            } else if (i > 0 && (previous.angle == 180.0f || previous.angle == 270.0f) && previous.right != current.right
                    ) {
                // Outside the bands handled above, a previous rotation of 180 or 270 exposes that
                // tile's right, 0 or 90 exposes its left, and a mismatch with current.right flips
                // the new tile.
                reverse = true;
            } else if (i > 0 && (previous.angle == 0.0f || previous.angle == 90.0f) && previous.left != current.right
                    ) {
                reverse = true;
            }

            // Indices 0 to 2, 5 to 11, 14 to 20 and 23 onward lie along a run and get 90 or 270.
            // The turn indices 3, 4, 12, 13, 21 and 22 get 0 or 180. reverse chooses the second
            // angle of each pair.
            if (i > 22 || i < 21 && i > 13 || i < 3 || i > 4 && i < 12)
                orientation = reverse ? 270 : 90;
            else orientation = reverse ? 180 : 0;

            current.angle = orientation;

            // A double lying along a run is stood crosswise at angle 0 and nudged a quarter tile.
            // The cursor moves twice as far, so the tile after it clears the double.
            if ((current.angle == 90.0f || current.angle == 270.0f) && current.left == current.right) {
                current.angle = 0.0f;
                boolean shifted = false;
                if (i != 0) {
                    // If the previous tile lies at a larger column, this run heads toward -x, so
                    // the double moves +1 toward it and the cursor +2. Index 11 also takes 1 off
                    // the row just before the turn.
                    if (leftChain.get(i - 1).gridX > current.gridX) {
                        {
                            if (i == 11) {
                                current.gridX += 4 * 0.25f;
                                xdegisken += 4 * 0.5f;
                                yDegisken = yDegisken - (4 * 0.25f);
                                System.out.println("problem 1 : a " + i);

                            } else {
                                current.gridX += 4 * 0.25f;
                                xdegisken += 4 * 0.5f;
                                System.out.println("problem 1 : a " + i);
                            }
                            shifted = true;
                        }
                    }
                }

                // Otherwise the double moves -1 and the cursor -2, and at index 2 the row also
                // drops by 1. Index 15 takes the same steps as the general case.
                if (!shifted) {
                    if (i == 15) {
                        current.gridX = current.gridX - 4 * 0.25f;
                        xdegisken -= 4 * 0.5f;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        if (i == 2) {
                            current.gridX = current.gridX - 4 * 0.25f;
                            xdegisken -= 4 * 0.5f;
                            yDegisken = yDegisken - (4 * 0.25f);
                            System.out.println("problem 2 : bs" + i);
                        } else {
                            current.gridX = current.gridX - 4 * 0.25f;
                            xdegisken -= 4 * 0.5f;
                            System.out.println("problem 2 : b" + i);
                        }
                    }
                }
            } else if ((current.angle == 0.0f || current.angle == 180.0f) && current.left == current.right) {

                // A double at a turn index is laid at 90 instead of upright.
                current.angle = 90.0f;
                System.out.println("kacsin ar " + (xdegisken - centerTile.gridX));
                // While the cursor is less than 9 units past the center, indices 12 and 13 snap
                // the double onto the cursor column (13 also advances it by 1), and other indices
                // move the tile +1 and the cursor +2. Example: index 3 with cursor 7 puts the tile
                // at 8 and the cursor at 9.
                if ((xdegisken - centerTile.gridX) < 9) {
                    if (i == 12) {
                        current.gridX = xdegisken;
                        System.out.println("problem 1 : bb");
                    } else if (i == 13) {
                        current.gridX = xdegisken;
                        xdegisken += 4 * 0.25f;
                        System.out.println("problem 1 : bbb");

                    } else {
                        current.gridX += 4 * 0.25f;
                        xdegisken += 4 * 0.5f;
                        System.out.println("problem 1 : bk " + i + " - " + xdegisken);

                    }


                } else {
                    // Farther out, indices 4 and 22 pull the cursor back by 1 and other indices
                    // leave the columns alone. Index 3 writes back the same row and column it
                    // already holds.
                    if (i == 3) {
                        current.gridY = yDegisken;
                        current.gridX = xdegisken;
                        current.angle = 90;
                        System.out.println("problem 2 : a" + i);

                    } else {
                        if (i == 4) {
                            xdegisken -= 4 * 0.25f;
                            System.out.println("problem 2 : ft" + i);
                        } else if (i == 22) {
                            xdegisken -= 4 * 0.25f;
                            System.out.println("problem 2 : fas" + i);
                        } else {
                            System.out.println("problem 2 : h" + i);
                        }

                    }
                }

                // Raising gridY by 1 and yDegisken by 2 keeps the following tiles clear of the
                // crosswise double.
                current.gridY += 4 * 0.25f;
                yDegisken += 4 * 0.5f;
            }

        }

        // The right chain starts at column 0 after a double center and -1 otherwise, level with
        // the center. The same two cursor variables are reused from the left pass.
        xdegisken = centerTile.left == centerTile.right ? centerTile.gridX
                : centerTile.gridX - 1;

        yDegisken = 0.0f;

        // The right chain mirrors the left: every row and column step has the opposite sign. It
        // snakes from the center toward -x first, and each turn moves the row by +8 instead of -8.
        for (int i = 0; i < rightChain.size(); i++) {
            Domino current = rightChain.get(i);
            Domino previous = i > 0 ? rightChain.get(i - 1) : null;

            if (i >= 3) {
                if (i >= 4) {
                    if (i >= 5) {
                        if (i >= 6) {
                            if (i >= 12) {
                                if (i < 13) {
                                    yDegisken += 4 * 0.75f;
                                } else if (i < 14) {
                                    yDegisken += 4;
                                } else if (i >= 15) {
                                    if (i >= 21) {
                                        if (i < 22) {
                                            yDegisken += 4 * 0.75f;
                                        } else if (i < 23) {
                                            yDegisken += 4;
                                        } else if (i < 24) {
                                            yDegisken += 4 * 0.25f;

                                        }
                                    }
                                } else {
                                    yDegisken += 4 * 0.25f;
                                }
                            }
                        } else {
                            yDegisken += 4 * 0.25f;
                        }
                    } else {
                        yDegisken += 4;
                    }
                } else {
                    yDegisken += 4 * 0.75f;
                }
            }
            // From index 29 on, the tile is put at zero while the running offset is kept
            current.gridY = i >= 29 ? 0 : yDegisken;

            // Column steps: 0 gives -3; 1 and 2 give -4; 3 gives -1; 5 gives +3; 6 to 11 give +4;
            // 12 gives +1; 14 gives -3; 15 to 20 give -4; 21 gives -1; 23 gives +3; 24 to 28 give
            // +4. Example, non-double center: indices 0 and 1 land at -4 and -8.
            if (i >= 1) {
                if (i >= 3) {
                    if (i < 4) {
                        xdegisken -= 4 * 0.25f;
                    } else if (i >= 5) {
                        if (i >= 6) {
                            if (i >= 12) {
                                if (i < 13) {
                                    xdegisken += 4 * 0.25f;
                                } else if (i >= 14) {
                                    if (i < 15) {
                                        xdegisken -= 4 * 0.75f;
                                    } else if (i < 21) {
                                        xdegisken -= 4;
                                    } else if (i < 22) {
                                        xdegisken -= 4 * 0.25f;
                                    } else if (i >= 23) {
                                        if (i < 24) {
                                            xdegisken += 4 * 0.75f;
                                        } else if (i < 29) {
                                            xdegisken += 4;
                                        }
                                    }
                                }
                            } else {
                                xdegisken += 4;
                            }
                        } else {
                            xdegisken += 4 * 0.75f;
                        }
                    }
                } else {
                    xdegisken -= 4;
                }
            } else {
                xdegisken -= 4 * 0.75f;
            }
            current.gridX = i >= 29 ? 0 : xdegisken;

            boolean flip;
            // On this side the first tile is compared with centerTile.right.
            if (i == 0 && centerTile != null && current.right != centerTile.right)
                flip = true;
            else
                flip = false;

            boolean reverse = flip;
            if (i > 4 && i < 12 || i > 22) {
                System.out.println("tersdeneme   " + i + " - " + previous.angle);
                // Here the open end is right for 270 and 0 and left for 180 and 90,
                // the reverse of the left chain.
                if (previous.angle == 270.0f && previous.right != current.left || previous.angle == 180.0f && previous.left != current.left ||
                        previous.angle == 90.0f && previous.left != current.left || previous.angle == 0.0f && previous.right != current.left) {
                    reverse = true;
                }
            } else if (i == 12

            ) {
                System.out.println("tersdeneme   " + i + " - " + previous.angle);
                if
                        (previous.angle == 180.0f || previous.angle == 270.0f) {

                    if (previous.right != current.right) {
                        reverse = true;
                    }
                } else if (previous.angle == 0.0f || previous.angle == 90.0f) {
                    if (previous.left != current.right) {
                        reverse = true;
                    }
                }
            } else {
                if (i > 0) {
                    // Logs the previous tile's tilt; it has no effect on the layout.
                    System.out.println("tersdeneme   " + i + " - " + previous.tilt);

                }
                // Outside the bands, a previous rotation of 180 or 270 exposes that tile's left
                // and 0 or 90 its right, which is the reverse of the left chain.
                if (i > 0 && (previous.angle == 180.0f || previous.angle == 270.0f) && previous.left != current.right
                        ) {
                    reverse = true;
                } else if (i > 0 && (previous.angle == 0.0f || previous.angle == 90.0f) && previous.right != current.right
                        ) {
                    reverse = true;
                }
            }
            // The index ranges are the same as on the left, but reverse maps to the opposite
            // angles: 90 instead of 270, and 0 instead of 180.
            if (i > 22 || i < 21 && i > 13 || i < 3 || i > 4 && i < 12)
                orientation = reverse ? 90 : 270;
            else orientation = reverse ? 0 : 180;

            current.angle = orientation;

            // Crosswise doubles on this chain shift the other way from the left chain: toward -x
            // when the previous tile lies at a smaller column, otherwise toward +x. Index 11 in
            // the first case, and indices 2 and 20 in the second, also add 1 to the row.
            if ((current.angle == 90.0f || current.angle == 270.0f) && current.left == current.right) {
                current.angle = 0.0f;
                boolean shifted = false;
                if (i != 0) {
                    if (previous.gridX < current.gridX) {
                        {
                            if (i == 11) {
                                current.gridX -= 4 * 0.25f;
                                xdegisken -= 4 * 0.5f;
                                yDegisken = yDegisken + (4 * 0.25f);
                                System.out.println("problem 1 : a " + i);

                            } else {
                                current.gridX -= 4 * 0.25f;
                                xdegisken -= 4 * 0.5f;
                                System.out.println("problem 1 : ai " + i);
                            }
                            shifted = true;
                        }
                    }
                }

                if (!shifted) {
                    if (i == 15) {
                        current.gridX = current.gridX + 4 * 0.25f;
                        xdegisken += 4 * 0.5f;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        if (i == 2) {
                            current.gridX = current.gridX + 4 * 0.25f;
                            xdegisken += 4 * 0.5f;
                            yDegisken = yDegisken + (4 * 0.25f);
                            System.out.println("problem 2 : bs" + i);
                        } else if (i == 20) {
                            current.gridX = current.gridX + 4 * 0.25f;
                            xdegisken += 4 * 0.5f;
                            yDegisken = yDegisken + (4 * 0.25f);
                            System.out.println("problem 2 : bs" + i);
                        } else {
                            current.gridX = current.gridX + 4 * 0.25f;
                            xdegisken += 4 * 0.5f;
                            System.out.println("problem 2 : b" + i);
                        }
                    }
                }
            } else if ((current.angle == 0.0f || current.angle == 180.0f) && current.left == current.right) {

                current.angle = 90.0f;
                System.out.println("kacsin ar " + (xdegisken - centerTile.gridX));
                // The threshold here is more than 10 units past the center, against less than 9 on
                // the left. Indices 12 and 13 snap to the cursor as before, and other indices move
                // -1 with the cursor -2.
                if ((xdegisken - centerTile.gridX) > 10) {
                    if (i == 12) {
                        current.gridX = xdegisken;
                        System.out.println("problem 1 : bb");
                    } else if (i == 13) {
                        current.gridX = xdegisken;
                        xdegisken -= 4 * 0.25f;
                        System.out.println("problem 1 : bbb");

                    } else {
                        current.gridX -= 4 * 0.25f;
                        xdegisken -= 4 * 0.5f;
                        System.out.println("problem 1 : bk " + i);

                    }


                } else {
                    if (i == 3) {
                        current.gridY = yDegisken;
                        current.gridX = xdegisken;
                        current.angle = 90;
                        System.out.println("problem 2 : a" + i);

                    } else {
                        if (i == 4) {
                            xdegisken += 4 * 0.25f;
                            System.out.println("problem 2 : f" + i);
                        } else if (i == 22) {
                            xdegisken += 4 * 0.25f;
                            System.out.println("problem 2 : fas" + i);
                        } else {
                            System.out.println("problem 2 : h" + i);
                        }

                    }
                }

                // This mirrors the left chain's step: the double's gridY drops by 1 and the row
                // cursor by 2, keeping later tiles clear of it.
                current.gridY = current.gridY - 4 * 0.25f;
                yDegisken -= 4 * 0.5f;

            }

        }

        // The bounds start from the center. Upright (0 or 180) it spans 0 to 2 across and 0 to 4
        // down from its grid point; at any other angle it spans -1 to +3 across and 1 to 2 down.
        float mMaxX = centerTile.gridX + (centerTile.angle == 0.0f || centerTile.angle == 180.0f ? 2 : 3);
        float mMinX = centerTile.gridX + (centerTile.angle == 0.0f || centerTile.angle == 180.0f ? 0 : -1);
        float mMaxY = centerTile.gridY + (centerTile.angle == 0.0f || centerTile.angle == 180.0f ? 4 : 2);
        float mMinY = centerTile.gridY + (centerTile.angle == 0.0f || centerTile.angle == 180.0f ? 0 : 1);
        // The four clamps make the box contain the origin. Example: a rotated center gives mMinY =
        // 1, which is reset to 0.
        if (!(mMaxX > 0)) {
            mMaxX = 0;
        }

        if (!(mMinX < 0)) {
            mMinX = 0;
        }

        if (!(mMaxY > 0)) {
            mMaxY = 0;
        }

        if (!(mMinY < 0)) {
            mMinY = 0;
        }
        // The box grows over the left and right chains only. The top and bottom chains are not
        // measured because this layout does not place them.
        for (int i = 0; i < leftChain.size(); i++) {
            Domino current = leftChain.get(i);


            // A rotated tile covers one unit before its grid column and three after it, four in
            // all, while an upright tile covers two.
            float tileEndX = current.gridX + (current.angle == 0.0f || current.angle == 180.0f ? 2 : 3);
            float tileBeginX = current.gridX + (current.angle == 0.0f || current.angle == 180.0f ? 0 : -1);
            // Only upright tiles (0 or 180) add height to the top bound. tileBeginY is always the
            // tile's own gridY, whatever the rotation.
            float tileEndY = current.gridY + (current.angle == 0.0f || current.angle == 180.0f ? 4 : 0);
            float tileBeginY = current.gridY;

            if (tileEndY > mMaxY) {
                mMaxY = tileEndY;
            }
            if (tileBeginY < mMinY) {
                mMinY = tileBeginY;
            }
            if (tileEndX > mMaxX) {
                mMaxX = tileEndX;
            }
            if (tileBeginX < mMinX) {
                mMinX = tileBeginX;
            }

        }

        for (int i = 0; i < rightChain.size(); i++) {
            Domino current = rightChain.get(i);
            float tileEndX = current.gridX + (current.angle == 0.0f || current.angle == 180.0f ? 2 : 3);
            float tileBeginX = current.gridX + (current.angle == 0.0f || current.angle == 180.0f ? 0 : -1);
            float tileEndY = current.gridY + (current.angle == 0.0f || current.angle == 180.0f ? 4 : 0);
            float tileBeginY = current.gridY;

            if (tileEndX > mMaxX) {
                mMaxX = tileEndX;
            }
            if (tileBeginX < mMinX) {
                mMinX = tileBeginX;
            }
            if (tileEndY > mMaxY) {
                mMaxY = tileEndY;
            }
            if (tileBeginY < mMinY) {
                mMinY = tileBeginY;
            }


        }
        // Only 90% of the screen width is given to the board.
        float usableWidth = this.screenWidth * 0.9f;
        System.out.println("xxxxxMM " + mMinX);
        System.out.println("yyyyyyMM " + mMaxY);
        System.out.println("yyyyyyMi " + mMinY);
        System.out.println("x kac " + xdegisken);
        float tilesAcross = 3;
        // The scale unit is at least 3, and it grows once the board spans more than 12 grid units.
        // For example, a span of 20 gives 5, so tileLength = 0.9 * screenWidth / 5.
        if (mMaxX - mMinX > 12) {
            tilesAcross = (mMaxX - mMinX) / 4;
        }
        float tileLength = usableWidth / (tilesAcross);
        float divisor = 2;
        // Grid units are divided by 4 and multiplied by tileLength to give pixels. The offsets centre the
        // midpoint of the bounds horizontally and place it near 48% of the screen height.
        float offsetX = (this.screenWidth - (mMinX + mMaxX) / 4 * tileLength) / divisor;

        float offsetY = (screenHeight * 0.48f) - ((mMaxY + mMinY) / 4 * tileLength) / divisor;

        // The last argument is baseSize - tileLength, so each tile ends tileLength long and a wider board gives smaller tiles.
        // Tiles are moved with 300f as the third argument.
        centerTile.place(centerTile.gridX / 4 * tileLength + offsetX,
                centerTile.gridY / 4 * tileLength + offsetY, 300f, centerTile.baseSize - tileLength);
        // Right and left chain tiles use the same scale and offsets as the center, so their
        // relative grid positions carry over to the screen unchanged.
        for (int i = 0; i < rightChain.size(); i++) {
            Domino domino = rightChain.get(i);
            domino.place(domino.gridX / 4 * tileLength + offsetX, domino.gridY / 4 * tileLength + offsetY, 300f, domino.baseSize - tileLength);

        }
        for (int i = 0; i < leftChain.size(); i++) {
            Domino domino = leftChain.get(i);
            domino.place(domino.gridX / 4 * tileLength + offsetX, domino.gridY / 4 * tileLength + offsetY, 300f, domino.baseSize - tileLength);
        }

        System.out.println("xxxxx " + mMaxX);
        // The click sound is delayed 0.3 s, and the "sound" preference is read when it plays, not
        // when it is scheduled.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (game.prefs.getBoolean("sound", true)) {
                    clickSound.play(1f);
                }
            }

        }, 0.3f);

    }

    /**
     * Lays out the four chains around the center tile, scales the whole board
     * to fit the screen and, while no spinner exists yet, moves the first double
     * found on the left or right chain to the center.
     *
     * @return whether a spinner was placed in the center
     */
    public boolean layoutFourChains() {
        // ── Center tile ──────────────────────────────────────────────────────
        float X_left;
        // The center sits at the origin. X_left starts 2 past it after a double and 3 otherwise,
        // the same start that layoutBoard uses.
        if (centerTile.left == centerTile.right) {
            centerTile.gridX = 0;
            centerTile.gridY = 0;
            X_left = 2;
        } else {
            centerTile.gridX = 0;
            centerTile.gridY = 0;
            X_left = 3;
        }

        /** Layout step sizes. */
        final int XStep1 = 4;
        // Concrete step sizes: XStep1 is 4 (one tile), XStep2 is 3, XStep3 is 2, XStep4 is 1,
        // XStep5 is 3 and XStep6 is 1 grid unit.
        final float XStep2 = XStep1 * .75f;
        final float XStep3 = XStep1 * .5f;
        final float XStep4 = XStep1 * .25f;
        final int XStep5 = 3;
        final int XStep6 = 1;


        ///////////////////////// // LEFT /////////////////////////////////

        float Y_left = 0;
        // The left chain here bends only twice. It steps toward +x for indices 0 and 1, moves its
        // row by -3, -4, -4 and -1 over indices 1 to 4, runs toward -x over 4 to 9, and from index
        // 10 moves its row by +3 and then +4 per tile at a fixed column.
        for (int i = 0; i < leftChain.size(); i++) {
            Domino tile = leftChain.get(i);
            Domino prevTile = i > 0 ? leftChain.get(i - 1) : null;
            // compute row
            if (i >= 1) {
                if (i < 2) {
                    Y_left -= XStep2;
                } else if (i < 4) {
                    Y_left -= XStep1;
                } else if (i >= 5) {
                    if (i >= 10) Y_left += i < 11 ? XStep2 : XStep1;
                } else {
                    Y_left -= XStep4;
                }
            }
            // Example: the rows for indices 0 to 4 are 0, -3, -7, -11 and -12.
            tile.gridY = Y_left;
            // compute column
            if (i < 2) {
                X_left += XStep4;
            } else if (i >= 4) {
                if (i < 5) {
                    X_left -= XStep2;
                } else if (i < 10) {
                    X_left -= XStep1;
                } else if (i < 11) {
                    X_left -= XStep4;
                }
            }
            // Example with a non-double center: the columns for indices 0 to 5 are 4, 5, 5, 5, 2
            // and -2.
            tile.gridX = X_left;

            // determine orientation
            boolean reverse = false;
            // The first left tile must match the center's left; otherwise it is flipped. For
            // later tiles, the pip compared on the previous tile depends on that tile's final
            // angle, so the previous tile must already be fully laid out.
            if (i == 0) {
                if (tile.right != centerTile.left) reverse = true;
            } else if (i > 3 && i < 11) {
                System.out.println("tersdeneme   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 270) reverse = prevTile.left != tile.left;
                else if (prevTile.angle == 180) reverse = prevTile.right != tile.left;
                else if (prevTile.angle == 90) reverse = prevTile.right != tile.left;
                else if (prevTile.angle == 0) reverse = prevTile.left != tile.left;
            } else if (i > 10) {
                System.out.println("tersdeneme b   " + i + " - " + prevTile.angle);
                // From index 11, 180 and 270 expose the previous tile's left and 90 and 0 its
                // right, still matched against the new tile's left face.
                if (prevTile.angle == 180) reverse = prevTile.left != tile.left;
                else if (prevTile.angle == 270) reverse = prevTile.left != tile.left;
                else if (prevTile.angle == 90) reverse = prevTile.right != tile.left;
                else if (prevTile.angle == 0) reverse = prevTile.right != tile.left;
            } else {
                // compute reverse based on predecessor angle
                if (prevTile.angle == 270) reverse = prevTile.right != tile.right;
                else if (prevTile.angle == 180) reverse = prevTile.right != tile.right;
                else if (prevTile.angle == 90) reverse = prevTile.left != tile.right;
                else if (prevTile.angle == 0) reverse = prevTile.left != tile.right;
            }

            System.out.println("ryyyy   " + reverse);
            float angle;
            // assign angle based on column
            if (i >= 1 && (i <= 3 || i >= 10)) {
                // Indices 1 to 3 and 10 onward are upright (0 or 180); index 0 and indices 4 to 9
                // lie at 90 or 270.
                angle = reverse ? 180 : 0;
            } else {
                angle = reverse ? 270 : 90;
            }
            tile.angle = angle;
            // Non-doubles keep their angle. Upright doubles are turned to 90 by the inner branch,
            // and doubles already at 90 or 270 fall to the else branch, which stands them at 0.
            if ((angle != 90 && angle != 270) || tile.left != tile.right) {
                if ((angle == 0 || angle == 180) && tile.left == tile.right) {
                    tile.angle = 90;
                    System.out.println("kacsin ar " + (X_left - centerTile.gridX));
                    // Less than 3 columns from the center, a double past index 9 takes the cursor
                    // column 2 rows back, and the row cursor moves 4 back. With the +1 and +2
                    // below, the tile ends at Y_left - 1 and the cursor at Y_left - 2. Example:
                    // Y_left 10 gives tile row 9 and cursor 8. Lower indices move +1 with the
                    // cursor +2.
                    if (X_left - centerTile.gridX < (XStep1) - 1) {
                        if (i > 9) {
                            tile.gridX = X_left;
                            tile.gridY = Y_left - 2;
                            Y_left -= XStep1;
                            System.out.println("problem 1 : bbb");
                        } else {
                            System.out.println("problem 1 : bk " + i + " - " + X_left);
                            System.out.println("problem 1 : bktm " + (X_left - centerTile.gridX));
                            tile.gridX += XStep4;
                            X_left += XStep3;
                        }
                    } else {
                        // Farther from the center, indices 3 and 22 pull the column cursor back by
                        // 1 and other indices keep it.
                        if (i == 3) {
                            X_left -= XStep4;
                            System.out.println("problem 2 : ft" + i);
                        } else if (i == 22) {
                            X_left -= XStep4;
                            System.out.println("problem 2 : fas" + i);
                        } else {
                            System.out.println("problem 2 : h" + i);
                        }
                    }
                    // Every double turned to 90 also moves its row by +1 and the row cursor by +2,
                    // so the next tile clears it.
                    tile.gridY += XStep4;
                    Y_left += XStep3;
                }
            } else {
                // Crosswise double: a previous tile at a larger column means it shifts +1 toward
                // that tile with the cursor +2, and index 9 also adds 1 to the row. Otherwise it
                // shifts -1 with the cursor -2, and index 0 also takes 1 off the row.
                tile.angle = 0;
                if (i > 0 && leftChain.get(i - 1).gridX > tile.gridX) {
                    if (i == 9) {
                        tile.gridX += XStep4;
                        X_left += XStep3;
                        Y_left += XStep4;
                        System.out.println("problem 1 : a " + i);
                    } else {
                        tile.gridX += XStep4;
                        X_left += XStep3;
                        System.out.println("problem 1 : a " + i);
                    }
                } else {
                    if (i == 15) {
                        tile.gridX -= XStep4;
                        X_left -= XStep3;
                        System.out.println("problem 2 : bs" + i);
                    } else if (i == 0) {
                        tile.gridX -= XStep4;
                        X_left -= XStep3;
                        Y_left -= XStep4;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        tile.gridX -= XStep4;
                        X_left -= XStep3;
                        System.out.println("problem 2 : b" + i);
                    }
                }
            }

        }
        ///////////////////////// // LEFT END /////////////////////////////////

        ///////////////////////// // bottom /////////////////////////////////

        float X_bottom = centerTile.left == centerTile.right ? centerTile.gridX : centerTile.gridX - 1;
        // Bottom path: rows +4 at index 0, +1 at 1, -3 at 4 and -4 from 5; columns +3 at 1, +4 at
        // 2 and 3, +1 at 4. Example, non-double center: indices 0 to 5 land at (-1, 4), (2, 5),
        // (6, 5), (10, 5), (11, 2) and (11, -2).
        float Y_bottom = 0;
        for (int i = 0; i < bottomChain.size(); i++) {
            Domino tile = bottomChain.get(i);
            Domino prevTile = i > 0 ? bottomChain.get(i - 1) : null;

            // compute row
            if (i < 1) {
                Y_bottom += XStep1;
            } else if (i < 2) {
                Y_bottom += XStep4;
            } else if (i >= 4) {
                Y_bottom -= i < 5 ? XStep5 : XStep1;
            }
            tile.gridY = Y_bottom;
            // compute column
            if (i >= 1) {
                if (i < 2) {
                    X_bottom += XStep2;
                } else if (i >= 4) {
                    if (i < 5) {
                        X_bottom += XStep6;
                    }
                } else {
                    X_bottom += XStep1;
                }
            }
            tile.gridX = X_bottom;

            // determine orientation
            boolean reverse = (i == 0 && tile.left != centerTile.right);
            // Indices 1 to 4 match the new tile's right face: a previous 270 or 0 exposes right
            // and 180 or 90 left. From index 5, 180 and 270 expose right and 90 and 0 expose left.
            if (i > 0 && i < 5) {
                System.out.println("tersdeneme   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 270) reverse = prevTile.right != tile.right;
                else if (prevTile.angle == 180) reverse = prevTile.left != tile.right;
                else if (prevTile.angle == 90) reverse = prevTile.left != tile.right;
                else if (prevTile.angle == 0) reverse = prevTile.right != tile.right;
            } else if (i > 4) {
                System.out.println("tersdeneme b   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 180) reverse = prevTile.right != tile.right;
                else if (prevTile.angle == 270) reverse = prevTile.right != tile.right;
                else if (prevTile.angle == 90) reverse = prevTile.left != tile.right;
                else if (prevTile.angle == 0) reverse = prevTile.left != tile.right;
            }
            System.out.println("ryyyy   " + i);

            float angle = 0;
            // assign angle based on column
            if (i > 0 && i < 4) {
                angle = reverse ? 270 : 90;
            } else {
                angle = reverse ? 180 : 0;
            }
            tile.angle = angle;
            // Doubles follow the left chain's rules with these differences: the snapped case
            // starts above index 3, and in the crosswise else branch index 3 is the one that also
            // takes 1 off the row.
            if ((angle != 90 && angle != 270) || tile.left != tile.right) {
                if ((angle == 0 || angle == 180) && tile.left == tile.right) {
                    tile.angle = 90;
                    System.out.println("kacsin ar " + (X_bottom - centerTile.gridX));
                    if (X_bottom - centerTile.gridX < (XStep1) - 1) {
                        if (i > 3) {
                            tile.gridX = X_bottom;
                            tile.gridY = Y_bottom - 2;
                            Y_bottom -= XStep1;
                            System.out.println("problem 1 : bbb");
                        } else {
                            System.out.println("problem 1 : bk " + i + " - " + X_bottom);
                            System.out.println("problem 1 : bktm " + (X_bottom - centerTile.gridX));
                            tile.gridX += XStep4;
                            X_bottom += XStep3;
                        }
                    } else {
                        if (i == 3) {
                            X_bottom -= XStep4;
                            System.out.println("problem 2 : ft" + i);
                        } else if (i == 22) {
                            X_bottom -= XStep4;
                            System.out.println("problem 2 : fas" + i);
                        } else {
                            System.out.println("problem 2 : h" + i);
                        }
                    }
                    tile.gridY += XStep4;
                    Y_bottom += XStep3;
                }
            } else {
                tile.angle = 0;
                if (i > 0 && bottomChain.get(i - 1).gridX > tile.gridX) {
                    if (i == 9) {
                        tile.gridX += XStep4;
                        X_bottom += XStep3;
                        Y_bottom += XStep4;
                        System.out.println("problem 1 : a " + i);
                    } else {
                        tile.gridX += XStep4;
                        X_bottom += XStep3;
                        System.out.println("problem 1 : at " + i);
                    }
                } else {
                    if (i == 3) {
                        tile.gridX -= XStep4;
                        X_bottom -= XStep3;
                        Y_bottom -= XStep4;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        tile.gridX -= XStep4;
                        X_bottom -= XStep3;
                        System.out.println("problem 2 : b" + i);
                    }
                }
            }
        }

        ///////////////////////// // bottom END /////////////////////////////////

        ///////////////////////// // top /////////////////////////////////

        float X_top = centerTile.left == centerTile.right ? centerTile.gridX : centerTile.gridX - 1;
        // The top chain mirrors the bottom on both axes. Index 0 sits at row -4 and index 1 at -5,
        // the columns step -3 and then -4, -4 and -1, and from index 4 the row moves +3 and then
        // +4 per tile.
        float Y_top = 0;
        for (int i = 0; i < topChain.size(); i++) {
            Domino tile = topChain.get(i);

            Domino prevTile = i > 0 ? topChain.get(i - 1) : null;

            // compute row
            if (i < 1) {
                Y_top -= XStep1;
            } else if (i < 2) {
                Y_top -= XStep4;
            } else if (i >= 4) {
                Y_top += i < 5 ? XStep5 : XStep1;
            }
            tile.gridY = Y_top;
            // compute column
            if (i >= 1) {
                if (i < 2) {
                    X_top -= XStep2;
                } else if (i >= 4) {
                    if (i < 5) {
                        X_top -= XStep6;
                    }
                } else {
                    X_top -= XStep1;
                }
            }
            tile.gridX = X_top;

            // determine orientation
            boolean reverse = (i == 0 && tile.right != centerTile.right);
            // Indices 1 to 4 match the new tile's left face: a previous 270 or 0 exposes left and
            // 180 or 90 right. From index 5, 180 and 270 expose left and 90 and 0 expose right.
            if (i > 0 && i < 5) {
                System.out.println("tersdeneme   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 270) reverse = prevTile.left != tile.left;
                else if (prevTile.angle == 180) reverse = prevTile.right != tile.left;
                else if (prevTile.angle == 90) reverse = prevTile.right != tile.left;
                else if (prevTile.angle == 0) reverse = prevTile.left != tile.left;
            } else if (i > 4) {
                System.out.println("tersdeneme b   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 180) reverse = prevTile.left != tile.left;
                else if (prevTile.angle == 270) reverse = prevTile.left != tile.left;
                else if (prevTile.angle == 90) reverse = prevTile.right != tile.left;
                else if (prevTile.angle == 0) reverse = prevTile.right != tile.left;
            }
            System.out.println("ryyyy   " + i);

            float angle = 0;
            // assign angle based on column
            if (i > 0 && i < 4) {
                angle = reverse ? 270 : 90;
            } else {
                angle = reverse ? 180 : 0;
            }
            tile.angle = angle;
            // Doubles use the bottom chain's snapped rule (above index 3). The crosswise cases at
            // index 9 (row +1), 15 and 0 (row -1) are as on the left chain.
            if ((angle != 90 && angle != 270) || tile.left != tile.right) {
                if ((angle == 0 || angle == 180) && tile.left == tile.right) {
                    tile.angle = 90;
                    System.out.println("kacsin ar " + (X_top - centerTile.gridX));
                    if (X_top - centerTile.gridX < (XStep1) - 1) {
                        if (i > 3) {
                            tile.gridX = X_top;
                            tile.gridY = Y_top - 2;
                            Y_top -= XStep1;
                            System.out.println("problem 1 : bbb");
                        } else {
                            System.out.println("problem 1 : bk " + i + " - " + X_top);
                            System.out.println("problem 1 : bktm " + (X_top - centerTile.gridX));
                            tile.gridX += XStep4;
                            X_top += XStep3;
                        }
                    } else {
                        if (i == 3) {
                            X_top -= XStep4;
                            System.out.println("problem 2 : ft" + i);
                        } else if (i == 22) {
                            X_top -= XStep4;
                            System.out.println("problem 2 : fas" + i);
                        } else {
                            System.out.println("problem 2 : h" + i);
                        }
                    }
                    tile.gridY += XStep4;
                    Y_top += XStep3;
                }
            } else {
                tile.angle = 0;
                if (i > 0 && topChain.get(i - 1).gridX > tile.gridX) {
                    if (i == 9) {
                        tile.gridX += XStep4;
                        X_top += XStep3;
                        Y_top += XStep4;
                        System.out.println("problem 1 : a " + i);
                    } else {
                        tile.gridX += XStep4;
                        X_top += XStep3;
                        System.out.println("problem 1 : a " + i);
                    }
                } else {
                    if (i == 15) {
                        tile.gridX -= XStep4;
                        X_top -= XStep3;
                        System.out.println("problem 2 : bs" + i);
                    } else if (i == 0) {
                        tile.gridX -= XStep4;
                        X_top -= XStep3;
                        Y_top -= XStep4;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        tile.gridX -= XStep4;
                        X_top -= XStep3;
                        System.out.println("problem 2 : b" + i);
                    }
                }

            }
        }
        ///////////////////////// // top END /////////////////////////////////

        ///////////////////////// // right /////////////////////////////////

        float X_right = centerTile.left == centerTile.right ? centerTile.gridX : centerTile.gridX - 1;
        // Right path: rows +3 at index 1, +4 at 2 and 3, +1 at 4, -3 at 10 and -4 from 11; columns
        // -3 at 0, -1 at 1, +3 at 4, +4 over 5 to 9 and +1 at 10. Example, non-double center:
        // indices 0 to 5 land at (-4, 0), (-5, 3), (-5, 7), (-5, 11), (-2, 12) and (2, 12).
        float Y_right = 0;
        for (int i = 0; i < rightChain.size(); i++) {
            Domino tile = rightChain.get(i);
            Domino prevTile = i > 0 ? rightChain.get(i - 1) : null;

            // compute row
            if (i >= 1) {
                if (i < 2) {
                    Y_right += XStep2;
                } else if (i < 4) {
                    Y_right += XStep1;
                } else if (i >= 5) {
                    if (i >= 10) Y_right -= i < 11 ? XStep2 : XStep1;
                } else {
                    Y_right += XStep4;
                }
            }
            tile.gridY = Y_right;
            // compute column
            if (i < 1) {
                X_right -= XStep2;
            } else if (i < 2) {
                X_right -= XStep4;
            } else if (i >= 4) {
                if (i < 5) {
                    X_right += XStep2;
                } else if (i < 10) {
                    X_right += XStep1;
                } else if (i < 11) {
                    X_right += XStep4;
                }
            }
            tile.gridX = X_right;

            // determine orientation
            boolean reverse = (i == 0 && tile.right != centerTile.right);
            System.out.println("tersdeneme ööö   " + i);
            // Indices 4 to 10 match the new tile's left face (a previous 270 or 0 exposes right,
            // 180 or 90 left). From 11 the new tile's right face is matched (180 and 270 expose
            // right, 90 and 0 left). Indices 1 to 3 match its right face, against left for 180 and
            // 270 and right for 90 and 0.
            if (i > 3 && i < 11) {
                System.out.println("tersdeneme   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 270) reverse = prevTile.right != tile.left;
                else if (prevTile.angle == 180) reverse = prevTile.left != tile.left;
                else if (prevTile.angle == 90) reverse = prevTile.left != tile.left;
                else if (prevTile.angle == 0) reverse = prevTile.right != tile.left;
            } else if (i > 10) {
                System.out.println("tersdeneme   kp" + i + " - " + prevTile.angle);
                if (prevTile.angle == 180) reverse = prevTile.right != tile.right;
                else if (prevTile.angle == 270) reverse = prevTile.right != tile.right;
                else if (prevTile.angle == 90) reverse = prevTile.left != tile.right;
                else if (prevTile.angle == 0) reverse = prevTile.left != tile.right;
            } else {
                if (i > 0) System.out.println("tersdeneme   " + i + " - " + prevTile.tilt);
                if (i > 0 && prevTile.angle == 180) reverse = prevTile.left != tile.right;
                else if (i > 0 && prevTile.angle == 270) reverse = prevTile.left != tile.right;
                else if (i > 0 && prevTile.angle == 90) reverse = prevTile.right != tile.right;
                else if (i > 0 && prevTile.angle == 0) reverse = prevTile.right != tile.right;
            }

            // assign angle based on column
            float angle;
            if (i >= 1 && (i <= 3 || i >= 10)) {
                // Past index 10, reverse is inverted before the angle is chosen. So index 11 with
                // reverse false gets 0, while index 2 with reverse false gets 180.
                angle = (i > 10 ? !reverse : reverse) ? 0 : 180;
            } else {
                angle = reverse ? 90 : 270;
            }
            tile.angle = angle;
            if ((angle != 90 && angle != 270) || tile.left != tile.right) {
                if ((angle == 0 || angle == 180) && tile.left == tile.right) {
                    tile.angle = 90;
                    System.out.println("kacsin ar " + (X_right - centerTile.gridX));
                    // More than 3 columns past the center, a double takes the cursor column 2 rows
                    // on, and the row cursor advances 4. After the -1 and -2 below, the tile sits
                    // at Y_right + 1 and the cursor at Y_right + 2. Example: Y_right 0 gives tile
                    // row 1 and cursor 2.
                    if (X_right - centerTile.gridX > (XStep1) - 1) {
                        tile.gridX = X_right;
                        tile.gridY = Y_right + 2;
                        Y_right += XStep1;
                        System.out.println("problem 1 : bk " + i);
                    } else {
                        if (i == 3) {
                            tile.gridY = Y_right;
                            tile.gridX = X_right;
                            X_right += XStep6;
                            System.out.println("problem 2 : at" + i);
                        } else {
                            System.out.println("problem 2 : h" + i);
                        }
                    }
                    tile.gridY -= XStep4;
                    Y_right -= XStep3;
                }
            } else {
                // Crosswise doubles shift a quarter tile toward the previous tile, with the cursor
                // moving twice as far, and index 9 also takes 1 off the row. Index 0 has no
                // previous tile, so it moves +1 and adds 1 to the row cursor.
                tile.angle = 0;
                if (i > 0 && rightChain.get(i - 1).gridX < tile.gridX) {
                    if (i == 9) {
                        tile.gridX -= XStep4;
                        X_right -= XStep3;
                        Y_right -= XStep4;
                        System.out.println("problem 1 : a " + i);
                    } else {
                        tile.gridX -= XStep4;
                        X_right -= XStep3;
                        System.out.println("problem 1 : ai " + i);
                    }
                } else {
                    if (i == 0) {
                        tile.gridX += XStep4;
                        tile.gridY = Y_right;
                        X_right += XStep3;
                        Y_right += XStep6;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        tile.gridX += XStep4;
                        X_right += XStep3;
                        System.out.println("problem 2 : b" + i);
                    }
                }

            }
        }
        ///////////////////////// // RIGHT END /////////////////////////////////


        ////////SCALE
        // Bounds of the center tile, clamped so that the origin is always inside
        float center_end_x = centerTile.gridX + (centerTile.angle == 0 || centerTile.angle == 180 ? 2 : 3);
        float center_start_x = centerTile.gridX - (centerTile.angle == 0 || centerTile.angle == 180 ? 0 : 1);
        float center_end_y = centerTile.gridY + (centerTile.angle == 0 || centerTile.angle == 180 ? 4 : 2);
        float center_start_y = centerTile.gridY + (centerTile.angle == 0 || centerTile.angle == 180 ? 0 : 1);

        // Each bound is clamped so the box contains the origin, the same rule layoutBoard applies
        // with separate if statements.
        float maxX = center_end_x > 0 ? center_end_x : 0;
        float minX = center_start_x < 0 ? center_start_x : 0;
        float maxY = center_end_y > 0 ? center_end_y : 0;
        float minY = center_start_y < 0 ? center_start_y : 0;
        // Extend the bounds over every chain
        for (int i = 0; i < leftChain.size(); i++) {
            Domino t = leftChain.get(i);
            float tileEndX = t.gridX + (t.angle == 0 || t.angle == 180 ? 2 : 3);
            float tileBeginX = t.gridX - (t.angle == 0 || t.angle == 180 ? 0 : 1);
            float tileEndY = t.gridY + (t.angle == 0 || t.angle == 180 ? 4 : 0);
            // Here a rotated tile counts gridY toward the top bound and gridY + 2 toward the
            // bottom bound. layoutBoard uses gridY for both.
            float tileBeginY = t.gridY + (t.angle == 0 || t.angle == 180 ? 0 : 2);
            if (tileEndY > maxY) maxY = tileEndY;
            if (tileBeginY < minY) minY = tileBeginY;
            if (tileEndX > maxX) maxX = tileEndX;
            if (tileBeginX < minX) minX = tileBeginX;
        }
        for (int i = 0; i < topChain.size(); i++) {
            Domino t = topChain.get(i);
            float tileEndX = t.gridX + (t.angle == 0 || t.angle == 180 ? 2 : 3);
            float tileBeginX = t.gridX - (t.angle == 0 || t.angle == 180 ? 0 : 1);
            float tileEndY = t.gridY + (t.angle == 0 || t.angle == 180 ? 4 : 0);
            float tileBeginY = t.gridY + (t.angle == 0 || t.angle == 180 ? 0 : 2);
            if (tileEndY > maxY) maxY = tileEndY;
            if (tileBeginY < minY) minY = tileBeginY;
            if (tileEndX > maxX) maxX = tileEndX;
            if (tileBeginX < minX) minX = tileBeginX;
        }
        for (int i = 0; i < rightChain.size(); i++) {
            Domino t = rightChain.get(i);
            float tileBeginX = t.gridX - (t.angle == 0 || t.angle == 180 ? 0 : 1);
            float tileEndX = t.gridX + (t.angle == 0 || t.angle == 180 ? 2 : 3);
            if (tileEndX > maxX) maxX = tileEndX;
            if (tileBeginX < minX) minX = tileBeginX;
            float tileEndY = t.gridY + (t.angle == 0 || t.angle == 180 ? 4 : 0);
            float tileBeginY = t.gridY + (t.angle == 0 || t.angle == 180 ? 0 : 2);
            if (tileEndY > maxY) maxY = tileEndY;
            if (tileBeginY < minY) minY = tileBeginY;
        }
        for (int i = 0; i < bottomChain.size(); i++) {
            Domino t = bottomChain.get(i);
            float tileBeginX = t.gridX - (t.angle == 0 || t.angle == 180 ? 0 : 1);
            float tileEndX = t.gridX + (t.angle == 0 || t.angle == 180 ? 2 : 3);
            if (tileEndX > maxX) maxX = tileEndX;
            if (tileBeginX < minX) minX = tileBeginX;
            float tileEndY = t.gridY + (t.angle == 0 || t.angle == 180 ? 4 : 0);
            float tileBeginY = t.gridY + (t.angle == 0 || t.angle == 180 ? 0 : 2);
            if (tileEndY > maxY) maxY = tileEndY;
            if (tileBeginY < minY) minY = tileBeginY;
        }
        // Scale to fit within 90 % × 45 % of the screen
        float scale_x = screenWidth * 0.9f;
        // Height is limited to 45% of the screen, so this layout fits both axes, not only the
        // width.
        float scale_y = screenHeight * 0.45f;


        System.out.println("xxxxxMM " + minX);
        System.out.println("yyyyyyMM " + maxY);
        System.out.println("yyyyyyMi " + minY);
        System.out.println("x kac " + X_right);

        // Each axis gives a tile length: 0.9 W or 0.45 H divided by a quarter of the span, or by 3
        // when the span is 12 or less. Example: width 1000 and an x span of 24 give 900 / 6 = 150.
        float tileLengthX = ((maxX - minX) > 12) ? (scale_x / ((maxX - minX) / 4)) : scale_x / 3;
        float tileLengthY = ((maxY - minY) > 12) ? (scale_y / ((maxY - minY) / 4)) : scale_y / 3;

        // Use the same uniform scale on both axes so tile proportions are preserved
        scale_x = tileLengthY < tileLengthX ? tileLengthY : tileLengthX;

        // Centre the content bounds horizontally and around 48 % of the screen height
        float offset_x = (screenWidth - (maxX + minX) * 0.25f * scale_x) / 2;
        // Example: maxY 8 and minY -8 give a midpoint of 0, so grid row 0, the center's row, lands
        // exactly at 48% of the height.
        float offset_y = screenHeight * 0.48f - (maxY + minY) * 0.25f * scale_x * 0.5f;

        // Move every tile to its place on screen
        centerTile.place(offset_x + centerTile.gridX * 0.25f * scale_x,
                offset_y + centerTile.gridY * 0.25f * scale_x,
                300, centerTile.baseSize - scale_x);

        for (int i = 0; i < (leftChain.size()); i++) {
            Domino t = leftChain.get(i);
            t.place(offset_x + t.gridX * 0.25f * scale_x,
                    offset_y + t.gridY * 0.25f * scale_x,
                    300, t.baseSize - scale_x);
        }
        for (int i = 0; i < (topChain.size()); i++) {
            Domino t = topChain.get(i);
            t.place(offset_x + t.gridX * 0.25f * scale_x,
                    offset_y + t.gridY * 0.25f * scale_x,
                    300, t.baseSize - scale_x);
        }
        for (int i = 0; i < (rightChain.size()); i++) {
            Domino t = rightChain.get(i);
            t.place(offset_x + t.gridX * 0.25f * scale_x,
                    offset_y + t.gridY * 0.25f * scale_x,
                    300, t.baseSize - scale_x);
        }
        for (int i = 0; i < (bottomChain.size()); i++) {
            Domino t = bottomChain.get(i);
            t.place(offset_x + t.gridX * 0.25f * scale_x,
                    offset_y + t.gridY * 0.25f * scale_x,
                    300, t.baseSize - scale_x);
        }

        boolean makeSpinner = false;
        // Check for a spinner (double-pip tile) on the left chain
        if (!allowBranches) {
            for (int i = 0; i < leftChain.size(); i++) {
                if (leftChain.get(i).left == leftChain.get(i).right) {
                    // The center becomes the first tile of the right chain, then each left tile
                    // before the last is inserted at the front, which reverses their order.
                    // Example: left [a, b, c, D] with double D last gives right [c, b, a, old
                    // center, ...] and D as the new center.
                    rightChain.add(0, centerTile);
                    for (int j = 0; j < (leftChain.size() - 1); j++) {
                        rightChain.add(0, leftChain.get(j));
                    }
                    // Setting allowBranches also skips the right-chain search below, so one call
                    // makes at most one spinner.
                    allowBranches = true;
                    // The double becomes the new center and is reset to tilt 0 and angle 0. The
                    // left chain is emptied because its tiles now belong to the right chain.
                    centerTile = leftChain.get(i);
                    centerTile.tilt = 0;
                    centerTile.angle = 0;
                    leftChain.clear();
                    // The board is laid out again after 1 second with the new center, through
                    // layoutFourChains when fivesMode is on and layoutBoard otherwise.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (fivesMode) layoutFourChains();
                            else layoutBoard();
                        }
                    }, 1.0f);
                    System.out.println("merkez taşı eklendi :  ");
                    // Clearing the left chain also ends this loop, because leftChain.size() is now
                    // 0.
                    makeSpinner = true;
                }
            }
        }

        // Check for a spinner on the right chain
        if (!allowBranches) {
            for (int i = 0; i < rightChain.size(); i++) {
                if (rightChain.get(i).left == rightChain.get(i).right) {
                    // The same rebuild in the other direction: the center and each right tile
                    // before the last move to the front of the left chain, in reverse order.
                    leftChain.add(0, centerTile);
                    for (int j = 0; j < (rightChain.size() - 1); j++) {
                        leftChain.add(0, rightChain.get(j));
                    }
                    allowBranches = true;
                    centerTile = rightChain.get(i);
                    centerTile.tilt = 0;
                    centerTile.angle = 0;
                    rightChain.clear();
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (fivesMode) layoutFourChains();
                            else layoutBoard();
                        }
                    }, 1.0f);
                    System.out.println("merkez taşı eklendi :  ");
                    makeSpinner = true;
                }
            }
        }


        // This sound is queued even when a delayed re-layout is scheduled, and that re-layout
        // queues one more of its own.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (game.prefs.getBoolean("sound", true)) {
                    clickSound.play(1f);
                }
            }
        }, 0.3f);

        if (makeSpinner) {
            // The spinner notice fades in over 2 s, and then a second action fades it out over 1
            // s.
            messageLabel.setVisible(true);
            messageLabel.setText(game.bundle.get("spinner"));
            messageLabel.addAction(Actions.sequence(
                    Actions.alpha(1, 2),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            messageLabel.addAction(Actions.sequence(Actions.alpha(0, 1)));
                        }
                    })));
        }
        // playTurn adds 1 s to its hand-off delay when this is true, which covers the re-layout
        // scheduled 1 s after the spinner.
        return makeSpinner;
    }

    @Override
    public void dispose() {
        // Releases the two sounds loaded in show. The home button and the main-menu button call it
        // when they leave the screen.
        clickSound.dispose();
        drawSound.dispose();
    }

    // Serializes the current round into the game's preferences.
    public void saveState(boolean finished) {
        // The JSON object is rebuilt from nothing on every call and stored as one string.
        JSONObject state = new JSONObject();

        JSONArray sag = new JSONArray();
        JSONArray sol = new JSONArray();
        JSONArray ust = new JSONArray();
        JSONArray alt = new JSONArray();
        JSONArray tumTaslar = new JSONArray();
        JSONArray oyuncuTaslar = new JSONArray();
        JSONArray robotTaslar = new JSONArray();
        JSONArray oyuncudaYok = new JSONArray();


        // One pass per chain, in the order left, right, top, bottom.
        for (int i = 0; i < 4; i++) {

            ArrayList<Domino> chain;

            if (i == 0)
                chain = leftChain;
            else if (i == 1)
                chain = rightChain;
            else if (i == 2)
                chain = topChain;
            else
                chain = bottomChain;


            // leftChain is written to "sag" and rightChain to "sol". loadGame reads those keys
            // back into the same lists, so this pairing must stay the same in both methods.
            JSONArray chainJson = i == 0 ? sag : i == 1 ? sol : i == 2 ? ust : alt;

            for (int j = 0; j < chain.size(); j++) {
                JSONObject tileJson = new JSONObject();
                // Only pip values are stored, as "first" and "second". Positions and angles are
                // rebuilt by the layout methods after a load.
                tileJson.put("first", chain.get(j).left);
                tileJson.put("second", chain.get(j).right);
                chainJson.put(tileJson);
            }
        }

        state.put("sag", sag);
        state.put("sol", sol);
        state.put("ust", ust);
        state.put("alt", alt);

        // The center is written only when present, and loadGame checks has("orta") before reading
        // it.
        if (centerTile != null) {
            JSONObject tileJson = new JSONObject();
            tileJson.put("first", centerTile.left);
            tileJson.put("second", centerTile.right);
            // "rotate" is derived from the tile, 0 for a double and 90 otherwise; it is not the
            // tile's current angle.
            tileJson.put("rotate", centerTile.left == centerTile.right ? 0 : 90);
            state.put("orta", tileJson);
        }

        state.put("oyuncuPuan", playerScore);
        state.put("robotPuan", botScore);


        for (int i = 0; i < boneyard.size(); i++) {
            JSONObject tileJson = new JSONObject();
            tileJson.put("first", boneyard.get(i).left);
            tileJson.put("second", boneyard.get(i).right);
            tumTaslar.put(tileJson);
        }

        for (int i = 0; i < playerHand.size(); i++) {
            JSONObject tileJson = new JSONObject();
            tileJson.put("first", playerHand.get(i).left);
            tileJson.put("second", playerHand.get(i).right);
            oyuncuTaslar.put(tileJson);
        }

        for (int i = 0; i < opponentHand.size(); i++) {
            JSONObject tileJson = new JSONObject();
            tileJson.put("first", opponentHand.get(i).left);
            tileJson.put("second", opponentHand.get(i).right);
            robotTaslar.put(tileJson);
        }

        // absentNumbers must hold keys 0 to 6 at this point. dealNewRound and loadGame fill all
        // seven before any save can happen.
        for (int i = 0; i < 7; i++) {
            oyuncudaYok.put(absentNumbers.get(i));
        }

        state.put("oyuncudaYok", oyuncudaYok);
        state.put("oyuncuTaslar", oyuncuTaslar);
        state.put("robotTaslar", robotTaslar);
        state.put("robotPuan", botScore);
        state.put("tumTaslar", tumTaslar);

        // The turn, branch and finished flags let loadGame pick up play. A true "elBitti" makes it
        // deal a fresh round that keeps the saved totals.
        state.put("oyuncuOynuyor", playerTurn);
        state.put("merkezTasiYerlesti", allowBranches);
        state.put("elBitti", finished);

        // The key joins fivesMode and whether boneyardCountLabel is null, e.g. "truefalse", so each
        // of the four combinations keeps its own saved round and never overwrites another.
        game.prefs.putString((fivesMode) + "" + (boneyardCountLabel == null), state.toString());
        // flush writes the preferences out, so the save survives the app closing.
        game.prefs.flush();
    }

    /**
     * Marks every tile in the given hand that can be placed somewhere on the table, sets its
     * branch to where it would go, and returns whether any tile fits. Passing playerHand also
     * makes it the player's turn and calls saveState(false) first. If the player has nothing to
     * play, it either shows the boneyard for a draw or shows the no-stone message and hands the
     * turn on.
     */
    public boolean markPlayable(ArrayList<Domino> hand) {
        // Saving here records the player's turn before any draw or pass, so a reload resumes at
        // the player's decision.
        if (hand == playerHand) {
            playerTurn = true;
            saveState(false);
        }
        boolean validMove = false;
        // These flags are cleared on every call and set again further down. leftEndFits is set
        // only inside the left chain's size window, topEndFits only while the top chain is
        // short, and bottomEndFits only while the bottom chain is short.
        leftEndFits = false;
        rightEndFits = false;
        topEndFits = false;
        bottomEndFits = false;

        // Every tile starts unplayable, and only the checks below can mark it again.
        for (Domino d : hand) {
            d.playable = false;
        }
        // Handle starting condition: nothing is on the table yet, so every tile may be played
        if (centerTile == null && leftChain.size() == 0) {
            for (Domino d : hand) {
                d.playable = true;
                validMove = true;
            }
        } else {
            for (Domino dTile : hand) {
                // Only the first free branch at the center tile that fits is taken
                centerCheck:
                {
                    //Branch One check: left end of the center tile, if there are no tiles in the left chain
                    if (leftChain.size() == 0 && centerTile != null) {
                        // Branch 0 is free only while the left chain is empty. It matches the
                        // center's left against either face of the tile.
                        if (centerTile.left == dTile.right || centerTile.left == dTile.left) {
                            dTile.playable = true;
                            // branch numbers the chains: 0 left, 1 right, 2 top, 3 bottom.
                            // playTurn reads it to decide which chain a bot tile is tried on.
                            dTile.branch = 0;
                            validMove = true;
                            // Breaking out skips only the remaining center checks. The chain-end
                            // checks below still run and can overwrite branch.
                            break centerCheck;
                        }
                    }
                    //Branch Two check: right end of the center tile, if there are no tiles in the right chain
                    if (rightChain.size() == 0 && centerTile != null) {
                        if (centerTile.right == dTile.right || centerTile.right == dTile.left) {
                            dTile.playable = true;
                            dTile.branch = 1;
                            validMove = true;
                            break centerCheck;
                        }
                    }
                    //Branch three check. If the top branch is free and branching is enabled, allow it to be played
                    if (fivesMode && allowBranches && topChain.size() == 0 && centerTile != null) {
                        // Branches 2 and 3 compare against the center's right, just as branch
                        // 1 does. A tile that matches that value while the right chain is empty is
                        // always taken by branch 1 first. So these two are reached only once the
                        // right chain has tiles, and only when fivesMode and allowBranches are both
                        // on.
                        if (centerTile.right == dTile.right || centerTile.right == dTile.left) {
                            dTile.playable = true;
                            dTile.branch = 2;
                            validMove = true;
                            break centerCheck;
                        }
                    }
                    //Branch four check. If the bottom branch is free and branching is enabled, allow it to be played
                    if (fivesMode && allowBranches && bottomChain.size() == 0 && centerTile != null) {
                        if (centerTile.right == dTile.right || centerTile.right == dTile.left) {
                            dTile.playable = true;
                            dTile.branch = 3;
                            validMove = true;
                        }
                    }
                }

                // A non-empty left chain is matched at its last tile. That tile's angle and the
                // chain length decide which of its faces counts as open.
                if (leftChain.size() > 0) {
                    int threshold = 3;
                    // The middle window runs from 4 to 10 tiles with fivesMode on, and from 5 to 12
                    // with it off. For example, with fivesMode a chain of 4 uses the per-rotation
                    // rules below, while a chain of 3 or 11 falls to the else branch. The operator
                    // & evaluates both comparisons, which gives the same result as && here because
                    // neither side has side effects.
                    if (leftChain.size() > (fivesMode ? threshold : threshold + 1) & leftChain.size() <
                            (fivesMode ? 11 : 13)) {
                        // Inside the window, rotations 270 and 0 expose the end tile's left,
                        // and rotations 180 and 90 expose its right. Any other rotation value
                        // matches nothing.
                        if (leftChain.get(leftChain.size() - 1).angle == 270) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != leftChain.get(leftChain.size() - 1).left) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == leftChain.get(leftChain.size() - 1).left) {
                                    dTile.playable = true;
                                    dTile.branch = 0;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 0;
                                validMove = true;
                            }
                        }

                        if (leftChain.get(leftChain.size() - 1).angle == 180) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != leftChain.get(leftChain.size() - 1).right) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == leftChain.get(leftChain.size() - 1).right) {
                                    dTile.playable = true;
                                    dTile.branch = 0;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 0;
                                validMove = true;
                            }
                        }

                        if (leftChain.get(leftChain.size() - 1).angle == 0) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != leftChain.get(leftChain.size() - 1).left) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == leftChain.get(leftChain.size() - 1).left) {
                                    dTile.playable = true;
                                    dTile.branch = 0;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 0;
                                validMove = true;
                            }
                        }

                        if (leftChain.get(leftChain.size() - 1).angle == 90) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != leftChain.get(leftChain.size() - 1).right) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == leftChain.get(leftChain.size() - 1).right) {
                                    dTile.playable = true;
                                    dTile.branch = 0;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 0;
                                validMove = true;
                            }
                        }
                        // Reached for every tile while the chain is inside the window, whether or
                        // not this tile matched.
                        leftEndFits = true;

                    } else {

                        // Outside the window, rotations are paired: 270 and 180 expose one face
                        // and 90 and 0 the other. Which face each pair exposes flips between long
                        // chains with fivesMode and every other case. For example, with fivesMode on
                        // and 11 tiles, a 270 end exposes left. With 3 tiles, the same end
                        // exposes right.
                        if (fivesMode && leftChain.size() > 10) {
                            if (leftChain.get(leftChain.size() - 1).angle == 270 || leftChain.get(leftChain.size() - 1).angle == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != leftChain.get(leftChain.size() - 1).left) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == leftChain.get(leftChain.size() - 1).left) {
                                        dTile.playable = true;
                                        dTile.branch = 0;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 0;
                                    validMove = true;
                                }
                            }
                            if (leftChain.get(leftChain.size() - 1).angle == 90 || leftChain.get(leftChain.size() - 1).angle == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != leftChain.get(leftChain.size() - 1).right) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == leftChain.get(leftChain.size() - 1).right) {
                                        dTile.playable = true;
                                        dTile.branch = 0;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 0;
                                    validMove = true;
                                }
                            }
                        } else {
                            // This covers short chains, and with fivesMode off it also covers
                            // chains of 13 or more. Here 270 and 180 expose right and 90 and
                            // 0 expose left.
                            if (leftChain.get(leftChain.size() - 1).angle == 270 || leftChain.get(leftChain.size() - 1).angle == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != leftChain.get(leftChain.size() - 1).right) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == leftChain.get(leftChain.size() - 1).right) {
                                        dTile.playable = true;
                                        dTile.branch = 0;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 0;
                                    validMove = true;
                                }
                            }
                            if (leftChain.get(leftChain.size() - 1).angle == 90 || leftChain.get(leftChain.size() - 1).angle == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != leftChain.get(leftChain.size() - 1).left) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == leftChain.get(leftChain.size() - 1).left) {
                                        dTile.playable = true;
                                        dTile.branch = 0;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 0;
                                    validMove = true;
                                }
                            }
                        }
                    }
                }
                // The top chain splits at 5 tiles instead of using a middle window. Under 5, a
                // last tile at 270 or 0 exposes its left and one at 180 or 90 its right; from 5
                // on, the pair rules below apply.
                if (topChain.size() > 0) {
                    if (topChain.size() < 5) {
                        if (topChain.get(topChain.size() - 1).angle == 270) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != topChain.get(topChain.size() - 1).left) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == topChain.get(topChain.size() - 1).left) {
                                    dTile.playable = true;
                                    dTile.branch = 2;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 2;
                                validMove = true;
                            }
                        }

                        if (topChain.get(topChain.size() - 1).angle == 180) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != topChain.get(topChain.size() - 1).right) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == topChain.get(topChain.size() - 1).right) {
                                    dTile.playable = true;
                                    dTile.branch = 2;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 2;
                                validMove = true;
                            }
                        }

                        if (topChain.get(topChain.size() - 1).angle == 0) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != topChain.get(topChain.size() - 1).left) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == topChain.get(topChain.size() - 1).left) {
                                    dTile.playable = true;
                                    dTile.branch = 2;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 2;
                                validMove = true;
                            }
                        }
                        if (topChain.get(topChain.size() - 1).angle == 90) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != topChain.get(topChain.size() - 1).right) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == topChain.get(topChain.size() - 1).right) {
                                    dTile.playable = true;
                                    dTile.branch = 2;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 2;
                                validMove = true;
                            }
                        }
                        // This sets topEndFits, not rightEndFits, for the top chain.
                        topEndFits = true;

                    } else {
                        // From 5 tiles on with fivesMode, 270 and 180 expose left. With
                        // fivesMode off, the else branch below swaps the faces.
                        if (fivesMode && topChain.size() > 4) {
                            if (topChain.get(topChain.size() - 1).angle == 270 || topChain.get(topChain.size() - 1).angle == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != topChain.get(topChain.size() - 1).left) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == topChain.get(topChain.size() - 1).left) {
                                        dTile.playable = true;
                                        dTile.branch = 2;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 2;
                                    validMove = true;
                                }
                            }
                            if (topChain.get(topChain.size() - 1).angle == 90 || topChain.get(topChain.size() - 1).angle == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != topChain.get(topChain.size() - 1).right) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == topChain.get(topChain.size() - 1).right) {
                                        dTile.playable = true;
                                        dTile.branch = 2;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 2;
                                    validMove = true;
                                }
                            }
                        } else {

                            if (topChain.get(topChain.size() - 1).angle == 270 || topChain.get(topChain.size() - 1).angle == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != topChain.get(topChain.size() - 1).right) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == topChain.get(topChain.size() - 1).right) {
                                        dTile.playable = true;
                                        dTile.branch = 2;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 2;
                                    validMove = true;
                                }
                            }
                            if (topChain.get(topChain.size() - 1).angle == 90 || topChain.get(topChain.size() - 1).angle == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != topChain.get(topChain.size() - 1).left) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == topChain.get(topChain.size() - 1).left) {
                                        dTile.playable = true;
                                        dTile.branch = 2;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 2;
                                    validMove = true;
                                }
                            }
                        }
                    }
                }
                // The bottom branch (branch 3) mirrors the top. Inside the short window, 270 and 0
                // expose right and 180 and 90 expose left, the opposite of the top
                // chain.
                if (bottomChain.size() > 0) {
                    if (bottomChain.size() < 5) {
                        if (bottomChain.get(bottomChain.size() - 1).angle == 270) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != bottomChain.get(bottomChain.size() - 1).right) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == bottomChain.get(bottomChain.size() - 1).right) {
                                    dTile.playable = true;
                                    dTile.branch = 3;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 3;
                                validMove = true;
                            }
                        }

                        if (bottomChain.get(bottomChain.size() - 1).angle == 180) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != bottomChain.get(bottomChain.size() - 1).left) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == bottomChain.get(bottomChain.size() - 1).left) {
                                    dTile.playable = true;
                                    dTile.branch = 3;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 3;
                                validMove = true;
                            }
                        }

                        if (bottomChain.get(bottomChain.size() - 1).angle == 0) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != bottomChain.get(bottomChain.size() - 1).right) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == bottomChain.get(bottomChain.size() - 1).right) {
                                    dTile.playable = true;
                                    dTile.branch = 3;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 3;
                                validMove = true;
                            }
                        }

                        if (bottomChain.get(bottomChain.size() - 1).angle == 90) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != bottomChain.get(bottomChain.size() - 1).left) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == bottomChain.get(bottomChain.size() - 1).left) {
                                    dTile.playable = true;
                                    dTile.branch = 3;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 3;
                                validMove = true;
                            }
                        }
                        // The bottom chain sets bottomEndFits.
                        bottomEndFits = true;
                    } else {
                        // Long bottom chains also invert the top's pairing. With fivesMode, 270 and
                        // 180 expose right.
                        if (fivesMode && bottomChain.size() > 4) {
                            if (bottomChain.get(bottomChain.size() - 1).angle == 270 || bottomChain.get(bottomChain.size() - 1).angle == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != bottomChain.get(bottomChain.size() - 1).right) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == bottomChain.get(bottomChain.size() - 1).right) {
                                        dTile.playable = true;
                                        dTile.branch = 3;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 3;
                                    validMove = true;
                                }
                            }
                            if (bottomChain.get(bottomChain.size() - 1).angle == 90 || bottomChain.get(bottomChain.size() - 1).angle == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != bottomChain.get(bottomChain.size() - 1).left) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == bottomChain.get(bottomChain.size() - 1).left) {
                                        dTile.playable = true;
                                        dTile.branch = 3;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 3;
                                    validMove = true;
                                }
                            }
                        } else {
                            if (bottomChain.get(bottomChain.size() - 1).angle == 270 || bottomChain.get(bottomChain.size() - 1).angle == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != bottomChain.get(bottomChain.size() - 1).left) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == bottomChain.get(bottomChain.size() - 1).left) {
                                        dTile.playable = true;
                                        dTile.branch = 3;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 3;
                                    validMove = true;
                                }
                            }
                            if (bottomChain.get(bottomChain.size() - 1).angle == 90 || bottomChain.get(bottomChain.size() - 1).angle == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != bottomChain.get(bottomChain.size() - 1).right) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == bottomChain.get(bottomChain.size() - 1).right) {
                                        dTile.playable = true;
                                        dTile.branch = 3;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 3;
                                    validMove = true;
                                }
                            }
                        }

                    }
                }

                // The right chain is checked last, so its branch 1 wins over any earlier match for
                // the same tile. It uses the same size window as the left chain, 4 to 10 with
                // fivesMode and 5 to 12 without, but with the opposite faces: 270 and 0 expose
                // right.
                if (rightChain.size() > 0) {
                    // Example: with fivesMode off, a right chain of 5 is inside the window and
                    // uses the single-angle rules, while a chain of 13 uses the pair rules below.
                    if (rightChain.size() > (fivesMode ? 3 : 4) & rightChain.size() < (fivesMode ? 11 : 13)) {
                        if (rightChain.get(rightChain.size() - 1).angle == 270) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != rightChain.get(rightChain.size() - 1).right) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == rightChain.get(rightChain.size() - 1).right) {
                                    dTile.playable = true;
                                    dTile.branch = 1;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 1;
                                validMove = true;
                            }
                        }

                        if (rightChain.get(rightChain.size() - 1).angle == 180) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != rightChain.get(rightChain.size() - 1).left) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == rightChain.get(rightChain.size() - 1).left) {
                                    dTile.playable = true;
                                    dTile.branch = 1;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 1;
                                validMove = true;
                            }
                        }

                        if (rightChain.get(rightChain.size() - 1).angle == 0) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != rightChain.get(rightChain.size() - 1).right) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == rightChain.get(rightChain.size() - 1).right) {
                                    dTile.playable = true;
                                    dTile.branch = 1;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 1;
                                validMove = true;
                            }
                        }

                        if (rightChain.get(rightChain.size() - 1).angle == 90) {
                            // Does the Tile match either side of the tile?
                            if (dTile.left != rightChain.get(rightChain.size() - 1).left) {
                                // If not, we will consider our right side for playability
                                if (dTile.right == rightChain.get(rightChain.size() - 1).left) {
                                    dTile.playable = true;
                                    dTile.branch = 1;
                                    validMove = true;
                                }
                            }
                            else {
                                dTile.playable = true;
                                dTile.branch = 1;
                                validMove = true;
                            }
                        }
                    } else {

                        // For 11 or more tiles with fivesMode, 270 and 180 expose right. In
                        // the else case below they expose left, mirroring the left chain.
                        if (fivesMode && rightChain.size() > 10) {
                            if (rightChain.get(rightChain.size() - 1).angle == 270 || rightChain.get(rightChain.size() - 1).angle == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != rightChain.get(rightChain.size() - 1).right) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == rightChain.get(rightChain.size() - 1).right) {
                                        dTile.playable = true;
                                        dTile.branch = 1;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 1;
                                    validMove = true;
                                }
                            }
                            if (rightChain.get(rightChain.size() - 1).angle == 90 || rightChain.get(rightChain.size() - 1).angle == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != rightChain.get(rightChain.size() - 1).left) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == rightChain.get(rightChain.size() - 1).left) {
                                        dTile.playable = true;
                                        dTile.branch = 1;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 1;
                                    validMove = true;
                                }
                            }
                        } else {
                            if (rightChain.get(rightChain.size() - 1).angle == 270 || rightChain.get(rightChain.size() - 1).angle == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != rightChain.get(rightChain.size() - 1).left) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == rightChain.get(rightChain.size() - 1).left) {
                                        dTile.playable = true;
                                        dTile.branch = 1;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 1;
                                    validMove = true;
                                }
                            }
                            if (rightChain.get(rightChain.size() - 1).angle == 90 || rightChain.get(rightChain.size() - 1).angle == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.left != rightChain.get(rightChain.size() - 1).right) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.right == rightChain.get(rightChain.size() - 1).right) {
                                        dTile.playable = true;
                                        dTile.branch = 1;
                                        validMove = true;
                                    }
                                }
                                else {
                                    dTile.playable = true;
                                    dTile.branch = 1;
                                    validMove = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // If the player has no valid move, they draw when they can, otherwise the turn passes
        if (hand == playerHand && !validMove) {
            // Drawing needs a boneyard (without one the label is null) and at least one tile left
            // in it.
            if (boneyardCountLabel != null && boneyard.size() > 0) {
                showBoneyard();
            } else {
                //We can't draw and we don't play this round
                messageLabel.setText(game.bundle.get("nostone"));
                messageLabel.addAction(Actions.sequence(Actions.alpha(1.0F, 1.0F), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            messageLabel.addAction(Actions.sequence(Actions.alpha(0.0F, 1.0F)));
                            // Passing true tells the bot that the player could not move, so if the
                            // bot is stuck as well the round ends.
                            playTurn(true);
                        }
                    })));
            }
        }
        // buildBoneyard uses this result to decide whether to close the panel. playTurn ignores it
        // and reads each tile's playable and branch fields instead.
        return validMove;
    }

    /**
     * Restores a round saved by saveState from the preference slot for this mode. org.json fails
     * with a JSONException on an empty or missing entry, so this path needs a saved round.
     */
    public void loadGame(){
        game.platform.prepare();

        JSONObject state = new JSONObject(game.prefs.getString(""+fivesMode+(boneyardCountLabel==null)));

        // A finished round restores only the two totals and deals again; the hands, chains and
        // boneyard in the save are not read.
        if(state.getBoolean("elBitti")){
            System.out.println("el bitti : bitti");
            // The round ended but the game did not: the next deal keeps the saved totals.
            playerScore = state.getInt("oyuncuPuan");
            botScore = state.getInt("robotPuan");
            botScoreLabel.setText(""+botScore);
            playerScoreLabel.setText(""+playerScore);
            dealNewRound();
            return;
        }
        JSONArray sag = state.getJSONArray("sag");
        JSONArray sol = state.getJSONArray("sol");
        JSONArray ust = state.getJSONArray("ust");
        JSONArray alt = state.getJSONArray("alt");
        JSONArray tumTaslar = state.getJSONArray("tumTaslar");

        JSONArray oyuncuTaslar = state.getJSONArray("oyuncuTaslar");
        JSONArray robotTaslar = state.getJSONArray("robotTaslar");
        JSONArray oyuncudaYok = state.getJSONArray("oyuncudaYok");



        // Set before the hands are laid out, as dealNewRound does, because layoutOpponentHand
        // places the bot's tiles relative to this line.
        boardAnchor.y = screenHeight * 0.18f;
        playerTurn = state.getBoolean("oyuncuOynuyor");
        allowBranches= state.getBoolean("merkezTasiYerlesti");
        // player taslari oyuncudaYok
        for (int i = 0; i < 7; i++) {
            // Each stored boolean goes back under its value, 0 to 6.
            absentNumbers.put(i, oyuncudaYok.getBoolean(i));
        }


        //player taslari
        for (int i = 0; i < oyuncuTaslar.length(); i++) {
            // Saved tiles come back as new Domino objects built from their two values. The
            // player's tiles are passed to board.reveal and the bot's are not.
            JSONObject tileJson = oyuncuTaslar.getJSONObject(i);
            Domino tile = new Domino();
            tile.left = tileJson.getInt("first");
            tile.right = tileJson.getInt("second");
            playerHand.add(tile);
            board.reveal(tile);

        }
        layoutPlayerHand();

        //robot taslari
        for (int i = 0; i < robotTaslar.length(); i++) {
            JSONObject tileJson = robotTaslar.getJSONObject(i);
            Domino tile = new Domino();
            tile.left = tileJson.getInt("first");
            tile.right = tileJson.getInt("second");
            opponentHand.add(tile);
        }
        // layoutOpponentHand also gives every bot tile the face-down texture.
        layoutOpponentHand();


        // These ternaries repeat saveState's pairing, so leftChain reads "sag" and rightChain
        // reads "sol".
        for (int j = 0; j < 4; j++) {
            ArrayList<Domino> chain = j==0 ? leftChain : j == 1 ? rightChain : j==2 ? topChain: bottomChain;
            JSONArray chainJson = j==0 ? sag : j == 1 ? sol : j==2 ? ust: alt;
            for (int i = 0; i < chainJson.length(); i++) {
                JSONObject tileJson = chainJson.getJSONObject(i);
                Domino tile = new Domino();
                tile.left = tileJson.getInt("first");
                tile.right = tileJson.getInt("second");
                chain.add(tile);
                board.reveal(tile);
            }
        }

        if(state.has("orta")){
            JSONObject tileJson = state.getJSONObject("orta");
            Domino tile = new Domino();
            tile.left = tileJson.getInt("first");
            tile.right = tileJson.getInt("second");
            // The center's angle comes from the saved "rotate", 0 or 90. The chain tiles get their
            // angles from the layout call below.
            tile.angle = tileJson.getInt("rotate");
            centerTile = tile;
            board.reveal(tile);
        }

        playerScore = state.getInt("oyuncuPuan");
        botScore = state.getInt("robotPuan");
        botScoreLabel.setText(""+botScore);
        playerScoreLabel.setText(""+playerScore);

        //kalan taslar
        for (int i = 0; i < tumTaslar.length(); i++) {
            // The rest of the boneyard is restored, so later draws come from the same pool.
            JSONObject tileJson = tumTaslar.getJSONObject(i);
            Domino tile = new Domino();
            tile.left = tileJson.getInt("first");
            tile.right = tileJson.getInt("second");
            boneyard.add(tile);
        }
        if(boneyardCountLabel!=null)
            boneyardCountLabel.setText(""+boneyard.size());

        // Layout runs only when a center exists; an empty table has nothing to place.
        if(centerTile!=null){
            if(fivesMode){
                layoutFourChains();
            }else
                layoutBoard();
        }
        // One boneyard image is hidden for each tile already drawn. Example: 10 tiles left hides
        // images 0 to 3. With 14 left the count is 0 and the loop does not run.
        for (int i = 0; i < 14-boneyard.size(); i++) {
            images.get(i).setVisible(false);
        }
        // After 2 s play resumes with whoever was to move, markPlayable for the player or playTurn
        // for the bot. false is passed because no pass is pending.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if(playerTurn){
                    markPlayable(playerHand);
                }else {
                    playTurn(false);
                }
            }
        },2f);

        // The fade-in starts one second in, as in dealNewRound.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                fadeTarget = 1;
            }
        },1f);
    }

    /**
     * Picks and plays one move for the bot. With no legal move it draws from the boneyard and
     * retries, or passes/ends the round when drawing is impossible. playerPassed only matters in that
     * no-move branch: true ends the round as stuck, false hands the turn back to the player.
     */
    public void playTurn(boolean playerPassed){
        ArrayList<Move> moves = new ArrayList<>();

        // how many tiles of each number are not yet on the board
        ArrayList<Integer> kalan = new ArrayList<>();
        // Each value starts at 8 because every value appears on 8 tile halves in a double-six set:
        // six tiles pairing it with another value, plus both halves of its double. Each half on
        // the table takes 1 off, so a 4|4 there takes 2 off value 4.
        for (int i = 0; i <= 6; i++) {
            kalan.add(8);
        }
        if(centerTile!=null){
            // The center counts only when it exists. Chain tiles are then counted one half at a
            // time.
            kalan.set(centerTile.left, kalan.get(centerTile.left)-1);
            kalan.set(centerTile.right, kalan.get(centerTile.right)-1);
        }

        for (Domino tile : leftChain) {
            kalan.set(tile.left, kalan.get(tile.left)-1);
            kalan.set(tile.right, kalan.get(tile.right)-1);
        }
        for (Domino tile : rightChain) {
            kalan.set(tile.left, kalan.get(tile.left)-1);
            kalan.set(tile.right, kalan.get(tile.right)-1);
        }
        for (Domino tile : topChain) {
            kalan.set(tile.left, kalan.get(tile.left)-1);
            kalan.set(tile.right, kalan.get(tile.right)-1);
        }
        for (Domino tile : bottomChain) {
            kalan.set(tile.left, kalan.get(tile.left)-1);
            kalan.set(tile.right, kalan.get(tile.right)-1);
        }

        for (int i = 0; i < kalan.size(); i++) {
            System.out.println("taslar : "+i+ " - "+kalan.get(i));
        }




        // Once stored wins exceed losses by more than two, numbers recorded as absent from the
        // player's hand count as 0 remaining. Moves that open those numbers then add nothing to
        // remaining.
        if(game.prefs.getInteger("galibiyet")>game.prefs.getInteger("malubiyet")+2){
            for (int i = 0; i < 7; i++) {
                if(absentNumbers.get(i)){
                    System.out.println("oyuncuda yok : "+i);
                    kalan.set(i, 0);
                }
            }
        }

        // markPlayable sets tile.playable and tile.branch for the bot's hand; the loop below relies
        // on both, so this call has to come before it.
        markPlayable(opponentHand);
        // The four end values are filled inside the scoring loop and used after it to score the
        // chosen move. They stay 0 when fivesMode is off.
        int leftEndValue=0;
        int rightEndValue=0;
        int topEndValue=0;
        int bottomEndValue=0;

        for (Domino tile : opponentHand) {
            // Only tiles that markPlayable marked playable produce moves.
            if(tile.playable){
                System.out.println("islek var");
                // Top and bottom chains (indexes 2 and 3) are only evaluated when fivesMode is on;
                // otherwise only left and right are tried.
                int limit =fivesMode ? 4 : 2;
                for (int i = 0; i < limit; i++) {
                    // A new Move is built for each chain index, but it is kept only for
                    // tile.branch, or for any index when the table is empty.
                    Move move = new Move();
                    move.tile = tile;
                    ArrayList<Domino> chain = i == 0 ? leftChain : i == 1 ? rightChain : i==2 ? topChain : bottomChain;
                    // remaining estimates how many tiles of the end value this move leaves open
                    // remain unseen; the first block scores the chain's current open end, the
                    // second block adds the value the tile itself exposes. A chain with exactly
                    // one tile reads centerTile, so it assumes the center has been placed.
                    if(i<2 && centerTile!=null && chain.size()==0){
                        // An empty left or right chain leaves a center half open: centerTile.left
                        // for the left chain and centerTile.right for the right. Empty top and
                        // bottom chains add nothing here.
                        move.remaining += kalan.get(i==0 ? centerTile.left : centerTile.right);
                    }else if(chain.size()==1){
                        // With one tile on the chain, the half matching the center's facing half
                        // is the joined one, and the other half's count is used.
                        if(chain.get(0).left == (i==1 ? centerTile.right : centerTile.left)){
                            move.remaining += kalan.get(chain.get(0).right);
                        }else if(chain.get(0).right == (i==1 ? centerTile.right : centerTile.left)){
                            move.remaining += kalan.get(chain.get(0).left);
                        }
                    }else if(chain.size() > 1){
                        // With two or more tiles, the last tile's half that it shares with the
                        // tile before it is joined, so its other half is the open end. This branch
                        // assigns remaining rather than adding to it.
                        if(chain.get(chain.size()-1).left == chain.get(chain.size()-2).left){
                            move.remaining = kalan.get(chain.get(chain.size()-1).right);
                        }else if(chain.get(chain.size()-1).left == chain.get(chain.size()-2).right){
                            move.remaining = kalan.get(chain.get(chain.size()-1).right);
                        }else if(chain.get(chain.size()-1).right == chain.get(chain.size()-2).left){
                            move.remaining = kalan.get(chain.get(chain.size()-1).left);
                        }else if(chain.get(chain.size()-1).right == chain.get(chain.size()-2).right){
                            move.remaining = kalan.get(chain.get(chain.size()-1).left);
                        }
                    }
                    boolean fits = false;
                    // A move is recorded only for the chain markPlayable put in tile.branch, or as
                    // the opening tile (chain -1) when the board is empty. One playable tile
                    // therefore yields at most one Move per chain index.
                    if(centerTile==null || tile.branch==i){
                        fits = true;
                        // With no center, the move opens the table and is marked as chain -1.
                        if(centerTile==null){
                            move.chain = -1;
                        }else{
                            if(chain.size()==0){
                                move.chain = i;

                                System.out.println("islek yona :"+move.chain);

                                // The tile's half that matches the center's facing half is joined,
                                // and the count for its other half is added. Example: center left
                                // 3 and tile 3|6 on the left chain add kalan[6].
                                if(tile.left == (i==1 ? centerTile.right : centerTile.left)){
                                    move.remaining += kalan.get(tile.right);
                                }else if(tile.right == (i==1 ? centerTile.right : centerTile.left)){
                                    move.remaining += kalan.get(tile.left);
                                }
                            }else{
                                move.chain = i;

                                // Against a chain end, whichever half of the tile equals either
                                // value of the last tile is taken as joined, and the count for the
                                // tile's other half is added.
                                if(tile.left == chain.get(chain.size()-1).left){
                                    move.remaining += kalan.get(tile.right);
                                }else if(tile.left == chain.get(chain.size()-1).right){
                                    move.remaining += kalan.get(tile.right);
                                }else if(tile.right == chain.get(chain.size()-1).left){
                                    move.remaining += kalan.get(tile.left);

                                }else if(tile.right == chain.get(chain.size()-1).right){
                                    move.remaining += kalan.get(tile.left);


                                }
                            }


                        }
                    }

                    if(fits)
                        moves.add(move);

                    // open end values of every chain and the bonus this tile would add
                    if(fivesMode){

                        // For each chain j, puan is the value showing at its open end, doubled
                        // when that end is a double, as in fives scoring. These values depend only
                        // on the table, so every pass stores the same four end values.
                        for (int j = 0; j < 4; j++) {
                            ArrayList<Domino> scoredChain = j == 0 ? leftChain : j == 1 ? rightChain : j==2 ? topChain : bottomChain;

                            int puan =0;
                            // An empty left or right chain scores the center's facing half, or
                            // both halves of a double center. Example: a 5|5 center scores 10 on
                            // each side. Empty top and bottom chains score 0.
                            if(j<2 && centerTile!=null && scoredChain.size()==0){
                                puan += centerTile.left == centerTile.right ? centerTile.left*2 : j==0 ? centerTile.left : centerTile.right;
                                System.out.println("besli pu  -"+puan );
                            }else if(scoredChain.size()==1){
                                if(scoredChain.get(0).left==(j==1 ? centerTile.right : centerTile.left)){
                                    puan = scoredChain.get(0).left == scoredChain.get(0).right ? scoredChain.get(0).right*2 : scoredChain.get(0).right;
                                }else if(scoredChain.get(0).right==(j==1 ? centerTile.right : centerTile.left)){
                                    puan = scoredChain.get(0).left == scoredChain.get(0).right ? scoredChain.get(0).left*2 : scoredChain.get(0).left;

                                }

                            }else if(scoredChain.size() != 0){
                                // Longer chains score the last tile's half that is not shared with
                                // the tile before it.
                                if(scoredChain.get(scoredChain.size()-1).left == scoredChain.get(scoredChain.size()-2).left){
                                    puan = scoredChain.get(scoredChain.size()-1).left == scoredChain.get(scoredChain.size()-1).right ? scoredChain.get(scoredChain.size()-1).right*2 : scoredChain.get(scoredChain.size()-1).right;
                                }else if(scoredChain.get(scoredChain.size()-1).left == scoredChain.get(scoredChain.size()-2).right){
                                    puan = scoredChain.get(scoredChain.size()-1).left == scoredChain.get(scoredChain.size()-1).right ? scoredChain.get(scoredChain.size()-1).right*2 :scoredChain.get(scoredChain.size()-1).right;
                                }else if(scoredChain.get(scoredChain.size()-1).right== scoredChain.get(scoredChain.size()-2).left){
                                    puan = scoredChain.get(scoredChain.size()-1).left == scoredChain.get(scoredChain.size()-1).right ? scoredChain.get(scoredChain.size()-1).left*2 : scoredChain.get(scoredChain.size()-1).left;

                                }else if(scoredChain.get(scoredChain.size()-1).right== scoredChain.get(scoredChain.size()-2).right){
                                    puan = scoredChain.get(scoredChain.size()-1).left == scoredChain.get(scoredChain.size()-1).right ? scoredChain.get(scoredChain.size()-1).left*2 : scoredChain.get(scoredChain.size()-1).left;
                                }
                            }

                       if(j==0)
                        leftEndValue = puan;
                    else if(j==1)
                        rightEndValue = puan;
                    else if(j==2)
                        topEndValue = puan;
                    else if(j==3)
                        bottomEndValue = puan;


                            // For the chain this tile would go on, bonus is the value it would
                            // leave open. Example: 3|5 on an end showing 5 gives 3, and 6|6 gives
                            // 12.
                            if(tile.branch==j){
                                int bonus = 0;
                                // On an empty table the bonus is the opening tile's pip total.
                                if(centerTile==null)
                                    bonus = tile.left + tile.right;

                                else if(scoredChain.size()==0){
                                    if(tile.left == (j==1 ? centerTile.right : centerTile.left)){
                                        bonus+= tile.left == tile.right ? tile.right*2 : tile.right;
                                    }else if(tile.right == (j==1 ? centerTile.right : centerTile.left))
                                        bonus+= tile.left == tile.right ? tile.left*2 : tile.left;
                                }else{
                                    if(tile.left == scoredChain.get(scoredChain.size()-1).left){
                                        bonus+= tile.left == tile.right ? tile.right*2 : tile.right;
                                    }else if(tile.left == scoredChain.get(scoredChain.size()-1).right){
                                        bonus+= tile.left == tile.right ? tile.right*2 : tile.right;
                                    }else if(tile.right == scoredChain.get(scoredChain.size()-1).left){
                                        bonus+= tile.left == tile.right ? tile.left*2 : tile.left;

                                    }else if(tile.right == scoredChain.get(scoredChain.size()-1).right){
                                        bonus+= tile.left == tile.right ? tile.left*2 : tile.left;

                                    }
                                }
                                if(j==0)
                                    move.leftBonus=bonus;
                                else if(j==1)
                                    move.rightBonus=bonus;
                                else if(j==2)
                                    move.topBonus=bonus;
                                else if(j==3)
                                    move.bottomBonus=bonus;

                            }

                        }
                    }
                }
            }
        }

        System.out.println("hamle sayisi  :"+moves.size());


        // With no move, the bot draws if it can; otherwise it either ends the round or passes.
        if(moves.size()==0){

                // Drawing is impossible without a boneyard (label null) or with an empty one.
                if(boneyardCountLabel==null || boneyard.size() ==0){
                    // playerPassed true means the player is also blocked, so the round ends as stuck
                    // and the bot's hand is shown.
                    if(playerPassed){
                    titleLabel.setVisible(true);
                        titleLabel.setText(game.bundle.get("winner"));

                    // Every bot tile is passed to board.reveal before the round is scored.
                    for (int i = 0; i < opponentHand.size(); i++) {
                        board.reveal(opponentHand.get(i));
                    }

                    // The stuck notice fades in over 0.3 s while showRoundResult scores the round.
                    messageLabel.addAction(Actions.sequence(Actions.alpha(1f,0.3f)));
                    messageLabel.setText(game.bundle.get("sstuck"));
                    showRoundResult();

                }else{
                    // Passing: the notice fades in from 0 over 1 s, then fades out while the turn
                    // goes back to the player.
                    messageLabel.setText(game.bundle.get("passes"));
                    messageLabel.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1f,1f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    messageLabel.addAction(Actions.sequence(Actions.alpha(0f,1f)));
                                    playerTurn = true;
                                    markPlayable(playerHand);
                                }
                            })));
                }

            }else{
                // One visible boneyard image is hidden for the drawn tile; random indices are
                // tried until a visible one comes up.
                Image back = null;
                do{
                    int index = new Random().nextInt(images.size());
                    back = images.get(index);
                }while (!back.isVisible());

                back.setVisible(false);

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if(game.prefs.getBoolean("sound", true))
                            drawSound.play(1f);
                    }
                }, 0.3f);

                // The tile itself is picked at random from the boneyard, separately from the
                // choice of which image to hide.
                Domino drawn = boneyard.get(new Random().nextInt(boneyard.size()));
                // The drawn tile starts at the right edge at mid height before layoutOpponentHand
                // gives it its slot.
                drawn.x = screenWidth;
                drawn.y = screenHeight/2f;
                opponentHand.add(drawn);//bot
                boneyard.remove(drawn);

                // Saved before the retry, so a reload after the draw keeps the drawn tile in the
                // bot's hand.
                saveState(false);

                boneyardCountLabel.setText(""+boneyard.size());
                layoutOpponentHand();
                // The bot tries again after 1 s. This repeats until a move exists or drawing
                // becomes impossible.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        playTurn(false);

                    }
                }, 1f);

            }

        }else{

            // Move score under fivesMode is the sum of all open ends after the move: the three
            // other chains' current ends plus this tile's new end. The opening move scores its pip
            // total, e.g. 2|3 gives 5.
            if(fivesMode){
                for (Move move : moves) {
                    move.score = move.chain==-1 ? move.tile.left+move.tile.right : move.chain==0 ? rightEndValue+topEndValue
                            +bottomEndValue+move.leftBonus : move.chain==1 ? leftEndValue+topEndValue+bottomEndValue+move.rightBonus :
                            move.chain==2 ? rightEndValue+leftEndValue+bottomEndValue+move.topBonus : move.chain==3 ?
                                    rightEndValue+leftEndValue+topEndValue+move.bottomBonus : 0;

                }
            }



            for (int i = 0; i < moves.size(); i++) {
                System.out.println("hamle puana k : "+moves.get(i).score);
            }

            // The comparator only orders moves once stored wins exceed losses by more than one.
            // First it puts higher multiples of five first (score 15 before 10, non-multiples
            // count as 0), then it puts lower remaining first, which opens numbers with fewer
            // unseen tiles. Otherwise every pair compares equal and the stable sort keeps the
            // generation order.
            Collections.sort(moves, new Comparator<Move>() {
                @Override
                public int compare(Move o1, Move o2) {
                    int deger = 0;
                    if(fivesMode){
                        if(game.prefs.getInteger("galibiyet")>game.prefs.getInteger("malubiyet")+1) {
                            int fives2 = o2.score % 5 == 0 ?  o2.score / 5 : 0;

                            int fives1 = o1.score % 5 == 0 ?  o1.score / 5 : 0;

                            deger = Integer.compare(fives2, fives1);

                        }
                    }

                    if(game.prefs.getInteger("galibiyet")>game.prefs.getInteger("malubiyet")+1) {
                        if (deger == 0) {
                            deger = Integer.compare(o1.remaining, o2.remaining);
                        }
                    }

                    return deger;
                }
            });

            // The first move after sorting is played. When the comparator returns 0 for every
            // pair, that is the first move generated.
            Move best = moves.get(0);
            board.reveal(best.tile);

            System.out.println("olasılık : "+best.remaining);

            int addedScore = 0;

            // An opening move becomes the center and scores its pip total.
            if(best.chain==-1){
                centerTile = best.tile;
                addedScore = best.tile.left + best.tile.right;
                // Opening with a double sets allowBranches at once. Any other opener is laid at
                // 90, the same angle that loadGame restores from "rotate".
                if(best.tile.left==best.tile.right)
                    allowBranches = true;
                else {
                    System.out.println("orta tasi :"+best.chain);

                    centerTile.tilt = 0;
                    centerTile.angle = 90;
                }
            }else if(best.chain == 0){
                // A chain move scores the other three chains' ends plus its own new end, the same
                // sum as move.score.
                addedScore = rightEndValue+topEndValue+bottomEndValue + best.leftBonus;
                leftChain.add(best.tile);//sol bagla
            }
            else if(best.chain == 1){
                addedScore = leftEndValue+topEndValue+bottomEndValue + best.rightBonus;
                rightChain.add(best.tile);
            }
            else if(best.chain==2){
                addedScore = rightEndValue+leftEndValue+bottomEndValue + best.topBonus;
                topChain.add(best.tile);
            }
            else if(best.chain==3){
                addedScore = rightEndValue+topEndValue+leftEndValue + best.bottomBonus;
                bottomChain.add(best.tile);
            }

            System.out.println("beslif : "+leftEndValue);
            System.out.println("beslif : "+rightEndValue);
            System.out.println("beslif : "+topEndValue);
            System.out.println("beslif : "+bottomEndValue);

            float handOffDelay = 0.5f;

            System.out.println("besli puan : "+addedScore+" -- ");

            // Only a positive multiple of five scores. Example: ends of 5, 0 and 0 plus a new end
            // of 10 give 15, which is added to botScore and shown in the bubble. The hand-off
            // delay grows to 1.5 s for the animation.
            if(fivesMode && addedScore>0 && addedScore%5==0){
                handOffDelay = 1.5f;
                botScore+=addedScore;

                // The bubble fades in over 1 s at 44% of the width, then moves onto botScoreLabel
                // in 0.5 s, and the label text is updated when it arrives.
                bonusBubble.setText(""+addedScore);
                bonusBubble.setVisible(true);
                bonusBubble.setPosition(screenWidth*0.44f,screenHeight*0.7f);

                bonusBubble.addAction(Actions.sequence(
                        Actions.alpha(1f,1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("yakin mi :  tmm");
                                bonusBubble.addAction(Actions.sequence(
                                        Actions.moveTo(botScoreLabel.getX(),botScoreLabel.getY(),0.5f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("yakin mi :  tmm mi");
                                                botScoreLabel.setText(""+botScore);
                                                bonusBubble.setVisible(false);
                                            }
                                        })));
                            }
                        })));

            }


            // The tile leaves the hand before the hand is laid out again, so the remaining bot
            // tiles close the gap.
            opponentHand.remove(best.tile);
            layoutOpponentHand();
            // layoutFourChains returns true when the layout needs extra time, which delays the
            // hand-off by one more second.
            if(fivesMode)
                handOffDelay +=layoutFourChains() ? 1f :0f;
            else
                layoutBoard();

            // After the delay, an empty bot hand ends the round. Every player tile is marked
            // playable first, so render draws none of them shadowed.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if(opponentHand.size()==0){
                        for (int i = 0; i < playerHand.size(); i++) {
                            playerHand.get(i).playable = true;
                        }
                        playerTurn = true;

                        titleLabel.setVisible(true);
                        titleLabel.setText(game.bundle.get("sstuck"));
                        showRoundResult();
                    }else{
                        // Otherwise the turn goes back to the player and their playable tiles are
                        // marked.
                        playerTurn = true;
                        markPlayable(playerHand);

                    }
                }
            }, handOffDelay);

        }
    }

    @Override
    public void hide() {
    }

    /**
     * Compares only the two polygons' positions and ignores their vertices. Example: positions (0,
     * 0) and (3, 4) give 5.
     */
    public double distance(Polygon first, Polygon second) {
        return Math.sqrt((first.getX() - second.getX()) * (first.getX() - second.getX())
                + (first.getY() - second.getY()) * (first.getY() - second.getY()));
    }

    /**
     * Sizes and places the player's tiles in one centered row. The row reserves at least 7 slots,
     * so a short hand keeps full-size tiles.
     */
    public void layoutPlayerHand() {
        int slots = playerHand.size();
        if (slots < 7) {
            slots = 7;
        }
        // screenWidth and slots + 1 are both ints, so the division truncates before the result
        // becomes a float. Example: width 1080 with 7 slots gives 135, which the cap at 6.5% of a
        // 1920 height lowers to 124.8.
        float tileWidth = screenWidth / (slots + 1);
        if (tileWidth > Gdx.graphics.getHeight() * 0.065f) {
            tileWidth = Gdx.graphics.getHeight() * 0.065f;
        }
        float gap;
        // Under 9 tiles the gap is a fixed 0.4% of the width. From 9 on, the leftover width is
        // spread over the slots.
        if (playerHand.size() < 9) {
            gap = screenWidth * 0.004f;
        } else {
            gap = (screenWidth - tileWidth * slots) / slots;
        }
        for (int i = 0; i < playerHand.size(); i++) {
            Domino tile = playerHand.get(i);
            tile.setTileWidth(tileWidth);
            tile.baseSize = tileWidth;
            float tileHeight = tileWidth * 2f;
            tile.setTileHeight(tileHeight);
            // The row is centered: the first tile starts at half the width left over after all
            // tiles and gaps.
            tile.x = tileWidth * i + i * gap + (screenWidth - (playerHand.size() * tileWidth + (playerHand.size() - 1) * gap)) / 2f;
            // With the y-down camera this row sits at 77% of the height, near the bottom of the
            // screen.
            tile.y = screenHeight * 0.77f;
            tile.scaleSpeed = 0.08f;
            // A heightScale of 1 makes createVertices draw the whole tile.
            tile.heightScale = 1f;
            board.addTile(tile);
            // The rectangle outline is closed back at the origin, and its position matches x
            // and y, so hit tests use the resting slot rather than the animated position.
            Polygon polygon = new Polygon(new float[]{0f, 0f, tileWidth, 0f, tileWidth, tileHeight, 0f, tileHeight, 0f, 0f});
            polygon.setPosition(tile.x, tile.y);
            tile.bounds = polygon;
        }
    }

    /**
     * Places the bot's tiles face down in a centered row that ends at boardAnchor.y, reserving at
     * least 11 slots.
     */
    public void layoutOpponentHand() {
        int slots = opponentHand.size();
        if (slots < 11) {
            slots = 11;
        }
        // This width also comes from integer division, and unlike the player's row it has no
        // height cap.
        float tileWidth = screenWidth / (slots + 1);
        float gap;
        if (opponentHand.size() < 11) {
            gap = screenWidth * 0.007f;
        } else {
            gap = (screenWidth - tileWidth * slots) / slots;
        }
        for (int i = 0; i < opponentHand.size(); i++) {
            float x = tileWidth * i + i * gap + (screenWidth - (opponentHand.size() * tileWidth + (opponentHand.size() - 1) * gap)) / 2f;
            // Each tile starts one width above the anchor line. render's cut then gives
            // heightScale = tileWidth / (2 * tileWidth) = 0.5, so half of each tile shows.
            float y = boardAnchor.y - tileWidth;
            Domino tile = opponentHand.get(i);
            tile.baseSize = tileWidth;
            tile.setTileWidth(tileWidth);
            tile.setTileHeight(2f * tileWidth);
            // opponent tiles are shown face down
            tile.setTextureRegion(new TextureRegion(backTexture));
            tile.place(x, y, 500f, 0f);
        }
    }

    /**
     * Slides the boneyard stage in over 0.2 s and only then routes input to it, ahead of
     * boardStage. controller is not in this multiplexer, so it gets no input while the boneyard is
     * open.
     */
    public void showBoneyard() {
        System.out.println("tas cek    :  : ");
        boneyardStage.addAction(Actions.sequence(Actions.moveTo(0f, 0f, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                InputMultiplexer multiplexer = new InputMultiplexer();
                multiplexer.addProcessor(boneyardStage);
                multiplexer.addProcessor(boardStage);
                Gdx.input.setInputProcessor(multiplexer);
            }
        })));
    }

    /**
     * Scores a finished round, shows the score dialog and records the result in preferences. The
     * dialog's buttons lead on to the next round or back to the menu.
     */
    public void showRoundResult() {
        // boardAnchor moves to 25% of the height, which also moves the line where render cuts off
        // the bot's tiles.
        boardAnchor.place(0f, screenHeight * 0.25f, 400f, 0f);
        // The opponent's tiles already hold their back, so addTile leaves them as they are and
        // nothing here turns them face up.
        for (int i = 0; i < opponentHand.size(); i++) {
            board.addTile(opponentHand.get(i));
        }
        // A new dialog stage is made on each call; render draws it as soon as it is assigned.
        dialogStage = new Stage(new ScreenViewport());
        // The table is cleared before scoring, so the next deal starts empty and markPlayable sees
        // an open table.
        leftChain.clear();
        rightChain.clear();
        topChain.clear();
        bottomChain.clear();
        centerTile = null;
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(dialogStage);
        multiplexer.addProcessor(boardStage);
        Gdx.input.setInputProcessor(multiplexer);

        // Pips are summed per hand, and the scoring below uses only these two sums.
        int opponentPips = 0;
        for (Domino tile : opponentHand) {
            opponentPips += tile.left + tile.right;
        }
        int playerPips = 0;
        for (Domino tile : playerHand) {
            playerPips += tile.left + tile.right;
        }
        // only the hand holding fewer pips scores the other hand's pips
        if (opponentPips > playerPips) {
            playerPips = 0;
        }
        // Example: bot 12 and player 7 zero the player's sum, so the player scores 12 and the bot
        // 0. Equal sums zero neither, and both sides score.
        if (playerPips > opponentPips) {
            opponentPips = 0;
        }
        // in four-way play the points are rounded to the nearest five
        int botAdjust;
        if (fivesMode) {
            // Java's % keeps the sign of its left side, so -playerPips % 5 equals -(playerPips %
            // 5). Example: 12 gives rest 2 and 12 - 2 = 10; 13 gives rest 3 and 13 + 2 = 15.
            int rest = playerPips % 5;
            botAdjust = rest > 2 ? 5 - rest : -playerPips % 5;
        } else {
            botAdjust = 0;
        }
        int botRoundPoints = playerPips + botAdjust;
        int playerAdjust;
        if (fivesMode) {
            int rest = opponentPips % 5;
            playerAdjust = rest > 2 ? 5 - rest : -opponentPips % 5;
        } else {
            playerAdjust = 0;
        }
        int playerRoundPoints = opponentPips + playerAdjust;
        botScore += botRoundPoints;
        playerScore += playerRoundPoints;
        // A score must pass scoreToBeat strictly and lead the other side to end the game. Reaching
        // exactly scoreToBeat, or both sides passing it with equal scores, keeps the game going.
        boolean gameOver = playerScore > scoreToBeat && playerScore > botScore
                || botScore > scoreToBeat && botScore > playerScore;

        // The dialog background is taller when the player has won, leaving room for the coin.
        Image background = new Image(new TextureRegion(new Texture(Gdx.files.internal("yazboz.png"))));
        float backgroundHeight;
        if (gameOver && playerScore > scoreToBeat && playerScore > botScore) {
            backgroundHeight = screenHeight * 0.5f;
        } else {
            backgroundHeight = screenHeight * 0.4f;
        }
        background.setSize(screenWidth * 0.8f, backgroundHeight);
        background.setPosition(screenWidth * 0.1f, screenHeight * 0.242f);
        dialogStage.addActor(background);
        // The coin image appears only when the game is over and the player leads.
        if (gameOver && playerScore > botScore) {
            Image coin = new Image(new TextureRegion(new Texture(Gdx.files.internal("coin.png"))));
            coin.setSize(screenWidth * 0.12f, screenWidth * 0.12f);
            coin.setPosition(screenWidth * 0.45f, screenHeight * 0.64f);
            dialogStage.addActor(coin);
        }

        // The labels form two rows: the player's round and total at 45 to 49% of the height, the
        // bot's at 30 to 34%.
        Label youLabel = new Label(game.bundle.get("you"), skin, "bt");
        youLabel.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        youLabel.setPosition(screenWidth * 0.2f, screenHeight * 0.47f);
        youLabel.setAlignment(Align.center);
        youLabel.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(youLabel);

        Label playerRoundTitle = new Label(game.bundle.get("round"), skin, "bt");
        playerRoundTitle.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        playerRoundTitle.setPosition(screenWidth * 0.45f, screenHeight * 0.49f);
        playerRoundTitle.setAlignment(Align.center);
        playerRoundTitle.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(playerRoundTitle);

        Label playerRoundValue = new Label("" + playerRoundPoints, skin, "bt");
        playerRoundValue.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        playerRoundValue.setPosition(screenWidth * 0.45f, screenHeight * 0.45f);
        playerRoundValue.setAlignment(Align.center);
        playerRoundValue.setFontScale(screenWidth / 48f * 0.05f, screenWidth / 48f * 0.05f);
        dialogStage.addActor(playerRoundValue);

        Label playerTotalTitle = new Label(game.bundle.get("total"), skin, "bt");
        playerTotalTitle.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        playerTotalTitle.setPosition(screenWidth * 0.7f, screenHeight * 0.49f);
        playerTotalTitle.setAlignment(Align.center);
        playerTotalTitle.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(playerTotalTitle);

        Label playerTotalValue = new Label("" + playerScore, skin, "bt");
        playerTotalValue.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        playerTotalValue.setPosition(screenWidth * 0.7f, screenHeight * 0.45f);
        playerTotalValue.setAlignment(Align.center);
        playerTotalValue.setFontScale(screenWidth / 48f * 0.04f, screenWidth / 48f * 0.04f);
        dialogStage.addActor(playerTotalValue);

        Label opponentLabel = new Label(game.bundle.get("opponent"), skin, "bt");
        opponentLabel.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        opponentLabel.setPosition(screenWidth * 0.2f, screenHeight * 0.31f);
        opponentLabel.setAlignment(Align.center);
        opponentLabel.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(opponentLabel);

        Label botRoundTitle = new Label(game.bundle.get("round"), skin, "bt");
        botRoundTitle.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        botRoundTitle.setPosition(screenWidth * 0.45f, screenHeight * 0.34f);
        botRoundTitle.setAlignment(Align.center);
        botRoundTitle.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(botRoundTitle);

        Label botRoundValue = new Label("" + botRoundPoints, skin, "bt");
        botRoundValue.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        botRoundValue.setPosition(screenWidth * 0.45f, screenHeight * 0.3f);
        botRoundValue.setAlignment(Align.center);
        botRoundValue.setFontScale(screenWidth / 48f * 0.05f, screenWidth / 48f * 0.05f);
        dialogStage.addActor(botRoundValue);

        Label botTotalTitle = new Label(game.bundle.get("total"), skin, "bt");
        botTotalTitle.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        botTotalTitle.setPosition(screenWidth * 0.7f, screenHeight * 0.34f);
        botTotalTitle.setAlignment(Align.center);
        botTotalTitle.setFontScale(screenWidth / 48f * 0.035f, screenWidth / 48f * 0.035f);
        dialogStage.addActor(botTotalTitle);

        Label botTotalValue = new Label("" + botScore, skin, "bt");
        botTotalValue.setSize(screenWidth * 0.1f, screenHeight * 0.1f);
        botTotalValue.setPosition(screenWidth * 0.7f, screenHeight * 0.3f);
        botTotalValue.setAlignment(Align.center);
        botTotalValue.setFontScale(screenWidth / 48f * 0.04f, screenWidth / 48f * 0.04f);
        dialogStage.addActor(botTotalValue);

        // A player win adds a coin and a win, a bot win adds a loss, and both clear this mode's
        // save slot. Otherwise the round is saved as finished, so loadGame deals the next round
        // with these totals. playTurn compares the win and loss counts.
        if (playerScore > scoreToBeat && playerScore > botScore) {
            game.prefs.putInteger("coin", game.prefs.getInteger("coin") + 1);
            game.prefs.flush();
            game.prefs.putInteger("galibiyet", game.prefs.getInteger("galibiyet") + 1);
            game.prefs.putString("" + fivesMode + (boneyardCountLabel == null), "");
            game.prefs.flush();
        } else if (botScore > scoreToBeat && botScore > playerScore) {
            game.prefs.putInteger("malubiyet", game.prefs.getInteger("malubiyet") + 1);
            game.prefs.putString("" + fivesMode + (boneyardCountLabel == null), "");
            game.prefs.flush();
        } else {
            saveState(true);
        }

        String titleKey;
        if (playerScore > scoreToBeat && playerScore > botScore) {
            titleKey = "youwin";
        } else if (botScore > scoreToBeat && botScore > playerScore) {
            titleKey = "youlost";
        } else {
            titleKey = "end";
        }
        // The title key picks the win, loss or round-end text from the bundle.
        Label resultTitle = new Label(game.bundle.get(titleKey), skin, "bt");
        resultTitle.setSize(screenWidth * 0.5f, screenHeight * 0.1f);
        resultTitle.setPosition(screenWidth * 0.25f, screenHeight * 0.56f);
        resultTitle.setAlignment(Align.center);
        resultTitle.setFontScale(screenWidth / 48f * 0.05f, screenWidth / 48f * 0.05f);
        dialogStage.addActor(resultTitle);

        // The HUD totals are refreshed here, before the scores may be reset below.
        botScoreLabel.setText("" + botScore);
        playerScoreLabel.setText("" + playerScore);
        // Computed now, before the scores are reset to 0 further down, because the main-menu
        // listener reads this value later.
        boolean askRating = playerScore > scoreToBeat && playerScore > botScore && !game.prefs.getBoolean("rate", false);

        // When the game is over the button reads "new" and moves left to make room for the
        // main-menu button.
        Label continueButton = new Label(game.bundle.get(gameOver ? "new" : "continue"), skin, "btn");
        continueButton.setSize(screenWidth * 0.3f, screenHeight * 0.05f);
        continueButton.setPosition(screenWidth * (gameOver ? 0.15f : 0.35f), screenHeight * 0.26f);
        continueButton.setAlignment(Align.center);
        continueButton.setFontScale(screenWidth / 48f * 0.04f, screenWidth / 48f * 0.04f);
        continueButton.getStyle().background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
        dialogStage.addActor(continueButton);
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // After a finished game the HUD totals show 0, matching the reset below.
                if (gameOver) {
                    botScoreLabel.setText("0");
                    playerScoreLabel.setText("0");
                }
                messageLabel.setText("");
                // The dialog stage is disposed here and no longer drawn, but the input
                // processor set above still points at it until setupInput
                // replaces it.
                dialogStage.dispose();
                dialogStage = null;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        setupInput();
                        dealNewRound();
                    }
                }, 1f);
                // This reset runs right away, about one second before the scheduled setupInput
                // and dealNewRound.
                fadeTarget = 0;
            }
        });

        // The scores are reset only after every dialog label has its value, so the dialog still
        // shows the final totals.
        if (gameOver) {
            playerScore = 0;
            botScore = 0;
            Label mainButton = new Label(game.bundle.get("main"), skin, "btn");
            mainButton.setSize(screenWidth * 0.3f, screenHeight * 0.05f);
            mainButton.setPosition(screenWidth * 0.55f, screenHeight * 0.26f);
            mainButton.setAlignment(Align.center);
            mainButton.setFontScale(screenWidth / 48f * 0.04f, screenWidth / 48f * 0.04f);
            mainButton.getStyle().background = new Image(new Texture("data/ayarlar_btn.png")).getDrawable();
            dialogStage.addActor(mainButton);
            mainButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Hides the ad, returns to the menu and disposes the sounds. It asks for a
                    // rating after a win only while the "rate" preference is unset, and sets it so
                    // the request happens once.
                    game.platform.setAdVisible(false);
                    game.showMenu();
                    dispose();
                    if (askRating) {
                        game.prefs.putBoolean("rate", true).flush();
                        game.platform.rateApp();
                    }
                }
            });
        }
    }

    /**
     * Builds the side panel the player draws from. show calls it only when hasBoneyard is true.
     */
    public void buildBoneyard() {
        boneyardStage = new Stage(new ScreenViewport());
        // The stage starts shifted to 93.2% of the width, which leaves a strip on screen.
        // showBoneyard slides it to 0, and a finished draw slides it back.
        boneyardStage.addAction(Actions.sequence(Actions.moveTo(screenWidth * 0.932f, 0f), Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        })));
        Image background = new Image(new TextureRegion(new Texture(Gdx.files.internal("boney.png"))));
        background.setSize(screenWidth, screenHeight * 0.34f);
        background.setPosition(screenWidth * 0.02f, screenHeight * 0.322f);
        boneyardStage.addActor(background);
        Label boneyardTitle = new Label(game.bundle.get("boneyard"), skin, "bt");
        boneyardTitle.setPosition(screenWidth * 0.025f, screenHeight * 0.455f);
        boneyardTitle.setHeight(screenHeight * 0.14f);
        boneyardTitle.setWidth(screenWidth * 0.04f);
        boneyardTitle.setAlignment(Align.center);
        boneyardTitle.setFontScale(screenHeight / 48f * 0.014f, screenHeight / 48f * 0.014f);
        // Starts at 14, the tiles left after dealing 7 to each side from 28.
        boneyardCountLabel = new Label("14", skin, "coin");
        boneyardCountLabel.setPosition(screenWidth * 0.025f, boneyardTitle.getY() + boneyardTitle.getHeight());
        boneyardCountLabel.setSize(screenWidth * 0.04f, screenHeight * 0.035f);
        boneyardCountLabel.setAlignment(Align.center);
        boneyardCountLabel.setFontScale(screenHeight / 48f * 0.014f, screenHeight / 48f * 0.014f);
        boneyardStage.addActor(boneyardTitle);
        boneyardStage.addActor(boneyardCountLabel);
        float spacing = screenWidth * 0.125f;
        float offsetX = screenWidth * 0.085f;
        // Two rows of seven images, one per boneyard tile. Each loads its own texture from the
        // theme named by the "tas" preference.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 7; col++) {
                Texture texture = new Texture(Gdx.files.internal("tas" + game.prefs.getInteger("tas") + "/tas_bos.png"));
                final Image back = new Image(new TextureRegion(texture));
                back.setSize(screenWidth * 0.12f, screenHeight * 0.14f);
                back.setX(col * spacing * 1.05f + offsetX);
                back.setY(screenHeight * 0.5f - screenHeight * row * 0.15f);
                images.add(back);
                boneyardStage.addActor(back);
                // A click draws a random tile for the player; the image clicked only decides which
                // image disappears.
                back.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // absentNumbers is rebuilt before the draw. The player is drawing, so each
                        // value open at a chain end is recorded as one the player lacks.
                        for (int i = 0; i < 7; i++) {
                            absentNumbers.put(i, Boolean.FALSE);
                        }
                        // mark the values that are open at the end of each chain
                        for (int i = 0; i < (fivesMode ? 4 : 2); i++) {
                            ArrayList<Domino> chain;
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
                            // exposes centerTile.left and right exposes centerTile.right.
                            if (i < 2 && centerTile != null && chain.size() == 0) {
                                absentNumbers.put(i == 0 ? centerTile.left : centerTile.right, Boolean.TRUE);
                            } else if (chain.size() == 1) {
                                // A single tile is joined to the center half its chain starts
                                // from (left: centerTile.left, right: centerTile.right), and its
                                // other half is open. This branch reads centerTile without a
                                // null check, so a chain holding one tile assumes the center has
                                // been set.
                                if (chain.get(0).left == (i == 1 ? centerTile.right : centerTile.left)) {
                                    absentNumbers.put(chain.get(0).right, Boolean.TRUE);
                                } else if (chain.get(0).right == (i == 1 ? centerTile.right : centerTile.left)) {
                                    absentNumbers.put(chain.get(0).left, Boolean.TRUE);
                                }
                            } else if (chain.size() > 1) {
                                Domino last = chain.get(chain.size() - 1);
                                Domino previous = chain.get(chain.size() - 2);
                                if (last.left == previous.left) {
                                    absentNumbers.put(last.right, Boolean.TRUE);
                                } else if (last.left == previous.right) {
                                    absentNumbers.put(last.right, Boolean.TRUE);
                                } else if (last.right == previous.left) {
                                    absentNumbers.put(last.left, Boolean.TRUE);
                                } else if (last.right == previous.right) {
                                    absentNumbers.put(last.left, Boolean.TRUE);
                                }
                            }
                        }
                        if (game.prefs.getBoolean("sound", true)) {
                            drawSound.play(1f);
                        }
                        back.setVisible(false);
                        Domino drawn = boneyard.get(new Random().nextInt(boneyard.size()));
                        boneyard.remove(drawn);
                        boneyardCountLabel.setText("" + boneyard.size());
                        playerHand.add(drawn);
                        board.addTile(drawn);
                        layoutPlayerHand();
                        hasDrawn = true;
                        // Saved before markPlayable, which saves again because it is called with
                        // playerHand.
                        saveState(false);
                        boolean canPlay = markPlayable(playerHand);
                        // The panel closes once the player can play or nothing is left to draw;
                        // otherwise it stays open for another draw. An empty boneyard with still
                        // no move shows the "nomove" notice.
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
                            // The boneyard takes no more clicks while it slides shut.
                            Gdx.input.setInputProcessor(boardStage);
                            boneyardStage.addAction(Actions.sequence(Actions.moveTo(screenWidth * 0.932f, 0f, 0.2f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Normal board input comes back only once the panel has slid
                                    // shut.
                                    setupInput();
                                }
                            })));
                        }
                    }
                });
            }
        }
    }

    /**
     * Finds the branch ends the selected tile can be joined to, highlights them and marks the nearest one.
     */
    public void update() {

        // Each call decides afresh which ends take the selected tile.
        leftEndFits = false;
        rightEndFits = false;
        topEndFits = false;
        bottomEndFits = false;
        // A match found for a tile selected earlier does not carry over to this one.
        if (centerTile != null)
            board.unhighlight(centerTile);
        // The last tile of each chain loses its join mark and highlight. update only highlights
        // these ends or the center.
        for (int i = 0; i < 4; i++) {
            ArrayList<Domino> chain = i == 0 ? leftChain : i == 1 ? rightChain : i == 2 ? topChain : bottomChain;
            if (chain.size() > 0) {
                chain.get(chain.size() - 1).canJoin = false;
                board.unhighlight(chain.get(chain.size() - 1));
            }
        }
        // Boş dallarda seçilen taşın ortadaki taşa uyup uymadığı kontrol ediliyor
        if (leftChain.size() == 0 && centerTile != null && ((centerTile.left == selectedTile.right) || (centerTile.left == selectedTile.left))) {
            // Only the first empty branch that matches is taken, in the order left, right, top,
            // bottom, and the center is marked both joinable and nearest.
            centerTile.canJoin = true;
            centerTile.nearest = true;
            leftEndFits = true;
        } else if (rightChain.size() == 0 && centerTile != null && ((centerTile.right == selectedTile.right) || (centerTile.right == selectedTile.left))) {
            centerTile.canJoin = true;
            centerTile.nearest = true;
            rightEndFits = true;
            System.out.println("ilk mi : b");
        } else if (fivesMode && allowBranches && topChain.size() == 0 && centerTile != null && ((centerTile.right == selectedTile.right) || (centerTile.right == selectedTile.left))) {
            centerTile.canJoin = true;
            centerTile.nearest = true;
            topEndFits = true;
            System.out.println("ilk mi : c");
        } else if (fivesMode && allowBranches && bottomChain.size() == 0 && centerTile != null && ((centerTile.right == selectedTile.right) || (centerTile.right == selectedTile.left))) {
            centerTile.canJoin = true;
            centerTile.nearest = true;
            bottomEndFits = true;
            System.out.println("ilk mi : d");
        }


        // In every block below, the two-part test reduces to "either end of baseTile equals the
        // chosen end of the last tile". The angle, the chain length and fivesMode only decide which
        // end (left or right) of that last tile counts as open.
        Domino baseTile = selectedTile;
        // Ekranın altından dala yenisi eklendiğinde
        if (bottomChain.size() > 0) {

            // The bottom end's result sets bottomEndFits outright, replacing any match found at
            // the center.
            Domino lastTile = bottomChain.get(bottomChain.size() - 1);

            // Short bottom chains (fewer than 5 tiles) choose the open end per individual angle.
            // Longer chains choose it per angle pair, and the pair mapping is swapped between
            // the five game and the other modes.
            if (bottomChain.size() < 5) {
                System.out.println("sag sa  : " + bottomChain.size());
                if (bottomChain.get(bottomChain.size() - 1).angle == 270) {
                    if (baseTile.left != bottomChain.get(bottomChain.size() - 1).right && baseTile.right == bottomChain.get(bottomChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == bottomChain.get(bottomChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 180) {
                    if (baseTile.left != bottomChain.get(bottomChain.size() - 1).left && baseTile.right == bottomChain.get(bottomChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == bottomChain.get(bottomChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 0) {
                    if (baseTile.left != bottomChain.get(bottomChain.size() - 1).right && baseTile.right == bottomChain.get(bottomChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == bottomChain.get(bottomChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 90) {
                    if (baseTile.left != bottomChain.get(bottomChain.size() - 1).left && baseTile.right == bottomChain.get(bottomChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == bottomChain.get(bottomChain.size() - 1).left)
                        lastTile.canJoin = true;
                }

            } else if (fivesMode) {
                System.out.println("alt sb  : " + bottomChain.size());
                if (bottomChain.get(bottomChain.size() - 1).angle == 270 || bottomChain.get(bottomChain.size() - 1).angle == 180) {
                    if (baseTile.left != bottomChain.get(bottomChain.size() - 1).right && baseTile.right == bottomChain.get(bottomChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == bottomChain.get(bottomChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 90 || bottomChain.get(bottomChain.size() - 1).angle == 0) {
                    if (baseTile.left != bottomChain.get(bottomChain.size() - 1).left && baseTile.right == bottomChain.get(bottomChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == bottomChain.get(bottomChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
            } else {
                if (bottomChain.get(bottomChain.size() - 1).angle == 270 || bottomChain.get(bottomChain.size() - 1).angle == 180) {
                    if (baseTile.left != bottomChain.get(bottomChain.size() - 1).left && baseTile.right == bottomChain.get(bottomChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == bottomChain.get(bottomChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 90 || bottomChain.get(bottomChain.size() - 1).angle == 0) {
                    if (baseTile.left != bottomChain.get(bottomChain.size() - 1).right && baseTile.right == bottomChain.get(bottomChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == bottomChain.get(bottomChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
            }

            bottomEndFits = lastTile.canJoin;
        }


        // ekranın solundan dala taş eklendiğinde
        if (leftChain.size() > 0) {

            Domino lastTile = leftChain.get(leftChain.size() - 1);

            System.out.println("sag s  : " + leftChain.size());
            // True when the chain is outside the middle band. With fivesMode that band is sizes
            // 4..10, so sizes up to 3 or from 11 take this path. In the other modes the band is 5..12,
            // so sizes up to 4 or from 13 do.
            if (!(leftChain.size() > (fivesMode ? 3 : 4)) || !(leftChain.size() < (fivesMode ? 11 : 13))) {
                // Only fivesMode chains longer than 10 use this pair mapping. The short chains that
                // reach this branch use the opposite mapping in the else below.
                if (fivesMode && leftChain.size() > 10) {
                    System.out.println("sag sb  : " + leftChain.size());
                    if (leftChain.get(leftChain.size() - 1).angle == 270 || leftChain.get(leftChain.size() - 1).angle == 180) {
                        if (baseTile.left != leftChain.get(leftChain.size() - 1).left && baseTile.right == leftChain.get(leftChain.size() - 1).left)
                            lastTile.canJoin = true;
                        else if (baseTile.left == leftChain.get(leftChain.size() - 1).left)
                            lastTile.canJoin = true;
                    }
                    if (leftChain.get(leftChain.size() - 1).angle == 90 || leftChain.get(leftChain.size() - 1).angle == 0) {
                        if (baseTile.left != leftChain.get(leftChain.size() - 1).right && baseTile.right == leftChain.get(leftChain.size() - 1).right)
                            lastTile.canJoin = true;
                        else if (baseTile.left == leftChain.get(leftChain.size() - 1).right)
                            lastTile.canJoin = true;
                    }
                } else {
                    if (leftChain.get(leftChain.size() - 1).angle == 270 || leftChain.get(leftChain.size() - 1).angle == 180) {
                        if (baseTile.left != leftChain.get(leftChain.size() - 1).right && baseTile.right == leftChain.get(leftChain.size() - 1).right)
                            lastTile.canJoin = true;
                        else if (baseTile.left == leftChain.get(leftChain.size() - 1).right)
                            lastTile.canJoin = true;
                    }
                    if (leftChain.get(leftChain.size() - 1).angle == 90 || leftChain.get(leftChain.size() - 1).angle == 0) {
                        if (baseTile.left != leftChain.get(leftChain.size() - 1).left && baseTile.right == leftChain.get(leftChain.size() - 1).left)
                            lastTile.canJoin = true;
                        else if (baseTile.left == leftChain.get(leftChain.size() - 1).left)
                            lastTile.canJoin = true;
                    }
                }

            } else {
                if (leftChain.get(leftChain.size() - 1).angle == 270) {
                    if (baseTile.left != leftChain.get(leftChain.size() - 1).left && baseTile.right == leftChain.get(leftChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == leftChain.get(leftChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
                if (leftChain.get(leftChain.size() - 1).angle == 180) {
                    if (baseTile.left != leftChain.get(leftChain.size() - 1).right && baseTile.right == leftChain.get(leftChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == leftChain.get(leftChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
                if (leftChain.get(leftChain.size() - 1).angle == 0) {
                    if (baseTile.left != leftChain.get(leftChain.size() - 1).left && baseTile.right == leftChain.get(leftChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == leftChain.get(leftChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
                if (leftChain.get(leftChain.size() - 1).angle == 90) {
                    if (baseTile.left != leftChain.get(leftChain.size() - 1).right && baseTile.right == leftChain.get(leftChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == leftChain.get(leftChain.size() - 1).right)
                        lastTile.canJoin = true;
                }

            }

            // A non-empty left chain overrides whatever the center-tile check set for leftEndFits. This
            // is why these blocks run after the first if-chain.
            leftEndFits = lastTile.canJoin;
        }
        // ekranın sağından dala taş eklendiğinde
        if (rightChain.size() > 0) {


            // The right end uses the left chain's length band, but each angle rule names the
            // opposite face.
            Domino lastTile = rightChain.get(rightChain.size() - 1);

            System.out.println("sols s  : " + rightChain.size());

            // Uses the same length band as the left chain: outside 4..10 with fivesMode, outside
            // 5..12 without.
            if (!(rightChain.size() > (fivesMode ? 3 : 4)) || !(rightChain.size() < (fivesMode ? 11 : 13))) {

                if (fivesMode && rightChain.size() > 10) {
                    System.out.println("sag sb  : " + rightChain.size());
                    if (rightChain.get(rightChain.size() - 1).angle == 270 || rightChain.get(rightChain.size() - 1).angle == 180) {
                        if (baseTile.left != rightChain.get(rightChain.size() - 1).right && baseTile.right == rightChain.get(rightChain.size() - 1).right)
                            lastTile.canJoin = true;
                        else if (baseTile.left == rightChain.get(rightChain.size() - 1).right)
                            lastTile.canJoin = true;
                    }
                    if (rightChain.get(rightChain.size() - 1).angle == 90 || rightChain.get(rightChain.size() - 1).angle == 0) {
                        if (baseTile.left != rightChain.get(rightChain.size() - 1).left && baseTile.right == rightChain.get(rightChain.size() - 1).left)
                            lastTile.canJoin = true;
                        else if (baseTile.left == rightChain.get(rightChain.size() - 1).left)
                            lastTile.canJoin = true;
                    }
                } else {
                    if (rightChain.get(rightChain.size() - 1).angle == 270 || rightChain.get(rightChain.size() - 1).angle == 180) {
                        if (baseTile.left != rightChain.get(rightChain.size() - 1).left && baseTile.right == rightChain.get(rightChain.size() - 1).left)
                            lastTile.canJoin = true;
                        else if (baseTile.left == rightChain.get(rightChain.size() - 1).left)
                            lastTile.canJoin = true;
                    }
                    if (rightChain.get(rightChain.size() - 1).angle == 90 || rightChain.get(rightChain.size() - 1).angle == 0) {
                        if (baseTile.left != rightChain.get(rightChain.size() - 1).right && baseTile.right == rightChain.get(rightChain.size() - 1).right)
                            lastTile.canJoin = true;
                        else if (baseTile.left == rightChain.get(rightChain.size() - 1).right)
                            lastTile.canJoin = true;
                    }
                }

            } else {
                if (rightChain.get(rightChain.size() - 1).angle == 270) {
                    if (baseTile.left != rightChain.get(rightChain.size() - 1).right && baseTile.right == rightChain.get(rightChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == rightChain.get(rightChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
                if (rightChain.get(rightChain.size() - 1).angle == 180) {
                    if (baseTile.left != rightChain.get(rightChain.size() - 1).left && baseTile.right == rightChain.get(rightChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == rightChain.get(rightChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
                if (rightChain.get(rightChain.size() - 1).angle == 0) {
                    if (baseTile.left != rightChain.get(rightChain.size() - 1).right && baseTile.right == rightChain.get(rightChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == rightChain.get(rightChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
                if (rightChain.get(rightChain.size() - 1).angle == 90) {
                    if (baseTile.left != rightChain.get(rightChain.size() - 1).left && baseTile.right == rightChain.get(rightChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == rightChain.get(rightChain.size() - 1).left)
                        lastTile.canJoin = true;
                }

            }


            rightEndFits = lastTile.canJoin;

        }
        //ekranın üst tarafından dala taş eklendiğinde

        if (topChain.size() > 0) {

            Domino lastTile = topChain.get(topChain.size() - 1);

            // The top chain uses the bottom chain's 5-tile split, with the faces swapped.
            if (topChain.size() < 5) {
                if (topChain.get(topChain.size() - 1).angle == 270) {
                    if (baseTile.left != topChain.get(topChain.size() - 1).left && baseTile.right == topChain.get(topChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == topChain.get(topChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 180) {
                    if (baseTile.left != topChain.get(topChain.size() - 1).right && baseTile.right == topChain.get(topChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == topChain.get(topChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 0) {
                    if (baseTile.left != topChain.get(topChain.size() - 1).left && baseTile.right == topChain.get(topChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == topChain.get(topChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 90) {
                    if (baseTile.left != topChain.get(topChain.size() - 1).right && baseTile.right == topChain.get(topChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == topChain.get(topChain.size() - 1).right)
                        lastTile.canJoin = true;
                }

            } else if (fivesMode) {
                System.out.println("ust sb  : " + topChain.size());
                if (topChain.get(topChain.size() - 1).angle == 270 || topChain.get(topChain.size() - 1).angle == 180) {
                    if (baseTile.left != topChain.get(topChain.size() - 1).left && baseTile.right == topChain.get(topChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == topChain.get(topChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 90 || topChain.get(topChain.size() - 1).angle == 0) {
                    if (baseTile.left != topChain.get(topChain.size() - 1).right && baseTile.right == topChain.get(topChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == topChain.get(topChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
            } else {
                if (topChain.get(topChain.size() - 1).angle == 270 || topChain.get(topChain.size() - 1).angle == 180) {
                    if (baseTile.left != topChain.get(topChain.size() - 1).right && baseTile.right == topChain.get(topChain.size() - 1).right)
                        lastTile.canJoin = true;
                    else if (baseTile.left == topChain.get(topChain.size() - 1).right)
                        lastTile.canJoin = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 90 || topChain.get(topChain.size() - 1).angle == 0) {
                    if (baseTile.left != topChain.get(topChain.size() - 1).left && baseTile.right == topChain.get(topChain.size() - 1).left)
                        lastTile.canJoin = true;
                    else if (baseTile.left == topChain.get(topChain.size() - 1).left)
                        lastTile.canJoin = true;
                }
            }

            topEndFits = lastTile.canJoin;

        }


        // Seçilen taşa en yakın uygun dal ucu işaretleniyor.
        if (centerTile != null) {

            // An empty branch falls back to the center tile, so several of these four names can
            // refer to the same object.
            Domino leftEnd = leftChain.size() > 0 ? leftChain.get(leftChain.size() - 1) : centerTile;
            Domino rightEnd = rightChain.size() > 0 ? rightChain.get(rightChain.size() - 1) : centerTile;
            Domino topEnd = topChain.size() > 0 ? topChain.get(topChain.size() - 1) : centerTile;
            Domino bottomEnd = bottomChain.size() > 0 ? bottomChain.get(bottomChain.size() - 1) : centerTile;

            // distance compares positions only, so the outline's shape does not matter.
            // selectedTile is placed by x and y, and chain ends by x and getDrawY.
            Polygon selectedOutline = new Polygon(new float[]{
                    0, 0,
                    selectedTile.width(), 0,
                    selectedTile.width(), selectedTile.width() * 2,
                    0, selectedTile.width(),
            });
            selectedOutline.setPosition(selectedTile.x, selectedTile.y);

            // Distances stay 0 for ends that do not fit; they are compared only when the matching
            // flag is true.
            double leftDistance = 0.0;
            double rightDistance = 0.0;
            double topDistance = 0.0;
            double bottomDistance = 0.0;


            //calculate the distance to each matching branch end

            if (leftEndFits) {

                Polygon endOutline = new Polygon(new float[]{
                        0, 0,
                        leftEnd.width(), 0,
                        leftEnd.width(), leftEnd.width() * 2,
                        0, leftEnd.width(),
                });
                endOutline.setPosition(leftEnd.x, leftEnd.getDrawY());
                System.out.println("proyum b  : " + selectedOutline.getX() + " - " + selectedOutline.getY());
                System.out.println("proyum ba  : " + selectedTile.x + " - " + selectedTile.y);
                leftDistance = distance(selectedOutline, endOutline);
            }


            if (rightEndFits) {
                Polygon endOutline = new Polygon(new float[]{
                        0, 0,
                        rightEnd.width(), 0,
                        rightEnd.width(), rightEnd.width() * 2,
                        0, rightEnd.width(),
                });

                endOutline.setPosition(rightEnd.x, rightEnd.getDrawY());
                rightDistance = distance(selectedOutline, endOutline);

            }


            if (topEndFits) {
                Polygon endOutline = new Polygon(new float[]{
                        0, 0,
                        topEnd.width(), 0,
                        topEnd.width(), topEnd.width() * 2,
                        0, topEnd.width(),
                });

                endOutline.setPosition(topEnd.x, topEnd.getDrawY());
                topDistance = distance(selectedOutline, endOutline);
            }

            if (bottomEndFits) {
                Polygon endOutline = new Polygon(new float[]{
                        0, 0,
                        bottomEnd.width(), 0,
                        bottomEnd.width(), bottomEnd.width() * 2,
                        0, bottomEnd.width(),
                });

                endOutline.setPosition(bottomEnd.x, bottomEnd.getDrawY());
                bottomDistance = distance(selectedOutline, endOutline);
            }


            // The nearest active end wins, using strict comparisons. If two active ends are at
            // exactly equal distance, none of these branches is taken and the nearest values stay
            // as they were.
            if (leftEndFits && (!rightEndFits || leftDistance < rightDistance) && (!topEndFits || leftDistance < topDistance) && (!bottomEndFits || leftDistance < bottomDistance)) {
                System.out.println("girdiiiiiii  : " + leftDistance + leftEndFits + leftEnd.nearest);
                // The chosen end is set to true last. When the variables refer to the same
                // centerTile, it therefore ends up nearest instead of being cleared by an alias.
                rightEnd.nearest = false;
                topEnd.nearest = false;
                bottomEnd.nearest = false;
                leftEnd.nearest = true;
                System.out.println("girdiiiiiii a  : ");
            } else if (rightEndFits && (!leftEndFits || rightDistance < leftDistance) && (!topEndFits || rightDistance < topDistance) && (!bottomEndFits || rightDistance < bottomDistance)) {
                leftEnd.nearest = false;
                topEnd.nearest = false;
                bottomEnd.nearest = false;
                rightEnd.nearest = true;
                System.out.println("girdiiiiiii b  : ");

            } else if (topEndFits && (!leftEndFits || topDistance < leftDistance) && (!rightEndFits || topDistance < rightDistance) && (!bottomEndFits || topDistance < bottomDistance)) {
                leftEnd.nearest = false;
                rightEnd.nearest = false;
                bottomEnd.nearest = false;
                topEnd.nearest = true;
                System.out.println("girdiiiiiii c  : ");


            } else if (bottomEndFits && (!leftEndFits || bottomDistance < leftDistance) && (!rightEndFits || bottomDistance < rightDistance) && (!topEndFits || bottomDistance < topDistance)) {
                leftEnd.nearest = false;
                rightEnd.nearest = false;
                topEnd.nearest = false;
                bottomEnd.nearest = true;
                System.out.println("girdiiiiiii d  : ");

            }

            // Uygun dal uçları vurgulanıyor ve yanlarına etiket yerleştiriliyor.
            if (leftEndFits) {

                // Fitting ends are highlighted whether or not they are nearest, and render picks
                // the overlay from the nearest flag.
                board.highlight(leftEnd);

                if (fivesMode) {

                    // The stage is y-up while the board camera is y-down, so the badge's y is
                    // screenHeight minus the tile's y. An upright end gets the badge half a length
                    // to the right and 0.7 lengths below; a rotated end gets it a tenth across and
                    // a quarter down.
                    leftPointsLabel.setVisible(true);
                    leftPointsLabel.setSize(screenWidth / 10.f, screenWidth / 10.f);
                    if (leftEnd.angle == 0 || leftEnd.angle == 180) {
                        leftPointsLabel.setPosition(leftEnd.x + leftEnd.length * 0.5f, screenHeight - leftEnd.y - leftEnd.length * 0.7f);
                    } else {
                        leftPointsLabel.setPosition(leftEnd.x + leftEnd.length / 10, screenHeight - leftEnd.y - leftEnd.length / 4);
                    }

                }

            }
            if (rightEndFits) {


                board.highlight(rightEnd);
                if (fivesMode) {

                    rightPointsLabel.setVisible(true);
                    // The right badge sits 0.4 lengths to the left of an upright end instead of to
                    // its right.
                    rightPointsLabel.setSize(screenWidth / 10.f, screenWidth / 10.f);
                    if (rightEnd.angle == 0 || rightEnd.angle == 180) {
                        rightPointsLabel.setPosition(rightEnd.x - rightEnd.length * 0.4f, screenHeight - rightEnd.y - rightEnd.length * 0.7f);
                    } else {
                        rightPointsLabel.setPosition(rightEnd.x + rightEnd.length / 10, screenHeight - rightEnd.y - rightEnd.length / 4);
                    }
                }
            }

            // The top branch end is highlighted only once rightChain has tiles, even when
            // topEndFits is true.
            if (topEndFits && rightChain.size() > 0) {

                board.highlight(topEnd);
                if (fivesMode) {

                    topPointsLabel.setVisible(true);
                    topPointsLabel.setSize(screenWidth / 10.f, screenWidth / 10.f);
                    if (topEnd.angle == 0 || topEnd.angle == 180) {
                        topPointsLabel.setPosition(topEnd.x + topEnd.length * 0.5f, screenHeight - topEnd.y - topEnd.length * 0.7f);
                    } else {
                        topPointsLabel.setPosition(topEnd.x + topEnd.length / 10, screenHeight - topEnd.y - topEnd.length / 4);
                    }

                }

            }

            // The bottom branch end is highlighted only once topChain has tiles, even when
            // bottomEndFits is true.
            if (bottomEndFits && topChain.size() > 0) {
                board.highlight(bottomEnd);
                if (fivesMode) {
                    bottomPointsLabel.setVisible(true);
                    bottomPointsLabel.setSize(screenWidth / 10.f, screenWidth / 10.f);
                    if (bottomEnd.angle == 0 || bottomEnd.angle == 180) {
                        bottomPointsLabel.setPosition(bottomEnd.x + 0.5f * bottomEnd.length, screenHeight - bottomEnd.y - bottomEnd.length * 0.7f);
                    } else {
                        bottomPointsLabel.setPosition(bottomEnd.x + bottomEnd.length / 10, screenHeight - bottomEnd.y - bottomEnd.length / 4);
                    }
                }
            }
            System.out.println("girdiiiiiii 2  : " + leftDistance + leftEndFits + leftEnd.nearest);
            System.out.println("  *****************   : ");
            System.out.println("mesafe : " + leftDistance + leftEndFits + leftEnd.nearest);
            System.out.println("mesafe : " + rightDistance + rightEndFits + rightEnd.nearest);
            System.out.println("mesafe : " + topDistance + topEndFits + topEnd.nearest);
            System.out.println("mesafe : " + bottomDistance + bottomEndFits + bottomEnd.nearest);

            System.out.println("  *****************   : ");
        }
    }

    /**
     * Starts a round: it resets the boneyard display and flags, builds a fresh set, deals two
     * hands of seven, and gives the first turn to whoever holds the highest pip total.
     */
    public void dealNewRound(){
        if (boneyardCountLabel != null)
        boneyardCountLabel.setText("14");
        game.session.reset();
        for(int i =0; i<images.size();i++)
            images.get(i).setVisible(true);
        // All seven values are cleared so that saveState, reached through markPlayable, can write
        // each key.
        for ( int i = 0; i < 7; i++ )
            absentNumbers.put( i, false );

        leftEndFits = false; rightEndFits=false; topEndFits=false;
        bottomEndFits=false; playerHand.clear();
        opponentHand.clear();
        // Branches stay closed until a double becomes the center.
        allowBranches=false;
        titleLabel.setVisible(false);
        boneyard.clear();
        // j starts at i, so each unordered pair appears once: 28 tiles from 0|0 to 6|6.
        for (int i = 0; i <7; i++)
            for (int j = i; j <7; j++){

                Domino domino = new Domino();
                domino.left = i;domino.right = j;
                boneyard.add(domino);
            }
        // Must be set before the hands are laid out and before render reads it; the opponent
        // tiles' heightScale is computed every frame from this height.
        boardAnchor.y = screenHeight*0.18f;
        // Each hand takes 7 random tiles, each removed from the boneyard so none is dealt twice;
        // 14 remain.
        for( int i = 0; i<7; i++){

            Domino domino = boneyard.get(new Random().nextInt(boneyard.size()));
            boneyard.remove(domino);
            opponentHand.add(domino);
        }
        for( int i = 0; i<7; i++){

            Domino domino = boneyard.get(new Random().nextInt(boneyard.size()));
            boneyard.remove(domino);
            playerHand.add(domino);
        }
        layoutPlayerHand();
        layoutOpponentHand();
        // Both start at -1, so any tile, even 0|0, beats the starting value.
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
            // The bot opens 2 s later, with playerPassed false.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    playTurn(false); // opponent starts
                }
            }, 2f);
        }


        // After 1 second fadeTarget becomes 1, which makes render fade fadeAlpha, and so the
        // overlay and stage alpha, up toward full opacity.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                fadeTarget=1;
            }
        }, 1f);

    }


    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {

        // Moves fadeAlpha toward fadeTarget by delta each frame and clamps it to [0, 1]; it is
        // used as the fade alpha for the bar, sprite and stages. Example: at 60 fps with
        // fadeTarget = 1 the fade from 0 takes about 1 second.
        if (fadeAlpha > fadeTarget)
            fadeAlpha -= delta;
        else if (fadeAlpha < fadeTarget)
            fadeAlpha += delta;

        if (fadeAlpha < 0)
            fadeAlpha = 0;
        if(fadeAlpha>1)fadeAlpha=1;

        // Only tiles whose isActive is true are animated: the hands first, then the anchor, the
        // chains and the center.
        for( int i = 0; i < playerHand.size(); i++)
            if(playerHand.get(i).isActive())
                playerHand.get(i).animate(delta);

        for( int i = 0; i < opponentHand.size(); i++)
            if(opponentHand.get(i).isActive())
                opponentHand.get(i).animate(delta);

        // The anchor animates while it is moving, which shifts the bot tiles' cut line during the
        // end-of-round move.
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

        // Only the color buffer is cleared; the background drawn next covers the screen.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        batch.begin();
        // The background is drawn first, at the batch's full alpha, before the fade is applied.
        batch.draw(backgroundRegion, 0, 0);
        // batchColor is the batch's own Color object, so setting alpha here also changes what
        // createVertices receives below; the alpha is restored to 1 at the end of render.
        Color batchColor =batch.getColor();
        batch.setColor(batchColor.r, batchColor.g, batchColor.b, fadeAlpha);
        batch.draw(dimTexture,0,0,screenWidth,screenHeight*0.08f);
        if (playerTurn) {
            sprite.setAlpha(fadeAlpha);
            sprite.draw(batch);
        }
        // Chains are drawn in the order left, top, right, bottom, and the center last, so it sits
        // over any chain tile that overlaps it.
        for( int i = 0; i<4; i++){
            ArrayList<Domino> chain;
            if(i==0)chain = leftChain;
            else if (i==1)chain = topChain;
            else if (i==2)chain = rightChain;
            else chain = bottomChain;
            for (int k = 0; k< chain.size(); k++){
                // Each tile is drawn length/2 wide and length tall and rotated by its angle about
                // (length/4, length/2), its center.
                batch.draw(chain.get(k).getTextureRegion(),chain.get(k).x,chain.get(k).y,
                        chain.get(k).length/4,
                        chain.get(k).length/2,
                        chain.get(k).length/2,
                        chain.get(k).length,
                        1,
                        1,
                        chain.get(k).angle);
                // A highlighted tile gets the active overlay if it is the nearest end, and otherwise
                // the inactive overlay; a tile that is not highlighted gets no overlay.
                if(chain.get(k).highlighted && chain.get(k).nearest)
                    batch.draw(tileHighlight,chain.get(k).x,chain.get(k).y,
                            chain.get(k).length/4,
                            chain.get(k).length/2,
                            chain.get(k).length/2,
                            chain.get(k).length,
                            1,
                            1,
                            chain.get(k).angle);

                else if(chain.get(k).highlighted)
                    batch.draw(tilePassiveRegion,chain.get(k).x,chain.get(k).y,
                            chain.get(k).length/4,
                            chain.get(k).length/2,
                            chain.get(k).length/2,
                            chain.get(k).length,
                            1,
                            1,
                            chain.get(k).angle);

            }
        } if(centerTile!=null) {
            batch.draw(centerTile.getTextureRegion(), centerTile.x, centerTile.y,
                    centerTile.length / 4,
                    centerTile.length / 2,
                    centerTile.length / 2,
                    centerTile.length,
                    1,
                    1,
                    centerTile.angle);
            if (centerTile.highlighted && centerTile.nearest)
                batch.draw(tileHighlight, centerTile.x, centerTile.y,
                        centerTile.length / 4,
                        centerTile.length / 2,
                        centerTile.length / 2,
                        centerTile.length,
                        1,
                        1,
                        centerTile.angle);

            else if (centerTile.highlighted)
                batch.draw(tilePassiveRegion, centerTile.x, centerTile.y,
                        centerTile.length / 4,
                        centerTile.length / 2,
                        centerTile.length / 2,
                        centerTile.length,
                        1,
                        1,
                        centerTile.angle);
        }

        batch.end();


        for (int j = 0; j < playerHand.size(); j++) {
            batch.begin();
            // Each player tile gets its own begin/end pair and is drawn through createVertices, so
            // heightScale and cropFraction can trim it.
            float[] vertices = createVertices(playerHand.get(j).x, playerHand.get(j).y, playerHand.get(j).width(), playerHand.get(j).getHeight(), batchColor, playerHand.get(j).heightScale, playerHand.get(j).cropFraction);
            batch.draw(playerHand.get(j).getTextureRegion().getTexture(), vertices, 0, vertices.length);
            // The shadow overlay is drawn on every tile while it is not the player's turn, and
            // only on tiles that cannot be played during the player's turn.
            if (!playerTurn || !playerHand.get(j).playable) {
                // The shadow reuses an identical quad, so it covers exactly the part of the tile
                // that is drawn.
                vertices = createVertices(playerHand.get(j).x, playerHand.get(j).y, playerHand.get(j).width(), playerHand.get(j).getHeight(), batchColor, playerHand.get(j).heightScale, playerHand.get(j).cropFraction);
                batch.draw(shadowRegion.getTexture(), vertices, 0, vertices.length);
            }
            batch.end();
        }


        batch.begin();
        batch.end();

        // Cut the opponent's tiles off at the board anchor line
        for( int k = 0; k < opponentHand.size(); k++)
            opponentHand.get(k).heightScale = (boardAnchor.y - opponentHand.get(k).y) / opponentHand.get(k).getHeight();
        for (int j = 0; j < opponentHand.size(); j++) {
            batch.begin();
            float[] vertices = createVertices(opponentHand.get(j).x, opponentHand.get(j).y, opponentHand.get(j).width(), opponentHand.get(j).getHeight(), batchColor, opponentHand.get(j).heightScale, opponentHand.get(j).cropFraction);
            batch.draw(opponentHand.get(j).getTextureRegion().getTexture(), vertices, 0, vertices.length);
            batch.end();
        }
        batch.begin();
        // The first strip covers 80% of the width in the 100 pixels ending at the anchor line. The
        // second is drawn 120% wide at 76.7% of the height and rotated 180 about its center.
        batch.draw(stripRegion, screenWidth * 0.1f, boardAnchor.y-100, screenWidth * 0.8f, 100);
        batch.draw(stripRegion, -screenWidth * 0.1f, screenHeight*0.767f, screenWidth *1.2f/2, screenHeight *0.05f, screenWidth *1.2f, screenHeight *0.1f, 1, 1, 180);
        batch.end();


        if(boardStage!=null) {
            // A new alpha action is added every frame; each one fades the stage to the current
            // fadeAlpha value.
            boardStage.addAction(Actions.alpha(fadeAlpha));
           boardStage.act(delta);
           boardStage.draw();
        }
        if (boneyardStage != null) {
            boneyardStage.addAction(Actions.alpha(fadeAlpha));
            // act() with no delta lets the stage read the frame time itself.
            boneyardStage.act();
            boneyardStage.draw();
        }
        if (dialogStage != null) {
            // The dialog stage is drawn without the fade.
            dialogStage.act();
            dialogStage.draw();
        }
        // Alpha goes back to 1, so the next frame's background draw is opaque.
        batch.setColor(batchColor.r, batchColor.g, batchColor.b, 1);

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    /**
     * Builds everything the screen needs, and must run before any other method here: sizes,
     * stages, sounds, labels, textures and the batch, then the boneyard and input routing, and
     * finally a new deal or a loaded game.
     */
    @Override
    public void show() {

        screenHeight = Gdx.graphics.getHeight();
        screenWidth = Gdx.graphics.getWidth();
        // The controller gets this screen, so it can reach the public fields and methods.
        controller = new ScreenInputProcessor(this);
        // boardAnchor exists from here on; dealNewRound and loadGame set its y.
        boardAnchor = new Domino();
        dimTexture = new TextureFactory().create();
        // The skin must exist before any of the labels below are built.
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        boardStage = new Stage(new ScreenViewport());
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/pick.ogg"));
        drawSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cek.ogg"));

        Texture texture = new Texture(Gdx.files.internal("home.png"));
        TextureRegion region = new TextureRegion(texture);
        Image homeButton = new Image(region);
        homeButton.setSize(screenWidth*0.1f, screenWidth*0.1f);
        homeButton.setPosition(0, screenHeight*0.926f);
        boardStage.addActor(homeButton);
        // Marks the session inactive before disposing, so the session is not shown as
        // running once the screen is gone.
        homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.session.setActive(false);
                dispose();
                game.showMenu();
            }
        });

        // The icon shows the "sound" preference as it is when the screen opens.
        Texture soundIcon =new Texture(Gdx.files.internal(game.prefs.getBoolean("sound",true) ? "sound_on.png":"sound_off.png"));
        TextureRegion volRegion = new TextureRegion(soundIcon);
        Image volButton = new Image(volRegion);
        volButton.setSize(screenWidth*0.1f, screenWidth*0.1f);
        volButton.setPosition(screenWidth*0.9f, screenHeight*0.926f);
        boardStage.addActor(volButton);
        volButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ((TextureRegionDrawable) volButton.getDrawable()).getRegion().getTexture().dispose();
                if(game.prefs.getBoolean("sound",true))
                    volButton.setDrawable(new TextureRegionDrawable(new Texture(Gdx.files.internal("sound_off.png"))));
                else
                    volButton.setDrawable(new TextureRegionDrawable(new Texture(Gdx.files.internal("sound_on.png"))));
                game.prefs.putBoolean("sound",!game.prefs.getBoolean("sound",true));
                game.prefs.flush();

            }
        });

        // Created hidden with the "winner" text; playTurn shows it with that text or with
        // "sstuck".
        titleLabel= new Label(game.bundle.get("winner"), skin,"bt");
        titleLabel.setPosition(0 ,screenHeight*0.7f);
        titleLabel.setSize(screenWidth,screenHeight*0.05f);
        titleLabel.setAlignment(Align.center);

        titleLabel.setFontScale(screenWidth/48f*0.028f, screenWidth/48f*0.028f);
        titleLabel.setVisible(false);
        boardStage.addActor(titleLabel);


        // Starts empty and fully visible; callers set its text and fade it.
        messageLabel = new Label("", skin,"bt");
        messageLabel.setPosition(0 ,screenHeight*0.25f);
        messageLabel.setSize(screenWidth,screenHeight*0.1f);
        messageLabel.setAlignment(Align.bottom | Align.center);

        messageLabel.setFontScale(screenWidth/48f*0.04f, screenWidth/48f*0.04f);

        boardStage.addActor(messageLabel);

        // The four point badges share size and start position. update moves each one next to a
        // fitting end and shows it.
        leftPointsLabel = new Label("12", skin);
        leftPointsLabel.setSize(screenWidth*0.1f,screenWidth*0.1f);
        leftPointsLabel.setPosition(screenWidth*0.1f,screenHeight*0.5f);
        leftPointsLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);

        leftPointsLabel.setAlignment(Align.center);
        leftPointsLabel.getStyle().background =new Image(new Texture("puan_goster.png")).getDrawable();
        leftPointsLabel.setVisible(false);
        boardStage.addActor(leftPointsLabel);

        // The bonus bubble exists only in the five game; any other code that uses bonusBubble must
        // allow for it being null.
        if(fivesMode){
            bonusBubble = new Label("15", skin,"puan");
            bonusBubble.setSize(screenWidth*0.16f,screenWidth*0.16f);
            bonusBubble.setPosition(screenWidth*0.44f,screenHeight*0.7f);
            bonusBubble.setFontScale(screenWidth/48f*0.06f, screenWidth/48f*0.06f);
            bonusBubble.setAlignment(Align.center);
            bonusBubble.getStyle().background =new Image(new Texture("puan.png")).getDrawable();
            bonusBubble.setVisible(false);
            boardStage.addActor(bonusBubble);
        }

        rightPointsLabel = new Label("12", skin);
        rightPointsLabel.setSize(screenWidth*0.1f,screenWidth*0.1f);
        rightPointsLabel.setPosition(screenWidth*0.1f,screenHeight*0.5f);
        rightPointsLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);

        rightPointsLabel.setAlignment(Align.center);
        rightPointsLabel.getStyle().background =new Image(new Texture("puan_goster.png")).getDrawable();
        rightPointsLabel.setVisible(false);
        boardStage.addActor(rightPointsLabel);

        topPointsLabel = new Label("12", skin);
        topPointsLabel.setSize(screenWidth*0.1f,screenWidth*0.1f);
        topPointsLabel.setPosition(screenWidth*0.1f,screenHeight*0.5f);
        topPointsLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);

        topPointsLabel.setAlignment(Align.center);
        topPointsLabel.getStyle().background =new Image(new Texture("puan_goster.png")).getDrawable();
        topPointsLabel.setVisible(false);
        boardStage.addActor(topPointsLabel);


        bottomPointsLabel = new Label("12", skin);
        bottomPointsLabel.setSize(screenWidth*0.1f,screenWidth*0.1f);
        bottomPointsLabel.setPosition(screenWidth*0.1f,screenHeight*0.5f);
        bottomPointsLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);

        bottomPointsLabel.setAlignment(Align.center);
        bottomPointsLabel.getStyle().background =new Image(new Texture("puan_goster.png")).getDrawable();
        bottomPointsLabel.setVisible(false);
        boardStage.addActor(bottomPointsLabel);


        Label youLabel = new Label( game.bundle.get("you"), skin,"oyun");
        youLabel.setSize(screenWidth*0.1f,screenHeight*0.05f);
        youLabel.setPosition(screenWidth*0.2f,screenHeight*0.95f);
        youLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);
        youLabel.setAlignment(Align.center);
        youLabel.setFontScale(screenWidth/48f*0.03f, screenWidth/48f*0.03f);
        boardStage.addActor(youLabel);

        // The target shown is scoreToBeat + 1, so the label reads 150 or 100.
        Label toWinLabel = new Label((scoreToBeat+1)+"\n"+ game.bundle.get("towin"), skin,"coin");
        toWinLabel.setSize(screenWidth*0.1f,screenHeight*0.05f);
        toWinLabel.setPosition(screenWidth*0.45f,screenHeight*0.93f);
        toWinLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);
        toWinLabel.setAlignment(Align.center);
        toWinLabel.setFontScale(screenWidth/48f*0.03f, screenWidth/48f*0.03f);
        boardStage.addActor(toWinLabel);

        // Both totals start at "0"; loadGame and showRoundResult update them.
        playerScoreLabel = new Label("0", skin,"bt");
        playerScoreLabel.setSize(screenWidth*0.1f,screenHeight*0.05f);
        playerScoreLabel.setPosition(screenWidth*0.2f,screenHeight*0.92f);
        playerScoreLabel.setOrigin(screenWidth*0.1f,screenWidth*0.2f);
        playerScoreLabel.setAlignment(Align.center);
        playerScoreLabel.setFontScale(screenWidth/48f*0.04f, screenWidth/48f*0.04f);
        boardStage.addActor(playerScoreLabel);

        Label oppLabel = new Label(game.bundle.get("opponent"), skin,"oyun");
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

        // board must be set before dealNewRound or loadGame, which add and reveal tiles through
        // it.
        board = game.tiles;
        camera = new OrthographicCamera();
        // true makes y point down, matching the flipped background region and sprite below.
        camera.setToOrtho(true,screenWidth, screenHeight);
        // The background is loaded at screen size for the theme number in the "tema" preference.
        Pixmap themePixmap = new PixmapLoader().load(screenWidth, screenHeight, "arka_" + game.prefs.getInteger("tema") + ".jpg");

        Texture themeTexture = new Texture(themePixmap);
        // The pixmap can be disposed once its pixels have been uploaded into themeTexture.
        themePixmap.dispose();
        backgroundRegion = new TextureRegion(themeTexture, themeTexture.getWidth(), themeTexture.getHeight());
        backgroundRegion.flip(false, true);
        // The same themed face-down image serves the bot's tiles; overlayRegion wraps it as well.
        backTexture = new Texture(Gdx.files.internal("tas"+ game.prefs.getInteger("tas") +"/tas_bos.png"));
        tileHighlight = new TextureRegion(new Texture(Gdx.files.internal("tas_islek.png")));
        tilePassiveRegion = new TextureRegion(new Texture(Gdx.files.internal("tas_pasif.png")));
        shadowRegion = new TextureRegion(new Texture(Gdx.files.internal("tas_golge.png")));
        overlayRegion = new TextureRegion( backTexture);

        stripRegion= new TextureRegion(new Texture(Gdx.files.internal("white.png")));
        sprite = new Sprite();

        sprite.setRegion(new Texture(Gdx.files.internal("masayesili.png")));
        sprite.setPosition(screenWidth*0.1f, screenHeight*0.73f);
        sprite.setSize(screenWidth*0.8f, screenHeight*0.05f);
        sprite.flip(false, true);


        // The batch is created before dealNewRound or loadGame, so it exists for the next render.
        batch = new SpriteBatch();

        // Without a boneyard, boneyardCountLabel stays null, which selects a different save-slot
        // key.
        if(hasBoneyard)
            buildBoneyard();

        // Input goes to boardStage and then controller until the boneyard or the dialog takes
        // over.
        setupInput();

        // newGame is set by the constructor: true deals a new round, false loads the
        // saved game.
        if (newGame)
            dealNewRound();
        else
            loadGame();

       // Marks the session active once the screen is fully set up.
       game.session.setActive(true);

    }

}
