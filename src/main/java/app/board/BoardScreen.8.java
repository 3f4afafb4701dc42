package app.board;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import dominoes.model.Board;
import model.Tile;

import java.util.ArrayList;

/**
 * Ekran işlemlerini yöneten ana sınıf
 */
public class BoardScreen implements Screen {

    /**
     * Must be set before update() runs with centerTile present. Any highlighted branch end is
     * passed to board.highlight.
     */
    public Board board;

    public int screenWidth;
    public int screenHeight;

    public Tile centerTile;

    public Label scoreLabel;
    public Label statusLabel;
    public Label infoLabelQ;
    public Label infoLabelR;

    public Tile selectedTile;

    /**
     * Top and bottom branches can be opened from the center tile only when this and autoPlay are
     * both true.
     */
    public boolean allowBranches;

    public Label botScoreLabel;

    /**
     * Changes which tile end counts as open for several chain lengths. It also decides whether the
     * branch-end labels are positioned and shown.
     */
    public boolean autoPlay = true;

    // Bazı değişkenler dalların başlangıç taşlarını belirlemeye yarar.
    public boolean flagD = false;
    public boolean branchOneDone = false;
    public boolean branchTwoDone = false;
    public boolean branchThreeDone = false;

    // dal oluşumu için yönetilen taşlar
    public ArrayList<Tile> leftChain = new ArrayList<Tile>();
    public ArrayList<Tile> rightChain = new ArrayList<Tile>();
    public ArrayList<Tile> topChain = new ArrayList<Tile>();
    public ArrayList<Tile> bottomChain = new ArrayList<Tile>();

    Label messageLabel;

    /**
     * Finds the branch ends the selected tile can be joined to and highlights the nearest one.
     */
    public void update() {

        // Boş dallarda seçilen taşın ortadaki taşa uyup uymadığı kontrol ediliyor
        if (leftChain.size() == 0 && centerTile != null && ((centerTile.end1 == selectedTile.end2) || (centerTile.end1 == selectedTile.end1))) {
            centerTile.placed = true;
            centerTile.marked = true;
            flagD = true;
        } else if (rightChain.size() == 0 && centerTile != null && ((centerTile.end2 == selectedTile.end2) || (centerTile.end2 == selectedTile.end1))) {
            centerTile.placed = true;
            centerTile.marked = true;
            branchOneDone = true;
            System.out.println("ilk mi : b");
        } else if (autoPlay && allowBranches && topChain.size() == 0 && centerTile != null && ((centerTile.end2 == selectedTile.end2) || (centerTile.end2 == selectedTile.end1))) {
            centerTile.placed = true;
            centerTile.marked = true;
            branchTwoDone = true;
            System.out.println("ilk mi : c");
        } else if (autoPlay && allowBranches && bottomChain.size() == 0 && centerTile != null && ((centerTile.end2 == selectedTile.end2) || (centerTile.end2 == selectedTile.end1))) {
            centerTile.placed = true;
            centerTile.marked = true;
            branchThreeDone = true;
            System.out.println("ilk mi : d");
        }


        // In every block below, the two-part test reduces to "either end of baseTile equals the
        // chosen end of the last tile". The angle, the chain length and autoPlay only decide which
        // end (end1 or end2) of that last tile counts as open.
        Tile baseTile = selectedTile;
        // Ekranın altından dala yenisi eklendiğinde
        if (bottomChain.size() > 0) {

            Tile lastTile = bottomChain.get(bottomChain.size() - 1);

            // Short bottom chains (fewer than 5 tiles) choose the open end per individual angle.
            // Longer chains choose it per angle pair, and the pair mapping is swapped between
            // autoPlay and manual play.
            if (bottomChain.size() < 5) {
                System.out.println("sag sa  : " + bottomChain.size());
                if (bottomChain.get(bottomChain.size() - 1).angle == 270) {
                    if (baseTile.end1 != bottomChain.get(bottomChain.size() - 1).end2 && baseTile.end2 == bottomChain.get(bottomChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == bottomChain.get(bottomChain.size() - 1).end2)
                        lastTile.placed = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 180) {
                    if (baseTile.end1 != bottomChain.get(bottomChain.size() - 1).end1 && baseTile.end2 == bottomChain.get(bottomChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == bottomChain.get(bottomChain.size() - 1).end1)
                        lastTile.placed = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 0) {
                    if (baseTile.end1 != bottomChain.get(bottomChain.size() - 1).end2 && baseTile.end2 == bottomChain.get(bottomChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == bottomChain.get(bottomChain.size() - 1).end2)
                        lastTile.placed = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 90) {
                    if (baseTile.end1 != bottomChain.get(bottomChain.size() - 1).end1 && baseTile.end2 == bottomChain.get(bottomChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == bottomChain.get(bottomChain.size() - 1).end1)
                        lastTile.placed = true;
                }

            } else if (autoPlay) {
                System.out.println("alt sb  : " + bottomChain.size());
                if (bottomChain.get(bottomChain.size() - 1).angle == 270 || bottomChain.get(bottomChain.size() - 1).angle == 180) {
                    if (baseTile.end1 != bottomChain.get(bottomChain.size() - 1).end2 && baseTile.end2 == bottomChain.get(bottomChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == bottomChain.get(bottomChain.size() - 1).end2)
                        lastTile.placed = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 90 || bottomChain.get(bottomChain.size() - 1).angle == 0) {
                    if (baseTile.end1 != bottomChain.get(bottomChain.size() - 1).end1 && baseTile.end2 == bottomChain.get(bottomChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == bottomChain.get(bottomChain.size() - 1).end1)
                        lastTile.placed = true;
                }
            } else {
                if (bottomChain.get(bottomChain.size() - 1).angle == 270 || bottomChain.get(bottomChain.size() - 1).angle == 180) {
                    if (baseTile.end1 != bottomChain.get(bottomChain.size() - 1).end1 && baseTile.end2 == bottomChain.get(bottomChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == bottomChain.get(bottomChain.size() - 1).end1)
                        lastTile.placed = true;
                }
                if (bottomChain.get(bottomChain.size() - 1).angle == 90 || bottomChain.get(bottomChain.size() - 1).angle == 0) {
                    if (baseTile.end1 != bottomChain.get(bottomChain.size() - 1).end2 && baseTile.end2 == bottomChain.get(bottomChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == bottomChain.get(bottomChain.size() - 1).end2)
                        lastTile.placed = true;
                }
            }

            // Nothing in this method sets placed back to false, so once a last tile has matched,
            // this flag stays true for as long as that tile is the chain end.
            branchThreeDone = lastTile.placed;
        }


        // ekranın solundan dala taş eklendiğinde
        if (leftChain.size() > 0) {

            Tile lastTile = leftChain.get(leftChain.size() - 1);

            System.out.println("sag s  : " + leftChain.size());
            // True when the chain is outside the middle band. With autoPlay that band is sizes
            // 4..10, so sizes up to 3 or from 11 take this path. In manual play the band is 5..12,
            // so sizes up to 4 or from 13 do.
            if (!(leftChain.size() > (autoPlay ? 3 : 4)) || !(leftChain.size() < (autoPlay ? 11 : 13))) {
                // Only autoPlay chains longer than 10 use this pair mapping. The short chains that
                // reach this branch use the opposite mapping in the else below.
                if (autoPlay && leftChain.size() > 10) {
                    System.out.println("sag sb  : " + leftChain.size());
                    if (leftChain.get(leftChain.size() - 1).angle == 270 || leftChain.get(leftChain.size() - 1).angle == 180) {
                        if (baseTile.end1 != leftChain.get(leftChain.size() - 1).end1 && baseTile.end2 == leftChain.get(leftChain.size() - 1).end1)
                            lastTile.placed = true;
                        else if (baseTile.end1 == leftChain.get(leftChain.size() - 1).end1)
                            lastTile.placed = true;
                    }
                    if (leftChain.get(leftChain.size() - 1).angle == 90 || leftChain.get(leftChain.size() - 1).angle == 0) {
                        if (baseTile.end1 != leftChain.get(leftChain.size() - 1).end2 && baseTile.end2 == leftChain.get(leftChain.size() - 1).end2)
                            lastTile.placed = true;
                        else if (baseTile.end1 == leftChain.get(leftChain.size() - 1).end2)
                            lastTile.placed = true;
                    }
                } else {
                    if (leftChain.get(leftChain.size() - 1).angle == 270 || leftChain.get(leftChain.size() - 1).angle == 180) {
                        if (baseTile.end1 != leftChain.get(leftChain.size() - 1).end2 && baseTile.end2 == leftChain.get(leftChain.size() - 1).end2)
                            lastTile.placed = true;
                        else if (baseTile.end1 == leftChain.get(leftChain.size() - 1).end2)
                            lastTile.placed = true;
                    }
                    if (leftChain.get(leftChain.size() - 1).angle == 90 || leftChain.get(leftChain.size() - 1).angle == 0) {
                        if (baseTile.end1 != leftChain.get(leftChain.size() - 1).end1 && baseTile.end2 == leftChain.get(leftChain.size() - 1).end1)
                            lastTile.placed = true;
                        else if (baseTile.end1 == leftChain.get(leftChain.size() - 1).end1)
                            lastTile.placed = true;
                    }
                }

            } else {
                if (leftChain.get(leftChain.size() - 1).angle == 270) {
                    if (baseTile.end1 != leftChain.get(leftChain.size() - 1).end1 && baseTile.end2 == leftChain.get(leftChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == leftChain.get(leftChain.size() - 1).end1)
                        lastTile.placed = true;
                }
                if (leftChain.get(leftChain.size() - 1).angle == 180) {
                    if (baseTile.end1 != leftChain.get(leftChain.size() - 1).end2 && baseTile.end2 == leftChain.get(leftChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == leftChain.get(leftChain.size() - 1).end2)
                        lastTile.placed = true;
                }
                if (leftChain.get(leftChain.size() - 1).angle == 0) {
                    if (baseTile.end1 != leftChain.get(leftChain.size() - 1).end1 && baseTile.end2 == leftChain.get(leftChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == leftChain.get(leftChain.size() - 1).end1)
                        lastTile.placed = true;
                }
                if (leftChain.get(leftChain.size() - 1).angle == 90) {
                    if (baseTile.end1 != leftChain.get(leftChain.size() - 1).end2 && baseTile.end2 == leftChain.get(leftChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == leftChain.get(leftChain.size() - 1).end2)
                        lastTile.placed = true;
                }

            }

            // A non-empty left chain overrides whatever the center-tile check set for flagD. This
            // is why these blocks run after the first if-chain.
            flagD = lastTile.placed;
        }
        // ekranın sağından dala taş eklendiğinde
        if (rightChain.size() > 0) {


            Tile lastTile = rightChain.get(rightChain.size() - 1);

            System.out.println("sols s  : " + rightChain.size());

            // Uses the same length band as the left chain: outside 4..10 with autoPlay, outside
            // 5..12 without.
            if (!(rightChain.size() > (autoPlay ? 3 : 4)) || !(rightChain.size() < (autoPlay ? 11 : 13))) {

                if (autoPlay && rightChain.size() > 10) {
                    System.out.println("sag sb  : " + rightChain.size());
                    if (rightChain.get(rightChain.size() - 1).angle == 270 || rightChain.get(rightChain.size() - 1).angle == 180) {
                        if (baseTile.end1 != rightChain.get(rightChain.size() - 1).end2 && baseTile.end2 == rightChain.get(rightChain.size() - 1).end2)
                            lastTile.placed = true;
                        else if (baseTile.end1 == rightChain.get(rightChain.size() - 1).end2)
                            lastTile.placed = true;
                    }
                    if (rightChain.get(rightChain.size() - 1).angle == 90 || rightChain.get(rightChain.size() - 1).angle == 0) {
                        if (baseTile.end1 != rightChain.get(rightChain.size() - 1).end1 && baseTile.end2 == rightChain.get(rightChain.size() - 1).end1)
                            lastTile.placed = true;
                        else if (baseTile.end1 == rightChain.get(rightChain.size() - 1).end1)
                            lastTile.placed = true;
                    }
                } else {
                    if (rightChain.get(rightChain.size() - 1).angle == 270 || rightChain.get(rightChain.size() - 1).angle == 180) {
                        if (baseTile.end1 != rightChain.get(rightChain.size() - 1).end1 && baseTile.end2 == rightChain.get(rightChain.size() - 1).end1)
                            lastTile.placed = true;
                        else if (baseTile.end1 == rightChain.get(rightChain.size() - 1).end1)
                            lastTile.placed = true;
                    }
                    if (rightChain.get(rightChain.size() - 1).angle == 90 || rightChain.get(rightChain.size() - 1).angle == 0) {
                        if (baseTile.end1 != rightChain.get(rightChain.size() - 1).end2 && baseTile.end2 == rightChain.get(rightChain.size() - 1).end2)
                            lastTile.placed = true;
                        else if (baseTile.end1 == rightChain.get(rightChain.size() - 1).end2)
                            lastTile.placed = true;
                    }
                }

            } else {
                if (rightChain.get(rightChain.size() - 1).angle == 270) {
                    if (baseTile.end1 != rightChain.get(rightChain.size() - 1).end2 && baseTile.end2 == rightChain.get(rightChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == rightChain.get(rightChain.size() - 1).end2)
                        lastTile.placed = true;
                }
                if (rightChain.get(rightChain.size() - 1).angle == 180) {
                    if (baseTile.end1 != rightChain.get(rightChain.size() - 1).end1 && baseTile.end2 == rightChain.get(rightChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == rightChain.get(rightChain.size() - 1).end1)
                        lastTile.placed = true;
                }
                if (rightChain.get(rightChain.size() - 1).angle == 0) {
                    if (baseTile.end1 != rightChain.get(rightChain.size() - 1).end2 && baseTile.end2 == rightChain.get(rightChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == rightChain.get(rightChain.size() - 1).end2)
                        lastTile.placed = true;
                }
                if (rightChain.get(rightChain.size() - 1).angle == 90) {
                    if (baseTile.end1 != rightChain.get(rightChain.size() - 1).end1 && baseTile.end2 == rightChain.get(rightChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == rightChain.get(rightChain.size() - 1).end1)
                        lastTile.placed = true;
                }

            }


            // Overrides the value the center-tile check may have set for the right branch.
            branchOneDone = lastTile.placed;

        }
        //ekranın üst tarafından dala taş eklendiğinde

        if (topChain.size() > 0) {

            Tile lastTile = topChain.get(topChain.size() - 1);

            // The top chain uses the same length split as the bottom chain, but the end chosen for
            // each angle is the opposite one.
            if (topChain.size() < 5) {
                if (topChain.get(topChain.size() - 1).angle == 270) {
                    if (baseTile.end1 != topChain.get(topChain.size() - 1).end1 && baseTile.end2 == topChain.get(topChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == topChain.get(topChain.size() - 1).end1)
                        lastTile.placed = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 180) {
                    if (baseTile.end1 != topChain.get(topChain.size() - 1).end2 && baseTile.end2 == topChain.get(topChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == topChain.get(topChain.size() - 1).end2)
                        lastTile.placed = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 0) {
                    if (baseTile.end1 != topChain.get(topChain.size() - 1).end1 && baseTile.end2 == topChain.get(topChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == topChain.get(topChain.size() - 1).end1)
                        lastTile.placed = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 90) {
                    if (baseTile.end1 != topChain.get(topChain.size() - 1).end2 && baseTile.end2 == topChain.get(topChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == topChain.get(topChain.size() - 1).end2)
                        lastTile.placed = true;
                }

            } else if (autoPlay) {
                System.out.println("ust sb  : " + topChain.size());
                if (topChain.get(topChain.size() - 1).angle == 270 || topChain.get(topChain.size() - 1).angle == 180) {
                    if (baseTile.end1 != topChain.get(topChain.size() - 1).end1 && baseTile.end2 == topChain.get(topChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == topChain.get(topChain.size() - 1).end1)
                        lastTile.placed = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 90 || topChain.get(topChain.size() - 1).angle == 0) {
                    if (baseTile.end1 != topChain.get(topChain.size() - 1).end2 && baseTile.end2 == topChain.get(topChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == topChain.get(topChain.size() - 1).end2)
                        lastTile.placed = true;
                }
            } else {
                if (topChain.get(topChain.size() - 1).angle == 270 || topChain.get(topChain.size() - 1).angle == 180) {
                    if (baseTile.end1 != topChain.get(topChain.size() - 1).end2 && baseTile.end2 == topChain.get(topChain.size() - 1).end2)
                        lastTile.placed = true;
                    else if (baseTile.end1 == topChain.get(topChain.size() - 1).end2)
                        lastTile.placed = true;
                }
                if (topChain.get(topChain.size() - 1).angle == 90 || topChain.get(topChain.size() - 1).angle == 0) {
                    if (baseTile.end1 != topChain.get(topChain.size() - 1).end1 && baseTile.end2 == topChain.get(topChain.size() - 1).end1)
                        lastTile.placed = true;
                    else if (baseTile.end1 == topChain.get(topChain.size() - 1).end1)
                        lastTile.placed = true;
                }
            }

            // Overrides the value the center-tile check may have set for the top branch.
            branchTwoDone = lastTile.placed;

        }


        // Seçilen taşa en yakın uygun dal ucu işaretleniyor.
        if (centerTile != null) {

            // An empty branch falls back to centerTile, so several of these four variables can
            // refer to the same object.
            Tile centerTile1 = leftChain.size() > 0 ? leftChain.get(leftChain.size() - 1) : centerTile;
            Tile centerTile2 = rightChain.size() > 0 ? rightChain.get(rightChain.size() - 1) : centerTile;
            Tile centerTile3 = topChain.size() > 0 ? topChain.get(topChain.size() - 1) : centerTile;
            Tile centerTile4 = bottomChain.size() > 0 ? bottomChain.get(bottomChain.size() - 1) : centerTile;

            // The outline has vertices (0,0), (w,0), (w,2w), (0,w). For example, w = 20 gives
            // (0,0), (20,0), (20,40), (0,20). The same shape is built for each branch end, so the
            // distances are comparable.
            Polygon tileRect = new Polygon(new float[]{
                    0, 0,
                    selectedTile.width(), 0,
                    selectedTile.width(), selectedTile.width() * 2,
                    0, selectedTile.width(),
            });
            tileRect.setPosition(selectedTile.x, selectedTile.y);

            // These stay 0.0 for inactive branches. The selection below never compares against
            // them, because each comparison is guarded by that branch's flag.
            double distOne = 0.0;
            double distTwo = 0.0;
            double distThree = 0.0;
            double distFour = 0.0;


            //calculate the distance to each matching branch end

            if (flagD) {

                Polygon ct = new Polygon(new float[]{
                        0, 0,
                        centerTile1.width(), 0,
                        centerTile1.width(), centerTile1.width() * 2,
                        0, centerTile1.width(),
                });
                // The branch end is placed at getDrawY() while the selected tile uses its raw y.
                // Keep this pairing if either position changes.
                ct.setPosition(centerTile1.x, centerTile1.getDrawY());
                System.out.println("proyum b  : " + tileRect.getX() + " - " + tileRect.getY());
                System.out.println("proyum ba  : " + selectedTile.x + " - " + selectedTile.y);
                distOne = distance(tileRect, ct);
            }


            if (branchOneDone) {
                Polygon ct = new Polygon(new float[]{
                        0, 0,
                        centerTile2.width(), 0,
                        centerTile2.width(), centerTile2.width() * 2,
                        0, centerTile2.width(),
                });

                ct.setPosition(centerTile2.x, centerTile2.getDrawY());
                distTwo = distance(tileRect, ct);

            }


            if (branchTwoDone) {
                Polygon ct = new Polygon(new float[]{
                        0, 0,
                        centerTile3.width(), 0,
                        centerTile3.width(), centerTile3.width() * 2,
                        0, centerTile3.width(),
                });

                ct.setPosition(centerTile3.x, centerTile3.getDrawY());
                distThree = distance(tileRect, ct);
            }

            if (branchThreeDone) {
                Polygon ct = new Polygon(new float[]{
                        0, 0,
                        centerTile4.width(), 0,
                        centerTile4.width(), centerTile4.width() * 2,
                        0, centerTile4.width(),
                });

                ct.setPosition(centerTile4.x, centerTile4.getDrawY());
                distFour = distance(tileRect, ct);
            }


            // The nearest active end wins, using strict comparisons. If two active ends are at
            // exactly equal distance, none of these branches is taken and the marked values stay
            // as they were.
            if (flagD && (!branchOneDone || distOne < distTwo) && (!branchTwoDone || distOne < distThree) && (!branchThreeDone || distOne < distFour)) {
                System.out.println("girdiiiiiii  : " + distOne + flagD + centerTile1.marked);
                // The chosen end is set to true last. When the variables refer to the same
                // centerTile, it therefore ends up marked instead of being cleared by an alias.
                centerTile2.marked = false;
                centerTile3.marked = false;
                centerTile4.marked = false;
                centerTile1.marked = true;
                System.out.println("girdiiiiiii a  : ");
            } else if (branchOneDone && (!flagD || distTwo < distOne) && (!branchTwoDone || distTwo < distThree) && (!branchThreeDone || distTwo < distFour)) {
                // The true assignment is placed last for the same aliasing reason as above.
                centerTile1.marked = false;
                centerTile3.marked = false;
                centerTile4.marked = false;
                centerTile2.marked = true;
                System.out.println("girdiiiiiii b  : ");

            } else if (branchTwoDone && (!flagD || distThree < distOne) && (!branchOneDone || distThree < distTwo) && (!branchThreeDone || distThree < distFour)) {
                // The true assignment is placed last for the same aliasing reason as above.
                centerTile1.marked = false;
                centerTile2.marked = false;
                centerTile4.marked = false;
                centerTile3.marked = true;
                System.out.println("girdiiiiiii c  : ");


            } else if (branchThreeDone && (!flagD || distFour < distOne) && (!branchOneDone || distFour < distTwo) && (!branchTwoDone || distFour < distThree)) {
                // The true assignment is placed last for the same aliasing reason as above.
                centerTile1.marked = false;
                centerTile2.marked = false;
                centerTile3.marked = false;
                centerTile4.marked = true;
                System.out.println("girdiiiiiii d  : ");

            }

            // Uygun dal uçları vurgulanıyor ve yanlarına etiket yerleştiriliyor.
            if (flagD) {

                board.highlight(centerTile1);

                if (autoPlay) {

                    botScoreLabel.setVisible(true);
                    // Each label is a square one tenth of the screen width. For example, 800
                    // pixels wide gives an 80 by 80 label.
                    botScoreLabel.setSize(screenWidth / 10.f, screenWidth / 10.f);
                    // Angles 0 and 180 use one offset for the label and every other angle uses
                    // another. The y value is subtracted from screenHeight so the label uses
                    // coordinates measured from the opposite edge to the tile's.
                    if (centerTile1.angle == 0 || centerTile1.angle == 180) {
                        botScoreLabel.setPosition(centerTile1.x + centerTile1.size * 0.5f, screenHeight - centerTile1.y - centerTile1.size * 0.7f);
                    } else {
                        botScoreLabel.setPosition(centerTile1.x + centerTile1.size / 10, screenHeight - centerTile1.y - centerTile1.size / 4);
                    }

                }

            }
            if (branchOneDone) {


                board.highlight(centerTile2);
                if (autoPlay) {

                    statusLabel.setVisible(true);
                    statusLabel.setSize(screenWidth / 10.f, screenWidth / 10.f);
                    if (centerTile2.angle == 0 || centerTile2.angle == 180) {
                        // This label is shifted left by 0.4 of the tile size, while the other
                        // branches shift right by 0.5. That puts it on the other side of a tile
                        // lying at 0 or 180.
                        statusLabel.setPosition(centerTile2.x - centerTile2.size * 0.4f, screenHeight - centerTile2.y - centerTile2.size * 0.7f);
                    } else {
                        statusLabel.setPosition(centerTile2.x + centerTile2.size / 10, screenHeight - centerTile2.y - centerTile2.size / 4);
                    }
                }
            }

            // The top branch end is highlighted only once rightChain has tiles, even when
            // branchTwoDone is true.
            if (branchTwoDone && rightChain.size() > 0) {

                board.highlight(centerTile3);
                if (autoPlay) {

                    infoLabelQ.setVisible(true);
                    infoLabelQ.setSize(screenWidth / 10.f, screenWidth / 10.f);
                    if (centerTile3.angle == 0 || centerTile3.angle == 180) {
                        infoLabelQ.setPosition(centerTile3.x + centerTile3.size * 0.5f, screenHeight - centerTile3.y - centerTile3.size * 0.7f);
                    } else {
                        infoLabelQ.setPosition(centerTile3.x + centerTile3.size / 10, screenHeight - centerTile3.y - centerTile3.size / 4);
                    }

                }

            }

            // The bottom branch end is highlighted only once topChain has tiles, even when
            // branchThreeDone is true.
            if (branchThreeDone && topChain.size() > 0) {
                board.highlight(centerTile4);
                if (autoPlay) {
                    infoLabelR.setVisible(true);
                    infoLabelR.setSize(screenWidth / 10.f, screenWidth / 10.f);
                    if (centerTile4.angle == 0 || centerTile4.angle == 180) {
                        infoLabelR.setPosition(centerTile4.x + 0.5f * centerTile4.size, screenHeight - centerTile4.y - centerTile4.size * 0.7f);
                    } else {
                        infoLabelR.setPosition(centerTile4.x + centerTile4.size / 10, screenHeight - centerTile4.y - centerTile4.size / 4);
                    }
                }
            }
            System.out.println("girdiiiiiii 2  : " + distOne + flagD + centerTile1.marked);
            System.out.println("  *****************   : ");
            System.out.println("mesafe : " + distOne + flagD + centerTile1.marked);
            System.out.println("mesafe : " + distTwo + branchOneDone + centerTile2.marked);
            System.out.println("mesafe : " + distThree + branchTwoDone + centerTile3.marked);
            System.out.println("mesafe : " + distFour + branchThreeDone + centerTile4.marked);

            System.out.println("  *****************   : ");
        }
    }

}
