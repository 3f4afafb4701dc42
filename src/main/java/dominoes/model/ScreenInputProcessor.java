/*
 * Turns touch input on a board screen into domino moves: touchDown picks a playable hand tile and,
 * in fivesMode, writes a projected score into the points label of each end that fits; touchDragged
 * moves the picked tile with the pointer; touchUp either drops it back into the hand or lays it as
 * the center or on one chain end, scores it, and passes the turn after a Timer delay. All state
 * lives on the shared BoardScreen: the hand, four chains growing out of centerTile, selectedTile,
 * the four fit flags and the labels. A pick must come before a drag or release, since both do
 * nothing while selectedTile is null. Every handler returns false, so no event is reported as
 * consumed.
 */
package dominoes.model;

import app.board.BoardScreen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;


/**
 * Keeps a reference to the screen, not copies of its collections, so every handler reads and
 * changes the live hand, chains and labels.
 */
public class ScreenInputProcessor implements InputProcessor {
    BoardScreen screen;
    /**
     * Screen size is copied once in the constructor; touchUp uses height for its release
     * threshold, so a later change to screen.screenHeight is not seen here.
     */
    int width,height;

    /**
     * The screen's size must already be set when this is built, because it is read only here.
     */
    public ScreenInputProcessor(BoardScreen screen) {
        this.screen = screen;
        this.width = screen.screenWidth;
        this.height = screen.screenHeight ;
    }

    /**
     * keyDown, keyUp and keyTyped report every key as unhandled, so keyboard input has no effect
     * through this processor.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The loop does not stop after a match, so every later matching tile repeats the
        // selection, the update() call and the whole scoring preview.
        for (int i = 0; i < screen.playerHand.size() ; i++) {
            // Only a playable tile of the hand, touched inside its bounds during the player's turn,
            // can be picked. If bounds overlap, the last matching tile in the hand wins.
            if (screen.playerTurn && screen.playerHand.get(i).bounds.contains(screenX, screenY) && screen.playerHand.get(i).playable) {
                // The picked tile stays in playerHand; only touchUp removes it, so a cancelled
                // move needs no reinsertion.
                screen.selectedTile = screen.playerHand.get(i);

                // Reset the crop before the screen redraws so the picked tile is drawn whole.
                screen.selectedTile.cropFraction = 0f;
                // update() runs before the preview, so the fit flags read at the end of the
                // preview are the ones in place after this call.
                screen.update();
                // The scoring preview runs only in fivesMode; otherwise picking a tile just selects
                // it.
                if (screen.fivesMode)
                {
                    // Open-end value of each chain and value gained by placing the selected tile on it
                    int leftBase = 0;
                    int leftPut = 0;
                    int rightBase = 0;
                    int rightPut = 0;
                    int topBase = 0;
                    int topPut = 0;
                    int bottomBase = 0;
                    int bottomPut = 0;

                    // doğudaki.
                    if (screen.centerTile != null && screen.leftChain.size() == 0) {
                        int value = screen.centerTile.left;
                        if (value == screen.centerTile.right) value *= 2;
                        leftBase += value;
                    } else if (screen.leftChain.size() >= 1) {
                        // A single tile is compared with the center's left pip: the side that
                        // matches is covered and the other side is open. With center [3|5] and
                        // left tile [1|3], the tile's right matches 3, so leftBase is 1. If
                        // neither side matches, leftBase stays 0.
                        if (screen.leftChain.size() == 1) {
                            if (screen.leftChain.get(0).left == screen.centerTile.left) {
                                int value= (screen.leftChain.get(0).left != screen.leftChain.get(0).right) ? screen.leftChain.get(0).right : screen.leftChain.get(0).right* 2;
                                leftBase += value;
                            } else if (screen.leftChain.get(0).right == screen.centerTile.left) {
                                int value = (screen.leftChain.get(0).left != screen.leftChain.get(0).right) ? screen.leftChain.get(0).left : screen.leftChain.get(0).left* 2;
                                leftBase += value;
                            }
                        } else if (screen.leftChain.size() > 1) {
                            // For longer chains the last tile is compared with the one before it.
                            // With last [3|5] after [2|3], 3 equals the previous right, so 5 is
                            // open and leftBase is 5; a double last tile gives its pip twice.
                            int chainSize = screen.leftChain.size();
                            if (screen.leftChain.get(chainSize - 1).left == screen.leftChain.get(chainSize - 2).left) {
                                int value= (screen.leftChain.get(chainSize - 1).left != screen.leftChain.get(chainSize - 1).right) ? screen.leftChain.get(chainSize - 1).right : screen.leftChain.get(chainSize - 1).right* 2;
                                leftBase += value;
                            }else if (screen.leftChain.get(chainSize - 1).left == screen.leftChain.get(chainSize - 2).right) {
                                int value= (screen.leftChain.get(chainSize - 1).left != screen.leftChain.get(chainSize - 1).right)? screen.leftChain.get(chainSize - 1).right : screen.leftChain.get(chainSize - 1).right* 2;
                                leftBase += value;
                            } else if (screen.leftChain.get(chainSize - 1).right == screen.leftChain.get(chainSize - 2).left) {
                                int value= (screen.leftChain.get(chainSize - 1).left != screen.leftChain.get(chainSize - 1).right) ? screen.leftChain.get(chainSize - 1).left : screen.leftChain.get(chainSize - 1).left* 2;
                                leftBase += value;
                            } else if (screen.leftChain.get(chainSize - 1).right == screen.leftChain.get(chainSize - 2).right) {
                                int value= (screen.leftChain.get(chainSize - 1).left != screen.leftChain.get(chainSize - 1).right) ? screen.leftChain.get(chainSize - 1).left : screen.leftChain.get(chainSize - 1).left* 2;
                                leftBase += value;
                            }
                        }
                    }
                    // The left Put matches the selected tile against the center's left pip while
                    // the chain is empty, otherwise against the last chain tile; the unmatched
                    // side of the selected tile becomes the new open end.
                    if (screen.centerTile != null && screen.leftChain.size() == 0) {
                        //yerine yerleşiyor
                        if (screen.selectedTile.left == screen.centerTile.left) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.right : screen.selectedTile.right * 2;
                            leftPut += value;
                        } else if (screen.selectedTile.right == screen.centerTile.left) {
                            int value=screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;
                            leftPut += value;
                        }
                    } else if (screen.leftChain.size() <= 0) {
                        leftPut = 0;
                    } else {
                        int chainSize = screen.leftChain.size();

                        // Both sides of the last tile are tried, not only its open side, and the
                        // first pip match decides. With selected [5|6] on end [3|5], 5 equals the
                        // end's right, so leftPut is 6; a double selected tile would count its pip
                        // twice.
                        if (screen.selectedTile.left == screen.leftChain.get(chainSize - 1).left) {
                            int value=screen.selectedTile.left != screen.selectedTile.right? screen.selectedTile.right : screen.selectedTile.right * 2;
                            leftPut += value;
                        } else if (screen.selectedTile.left == screen.leftChain.get(chainSize - 1).right) {
                            int value=screen.selectedTile.left != screen.selectedTile.right? screen.selectedTile.right : screen.selectedTile.right * 2;
                            leftPut += value;
                        } else if (screen.selectedTile.right == screen.leftChain.get(chainSize - 1).left) {
                            int value=screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;
                            leftPut += value;
                        } else if (screen.selectedTile.right == screen.leftChain.get(chainSize - 1).right) {
                            int value =screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;
                            leftPut += value;
                        }
                    }

                    //-----------------------------------------------------------------------------

                    //batı
                    if (screen.centerTile != null && screen.rightChain.size() == 0) {
                        // Mirrors the left end but reads the center's right pip: a lone center
                        // [3|5] gives rightBase 5, and [5|5] gives 10.
                        int value= screen.centerTile.left == screen.centerTile.right ? screen.centerTile.right * 2 : screen.centerTile.right;
                        rightBase += value;
                    } else if (screen.rightChain.size() >= 1) {
                        if (screen.rightChain.size() == 1) {
                            // A single right-chain tile is compared with the center's right pip,
                            // in the same way as the left chain is compared with the center's left
                            // pip.
                            if (screen.rightChain.get(0).left == screen.centerTile.right) {
                                int value= screen.rightChain.get(0).left == screen.rightChain.get(0).right ? screen.rightChain.get(0).right * 2 : screen.rightChain.get(0).right;
                                rightBase += value;
                            } else if (screen.rightChain.get(0).right == screen.centerTile.right) {
                                int value=screen.rightChain.get(0).left == screen.rightChain.get(0).right ? screen.rightChain.get(0).left * 2 : screen.rightChain.get(0).left;
                                rightBase += value;
                            }
                        } else if (screen.rightChain.size() > 1) {

                            int chainSize = screen.rightChain.size();
                            // Same covered-side test as for the left chain: the side of the last
                            // tile that touches the previous tile is covered and the other side is
                            // the value counted.
                            if (screen.rightChain.get(chainSize - 1).left == screen.rightChain.get(chainSize - 2).left) {
                                int value = screen.rightChain.get(chainSize - 1).left == screen.rightChain.get(chainSize - 1).right ? screen.rightChain.get(chainSize - 1).right * 2 : screen.rightChain.get(chainSize - 1).right;
                                rightBase += value;
                            } else if (screen.rightChain.get(chainSize - 1).left == screen.rightChain.get(chainSize - 2).right) {
                                int value= screen.rightChain.get(chainSize - 1).left != screen.rightChain.get(chainSize - 1).right ? screen.rightChain.get(chainSize - 1).right : screen.rightChain.get(chainSize - 1).right * 2;

                                rightBase += value;
                            } else if (screen.rightChain.get(chainSize - 1).right == screen.rightChain.get(chainSize - 2).left) {
                                int value =screen.rightChain.get(chainSize - 1).left != screen.rightChain.get(chainSize - 1).right ? screen.rightChain.get(chainSize - 1).left : screen.rightChain.get(chainSize - 1).left * 2;

                                rightBase += value;
                            } else if (screen.rightChain.get(chainSize - 1).right == screen.rightChain.get(chainSize - 2).right) {
                                int value= screen.rightChain.get(chainSize - 1).left != screen.rightChain.get(chainSize - 1).right ? screen.rightChain.get(chainSize - 1).left : screen.rightChain.get(chainSize - 1).left * 2;

                                rightBase += value;
                            }
                        }
                    }

                    // The right Put matches the selected tile against the center's right pip while
                    // the chain is empty, otherwise against either side of the last chain tile.
                    if (screen.centerTile != null && screen.rightChain.size() == 0) {
                        //yani hazır yerleşme var
                        if (screen.selectedTile.left == screen.centerTile.right) {
                            int value =screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.right : screen.selectedTile.right * 2;
                            rightPut += value;
                        }

                        else if (screen.selectedTile.right == screen.centerTile.right) {

                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;
                            rightPut += value;
                        }
                    } else if (screen.rightChain.size() <= 0) { // değer yok

                    } else {
                        int chainSize = screen.rightChain.size();
                        if (screen.selectedTile.left == screen.rightChain.get(chainSize - 1).left) {
                            int value=  screen.selectedTile.left != screen.selectedTile.right  ? screen.selectedTile.right : screen.selectedTile.right * 2;

                            rightPut += value;
                        } else if (screen.selectedTile.left == screen.rightChain.get(chainSize - 1).right) {
                            int value=  screen.selectedTile.left != screen.selectedTile.right  ? screen.selectedTile.right : screen.selectedTile.right * 2;

                            rightPut += value;
                        } else if (screen.selectedTile.right == screen.rightChain.get(chainSize - 1).left) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;

                            rightPut += value;
                        } else if (screen.selectedTile.right == screen.rightChain.get(chainSize - 1).right) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;

                            rightPut += value;
                        }
                    }
                    //-----------------------------------------------------------------------------

                    //kuzey
                    if (screen.topChain.size() == 1) {
                        if (screen.topChain.get(0).left == screen.centerTile.right) {
                            int value= screen.topChain.get(0).left == screen.topChain.get(0).right ? screen.topChain.get(0).right * 2 : screen.topChain.get(0).right;

                            topBase += value;
                        } else if (screen.topChain.get(0).right == screen.centerTile.right) {

                            int value= screen.topChain.get(0).left == screen.topChain.get(0).right ? screen.topChain.get(0).left * 2 : screen.topChain.get(0).left;
                            topBase += value;
                        }
                    } else if (screen.topChain.size() <= 1) { // değer yok
                    } else {
                        int chainSize = screen.topChain.size();
                        // Same covered-side test on the last two top tiles: the side matching the
                        // previous tile is covered and the other one counts, doubled for a double.
                        if (screen.topChain.get(chainSize - 1).left == screen.topChain.get(chainSize - 2).left) {
                            int value=  screen.topChain.get(chainSize - 1).left == screen.topChain.get(chainSize - 1).right ? screen.topChain.get(chainSize - 1).right * 2 : screen.topChain.get(chainSize - 1).right;

                            topBase += value;

                        } else if (screen.topChain.get(chainSize - 1).left == screen.topChain.get(chainSize - 2).right) {
                            int value= screen.topChain.get(chainSize - 1).left == screen.topChain.get(chainSize - 1).right ? screen.topChain.get(chainSize - 1).right * 2 : screen.topChain.get(chainSize - 1).right;

                            topBase += value;

                        } else if (screen.topChain.get(chainSize - 1).right == screen.topChain.get(chainSize - 2).left) {
                            int value =  screen.topChain.get(chainSize - 1).left == screen.topChain.get(chainSize - 1).right ? screen.topChain.get(chainSize - 1).left * 2 : screen.topChain.get(chainSize - 1).left;

                            topBase += value;
                        } else if (screen.topChain.get(chainSize - 1).right == screen.topChain.get(chainSize - 2).right) {
                            int value=  screen.topChain.get(chainSize - 1).left == screen.topChain.get(chainSize - 1).right ? screen.topChain.get(chainSize - 1).left * 2 : screen.topChain.get(chainSize - 1).left;

                            topBase += value;
                        }
                    }
                    // With an empty top chain the selected tile is matched against the center's
                    // left pip, as for the left end, so topPut and leftPut agree until either
                    // chain grows.
                    if (screen.centerTile != null && screen.topChain.size() == 0) {
                        if (screen.selectedTile.left == screen.centerTile.left) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.right : screen.selectedTile.right * 2;

                            topPut += value;

                        } else if (screen.selectedTile.right == screen.centerTile.left) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;

                            topPut += value;
                        }
                    } else if (screen.topChain.size() <= 0) { // 0
                    } else {
                        // Once the top chain has tiles, the Put test is the same four-way pip
                        // comparison against its last tile as for the left chain.
                        int chainSize = screen.topChain.size();
                        if (screen.selectedTile.left == screen.topChain.get(chainSize - 1).left) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.right : screen.selectedTile.right * 2;

                            topPut += value;
                        } else if (screen.selectedTile.left == screen.topChain.get(chainSize - 1).right) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.right : screen.selectedTile.right * 2;

                            topPut += value;
                        } else if (screen.selectedTile.right == screen.topChain.get(chainSize - 1).left) {
                            int value =  screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;

                            topPut += value;

                        } else if (screen.selectedTile.right == screen.topChain.get(chainSize - 1).right) {
                            int value=  screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;

                            topPut += value;
                        }
                    }
                    //-----------------------------------------------------------------------------


                    //güney
                    if (screen.bottomChain.size() == 1) {
                        if (screen.bottomChain.get(0).left == screen.centerTile.right) {

                            int value=  screen.bottomChain.get(0).left == screen.bottomChain.get(0).right ? screen.bottomChain.get(0).right * 2 : screen.bottomChain.get(0).right;

                            bottomBase += value;

                        } else if (screen.bottomChain.get(0).right == screen.centerTile.right) {
                            int value=  screen.bottomChain.get(0).left == screen.bottomChain.get(0).right ? screen.bottomChain.get(0).left * 2 : screen.bottomChain.get(0).left;

                            bottomBase += value;

                        }
                    } else if (screen.bottomChain.size() <= 1) { // değer yok
                    } else {
                        int chainSize = screen.bottomChain.size();
                        if (screen.bottomChain.get(chainSize - 1).left == screen.bottomChain.get(chainSize - 2).left) {
                            int value=  screen.bottomChain.get(chainSize - 1).left == screen.bottomChain.get(chainSize - 1).right ? screen.bottomChain.get(chainSize - 1).right * 2 : screen.bottomChain.get(chainSize - 1).right;
                            bottomBase += value;
                        } else if (screen.bottomChain.get(chainSize - 1).left == screen.bottomChain.get(chainSize - 2).right) {
                            int value=   screen.bottomChain.get(chainSize - 1).left == screen.bottomChain.get(chainSize - 1).right ? screen.bottomChain.get(chainSize - 1).right * 2 : screen.bottomChain.get(chainSize - 1).right;

                            bottomBase += value;

                        } else if (screen.bottomChain.get(chainSize - 1).right == screen.bottomChain.get(chainSize - 2).left) {

                            int value=  screen.bottomChain.get(chainSize - 1).left == screen.bottomChain.get(chainSize - 1).right ? screen.bottomChain.get(chainSize - 1).left * 2 : screen.bottomChain.get(chainSize - 1).left;
                            bottomBase += value;
                        } else if (screen.bottomChain.get(chainSize - 1).right == screen.bottomChain.get(chainSize - 2).right) {
                            int value=  screen.bottomChain.get(chainSize - 1).left == screen.bottomChain.get(chainSize - 1).right ? screen.bottomChain.get(chainSize - 1).left * 2 : screen.bottomChain.get(chainSize - 1).left;
                            bottomBase += value;
                        }
                    }
                    // An empty bottom chain, like an empty top chain, matches the selected tile
                    // against the center's left pip.
                    if (screen.centerTile != null && screen.bottomChain.size() == 0) {
                        if (screen.selectedTile.left == screen.centerTile.left) {
                            int value = screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.right : screen.selectedTile.right * 2;

                            bottomPut += value;

                        } else if (screen.selectedTile.right == screen.centerTile.left) {
                            int value =screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;

                            bottomPut += value;
                        }
                    } else if (screen.bottomChain.size() <= 0) //değer yok
                    {
                    } else {
                        int chainSize = screen.bottomChain.size();
                        if (screen.selectedTile.left == screen.bottomChain.get(chainSize - 1).left) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.right : screen.selectedTile.right * 2;

                            bottomPut += value;

                        } else if (screen.selectedTile.left == screen.bottomChain.get(chainSize - 1).right) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.right : screen.selectedTile.right * 2;

                            bottomPut += value;
                        } else if (screen.selectedTile.right == screen.bottomChain.get(chainSize - 1).left) {
                            int value= screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;

                            bottomPut += value;

                        } else if (screen.selectedTile.right == screen.bottomChain.get(chainSize - 1).right) {
                            int value =  screen.selectedTile.left != screen.selectedTile.right ? screen.selectedTile.left : screen.selectedTile.left * 2;

                            bottomPut += value;
                        }
                    }

                    // Only ends whose fit flag is set get new text, and a label whose flag is off
                    // keeps the text it had before. With leftBase 6, topBase and bottomBase 0 and
                    // rightPut 4, the right label reads 10.
                    if (screen.rightEndFits) {
                        screen.rightPointsLabel.setText(leftBase + bottomBase + topBase +  rightPut + "");
                    }

                    // leftEndFits pairs with the left chain (leftPut) and leftPointsLabel; the other flags
                    // pair right with rightPointsLabel, top with topPointsLabel and bottom with bottomPointsLabel.
                    if (screen.leftEndFits) {
                        screen.leftPointsLabel.setText(rightBase + topBase + bottomBase +  leftPut + "");
                    }
                    if (screen.topEndFits) {
                        screen.topPointsLabel.setText(bottomBase + rightBase + leftBase +  topPut + "");
                    }
                    if (screen.bottomEndFits) {
                        screen.bottomPointsLabel.setText(rightBase + topBase + leftBase +  bottomPut + "");
                    }
                }
            }
        }
        // The result is false even after a tile has been picked.
        return false;
    }
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Input y grows downward, so this catches a release in the lowest fifth of the screen,
        // over the hand: with height 800, any screenY above 640 cancels the move.
        if (screen.selectedTile != null && screenY > height * 0.8f) {

            // Last tile of each chain, or the center tile when that chain is empty
            Domino leftEnd = null;

            // Each end falls back to the center tile, so the center may be unhighlighted more than
            // once, and its canJoin cleared each time.
            if (screen.leftChain.size() > 0) leftEnd = screen.leftChain.get(screen.leftChain.size() - 1);
            else leftEnd = screen.centerTile;
            Domino rightEnd = null;
            if (screen. rightChain.size() > 0) rightEnd= screen.rightChain.get(screen.rightChain.size() - 1);
            else rightEnd= screen.centerTile;
            Domino topEnd = null;
            if (screen.topChain.size() > 0) topEnd = screen.topChain.get(screen.topChain.size() - 1);
            else topEnd= screen.centerTile;
            Domino bottomEnd= null;
            if (screen.bottomChain.size() > 0) bottomEnd = screen.bottomChain.get(screen.bottomChain.size() - 1);
            else bottomEnd = screen.centerTile;
            // Lays the hand out again; it still contains the selected tile, because touchDown
            // never removed it.
            screen.layoutPlayerHand();
            // All four fit flags are cleared and every label hidden, so no end is marked when the
            // next pick starts.
            screen.leftEndFits = false;
            screen.rightEndFits = false;
            screen.topEndFits = false;
            screen.bottomEndFits = false;
            screen.leftPointsLabel.setVisible(false);
            screen.rightPointsLabel.setVisible(false);
            screen.topPointsLabel.setVisible(false);
            screen.bottomPointsLabel.setVisible(false);
            if (leftEnd != null) {
                leftEnd.canJoin = false;
                screen.board.unhighlight(leftEnd );
            }
            if (topEnd != null) {
                topEnd.canJoin = false;
                screen.board.unhighlight(topEnd);
            }
            if (rightEnd != null) {
                rightEnd.canJoin = false;
                screen.board.unhighlight(rightEnd);
            }
            if (bottomEnd!= null) {
                bottomEnd.canJoin = false;
                screen.board.unhighlight(bottomEnd);
            }
            // Clearing the selection makes later drags and releases do nothing until the next
            // pick.
            screen.selectedTile  = null;
            return false;
        }

        if (screen.selectedTile != null ) {
            // The labels are hidden before the move is decided, so they are hidden whether the
            // tile is placed or returned to the hand.
            screen.leftPointsLabel.setVisible(false);
            screen.rightPointsLabel.setVisible(false);
            screen.topPointsLabel.setVisible(false);
            screen.bottomPointsLabel.setVisible(false);
            // Last tile of each chain, or the center tile when that chain is empty
            Domino leftEnd = null;

            if (screen.leftChain.size() > 0) leftEnd = screen.leftChain.get(screen.leftChain.size() - 1);
            else leftEnd = screen.centerTile;
            Domino rightEnd = null;
            if (screen. rightChain.size() > 0) rightEnd= screen.rightChain.get(screen.rightChain.size() - 1);
            else rightEnd= screen.centerTile;
            Domino topEnd = null;
            if (screen.topChain.size() > 0) topEnd = screen.topChain.get(screen.topChain.size() - 1);
            else topEnd= screen.centerTile;
            Domino bottomEnd= null;
            if (screen.bottomChain.size() > 0) bottomEnd = screen.bottomChain.get(screen.bottomChain.size() - 1);
            else bottomEnd = screen.centerTile;
            // Remove tile from hand
            int slot = screen.playerHand.indexOf(screen.selectedTile);
            // slot is taken before removal, so the fallback below can put the tile back at the
            // same index and the hand keeps its order.
            screen.playerHand.remove(screen.selectedTile);


            // moveScore stays zero unless a placement sets it, and only a positive multiple of
            // five adds to playerScore.
            int moveScore=0;
            // The first tile becomes the center; otherwise it joins the highlighted chain
            if (screen.centerTile == null) {
                // The first tile scores its pip total: [2|3] gives 5, which earns a bonus of 5 in
                // fivesMode.
                screen.centerTile = screen.selectedTile;
                moveScore = screen.centerTile.left+screen.centerTile.right;

                if(screen.centerTile.left== screen.centerTile.right)
                {
                    // A double center lies at angle 0 and sets allowBranches; any other first tile
                    // gets angle 90.
                    screen.centerTile.tilt= 0;
                    screen.centerTile.angle = 0;
                    screen.allowBranches = true;
                }
                else{
                    screen.centerTile.tilt= 0;
                    screen.centerTile.angle = 90;}
            } else {
                // From here on leftEnd and the other ends are dereferenced, which needs a
                // center tile to exist.
                System.out.println("yakin mi :  "+leftEnd.nearest);
                // The ends are tried in a fixed order, left, right, top, bottom, and the first one
                // whose fit flag is set and whose end tile is marked nearest takes the tile.
                if(screen.leftEndFits && leftEnd.nearest)
                {
                    // The score is read back from the label's text, so the label must hold the
                    // integer written in touchDown; other text makes parseInt throw
                    // NumberFormatException.
                    moveScore = Integer.parseInt(screen.leftPointsLabel.getText().toString());
                    // Appending puts the tile at the chain's end, where the next touchDown reads
                    // it as that chain's open end.
                    screen.leftChain.add(screen.selectedTile);
                }
                else if(screen.rightEndFits && rightEnd.nearest){
                    moveScore = Integer.parseInt(screen.rightPointsLabel.getText().toString());
                    screen.rightChain.add(screen.selectedTile );
                }
                else if(screen.topEndFits && topEnd.nearest){
                    moveScore = Integer.parseInt(screen.topPointsLabel.getText().toString());
                    screen.topChain.add(screen.selectedTile );
                }
                else if(screen.bottomEndFits && bottomEnd.nearest){
                    moveScore = Integer.parseInt(screen.bottomPointsLabel.getText().toString());
                    screen.bottomChain.add(screen.selectedTile );
                }
                else{
                    // No highlighted end takes the tile: it goes back to its slot in the hand, as
                    // a release over the hand does.
                    screen.playerHand.add(slot, screen.selectedTile);
                    // Passing height as screenY takes the cancel branch for any positive height,
                    // since height exceeds 80% of itself; that branch clears selectedTile, so the
                    // recursion runs once.
                    return touchUp(screenX, height, pointer, button);
                }
            }

            // Delay in seconds before the Timer task: 1 by default, plus 1 for a bonus and 1 more
            // when layoutFourChains returns true, so at most 3.
            float bonusTimeDelay = 1;

            // playerScore grows at once, but playerScoreLabel shows the new total only at the end
            // of the bubble animation.
            if(screen.fivesMode && moveScore>0 && moveScore%5 == 0)
            {
                //bonus var

                screen.playerScore += moveScore;
                screen.bonusBubble.setText(moveScore + "");
                screen.bonusBubble.setVisible(true);
                bonusTimeDelay ++;

                // The bubble fades in for 1 second, then a nested action moves it to the score
                // label over 0.5 seconds. The label's position is read only when the fade ends,
                // because the moveTo is built inside run(). After the move the label text is set
                // and the bubble hidden.
                screen.bonusBubble.setPosition(screen.screenWidth * 0.44f, screen.screenHeight * 0.7f);
                screen.bonusBubble.addAction(
                    Actions.sequence(
                        Actions.alpha(1f, 1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("yakin mi :  tmm");
                                screen.bonusBubble.addAction(
                                    Actions.sequence(
                                        Actions.moveTo(screen.playerScoreLabel.getX(), screen.playerScoreLabel.getY(), 0.5f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("yakin mi :  tmm mi");
                                                screen.playerScoreLabel.setText(screen.playerScore + "");
                                                screen.bonusBubble.setVisible(false);
                                            }
                                        })
                                    )
                                );
                            }
                        })
                    )
                );
            }

            // Lays the hand out again now that the placed tile has left it.
            screen.layoutPlayerHand();


            // selectedTile is cleared before the Timer task runs, so a drag or release during the
            // delay does nothing.
            screen.selectedTile  = null;
            if(screen.fivesMode)
            {
                // In fivesMode the four-chain layout is used and a true result adds a second of
                // delay; other modes use layoutBoard.
                if(screen.layoutFourChains())
                {
                    bonusTimeDelay ++;
                }
            }
            else screen.layoutBoard();
            // playerTurn goes false at once, so touchDown ignores the hand during the delay; the
            // task sets it false again before playTurn.
            screen.playerTurn = false;
            // The old chain ends lose their highlight and canJoin, which the next update() sets
            // afresh for the new ends.
            if (leftEnd != null) {
                leftEnd.canJoin = false;
                screen.board.unhighlight(leftEnd );
            }
            if (topEnd != null) {
                topEnd.canJoin = false;
                screen.board.unhighlight(topEnd);
            }
            if (rightEnd != null) {
                rightEnd.canJoin = false;
                screen.board.unhighlight(rightEnd);
            }
            if (bottomEnd!= null) {
                bottomEnd.canJoin = false;
                screen.board.unhighlight(bottomEnd);
            }

            // Only leftEndFits and rightEndFits are reset here; update() sets all four afresh on the
            // next pick.
            screen.leftEndFits = false;
            screen.rightEndFits = false;
            // Runs once after bonusTimeDelay seconds; with a bonus the delay is at least 2, longer
            // than the 1.5-second bubble animation.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // An empty hand ends the round: all chains and the center are cleared, the
                    // opponent's tiles lose their highlight, and the round result is shown instead of
                    // passing the turn.
                    if(screen.playerHand.size()==0)
                    {

                        // Clearing the chains and nulling centerTile means the next tile placed in
                        // touchUp becomes a new center.
                        screen.leftChain.clear();
                        screen.rightChain.clear();
                        screen.topChain.clear();
                        screen.bottomChain.clear();
                        screen.centerTile = null;

                        // The title shows the bundle text stored under that key.
                        screen.titleLabel.setText(screen.game.bundle.get("sstuck"));

                        screen.titleLabel.setVisible(true);
                        for (int i = 0; i < screen.opponentHand.size(); i++) {
                            screen.board.unhighlight(screen.opponentHand.get(i));
                        }
                        // The board anchor is placed and showRoundResult called only on this path;
                        // the return below skips saving and playTurn.
                        screen.boardAnchor.place(0f,screen.screenHeight *0.25f,400f,0f);
                        screen.showRoundResult();
                        return;
                    }
                    // With tiles left in the hand, the state is saved and play passes on through
                    // playTurn.
                    screen.playerTurn = false;
                    screen.saveState(false);
                    screen.playTurn(false);
                }
            }, bonusTimeDelay);
        }
        return false;
    }
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Prints the left and right fit flags on every drag event, whether or not a tile is held.
        System.out.println("taşıma s  : "+ screen.leftEndFits + screen.rightEndFits);
        // Drag tile
        if (screen.selectedTile != null) {
            // Centers the tile horizontally on the pointer, so a tile 60 wide at screenX 300 gets
            // x 270; y is offset by the tile's height plus 100, so a tile 40 high at screenY 500
            // gets y 360.
            screen.selectedTile.x = screenX - (screen.selectedTile.width() / 2f);
            screen.selectedTile.y = screenY - screen.selectedTile.getHeight() - 100f ;
            // update() runs after each move, so the screen works with the tile's new position
            // throughout the drag.
            screen.update();
        }
        return false;
    }
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
