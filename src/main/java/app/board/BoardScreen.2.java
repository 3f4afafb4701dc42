package app.board;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import com.cyvaren.dominoes.DominoGame;
import dominoes.model.Domino;
import dominoes.model.ScreenInputProcessor;

import java.util.ArrayList;

public class BoardScreen implements Screen {
    public DominoGame game;
    TextureRegion backgroundRegion;

    public int screenWidth, screenHeight;
    public boolean playerTurn;
    ScreenInputProcessor controller;
    public Sound clickSound ;
    public Domino selectedTile;
    public Label scoreLabel, bonusBubble;
    public boolean roundFinished;
    ArrayList<Image> boardImages = new ArrayList<>();


    public Domino centerTile;
    public ArrayList<Domino> leftChain = new ArrayList<>(), rightChain = new ArrayList<>();

    // Lays out the centre tile and both chains on the board grid, then scales and moves them to fit the screen.
    public void layoutBoard() {

        float nDegisken = 0.0f;
        float orientation = 0.0f;

        if (centerTile.firstValue == centerTile.secondValue) {
            centerTile.gridX = 0.0f;
            centerTile.gridY = 0.0f;
            nDegisken = 2.0f;
        } else {
            centerTile.gridX = 0.0f;
            centerTile.gridY = 0.0f;
            nDegisken = 3.0f;
        }


        float xdegisken = nDegisken;
        nDegisken = 0.0f;

        for (int i = 0; i < leftChain.size(); i++) {
            Domino current = leftChain.get(i);
            Domino previous = i > 0 ? leftChain.get(i - 1) : null;

            if (i >= 3) {
                if (i >= 4) {
                    // Offsets are taken per index, so one index range stands for one stretch of
                    // the chain; changing a boundary moves every later tile of that chain.
                    if (i >= 5) {
                        if (i >= 6) {
                            if (i >= 12) {
                                if (i < 13) {
                                    // Index 12 steps gridY down 3 units and index 13 a full 4,
                                    // after indices 6 to 11 left gridY unchanged.
                                    nDegisken -= 4 * 0.75f;
                                } else if (i < 14) {
                                    nDegisken -= 4;
                                } else if (i >= 15) {
                                    if (i >= 21) {
                                        if (i < 22) {
                                            nDegisken -= 4 * 0.75f;
                                        } else if (i < 23) {
                                            nDegisken -= 4;
                                        } else if (i < 24) {
                                            nDegisken -= 4 * 0.25f;

                                        }
                                    }
                                } else {
                                    nDegisken -= 4 * 0.25f;
                                }
                            }
                        } else {
                            // Index 5 steps gridY down 1 unit, after index 3 took 3 and index 4
                            // took 4.
                            nDegisken -= 4 * 0.25f;
                        }
                    } else {
                        nDegisken -= 4;
                    }
                } else {
                    nDegisken -= 4 * 0.75f;
                }
            }
            // From the 29th tile on, the tile is put at zero while the running offset is kept
            current.gridY = i >= 29 ? 0 : nDegisken;

            if (i >= 1) {
                if (i >= 3) {
                    if (i < 4) {
                        // Index 3 adds 1 unit to xdegisken, index 4 adds nothing, index 5 takes 3
                        // away and indices 6 to 11 take 4 away each.
                        xdegisken += 4 * 0.25f;
                    } else if (i >= 5) {
                        if (i >= 6) {
                            if (i >= 12) {
                                if (i < 13) {
                                    // Index 12 takes 1 unit away, index 13 adds nothing, index 14
                                    // adds 3 and indices 15 to 20 add 4 each.
                                    xdegisken -= 4 * 0.25f;
                                } else if (i >= 14) {
                                    if (i < 15) {
                                        xdegisken += 4 * 0.75f;
                                    } else if (i < 21) {
                                        xdegisken += 4;
                                    } else if (i < 22) {
                                        // Index 21 adds 1 unit, index 22 adds nothing, index 23
                                        // takes 3 away and indices 24 to 28 take 4 away each.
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
                    // Indices 1 and 2 add 4 units each, and index 0 adds 1, so with a double
                    // centre (offset 2) the first tile lands at gridX 3.
                    xdegisken += 4;
                }
            } else {
                xdegisken += 4 * 0.25f;
            }
            current.gridX = i >= 29 ? 0 : xdegisken;

            boolean flip;
            // Only the first tile is matched against the centre tile; on this side its secondValue
            // is compared with centerTile.firstValue.
            if (i == 0 && current.secondValue != centerTile.firstValue)
                flip = true;
            else
                flip = false;

            // served starts from the first-tile result and is set to true when the value facing
            // the previous tile does not match that tile's open value.
            boolean served = flip;
            // For indices 5 to 11 and from 23 on, the previous tile's open end depends on its
            // rotation: firstValue for 270 and 0, secondValue for 180 and 90. previous is never
            // null here because i is at least 5.
            if (i > 4 && i < 12 || i > 22) {
                System.out.println("tersdeneme   " + i + " - " + previous.rotation);
                if (previous.rotation == 270.0f && previous.firstValue != current.firstValue || previous.rotation == 180.0f && previous.secondValue != current.firstValue ||
                        previous.rotation == 90.0f && previous.secondValue != current.firstValue || previous.rotation == 0.0f && previous.firstValue != current.firstValue) {
                    served = true;
                }
            } else if (i == 12) {
                System.out.println("tersdeneme   " + i + " - " + previous.rotation);
                if
                        (previous.rotation == 180.0f || previous.rotation == 270.0f) {

                    if (previous.firstValue != current.secondValue) {
                        served = true;
                    }
                } else if (previous.rotation == 0.0f || previous.rotation == 90.0f) {
                    if (previous.secondValue != current.secondValue) {
                        served = true;
                    }
                }
            } else if (i > 0 && (previous.rotation == 180.0f || previous.rotation == 270.0f) && previous.secondValue != current.secondValue
                    ) {
                served = true;
            } else if (i > 0 && (previous.rotation == 0.0f || previous.rotation == 90.0f) && previous.firstValue != current.secondValue
                    ) {
                served = true;
            }

            // Indices 0 to 2, 5 to 11, 14 to 20 and from 23 on are laid at 90 or 270; indices 3,
            // 4, 12, 13, 21 and 22 are laid at 180 or 0. This rule and the offset blocks above use
            // the same index ranges.
            if (i > 22 || i < 21 && i > 13 || i < 3 || i > 4 && i < 12)
                orientation = served ? 270 : 90;
            else orientation = served ? 180 : 0;

            current.rotation = orientation;

            // A double is turned crosswise, 90 becomes 0, so gridX is moved by a quarter unit and
            // xdegisken by half a unit to leave room for it.
            if ((current.rotation == 90.0f || current.rotation == 270.0f) && current.firstValue == current.secondValue) {
                current.rotation = 0.0f;
                boolean dahas = false;
                if (i != 0) {
                    // If the previous tile lies to the right, the double is shifted right;
                    // otherwise the block below shifts it left.
                    if (leftChain.get(i - 1).gridX > current.gridX) {
                        {
                            if (i == 11) {
                                current.gridX += 4 * 0.25f;
                                xdegisken += 4 * 0.5f;
                                // At index 11 gridY also drops by 1 unit for the rest of the
                                // chain.
                                nDegisken = nDegisken - (4 * 0.25f);
                                System.out.println("problem 1 : a " + i);

                            } else {
                                current.gridX += 4 * 0.25f;
                                xdegisken += 4 * 0.5f;
                                System.out.println("problem 1 : a " + i);
                            }
                            dahas = true;
                        }
                    }
                }

                if (!dahas) {
                    if (i == 15) {
                        current.gridX = current.gridX - 4 * 0.25f;
                        xdegisken -= 4 * 0.5f;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        if (i == 2) {
                            current.gridX = current.gridX - 4 * 0.25f;
                            xdegisken -= 4 * 0.5f;
                            // At index 2 gridY also drops by 1 unit for the rest of the chain.
                            nDegisken = nDegisken - (4 * 0.25f);
                            System.out.println("problem 2 : bs" + i);
                        } else {
                            current.gridX = current.gridX - 4 * 0.25f;
                            xdegisken -= 4 * 0.5f;
                            System.out.println("problem 2 : b" + i);
                        }
                    }
                }
            } else if ((current.rotation == 0.0f || current.rotation == 180.0f) && current.firstValue == current.secondValue) {

                current.rotation = 90.0f;
                System.out.println("kacsin ar " + (xdegisken - centerTile.gridX));
                // The test uses the distance of xdegisken from the centre tile, with 9 as the
                // limit. The right chain uses its own test with a limit of 10.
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
                    // At index 3 the tile is pinned to the running offsets and rotation 90 is set
                    // again.
                    if (i == 3) {
                        current.gridY = nDegisken;
                        current.gridX = xdegisken;
                        current.rotation = 90;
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

                // Raising gridY by 1 and nDegisken by 2 keeps the following tiles clear of the
                // crosswise double.
                current.gridY += 4 * 0.25f;
                nDegisken += 4 * 0.5f;
            }

        }

        // The right chain starts at the centre's gridX for a double and one unit to its left
        // otherwise. Because the centre sits at 0, that is 0 or -1.
        xdegisken = centerTile.firstValue == centerTile.secondValue ? centerTile.gridX
                : centerTile.gridX - 1;

        nDegisken = 0.0f;

        for (int i = 0; i < rightChain.size(); i++) {
            Domino current = rightChain.get(i);
            Domino previous = i > 0 ? rightChain.get(i - 1) : null;

            // This mirrors the left chain with the signs on gridY and gridX reversed, so the two
            // chains grow in opposite directions.
            if (i >= 3) {
                if (i >= 4) {
                    if (i >= 5) {
                        if (i >= 6) {
                            if (i >= 12) {
                                if (i < 13) {
                                    nDegisken += 4 * 0.75f;
                                } else if (i < 14) {
                                    nDegisken += 4;
                                } else if (i >= 15) {
                                    if (i >= 21) {
                                        if (i < 22) {
                                            nDegisken += 4 * 0.75f;
                                        } else if (i < 23) {
                                            nDegisken += 4;
                                        } else if (i < 24) {
                                            nDegisken += 4 * 0.25f;

                                        }
                                    }
                                } else {
                                    nDegisken += 4 * 0.25f;
                                }
                            }
                        } else {
                            nDegisken += 4 * 0.25f;
                        }
                    } else {
                        nDegisken += 4;
                    }
                } else {
                    nDegisken += 4 * 0.75f;
                }
            }
            // From the 29th tile on, the tile is put at zero while the running offset is kept
            current.gridY = i >= 29 ? 0 : nDegisken;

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
                // Index 0 moves 3 units left, while the left chain's first step is only 1 unit.
                xdegisken -= 4 * 0.75f;
            }
            current.gridX = i >= 29 ? 0 : xdegisken;

            boolean flip;
            // On this side the first tile is compared with centerTile.secondValue.
            if (i == 0 && centerTile != null && current.secondValue != centerTile.secondValue)
                flip = true;
            else
                flip = false;

            boolean served = flip;
            if (i > 4 && i < 12 || i > 22) {
                System.out.println("tersdeneme   " + i + " - " + previous.rotation);
                // Here the open end is secondValue for 270 and 0 and firstValue for 180 and 90,
                // the reverse of the left chain.
                if (previous.rotation == 270.0f && previous.secondValue != current.firstValue || previous.rotation == 180.0f && previous.firstValue != current.firstValue ||
                        previous.rotation == 90.0f && previous.firstValue != current.firstValue || previous.rotation == 0.0f && previous.secondValue != current.firstValue) {
                    served = true;
                }
            } else if (i == 12

            ) {
                System.out.println("tersdeneme   " + i + " - " + previous.rotation);
                if
                        (previous.rotation == 180.0f || previous.rotation == 270.0f) {

                    if (previous.secondValue != current.secondValue) {
                        served = true;
                    }
                } else if (previous.rotation == 0.0f || previous.rotation == 90.0f) {
                    if (previous.firstValue != current.secondValue) {
                        served = true;
                    }
                }
            } else {
                if (i > 0) {
                    System.out.println("tersdeneme   " + i + " - " + previous.flipped);

                }
                if (i > 0 && (previous.rotation == 180.0f || previous.rotation == 270.0f) && previous.firstValue != current.secondValue
                        ) {
                    served = true;
                } else if (i > 0 && (previous.rotation == 0.0f || previous.rotation == 90.0f) && previous.secondValue != current.secondValue
                        ) {
                    served = true;
                }
            }
            // The index ranges are the same as on the left, but served maps to the opposite
            // angles: 90 instead of 270, and 0 instead of 180.
            if (i > 22 || i < 21 && i > 13 || i < 3 || i > 4 && i < 12)
                orientation = served ? 90 : 270;
            else orientation = served ? 0 : 180;

            current.rotation = orientation;

            if ((current.rotation == 90.0f || current.rotation == 270.0f) && current.firstValue == current.secondValue) {
                current.rotation = 0.0f;
                boolean dahas = false;
                if (i != 0) {
                    // A double is shifted left when the previous tile lies to its left. This is
                    // the mirror of the left chain's test.
                    if (previous.gridX < current.gridX) {
                        {
                            if (i == 11) {
                                current.gridX -= 4 * 0.25f;
                                xdegisken -= 4 * 0.5f;
                                nDegisken = nDegisken + (4 * 0.25f);
                                System.out.println("problem 1 : a " + i);

                            } else {
                                current.gridX -= 4 * 0.25f;
                                xdegisken -= 4 * 0.5f;
                                System.out.println("problem 1 : ai " + i);
                            }
                            dahas = true;
                        }
                    }
                }

                if (!dahas) {
                    if (i == 15) {
                        current.gridX = current.gridX + 4 * 0.25f;
                        xdegisken += 4 * 0.5f;
                        System.out.println("problem 2 : bs" + i);
                    } else {
                        if (i == 2) {
                            current.gridX = current.gridX + 4 * 0.25f;
                            xdegisken += 4 * 0.5f;
                            nDegisken = nDegisken + (4 * 0.25f);
                            System.out.println("problem 2 : bs" + i);
                        } else if (i == 20) {
                            current.gridX = current.gridX + 4 * 0.25f;
                            xdegisken += 4 * 0.5f;
                            nDegisken = nDegisken + (4 * 0.25f);
                            System.out.println("problem 2 : bs" + i);
                        } else {
                            current.gridX = current.gridX + 4 * 0.25f;
                            xdegisken += 4 * 0.5f;
                            System.out.println("problem 2 : b" + i);
                        }
                    }
                }
            } else if ((current.rotation == 0.0f || current.rotation == 180.0f) && current.firstValue == current.secondValue) {

                current.rotation = 90.0f;
                System.out.println("kacsin ar " + (xdegisken - centerTile.gridX));
                // Here the crosswise-double test uses xdegisken minus the centre's gridX greater
                // than 10. This is not the mirror of the left chain's less-than-9 test.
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
                        current.gridY = nDegisken;
                        current.gridX = xdegisken;
                        current.rotation = 90;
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

                // This mirrors the left chain: the double is lowered by 1 unit and the running
                // offset by 2.
                current.gridY = current.gridY - 4 * 0.25f;
                nDegisken -= 4 * 0.5f;

            }

        }

        // The bounds start from the centre tile's extent: 2 units wide and 4 high at 0 or 180,
        // wider and shorter otherwise.
        float mMaxX = centerTile.gridX + (centerTile.rotation == 0.0f || centerTile.rotation == 180.0f ? 2 : 3);
        float mMinX = centerTile.gridX + (centerTile.rotation == 0.0f || centerTile.rotation == 180.0f ? 0 : -1);
        float mMaxY = centerTile.gridY + (centerTile.rotation == 0.0f || centerTile.rotation == 180.0f ? 4 : 2);
        float mMinY = centerTile.gridY + (centerTile.rotation == 0.0f || centerTile.rotation == 180.0f ? 0 : 1);
        // These clamps keep the origin inside the bounds, so max is never below 0 and min is never
        // above 0.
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
        for (int i = 0; i < leftChain.size(); i++) {
            Domino current = leftChain.get(i);


            float mTopX = current.gridX + (current.rotation == 0.0f || current.rotation == 180.0f ? 2 : 3);
            float mBottomX = current.gridX + (current.rotation == 0.0f || current.rotation == 180.0f ? 0 : -1);
            // Only upright tiles (0 or 180) add height to the top bound. mRightY is always the
            // tile's own gridY, whatever the rotation.
            float mLeftY = current.gridY + (current.rotation == 0.0f || current.rotation == 180.0f ? 4 : 0);
            float mRightY = current.gridY + (current.rotation == 90.0f || current.rotation == 270 ? 0 : 0);

            if (mLeftY > mMaxY) {
                mMaxY = mLeftY;
            }
            if (mRightY < mMinY) {
                mMinY = mRightY;
            }
            if (mTopX > mMaxX) {
                mMaxX = mTopX;
            }
            if (mBottomX < mMinX) {
                mMinX = mBottomX;
            }

        }

        for (int i = 0; i < rightChain.size(); i++) {
            Domino current = rightChain.get(i);
            float mTopX = current.gridX + (current.rotation == 0.0f || current.rotation == 180.0f ? 2 : 3);
            float mBottomX = current.gridX + (current.rotation == 0.0f || current.rotation == 180.0f ? 0 : -1);
            float mLeftY = current.gridY + (current.rotation == 0.0f || current.rotation == 180.0f ? 4 : 0);
            float mRightY = current.gridY + (current.rotation == 90.0f || current.rotation == 270 ? 0 : 0);

            if (mTopX > mMaxX) {
                mMaxX = mTopX;
            }
            if (mBottomX < mMinX) {
                mMinX = mBottomX;
            }
            if (mLeftY > mMaxY) {
                mMaxY = mLeftY;
            }
            if (mRightY < mMinY) {
                mMinY = mRightY;
            }


        }
        int finalXUnit = this.screenWidth;
        float maceET = finalXUnit * 0.9f;
        System.out.println("xxxxxMM " + mMinX);
        System.out.println("yyyyyyMM " + mMaxY);
        System.out.println("yyyyyyMi " + mMinY);
        System.out.println("x kac " + xdegisken);
        float finalXUnit2 = 3;
        // The scale unit is at least 3, and it grows once the board spans more than 12 grid units.
        // For example, a span of 20 gives 5, so mk = 0.9 * screenWidth / 5.
        if (mMaxX - mMinX > 12) {
            finalXUnit2 = (mMaxX - mMinX) / 4;
        }
        float mk = maceET / (finalXUnit2);
        float divisor = 2;
        // Grid units are divided by 4 and multiplied by mk to give pixels. The offsets centre the
        // midpoint of the bounds horizontally and place it near 48% of the screen height.
        float offsetX = (this.screenWidth - (mMinX + mMaxX) / 4 * mk) / divisor;

        float offsetY = (screenHeight * 0.48f) - ((mMaxY + mMinY) / 4 * mk) / divisor;

        // The last argument reduces each tile's size by mk, so a wider board gives smaller tiles.
        // Tiles are moved with 300f as the third argument.
        centerTile.moveTo(centerTile.gridX / 4 * mk + offsetX,
                centerTile.gridY / 4 * mk + offsetY, 300f, centerTile.baseSize - mk);
        for (int i = 0; i < rightChain.size(); i++) {
            Domino domino = rightChain.get(i);
            domino.moveTo(domino.gridX / 4 * mk + offsetX, domino.gridY / 4 * mk + offsetY, 300f, domino.baseSize - mk);

        }
        for (int i = 0; i < leftChain.size(); i++) {
            Domino domino = leftChain.get(i);
            domino.moveTo(domino.gridX / 4 * mk + offsetX, domino.gridY / 4 * mk + offsetY, 300f, domino.baseSize - mk);
        }

        System.out.println("xxxxx " + mMaxX);
        // The click plays 0.3 seconds after layout starts, and only when the "sound" preference is
        // on; that preference defaults to true.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (game.preferences.getBoolean("sound", true)) {
                    clickSound.play(1f);
                }
            }

        }, 0.3f);

    }

}
