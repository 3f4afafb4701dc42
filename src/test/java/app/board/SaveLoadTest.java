/*
 * Round saving and loading are checked for the three modes by comparing text snapshots of a screen
 * before saving and after a second launch. newRound starts a fresh round with its bot move
 * cancelled, setRound overwrites every hand, chain, score and the boneyard, and state flattens the
 * screen into one string for comparison. Saves happen in the first game; the relaunch reads the
 * same preferences, so the save step must finish before launch is called.
 */
package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.cyvaren.dominoes.DominoGame;
import com.cyvaren.dominoes.GameHarness;
import dominoes.model.Domino;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static app.board.BoardScreenTest.d;
import static org.junit.Assert.*;

public class SaveLoadTest {

    /**
     * Once all three modes have saved, each of these preference keys must be non-empty; the
     * classic round alone leaves "truefalse" empty, and a finished classic game empties
     * "falsefalse".
     */
    private static final String[] KEYS = {"falsefalse", "truefalse", "falsetrue"};

    /**
     * Reads the arguments as left, right pairs, so tiles(1, 2, 3, 4) gives 1-2 and 3-4; an odd
     * count fails at pips[i + 1].
     */
    private static ArrayList<Domino> tiles(int... pips) {
        ArrayList<Domino> list = new ArrayList<>();
        for (int i = 0; i < pips.length; i += 2) list.add(d(pips[i], pips[i + 1]));
        return list;
    }

    /**
     * Keeps order and orientation, with a trailing space after each tile, so a tile reloaded
     * reversed or moved changes the text.
     */
    private static String pips(List<Domino> list) {
        StringBuilder text = new StringBuilder();
        for (Domino d : list) text.append(d.left).append('-').append(d.right).append(' ');
        return text.toString();
    }

    /** Everything a load must give back, as text. */
    private static String state(BoardScreen s) {
        // The centre's angle and the absent-numbers map are included, so a load must restore
        // orientation and that map, not just the tiles.
        return "player " + pips(s.playerHand) + "| bot " + pips(s.opponentHand) + "| left " + pips(s.leftChain)
                + "| right " + pips(s.rightChain) + "| top " + pips(s.topChain) + "| bottom " + pips(s.bottomChain)
                + "| centre " + s.centerTile.left + "-" + s.centerTile.right + "@" + s.centerTile.angle
                + "| boneyard " + pips(s.boneyard) + "| score " + s.playerScore + ":" + s.botScore
                + " labels " + s.playerScoreLabel.getText() + ":" + s.botScoreLabel.getText()
                + "| turn " + s.playerTurn + "| branches " + s.allowBranches + "| absent " + s.absentNumbers;
    }

    /** Starts a new round of the mode and stops its scheduled bot move, so the test sets the round. */
    private static BoardScreen newRound(DominoGame game, int mode) {
        game.showGame(mode, true);
        Timer.instance().clear();
        return (BoardScreen) game.getScreen();
    }

    /** Puts a round on the table as play leaves it; the boneyard holds every other tile. */
    private static void setRound(BoardScreen s, Domino centre, float angle, boolean spinner, List<Domino> left,
                                 List<Domino> right, List<Domino> top, List<Domino> bottom,
                                 List<Domino> player, List<Domino> bot, int playerScore, int botScore) {
        // Chain and hand contents are copied into the screen's own lists, so later changes to the
        // argument lists do not reach the screen.
        s.centerTile = centre;
        centre.angle = angle;
        s.allowBranches = spinner;
        List<List<Domino>> from = List.of(left, right, top, bottom, player, bot);
        List<ArrayList<Domino>> to = List.of(s.leftChain, s.rightChain, s.topChain, s.bottomChain, s.playerHand, s.opponentHand);
        for (int i = 0; i < 6; i++) {
            to.get(i).clear();
            to.get(i).addAll(from.get(i));
        }
        // Every tile on the table is listed as "l-r " text; a leading space is added below so each
        // entry can be matched whole, and both orientations are tried because chains may hold a
        // tile reversed.
        String used = pips(List.of(centre)) + pips(left) + pips(right) + pips(top) + pips(bottom) + pips(player) + pips(bot);
        s.boneyard.clear();
        for (int i = 0; i < 7; i++)
            for (int j = i; j < 7; j++)
                if (!(" " + used).contains(" " + i + "-" + j + " ") && !(" " + used).contains(" " + j + "-" + i + " "))
                    s.boneyard.addAll(tiles(i, j));
        // The labels are set by hand because the snapshot compares them with the scores.
        s.playerScore = playerScore;
        s.botScore = botScore;
        s.playerScoreLabel.setText("" + playerScore);
        s.botScoreLabel.setText("" + botScore);
        // Board tiles are revealed and both hands laid out so the screen looks as it would after
        // real play before it is saved.
        for (List<Domino> chain : List.of(s.leftChain, s.rightChain, s.topChain, s.bottomChain))
            for (Domino d : chain) s.board.reveal(d);
        s.board.reveal(centre);
        s.layoutPlayerHand();
        s.layoutOpponentHand();
    }

    // Each mode saves under its own key; Load restores hands, chains, centre, scores, boneyard, turn.
    @Test
    public void eachModeSavesAndLoadsItsRound() throws Exception {
        DominoGame game = GameHarness.startGame();
        Map<Integer, String> saved = new HashMap<>();
        GameHarness.run(() -> {
            // Classic: the player's turn, saved as markPlayable starts it, two tiles drawn.
            BoardScreen classic = newRound(game, 0);
            // Centre 1, chains 2 and hands 7 and 6 use 16 tiles, leaving 12 of 28 in the boneyard,
            // which the load check below expects.
            setRound(classic, tiles(3, 5).get(0), 90, false, tiles(3, 1), tiles(5, 6), List.of(), List.of(),
                    tiles(0, 0, 0, 1, 2, 4, 1, 6, 2, 2, 0, 4, 4, 5), tiles(1, 1, 2, 3, 3, 3, 6, 6, 0, 5, 1, 4), 12, 20);
            classic.absentNumbers.put(2, true);
            // No saveState call is made here or for the five round, so the save of each of these
            // rounds is expected to come from markPlayable starting the player's turn.
            assertTrue(classic.markPlayable(classic.playerHand));
            saved.put(0, state(classic));
            assertEquals("", game.prefs.getString("truefalse"));
            // Five: a 4-4 spinner with all four chains open.
            BoardScreen five = newRound(game, 1);
            // Centre 1, four chain tiles and hands of 5 and 5 use 15 tiles, leaving the 13 the
            // load check expects.
            setRound(five, tiles(4, 4).get(0), 0, true, tiles(4, 1), tiles(4, 6), tiles(4, 2), tiles(4, 0),
                    tiles(1, 1, 0, 6, 2, 3, 5, 5, 3, 6), tiles(0, 0, 1, 2, 3, 3, 2, 5, 0, 3), 35, 40);
            assertTrue(five.markPlayable(five.playerHand));
            saved.put(1, state(five));
            // Block: the bot's turn, saved as its move is about to be made.
            BoardScreen block = newRound(game, 2);
            setRound(block, tiles(2, 6).get(0), 90, false, tiles(2, 0), tiles(6, 3), List.of(), List.of(),
                    tiles(0, 0, 1, 1, 1, 5, 3, 4, 4, 4), tiles(0, 1, 2, 2, 3, 3, 5, 5, 0, 6, 4, 6), 8, 0);
            block.playerTurn = false;
            // With the bot to move, the round is saved explicitly, as just before the bot's move.
            block.saveState(false);
            saved.put(2, state(block));
            for (String key : KEYS) assertTrue(key, game.prefs.getString(key).length() > 0);
        });

        // A second game on the same preferences; showGame with false loads the saved round instead
        // of dealing, unlike newRound.
        DominoGame next = GameHarness.launch();
        for (int mode = 0; mode < 3; mode++) {
            int m = mode;
            GameHarness.run(() -> {
                next.showGame(m, false);
                Timer.instance().clear();
                BoardScreen s = (BoardScreen) next.getScreen();
                assertEquals(saved.get(m), state(s));
                if (m == 0) {
                    // 12 left in the boneyard: two of its 14 backs are hidden, the count reads 12.
                    assertEquals("12", s.boneyardCountLabel.getText().toString());
                    int hidden = 0;
                    for (Image back : s.images) if (!back.isVisible()) hidden++;
                    assertEquals(2, hidden);
                } else if (m == 1) {
                    assertEquals("13", s.boneyardCountLabel.getText().toString());
                    assertTrue(s.fivesMode);
                } else {
                    assertNull(s.boneyardCountLabel);
                    assertTrue(s.images.isEmpty());
                }
            });
        }
        // Frames render after the screens change, and any failure during them is raised by the
        // harness check.
        GameHarness.frames(0.3f);
    }

    // An ended round loads as a new deal keeping the totals; a finished game clears the save.
    @Test
    public void endedRoundLoadsANewDealAndAFinishedGameClearsTheSave() throws Exception {
        DominoGame game = GameHarness.startGame();
        GameHarness.run(() -> {
            BoardScreen s = newRound(game, 0);
            setRound(s, tiles(3, 5).get(0), 90, false, tiles(3, 1), tiles(5, 6), List.of(), List.of(),
                    tiles(1, 2), tiles(6, 6, 5, 4), 40, 30);
            // Player's hand 1-2 holds 3 pips, the bot's holds 12 + 9 = 21, so the player scores
            // 21: 40 + 21 = 61, with no rounding in classic.
            s.showRoundResult();
            Timer.instance().clear();
            assertEquals(61, s.playerScore);
        });

        DominoGame next = GameHarness.launch();
        GameHarness.run(() -> {
            next.showGame(0, false);
            Timer.instance().clear();
            BoardScreen s = (BoardScreen) next.getScreen();
            // A new deal: 7 + 7 + 14 is all 28 tiles, with no centre yet, while both totals carry
            // over.
            assertEquals(7, s.playerHand.size());
            assertEquals(7, s.opponentHand.size());
            assertEquals(14, s.boneyard.size());
            assertNull(s.centerTile);
            assertEquals(61, s.playerScore);
            assertEquals(30, s.botScore);
            assertEquals("61", s.playerScoreLabel.getText().toString());
            assertEquals("30", s.botScoreLabel.getText().toString());

            // The player goes out at 61 + 39 > 99: the game is over and its save is gone.
            setRound(s, tiles(3, 5).get(0), 90, false, tiles(3, 1), tiles(5, 6), List.of(), List.of(),
                    List.of(), tiles(6, 6, 5, 4, 6, 4, 4, 4), 61, 30);
            // A save is written first so that the check below shows the game end removing it
            // rather than it never existing.
            s.saveState(false);
            s.showRoundResult();
            Timer.instance().clear();
            assertEquals("", Gdx.app.getPreferences("data.txt").getString("falsefalse"));
        });
        GameHarness.frames(0.3f);
    }
}
