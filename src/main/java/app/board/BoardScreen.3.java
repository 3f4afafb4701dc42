package app.board;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import com.cyvaren.dominoes.DominoGame;
import dominoes.model.Domino;
import dominoes.model.ScreenInputProcessor;

import java.util.ArrayList;

/** Game board screen: lays out the domino chains around the center tile. */
public class BoardScreen implements Screen {
    TextureRegion backgroundRegion;
    ArrayList<Image> images = new ArrayList<Image>();
    public Domino centerTile;
    public boolean playerTurn;

    public Label scoreLabel;
    public Label bonusBubble;

    Label messageLabel;
    float elapsed = 0;

    public int screenWidth;
    public int screenHeight;

    ScreenInputProcessor controller;
    public DominoGame game;
    public Domino selectedTile;
    public boolean autoPlay = true;
    public boolean allowBranches;
    public Sound clickSound;
    public ArrayList<Domino> opponentHand = new ArrayList<Domino>();

    public ArrayList<Domino> leftChain = new ArrayList<Domino>();
    public ArrayList<Domino> rightChain = new ArrayList<Domino>();
    public ArrayList<Domino> topChain = new ArrayList<Domino>();
    public ArrayList<Domino> bottomChain = new ArrayList<Domino>();

    /**
     * Lays out the four chains around the center tile, scales the whole board
     * to fit the screen and, while no spinner exists yet, moves the first double
     * found on the left or right chain to the center.
     *
     * @return whether a spinner was placed in the center
     */
    public boolean layoutBoard() {
        // ── Center tile ──────────────────────────────────────────────────────
        float X_left;
        // A double in the center leaves the left cursor at 2 units, any other tile at 3, so the
        // first left tile clears the wider footprint. Both branches reset the center offsets to
        // the origin, which every chain below is measured from.
        if (centerTile.startPips == centerTile.endPips) {
            centerTile.x_offset = 0;
            centerTile.row_offset = 0;
            X_left = 2;
        } else {
            centerTile.x_offset = 0;
            centerTile.row_offset = 0;
            X_left = 3;
        }

        /** Layout step sizes. */
        final int XStep1 = 4;
        final float XStep2 = XStep1 * .75f;
        final float XStep3 = XStep1 * .5f;
        final float XStep4 = XStep1 * .25f;
        final int XStep5 = 3;
        final int XStep6 = 1;


        ///////////////////////// // LEFT /////////////////////////////////

        float Y_left = 0;
        // The left chain grows from the center in a fixed pattern by index. It runs out
        // horizontally, turns down, runs back and turns again. Each tile's cursor is taken before
        // the double-tile adjustments below move it.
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
            tile.row_offset = Y_left;
            // compute column
            if (i < 1 || i < 2) {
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
            tile.x_offset = X_left;

            // determine orientation
            boolean reverse = false;
            // The first left tile must match the center's startPips; otherwise it is flipped. For
            // later tiles, the pip compared on the previous tile depends on that tile's final
            // angle, so the previous tile must already be fully laid out.
            if (i == 0) {
                if (tile.endPips != centerTile.startPips) reverse = true;
            } else if (i > 3 && i < 11) {
                System.out.println("tersdeneme   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 270) reverse = prevTile.startPips != tile.startPips;
                else if (prevTile.angle == 180) reverse = prevTile.endPips != tile.startPips;
                else if (prevTile.angle == 90) reverse = prevTile.endPips != tile.startPips;
                else if (prevTile.angle == 0) reverse = prevTile.startPips != tile.startPips;
            } else if (i > 10) {
                System.out.println("tersdeneme b   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 180) reverse = prevTile.startPips != tile.startPips;
                else if (prevTile.angle == 270) reverse = prevTile.startPips != tile.startPips;
                else if (prevTile.angle == 90) reverse = prevTile.endPips != tile.startPips;
                else if (prevTile.angle == 0) reverse = prevTile.endPips != tile.startPips;
            } else {
                // compute reverse based on predecessor angle
                if (prevTile.angle == 270) reverse = prevTile.endPips != tile.endPips;
                else if (prevTile.angle == 180) reverse = prevTile.endPips != tile.endPips;
                else if (prevTile.angle == 90) reverse = prevTile.startPips != tile.endPips;
                else if (prevTile.angle == 0) reverse = prevTile.startPips != tile.endPips;
            }

            System.out.println("ryyyy   " + reverse);
            float angle;
            // assign angle based on column
            if (i >= 1 && (i <= 3 || i >= 10)) {
                angle = reverse ? 180 : 0;
            } else {
                angle = reverse ? 270 : 90;
            }
            tile.angle = angle;
            // A non-double keeps the angle just chosen. A double on a horizontal run is stood
            // crosswise at 90, and the cursor is shifted so the next tile does not overlap it. A
            // double on a vertical run falls to the else branch and is laid at 0.
            if ((angle != 90 && angle != 270) || tile.startPips != tile.endPips) {
                if ((angle == 0 || angle == 180) && tile.startPips == tile.endPips) {
                    tile.angle = 90;
                    System.out.println("kacsin ar " + (X_left - centerTile.x_offset));
                    // Below 3 units from the center column the double still sits on the near part
                    // of the chain. Past index 9 it is dropped 2 rows and the row cursor moves
                    // down a full step. Otherwise it moves right by 1 and the column cursor moves
                    // by 2.
                    if (X_left - centerTile.x_offset < (XStep1) - 1) {
                        if (i > 9) {
                            tile.x_offset = X_left;
                            tile.row_offset = Y_left - 2;
                            Y_left -= XStep1;
                            System.out.println("problem 1 : bbb");
                        } else {
                            System.out.println("problem 1 : bk " + i + " - " + X_left);
                            System.out.println("problem 1 : bktm " + (X_left - centerTile.x_offset));
                            tile.x_offset += XStep4;
                            X_left += XStep3;
                        }
                    } else {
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
                    // Every crosswise double also moves down 1 unit, and the row cursor moves by 2
                    // for the tiles after it.
                    tile.row_offset += XStep4;
                    Y_left += XStep3;
                }
            } else {
                // A double on a vertical run lies at 0. The shift direction follows the chain: if
                // the previous tile is further right, the chain is moving left, so the tile and
                // cursor step right, and the reverse otherwise.
                tile.angle = 0;
                if (i > 0 && leftChain.get(i - 1).x_offset > tile.x_offset) {
                    // At index 9 the row cursor also moves by 1 so the turn into the next run
                    // lines up.
                    if (i == 9) {
                        tile.x_offset += XStep4;
                        X_left += XStep3;
                        Y_left += XStep4;
                        System.out.println("problem 1 : a " + i);
                    } else {
                        tile.x_offset += XStep4;
                        X_left += XStep3;
                        System.out.println("problem 1 : a " + i);
                    }
                } else {
                    if (i == 15) {
                        tile.x_offset -= XStep4;
                        X_left -= XStep3;
                        System.out.println("problem 2 : bs" + i);
                    } else if (i == 0) {
                        tile.x_offset -= XStep4;
                        X_left -= XStep3;
                        Y_left -= XStep4;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        tile.x_offset -= XStep4;
                        X_left -= XStep3;
                        System.out.println("problem 2 : b" + i);
                    }
                }
            }

        }
        ///////////////////////// // LEFT END /////////////////////////////////

        ///////////////////////// // bottom /////////////////////////////////

        float X_bottom = centerTile.startPips == centerTile.endPips ? centerTile.x_offset : centerTile.x_offset - 1;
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
            tile.row_offset = Y_bottom;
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
            tile.x_offset = X_bottom;

            // determine orientation
            boolean reverse = (i == 0 && tile.startPips != centerTile.endPips);
            if (i > 0 && i < 5) {
                System.out.println("tersdeneme   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 270) reverse = prevTile.endPips != tile.endPips;
                else if (prevTile.angle == 180) reverse = prevTile.startPips != tile.endPips;
                else if (prevTile.angle == 90) reverse = prevTile.startPips != tile.endPips;
                else if (prevTile.angle == 0) reverse = prevTile.endPips != tile.endPips;
            } else if (i > 4) {
                System.out.println("tersdeneme b   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 180) reverse = prevTile.endPips != tile.endPips;
                else if (prevTile.angle == 270) reverse = prevTile.endPips != tile.endPips;
                else if (prevTile.angle == 90) reverse = prevTile.startPips != tile.endPips;
                else if (prevTile.angle == 0) reverse = prevTile.startPips != tile.endPips;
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
            if ((angle != 90 && angle != 270) || tile.startPips != tile.endPips) {
                if ((angle == 0 || angle == 180) && tile.startPips == tile.endPips) {
                    tile.angle = 90;
                    System.out.println("kacsin ar " + (X_bottom - centerTile.x_offset));
                    // The bottom chain reuses the left chain's double handling. Here the drop-down
                    // case starts at index 4 instead of 10, because this chain turns earlier.
                    if (X_bottom - centerTile.x_offset < (XStep1) - 1) {
                        if (i > 3) {
                            tile.x_offset = X_bottom;
                            tile.row_offset = Y_bottom - 2;
                            Y_bottom -= XStep1;
                            System.out.println("problem 1 : bbb");
                        } else {
                            System.out.println("problem 1 : bk " + i + " - " + X_bottom);
                            System.out.println("problem 1 : bktm " + (X_bottom - centerTile.x_offset));
                            tile.x_offset += XStep4;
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
                    tile.row_offset += XStep4;
                    Y_bottom += XStep3;
                }
            } else {
                tile.angle = 0;
                if (i > 0 && bottomChain.get(i - 1).x_offset > tile.x_offset) {
                    if (i == 9) {
                        tile.x_offset += XStep4;
                        X_bottom += XStep3;
                        Y_bottom += XStep4;
                        System.out.println("problem 1 : a " + i);
                    } else {
                        tile.x_offset += XStep4;
                        X_bottom += XStep3;
                        System.out.println("problem 1 : at " + i);
                    }
                } else {
                    // At index 3 the row cursor also moves by 1 to line up the turn into the
                    // descending run.
                    if (i == 3) {
                        tile.x_offset -= XStep4;
                        X_bottom -= XStep3;
                        Y_bottom -= XStep4;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        tile.x_offset -= XStep4;
                        X_bottom -= XStep3;
                        System.out.println("problem 2 : b" + i);
                    }
                }
            }
        }

        ///////////////////////// // bottom END /////////////////////////////////

        ///////////////////////// // top /////////////////////////////////

        float X_top = centerTile.startPips == centerTile.endPips ? centerTile.x_offset : centerTile.x_offset - 1;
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
            tile.row_offset = Y_top;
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
            tile.x_offset = X_top;

            // determine orientation
            boolean reverse = (i == 0 && tile.endPips != centerTile.endPips);
            if (i > 0 && i < 5) {
                System.out.println("tersdeneme   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 270) reverse = prevTile.startPips != tile.startPips;
                else if (prevTile.angle == 180) reverse = prevTile.endPips != tile.startPips;
                else if (prevTile.angle == 90) reverse = prevTile.endPips != tile.startPips;
                else if (prevTile.angle == 0) reverse = prevTile.startPips != tile.startPips;
            } else if (i > 4) {
                System.out.println("tersdeneme b   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 180) reverse = prevTile.startPips != tile.startPips;
                else if (prevTile.angle == 270) reverse = prevTile.startPips != tile.startPips;
                else if (prevTile.angle == 90) reverse = prevTile.endPips != tile.startPips;
                else if (prevTile.angle == 0) reverse = prevTile.endPips != tile.startPips;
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
            if ((angle != 90 && angle != 270) || tile.startPips != tile.endPips) {
                if ((angle == 0 || angle == 180) && tile.startPips == tile.endPips) {
                    tile.angle = 90;
                    System.out.println("kacsin ar " + (X_top - centerTile.x_offset));
                    if (X_top - centerTile.x_offset < (XStep1) - 1) {
                        if (i > 3) {
                            tile.x_offset = X_top;
                            tile.row_offset = Y_top - 2;
                            Y_top -= XStep1;
                            System.out.println("problem 1 : bbb");
                        } else {
                            System.out.println("problem 1 : bk " + i + " - " + X_top);
                            System.out.println("problem 1 : bktm " + (X_top - centerTile.x_offset));
                            tile.x_offset += XStep4;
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
                    tile.row_offset += XStep4;
                    Y_top += XStep3;
                }
            } else {
                tile.angle = 0;
                if (i > 0 && topChain.get(i - 1).x_offset > tile.x_offset) {
                    if (i == 9) {
                        tile.x_offset += XStep4;
                        X_top += XStep3;
                        Y_top += XStep4;
                        System.out.println("problem 1 : a " + i);
                    } else {
                        tile.x_offset += XStep4;
                        X_top += XStep3;
                        System.out.println("problem 1 : a " + i);
                    }
                } else {
                    if (i == 15) {
                        tile.x_offset -= XStep4;
                        X_top -= XStep3;
                        System.out.println("problem 2 : bs" + i);
                    } else if (i == 0) {
                        tile.x_offset -= XStep4;
                        X_top -= XStep3;
                        Y_top -= XStep4;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        tile.x_offset -= XStep4;
                        X_top -= XStep3;
                        System.out.println("problem 2 : b" + i);
                    }
                }

            }
        }
        ///////////////////////// // top END /////////////////////////////////

        ///////////////////////// // right /////////////////////////////////

        float X_right = centerTile.startPips == centerTile.endPips ? centerTile.x_offset : centerTile.x_offset - 1;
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
            tile.row_offset = Y_right;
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
            tile.x_offset = X_right;

            // determine orientation
            boolean reverse = (i == 0 && tile.endPips != centerTile.endPips);
            System.out.println("tersdeneme ööö   " + i);
            if (i > 3 && i < 11) {
                System.out.println("tersdeneme   " + i + " - " + prevTile.angle);
                if (prevTile.angle == 270) reverse = prevTile.endPips != tile.startPips;
                else if (prevTile.angle == 180) reverse = prevTile.startPips != tile.startPips;
                else if (prevTile.angle == 90) reverse = prevTile.startPips != tile.startPips;
                else if (prevTile.angle == 0) reverse = prevTile.endPips != tile.startPips;
            } else if (i > 10) {
                System.out.println("tersdeneme   kp" + i + " - " + prevTile.angle);
                if (prevTile.angle == 180) reverse = prevTile.endPips != tile.endPips;
                else if (prevTile.angle == 270) reverse = prevTile.endPips != tile.endPips;
                else if (prevTile.angle == 90) reverse = prevTile.startPips != tile.endPips;
                else if (prevTile.angle == 0) reverse = prevTile.startPips != tile.endPips;
            } else {
                if (i > 0) System.out.println("tersdeneme   " + i + " - " + prevTile.offset);
                if (i > 0 && prevTile.angle == 180) reverse = prevTile.startPips != tile.endPips;
                else if (i > 0 && prevTile.angle == 270) reverse = prevTile.startPips != tile.endPips;
                else if (i > 0 && prevTile.angle == 90) reverse = prevTile.endPips != tile.endPips;
                else if (i > 0 && prevTile.angle == 0) reverse = prevTile.endPips != tile.endPips;
            }

            // assign angle based on column
            float angle;
            if (i >= 1 && (i <= 3 || i >= 10)) {
                // The right chain uses the opposite angle pair from the left: unflipped horizontal
                // tiles lie at 180 and vertical ones at 270. Past index 10 the flip flag is
                // inverted once more for the run that heads back.
                angle = (i > 10 ? !reverse : reverse) ? 0 : 180;
            } else {
                angle = reverse ? 90 : 270;
            }
            tile.angle = angle;
            if ((angle != 90 && angle != 270) || tile.startPips != tile.endPips) {
                if ((angle == 0 || angle == 180) && tile.startPips == tile.endPips) {
                    tile.angle = 90;
                    System.out.println("kacsin ar " + (X_right - centerTile.x_offset));
                    // The right chain grows toward +x, so the far-from-center test uses > where
                    // the other chains use <. Crosswise doubles far from the center are lifted 2
                    // rows.
                    if (X_right - centerTile.x_offset > (XStep1) - 1) {
                        tile.x_offset = X_right;
                        tile.row_offset = Y_right + 2;
                        Y_right += XStep1;
                        System.out.println("problem 1 : bk " + i);
                    } else {
                        if (i == 3) {
                            tile.row_offset = Y_right;
                            tile.x_offset = X_right;
                            X_right += XStep6;
                            System.out.println("problem 2 : at" + i);
                        } else {
                            System.out.println("problem 2 : h" + i);
                        }
                    }
                    // Doubles on the right move up instead of down, so both the tile and the row
                    // cursor are reduced.
                    tile.row_offset -= XStep4;
                    Y_right -= XStep3;
                }
            } else {
                tile.angle = 0;
                // Here the chain is moving right when the previous tile is further left, so the
                // shift signs are the opposite of the left chain's.
                if (i > 0 && rightChain.get(i - 1).x_offset < tile.x_offset) {
                    if (i == 9) {
                        tile.x_offset -= XStep4;
                        X_right -= XStep3;
                        Y_right -= XStep4;
                        System.out.println("problem 1 : a " + i);
                    } else {
                        tile.x_offset -= XStep4;
                        X_right -= XStep3;
                        System.out.println("problem 1 : ai " + i);
                    }
                } else {
                    // The first right tile is a double. It is shifted right by 1 and the row
                    // cursor steps up by 1 so it clears the center.
                    if (i == 0) {
                        tile.x_offset += XStep4;
                        tile.row_offset = Y_right;
                        X_right += XStep3;
                        Y_right += XStep6;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        tile.x_offset += XStep4;
                        X_right += XStep3;
                        System.out.println("problem 2 : b" + i);
                    }
                }

            }
        }
        ///////////////////////// // RIGHT END /////////////////////////////////


        ////////SCALE
        // Bounds of the center tile, clamped so that the origin is always inside
        float center_end_x = centerTile.x_offset + (centerTile.angle == 0 || centerTile.angle == 180 ? 2 : 3);
        float center_start_x = centerTile.x_offset - (centerTile.angle == 0 || centerTile.angle == 180 ? 0 : 1);
        float center_end_y = centerTile.row_offset + (centerTile.angle == 0 || centerTile.angle == 180 ? 4 : 2);
        float center_start_y = centerTile.row_offset + (centerTile.angle == 0 || centerTile.angle == 180 ? 0 : 1);

        // Starting the extremes at 0 keeps the origin, the center's anchor, inside the fitted area
        // even when the center's own bounds lie to one side.
        float maxX = center_end_x > 0 ? center_end_x : 0;
        float minX = center_start_x < 0 ? center_start_x : 0;
        float maxY = center_end_y > 0 ? center_end_y : 0;
        float minY = center_start_y < 0 ? center_start_y : 0;
        // Extend the bounds over every chain
        for (int i = 0; i < leftChain.size(); i++) {
            Domino t = leftChain.get(i);
            float tileEndX = t.x_offset + (t.angle == 0 || t.angle == 180 ? 2 : 3);
            float tileBeginX = t.x_offset - (t.angle == 0 || t.angle == 180 ? 0 : 1);
            float tileEndY = t.row_offset + (t.angle == 0 || t.angle == 180 ? 4 : 0);
            float tileBeginY = t.row_offset + (t.angle == 0 || t.angle == 180 ? 0 : 2);
            if (tileEndY > maxY) maxY = tileEndY;
            if (tileBeginY < minY) minY = tileBeginY;
            if (tileEndX > maxX) maxX = tileEndX;
            if (tileBeginX < minX) minX = tileBeginX;
        }
        for (int i = 0; i < topChain.size(); i++) {
            Domino t = topChain.get(i);
            float tileEndX = t.x_offset + (t.angle == 0 || t.angle == 180 ? 2 : 3);
            float tileBeginX = t.x_offset - (t.angle == 0 || t.angle == 180 ? 0 : 1);
            float tileEndY = t.row_offset + (t.angle == 0 || t.angle == 180 ? 4 : 0);
            float tileBeginY = t.row_offset + (t.angle == 0 || t.angle == 180 ? 0 : 2);
            if (tileEndY > maxY) maxY = tileEndY;
            if (tileBeginY < minY) minY = tileBeginY;
            if (tileEndX > maxX) maxX = tileEndX;
            if (tileBeginX < minX) minX = tileBeginX;
        }
        for (int i = 0; i < rightChain.size(); i++) {
            Domino t = rightChain.get(i);
            float tileBeginX = t.x_offset - (t.angle == 0 || t.angle == 180 ? 0 : 1);
            float tileEndX = t.x_offset + (t.angle == 0 || t.angle == 180 ? 2 : 3);
            if (tileEndX > maxX) maxX = tileEndX;
            if (tileBeginX < minX) minX = tileBeginX;
            float tileEndY = t.row_offset + (t.angle == 0 || t.angle == 180 ? 4 : 0);
            float tileBeginY = t.row_offset + (t.angle == 0 || t.angle == 180 ? 0 : 2);
            if (tileEndY > maxY) maxY = tileEndY;
            if (tileBeginY < minY) minY = tileBeginY;
        }
        for (int i = 0; i < bottomChain.size(); i++) {
            Domino t = bottomChain.get(i);
            float tileBeginX = t.x_offset - (t.angle == 0 || t.angle == 180 ? 0 : 1);
            float tileEndX = t.x_offset + (t.angle == 0 || t.angle == 180 ? 2 : 3);
            if (tileEndX > maxX) maxX = tileEndX;
            if (tileBeginX < minX) minX = tileBeginX;
            float tileEndY = t.row_offset + (t.angle == 0 || t.angle == 180 ? 4 : 0);
            float tileBeginY = t.row_offset + (t.angle == 0 || t.angle == 180 ? 0 : 2);
            if (tileEndY > maxY) maxY = tileEndY;
            if (tileBeginY < minY) minY = tileBeginY;
        }
        // Scale to fit within 90 % × 45 % of the screen
        float scale_x = screenWidth * 0.9f;
        float scale_y = screenHeight * 0.45f;


        System.out.println("xxxxxMM " + minX);
        System.out.println("yyyyyyMM " + maxY);
        System.out.println("yyyyyyMi " + minY);
        System.out.println("x kac " + X_right);

        // Pixels per tile: a span over 12 units is divided into span/4 tiles. For a 20-unit span
        // on an 800-pixel-wide screen: 720/(20/4) = 144. Up to 12 units the divisor stays at 3
        // (720/3 = 240), which meets the other formula exactly at 12.
        float baselineGuideXA = ((maxX - minX) > 12) ? (scale_x / ((maxX - minX) / 4)) : scale_x / 3;
        float baselineGuideYA = ((maxY - minY) > 12) ? (scale_y / ((maxY - minY) / 4)) : scale_y / 3;

        final float BASELINE_GUIDE_X = baselineGuideXA;
        final float BASELINE_GUIDE_Y = baselineGuideYA;


        // Use the same uniform scale on both axes so tile proportions are preserved
        scale_x = BASELINE_GUIDE_Y < BASELINE_GUIDE_X ? BASELINE_GUIDE_Y : BASELINE_GUIDE_X;

        // Centre the content bounds horizontally and around 48 % of the screen height
        float offset_x = (screenWidth - (maxX + minX) * 0.25f * scale_x) / 2;
        float offset_y = screenHeight * 0.48f - (maxY + minY) * 0.25f * scale_x * 0.5f;

        // Move every tile to its place on screen
        centerTile.place(offset_x + centerTile.x_offset * 0.25f * scale_x,
                offset_y + centerTile.row_offset * 0.25f * scale_x,
                300, centerTile.baseSize - scale_x);

        for (int i = 0; i < (leftChain.size()); i++) {
            Domino t = leftChain.get(i);
            t.place(offset_x + t.x_offset * 0.25f * scale_x,
                    offset_y + t.row_offset * 0.25f * scale_x,
                    300, t.baseSize - scale_x);
        }
        for (int i = 0; i < (topChain.size()); i++) {
            Domino t = topChain.get(i);
            t.place(offset_x + t.x_offset * 0.25f * scale_x,
                    offset_y + t.row_offset * 0.25f * scale_x,
                    300, t.baseSize - scale_x);
        }
        for (int i = 0; i < (rightChain.size()); i++) {
            Domino t = rightChain.get(i);
            t.place(offset_x + t.x_offset * 0.25f * scale_x,
                    offset_y + t.row_offset * 0.25f * scale_x,
                    300, t.baseSize - scale_x);
        }
        for (int i = 0; i < (bottomChain.size()); i++) {
            Domino t = bottomChain.get(i);
            t.place(offset_x + t.x_offset * 0.25f * scale_x,
                    offset_y + t.row_offset * 0.25f * scale_x,
                    300, t.baseSize - scale_x);
        }

        // A spinner is looked for only while branches are not allowed yet, and only after the
        // current layout has been placed. allowBranches is set on the first find, so the
        // right-chain check below is then skipped.
        boolean makeSpinner = false;
        // Check for a spinner (double-pip tile) on the left chain
        if (!allowBranches) {
            for (int i = 0; i < leftChain.size(); i++) {
                if (leftChain.get(i).startPips == leftChain.get(i).endPips) {
                    // The old center goes to the front of the right chain. Each left tile ahead of
                    // the last one is then inserted at index 0 in turn, so they appear in reverse
                    // order before it.
                    rightChain.add(0, centerTile);
                    for (int j = 0; j < (leftChain.size() - 1); j++) {
                        rightChain.add(0, leftChain.get(j));
                    }
                    allowBranches = true;
                    // The double becomes the new center and is reset to offset 0 and angle 0. The
                    // left chain is emptied because its tiles now belong to the right chain.
                    centerTile = leftChain.get(i);
                    centerTile.offset = 0;
                    centerTile.angle = 0;
                    leftChain.clear();
                    // The board is laid out again after 1 second with the new center, through
                    // layoutBoard when autoPlay is on and layoutBoard2 otherwise.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (autoPlay) layoutBoard();
                            else layoutBoard2();
                        }
                    }, 1.0f);
                    System.out.println("merkez taşı eklendi :  ");
                    makeSpinner = true;
                }
            }
        }

        // Check for a spinner on the right chain
        if (!allowBranches) {
            for (int i = 0; i < rightChain.size(); i++) {
                if (rightChain.get(i).startPips == rightChain.get(i).endPips) {
                    // This mirrors the left-chain case: the old center and the earlier right tiles
                    // move to the front of the left chain.
                    leftChain.add(0, centerTile);
                    for (int j = 0; j < (rightChain.size() - 1); j++) {
                        leftChain.add(0, rightChain.get(j));
                    }
                    allowBranches = true;
                    centerTile = rightChain.get(i);
                    centerTile.offset = 0;
                    centerTile.angle = 0;
                    rightChain.clear();
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (autoPlay) layoutBoard();
                            else layoutBoard2();
                        }
                    }, 1.0f);
                    System.out.println("merkez taşı eklendi :  ");
                    makeSpinner = true;
                }
            }
        }


        // The placement click plays 0.3 s after this call, and only when the "sound" preference is
        // on. The preference defaults to on.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (game.preferences.getBoolean("sound", true)) {
                    clickSound.play(1f);
                }
            }
        }, 0.3f);

        // The spinner message fades in over 2 s and then fades out over 1 s. Its visibility stays
        // set after the fade.
        if (makeSpinner) {
            messageLabel.setVisible(true);
            messageLabel.setText(game.texts.get("spinner"));
            messageLabel.addAction(Actions.sequence(
                    Actions.alpha(1, 2),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            messageLabel.addAction(Actions.sequence(Actions.alpha(0, 1)));
                        }
                    })));
        }
        // This is true when a double was moved to the center. A second layout is then already
        // scheduled.
        return makeSpinner;
    }

}
