package app.board;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.cyvaren.dominoes.DominoGame;
import dominoes.model.Domino;
import dominoes.model.ScreenInputProcessor;

import java.util.ArrayList;

public class BoardScreen implements Screen {

    /* BoardUI variables */
    Stage stage;
    public Domino centerTile;
    Label boneyardCountLabel;
    public boolean playerTurn;
    ScreenInputProcessor controller;
    public Sound clickSound;
    public Label playerScoreLabel;
    public int botScore;
    public Label scoreLabel;
    public boolean allowBranches;
    Label messageLabel;
    float elapsed = 0.0F;
    int actionCounter = 0;
    public ArrayList<Domino> playerHand = new ArrayList<>();

    public ArrayList<Domino> opponentHand = new ArrayList<>();
    public boolean autoPlay = true;

    public boolean leftBranchDone = false;
    public boolean branchOneDone = false, branchTwoDone = false, branchThreeDone = false;
    ArrayList<Domino> boneyard = new ArrayList<>();
    public ArrayList<Domino> leftChain = new ArrayList<>();
    public ArrayList<Domino> rightChain = new ArrayList<>();
    public ArrayList<Domino> topChain = new ArrayList<>();
    public ArrayList<Domino> bottomChain = new ArrayList<>();
    public DominoGame game;

    /**
     * Marks every tile in the given hand that can be placed somewhere on the table, sets its
     * branch to where it would go, and returns whether any tile fits. Passing playerHand also
     * makes it the player's turn and calls saveState(false) first. If the player has nothing to
     * play, it either opens table input for a draw or shows the no-stone message and hands the
     * turn on.
     */
    public boolean markPlayable(ArrayList<Domino> use) {
        if (use == playerHand) {
            playerTurn = true;
            saveState(false);
        }
        // Set to true as soon as any single tile fits, so one match in the hand is enough for a
        // true result.
        boolean validMove = false;
        // These flags are cleared on every call and set again further down. leftBranchDone is set
        // only inside the left chain's size window, branchTwoDone only while the top chain is
        // short, and branchThreeDone only while the bottom chain is short.
        leftBranchDone = false;
        branchOneDone = false;
        branchTwoDone = false;
        branchThreeDone = false;

        for (Domino d : use) {
            // Old marks are cleared first, because the checks below only ever set playable to
            // true. A tile that fitted on an earlier turn would otherwise stay playable.
            d.playable = false;
        }
        // Handle starting condition: nothing is on the table yet, so every tile may be played
        if (centerTile == null && leftChain.size() == 0) {
            // With no center tile and an empty left chain, every tile is playable and none gets a
            // branch. An empty hand here still returns false.
            for (Domino d : use) {
                d.playable = true;
                validMove = true;
            }
        } else {
            // Each tile runs through all the checks below, in order: center, left, top, bottom,
            // right. A later match writes over the branch set by an earlier one, so a tile that
            // fits several ends ends up with the branch of the last one checked.
            for (Domino dTile : use) {
                // Only the first free branch at the center tile that fits is taken
                centerCheck:
                {
                    //Branch One check: left end of the center tile, if there are no tiles in the left chain
                    if (leftChain.size() == 0 && centerTile != null) {
                        // Branch 0 is free only while the left chain is empty. It matches the
                        // center's leftValue against either face of the tile.
                        if (centerTile.leftValue == dTile.rightValue || centerTile.leftValue == dTile.leftValue) {
                            dTile.playable = true;
                            dTile.branch = 0;
                            validMove = true;
                            break centerCheck;
                        }
                    }
                    //Branch Two check: right end of the center tile, if there are no tiles in the right chain
                    if (rightChain.size() == 0 && centerTile != null) {
                        // Branch 1 is checked only if branch 0 did not fit first, because of the
                        // labelled break.
                        if (centerTile.rightValue == dTile.rightValue || centerTile.rightValue == dTile.leftValue) {
                            dTile.playable = true;
                            dTile.branch = 1;
                            validMove = true;
                            break centerCheck;
                        }
                    }
                    //Branch three check. If the top branch is free and branching is enabled, allow it to be played
                    if (autoPlay && allowBranches && topChain.size() == 0 && centerTile != null) {
                        // Branches 2 and 3 compare against the center's rightValue, just as branch
                        // 1 does. A tile that matches that value while the right chain is empty is
                        // always taken by branch 1 first. So these two are reached only once the
                        // right chain has tiles, and only when autoPlay and allowBranches are both
                        // on.
                        if (centerTile.rightValue == dTile.rightValue || centerTile.rightValue == dTile.leftValue) {
                            dTile.playable = true;
                            dTile.branch = 2;
                            validMove = true;
                            break centerCheck;
                        }
                    }
                    //Branch four check. If the bottom branch is free and branching is enabled, allow it to be played
                    if (autoPlay && allowBranches && bottomChain.size() == 0 && centerTile != null) {
                        // There is no break here because this is the last check in the labelled
                        // block.
                        if (centerTile.rightValue == dTile.rightValue || centerTile.rightValue == dTile.leftValue) {
                            dTile.playable = true;
                            dTile.branch = 3;
                            validMove = true;
                        }
                    }
                }

                // From here on, each non-empty chain is matched against its last tile, the open
                // end. Which face of that tile is open depends on its rotation and on how long the
                // chain is.
                if (leftChain.size() > 0) {
                    int threshold = 3;
                    // The middle window runs from 4 to 10 tiles with autoPlay on, and from 5 to 12
                    // with it off. For example, with autoPlay a chain of 4 uses the per-rotation
                    // rules below, while a chain of 3 or 11 falls to the else branch. The operator
                    // & evaluates both comparisons, which gives the same result as && here because
                    // neither side has side effects.
                    if (leftChain.size() > (autoPlay ? threshold : threshold + 1) & leftChain.size() <
                            (autoPlay ? 11 : 13)) {
                        // Inside the window, rotations 270 and 0 expose the end tile's leftValue,
                        // and rotations 180 and 90 expose its rightValue. Any other rotation value
                        // matches nothing.
                        if (leftChain.get(leftChain.size() - 1).rotation == 270) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != leftChain.get(leftChain.size() - 1).leftValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == leftChain.get(leftChain.size() - 1).leftValue) {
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

                        if (leftChain.get(leftChain.size() - 1).rotation == 180) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != leftChain.get(leftChain.size() - 1).rightValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == leftChain.get(leftChain.size() - 1).rightValue) {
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

                        if (leftChain.get(leftChain.size() - 1).rotation == 0) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != leftChain.get(leftChain.size() - 1).leftValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == leftChain.get(leftChain.size() - 1).leftValue) {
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

                        if (leftChain.get(leftChain.size() - 1).rotation == 90) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != leftChain.get(leftChain.size() - 1).rightValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == leftChain.get(leftChain.size() - 1).rightValue) {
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
                        // Set only when the left chain is inside the size window, whether or not a
                        // tile matched.
                        leftBranchDone = true;

                    } else {

                        // Outside the window, rotations are paired: 270 and 180 expose one face
                        // and 90 and 0 the other. Which face each pair exposes flips between long
                        // chains with autoPlay and every other case. For example, with autoPlay on
                        // and 11 tiles, a 270 end exposes leftValue. With 3 tiles, the same end
                        // exposes rightValue.
                        if (autoPlay && leftChain.size() > 10) {
                            if (leftChain.get(leftChain.size() - 1).rotation == 270 || leftChain.get(leftChain.size() - 1).rotation == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != leftChain.get(leftChain.size() - 1).leftValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == leftChain.get(leftChain.size() - 1).leftValue) {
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
                            if (leftChain.get(leftChain.size() - 1).rotation == 90 || leftChain.get(leftChain.size() - 1).rotation == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != leftChain.get(leftChain.size() - 1).rightValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == leftChain.get(leftChain.size() - 1).rightValue) {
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
                            // This covers short chains, and with autoPlay off it also covers
                            // chains of 13 or more. Here 270 and 180 expose rightValue and 90 and
                            // 0 expose leftValue.
                            if (leftChain.get(leftChain.size() - 1).rotation == 270 || leftChain.get(leftChain.size() - 1).rotation == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != leftChain.get(leftChain.size() - 1).rightValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == leftChain.get(leftChain.size() - 1).rightValue) {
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
                            if (leftChain.get(leftChain.size() - 1).rotation == 90 || leftChain.get(leftChain.size() - 1).rotation == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != leftChain.get(leftChain.size() - 1).leftValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == leftChain.get(leftChain.size() - 1).leftValue) {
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
                // The top branch (branch 2) uses a four-tile window, so sizes 1 to 4 get
                // per-rotation rules. It follows the same face mapping as the left chain's window.
                if (topChain.size() > 0) {
                    if (topChain.size() < 5) {
                        if (topChain.get(topChain.size() - 1).rotation == 270) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != topChain.get(topChain.size() - 1).leftValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == topChain.get(topChain.size() - 1).leftValue) {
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

                        if (topChain.get(topChain.size() - 1).rotation == 180) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != topChain.get(topChain.size() - 1).rightValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == topChain.get(topChain.size() - 1).rightValue) {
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

                        if (topChain.get(topChain.size() - 1).rotation == 0) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != topChain.get(topChain.size() - 1).leftValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == topChain.get(topChain.size() - 1).leftValue) {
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
                        if (topChain.get(topChain.size() - 1).rotation == 90) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != topChain.get(topChain.size() - 1).rightValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == topChain.get(topChain.size() - 1).rightValue) {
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
                        // This sets branchTwoDone, not branchOneDone, for the top chain.
                        branchTwoDone = true;

                    } else {
                        // From 5 tiles on with autoPlay, 270 and 180 expose leftValue. With
                        // autoPlay off, the else branch below swaps the faces.
                        if (autoPlay && topChain.size() > 4) {
                            if (topChain.get(topChain.size() - 1).rotation == 270 || topChain.get(topChain.size() - 1).rotation == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != topChain.get(topChain.size() - 1).leftValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == topChain.get(topChain.size() - 1).leftValue) {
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
                            if (topChain.get(topChain.size() - 1).rotation == 90 || topChain.get(topChain.size() - 1).rotation == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != topChain.get(topChain.size() - 1).rightValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == topChain.get(topChain.size() - 1).rightValue) {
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

                            if (topChain.get(topChain.size() - 1).rotation == 270 || topChain.get(topChain.size() - 1).rotation == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != topChain.get(topChain.size() - 1).rightValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == topChain.get(topChain.size() - 1).rightValue) {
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
                            if (topChain.get(topChain.size() - 1).rotation == 90 || topChain.get(topChain.size() - 1).rotation == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != topChain.get(topChain.size() - 1).leftValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == topChain.get(topChain.size() - 1).leftValue) {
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
                // expose rightValue and 180 and 90 expose leftValue, the opposite of the top
                // chain.
                if (bottomChain.size() > 0) {
                    if (bottomChain.size() < 5) {
                        if (bottomChain.get(bottomChain.size() - 1).rotation == 270) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != bottomChain.get(bottomChain.size() - 1).rightValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == bottomChain.get(bottomChain.size() - 1).rightValue) {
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

                        if (bottomChain.get(bottomChain.size() - 1).rotation == 180) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != bottomChain.get(bottomChain.size() - 1).leftValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == bottomChain.get(bottomChain.size() - 1).leftValue) {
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

                        if (bottomChain.get(bottomChain.size() - 1).rotation == 0) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != bottomChain.get(bottomChain.size() - 1).rightValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == bottomChain.get(bottomChain.size() - 1).rightValue) {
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

                        if (bottomChain.get(bottomChain.size() - 1).rotation == 90) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != bottomChain.get(bottomChain.size() - 1).leftValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == bottomChain.get(bottomChain.size() - 1).leftValue) {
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
                        // The bottom chain sets branchThreeDone.
                        branchThreeDone = true;
                    } else {
                        // Long bottom chains also invert the top's pairing. With autoPlay, 270 and
                        // 180 expose rightValue.
                        if (autoPlay && bottomChain.size() > 4) {
                            if (bottomChain.get(bottomChain.size() - 1).rotation == 270 || bottomChain.get(bottomChain.size() - 1).rotation == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != bottomChain.get(bottomChain.size() - 1).rightValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == bottomChain.get(bottomChain.size() - 1).rightValue) {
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
                            if (bottomChain.get(bottomChain.size() - 1).rotation == 90 || bottomChain.get(bottomChain.size() - 1).rotation == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != bottomChain.get(bottomChain.size() - 1).leftValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == bottomChain.get(bottomChain.size() - 1).leftValue) {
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
                            if (bottomChain.get(bottomChain.size() - 1).rotation == 270 || bottomChain.get(bottomChain.size() - 1).rotation == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != bottomChain.get(bottomChain.size() - 1).leftValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == bottomChain.get(bottomChain.size() - 1).leftValue) {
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
                            if (bottomChain.get(bottomChain.size() - 1).rotation == 90 || bottomChain.get(bottomChain.size() - 1).rotation == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != bottomChain.get(bottomChain.size() - 1).rightValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == bottomChain.get(bottomChain.size() - 1).rightValue) {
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
                // autoPlay and 5 to 12 without, but with the opposite faces: 270 and 0 expose
                // rightValue.
                if (rightChain.size() > 0) {
                    // No done-flag is set for the right chain.
                    if (rightChain.size() > (autoPlay ? 3 : 4) & rightChain.size() < (autoPlay ? 11 : 13)) {
                        if (rightChain.get(rightChain.size() - 1).rotation == 270) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != rightChain.get(rightChain.size() - 1).rightValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == rightChain.get(rightChain.size() - 1).rightValue) {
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

                        if (rightChain.get(rightChain.size() - 1).rotation == 180) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != rightChain.get(rightChain.size() - 1).leftValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == rightChain.get(rightChain.size() - 1).leftValue) {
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

                        if (rightChain.get(rightChain.size() - 1).rotation == 0) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != rightChain.get(rightChain.size() - 1).rightValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == rightChain.get(rightChain.size() - 1).rightValue) {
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

                        if (rightChain.get(rightChain.size() - 1).rotation == 90) {
                            // Does the Tile match either side of the tile?
                            if (dTile.leftValue != rightChain.get(rightChain.size() - 1).leftValue) {
                                // If not, we will consider our right side for playability
                                if (dTile.rightValue == rightChain.get(rightChain.size() - 1).leftValue) {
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

                        // For 11 or more tiles with autoPlay, 270 and 180 expose rightValue. In
                        // the else case below they expose leftValue, mirroring the left chain.
                        if (autoPlay && rightChain.size() > 10) {
                            if (rightChain.get(rightChain.size() - 1).rotation == 270 || rightChain.get(rightChain.size() - 1).rotation == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != rightChain.get(rightChain.size() - 1).rightValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == rightChain.get(rightChain.size() - 1).rightValue) {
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
                            if (rightChain.get(rightChain.size() - 1).rotation == 90 || rightChain.get(rightChain.size() - 1).rotation == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != rightChain.get(rightChain.size() - 1).leftValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == rightChain.get(rightChain.size() - 1).leftValue) {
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
                            if (rightChain.get(rightChain.size() - 1).rotation == 270 || rightChain.get(rightChain.size() - 1).rotation == 180) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != rightChain.get(rightChain.size() - 1).leftValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == rightChain.get(rightChain.size() - 1).leftValue) {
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
                            if (rightChain.get(rightChain.size() - 1).rotation == 90 || rightChain.get(rightChain.size() - 1).rotation == 0) {
                                // Does the Tile match either side of the tile?
                                if (dTile.leftValue != rightChain.get(rightChain.size() - 1).rightValue) {
                                    // If not, we will consider our right side for playability
                                    if (dTile.rightValue == rightChain.get(rightChain.size() - 1).rightValue) {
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
        if (use == playerHand && !validMove) {
            // Drawing needs both the boneyard count label to exist and at least one tile left in
            // the boneyard.
            if (boneyardCountLabel != null && boneyard.size() > 0) {
                enableTableInput();
            } else {
                //We can't draw and we don't play this round
                messageLabel.setText(game.strings.get("nostone"));
                // The message fades in over one second. The turn then passes through
                // playTurn(true) while the message fades out over another second, so the pass
                // happens after about one second rather than straight away.
                messageLabel.addAction(Actions.sequence(Actions.alpha(1.0F, 1.0F), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            messageLabel.addAction(Actions.sequence(Actions.alpha(0.0F, 1.0F)));
                            playTurn(true);
                        }
                    })));
            }
        }
        // This is true if at least one tile in the hand was marked playable. The branch of each
        // such tile tells the caller where it goes.
        return validMove;
    }
}
