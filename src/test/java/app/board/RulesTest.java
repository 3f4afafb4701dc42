package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.cyvaren.dominoes.DominoGame;
import com.cyvaren.dominoes.GameHarness;
import dominoes.model.Domino;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static app.board.BoardScreenTest.*;
import static org.junit.Assert.*;

public class RulesTest {

    /**
     * Follows a chain out from the centre value: each tile's other half becomes the open value.
     * From 5 over 5-0 then 0-4 the open end is 4; an empty chain leaves the start value open.
     */
    static int open(int from, List<Domino> chain) {
        for (Domino t : chain) from = t.left == from ? t.right : t.left;
        return from;
    }

    /** The value each end offers (-1 when closed): left, right, and with a spinner top and bottom. */
    static int[] ends(BoardScreen s) {
        Domino c = s.centerTile;
        // Left and right start from the centre's own halves, so an empty side offers the centre's
        // value.
        int[] ends = {open(c.left, s.leftChain), open(c.right, s.rightChain), -1, -1};
        boolean sides = !s.leftChain.isEmpty() && !s.rightChain.isEmpty();
        if (s.fivesMode && s.allowBranches) {
            // Top and bottom grow from the spinner, a double, so its right half stands for both.
            // Each opens only once both sides hold a tile or once that branch has one.
            if (sides || !s.topChain.isEmpty()) ends[2] = open(c.right, s.topChain);
            if (sides || !s.bottomChain.isEmpty()) ends[3] = open(c.right, s.bottomChain);
        }
        return ends;
    }

    /** Lays each tile on the chain as a move does, then checks markPlayable against every unplayed tile. */
    static void grow(BoardScreen s, List<Domino> chain, int[][] tiles) {
        for (int[] pips : tiles) {
            Domino tile = d(pips[0], pips[1]);
            s.board.reveal(tile);
            chain.add(tile);
            if (s.fivesMode) {
                // A double that became the spinner is laid out again, as the scheduled relayout does.
                if (s.layoutFourChains()) s.layoutFourChains();
            } else s.layoutBoard();
            // Drops the tasks the layout scheduled, so none runs between this check and the next
            // tile.
            Timer.instance().clear();
            // Every tile of the double-six set, lower half first, minus those already laid.
            ArrayList<Domino> probe = new ArrayList<>();
            for (int i = 0; i < 7; i++)
                for (int j = i; j < 7; j++) probe.add(d(i, j));
            for (List<Domino> laid : List.of(s.leftChain, s.rightChain, s.topChain, s.bottomChain, List.of(s.centerTile)))
                for (Domino t : laid) probe.removeIf(p -> p.left == Math.min(t.left, t.right) && p.right == Math.max(t.left, t.right));
            s.markPlayable(probe);
            int[] ends = ends(s);
            for (Domino p : probe) {
                boolean fits = false;
                // A closed end is -1 and pips are never negative, so it matches nothing.
                for (int end : ends) fits |= end >= 0 && (p.left == end || p.right == end);
                String where = "tile " + p.left + "-" + p.right + " after " + pips[0] + "-" + pips[1] + ", ends " + java.util.Arrays.toString(ends);
                assertEquals(where, fits, p.playable);
                // The branch markPlayable records must be an end this tile matches; branch indexes
                // ends as left, right, top, bottom.
                if (fits) assertTrue(where, p.left == ends[p.branch] || p.right == ends[p.branch]);
            }
        }
    }

    // Rule: markPlayable offers every tile on an empty board, then exactly the open ends through the chain-length and angle windows of both modes.
    @Test
    public void markPlayableFollowsTheOpenEnds() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen classic = start(game, 0);
        GameHarness.run(() -> {
            // A null centre is the empty board.
            position(classic, null, List.of(), List.of(), List.of(), List.of(), List.of());
            ArrayList<Domino> any = new ArrayList<>(List.of(d(0, 1), d(6, 6)));
            assertTrue(classic.markPlayable(any));
            assertTrue(any.get(0).playable && any.get(1).playable);
            position(classic, d(2, 5), List.of(), List.of(), List.of(), List.of(), List.of());
            // Thirteen tiles on the left and fourteen on the right take the classic layout through
            // its chain-length and angle windows.
            grow(classic, classic.leftChain, new int[][]{{2, 2}, {2, 1}, {1, 0}, {0, 0}, {6, 0}, {6, 6}, {3, 6},
                    {3, 0}, {0, 2}, {6, 2}, {6, 1}, {1, 1}, {3, 1}});
            grow(classic, classic.rightChain, new int[][]{{0, 5}, {0, 4}, {1, 4}, {1, 5}, {5, 3}, {2, 3}, {2, 4},
                    {4, 4}, {5, 4}, {5, 5}, {6, 5}, {6, 4}, {4, 3}, {3, 3}});
        });
        BoardScreen five = start(game, 1);
        GameHarness.run(() -> {
            position(five, d(6, 6), List.of(), List.of(), List.of(), List.of(), List.of());
            grow(five, five.leftChain, new int[][]{{4, 6}, {4, 1}, {3, 1}, {3, 3}, {2, 3}, {0, 2}, {0, 1}, {2, 1},
                    {6, 2}, {1, 6}, {5, 1}});
            grow(five, five.rightChain, new int[][]{{5, 6}});
            // Top and bottom are grown after both sides hold a tile, so the spinner has opened
            // them.
            grow(five, five.topChain, new int[][]{{6, 0}, {4, 0}, {5, 4}, {0, 5}, {0, 0}});
            grow(five, five.bottomChain, new int[][]{{3, 6}, {4, 3}, {4, 4}, {4, 2}, {2, 2}});
            // A fresh spinner, this time with one tile on the left and a long right chain.
            position(five, d(6, 6), List.of(), List.of(), List.of(), List.of(), List.of());
            grow(five, five.leftChain, new int[][]{{4, 6}});
            grow(five, five.rightChain, new int[][]{{5, 6}, {5, 3}, {2, 3}, {1, 2}, {1, 0}, {0, 2}, {2, 4}, {4, 0},
                    {3, 0}, {1, 3}, {1, 1}});
            // The first double played in the five game becomes the spinner at the centre.
            position(five, d(4, 2), List.of(), List.of(), List.of(), List.of(), List.of());
            // 2-2 joins the centre's free 2 on the right; afterwards the centre is the double and
            // the left chain holds one tile.
            grow(five, five.rightChain, new int[][]{{2, 2}});
            assertEquals(2, five.centerTile.left);
            assertEquals(2, five.centerTile.right);
            assertTrue(five.allowBranches);
            assertEquals(1, five.leftChain.size());
        });
    }

    // Rule: the bot plays its first legal move, but once it leads by two wins prefers the move whose ends sum to a multiple of five, and scores that true sum.
    @Test
    public void botChoosesAndScoresItsMove() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen s = start(game, 1);
        GameHarness.run(() -> {
            // Ends 3 (left) and 6 (right, one tile on a 4-5 centre): 3-1 leaves 1 + 6, 3-4 leaves 4 + 6.
            position(s, d(4, 5), List.of(d(4, 3)), List.of(d(5, 6)), List.of(), List.of(d(3, 1), d(3, 4)), List.of());
            // With no lead in wins the bot takes its first legal move, 3-1, leaving 1 + 6 = 7,
            // which scores nothing.
            s.playTurn(false);
            // Drops what the move scheduled, so the asserts see the board as the move left it.
            Timer.instance().clear();
            assertEquals(1, s.leftChain.get(1).right);
            assertEquals(0, s.botScore);
            // "galibiyet" at 2 gives the two-win lead of the rule, so 3-4 is chosen: 4 + 6 = 10
            // scores 10.
            game.prefs.putInteger("galibiyet", 2);
            position(s, d(4, 5), List.of(d(4, 3)), List.of(d(5, 6)), List.of(), List.of(d(3, 1), d(3, 4)), List.of());
            s.playTurn(false);
            Timer.instance().clear();
            assertEquals(4, s.leftChain.get(1).right);
            assertEquals(10, s.botScore);
        });
        // Classic, ahead on wins: the bot prefers the move whose ends have fewer unseen tiles. The
        // left end is 0 (7 unseen) and the right 6 (7): 6-6 leaves 7 + 7, 0-2 leaves 7 + 8.
        BoardScreen classic = start(game, 0);
        // Same game, so the preferences still hold the 2 set above and the classic bot is ahead
        // too.
        Domino six = d(6, 6);
        GameHarness.run(() -> {
            position(classic, d(1, 1), List.of(d(1, 5), d(5, 5), d(5, 0)), List.of(d(1, 6)), List.of(), List.of(d(0, 2), six), List.of());
            classic.playTurn(false);
            Timer.instance().clear();
            // The bot must lay its own 6-6, the very instance from its hand.
            assertSame(six, classic.rightChain.get(1));
            assertEquals(3, classic.leftChain.size());
        });
    }

    // Rule: a drop joins only an end that the held tile fits, even when another hand tile that fits
    // a different end was touched first.
    @Test
    public void dropJoinsOnlyAnEndTheHeldTileFits() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen s = start(game, 0);
        // Covers the left end as the centre's free half and as a laid tile.
        for (boolean leftEmpty : new boolean[]{true, false}) {
            // First touched: 3-1 for the centre's free 3, or 4-1 for the left end 4. Then held over
            // that end: 6-2 or 2-5, which fit only the right end (6, or the centre's free 5).
            Domino first = leftEmpty ? d(3, 1) : d(4, 1), held = leftEmpty ? d(6, 2) : d(2, 5);
            GameHarness.run(() -> {
                position(s, d(3, 5), leftEmpty ? List.of() : List.of(d(3, 4)), leftEmpty ? List.of(d(5, 6)) : List.of(),
                        List.of(first, held), List.of(d(0, 0)), List.of());
                // The player's turn with the hand marked, as a round leaves it before a player
                // move.
                s.playerTurn = true;
                s.markPlayable(s.playerHand);
            });
            // Touch points come from tile positions, so they are read only once the tiles stop
            // moving; the wait fails after 5 seconds.
            GameHarness.waitFor(() -> !s.centerTile.moving && (leftEmpty || !s.leftChain.get(0).moving), 5);
            GameHarness.run(() -> {
                Domino leftEnd = leftEmpty ? s.centerTile : s.leftChain.get(0);
                // Touching the first tile highlights the left end it fits.
                Gdx.input.getInputProcessor().touchDown((int) (first.x + first.width() / 2), (int) (first.y + first.getHeight() / 2), 1, 0);
                assertTrue(leftEnd.highlighted);
                int[] at = grab(held, leftEnd);
                // Held over that end, a tile that does not fit clears the highlight.
                assertFalse(leftEnd.highlighted);
                drop(at);
                Timer.instance().clear();
                // The left chain keeps its size; the held tile ends the right chain.
                assertEquals(leftEmpty ? 0 : 1, s.leftChain.size());
                assertSame(held, s.rightChain.get(s.rightChain.size() - 1));
            });
        }
    }

    // Rule: a drop joins the nearest highlighted end and scores that end's preview only when it is a multiple of five.
    @Test
    public void dropScoresTheNearestEndsPreview() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen s = start(game, 1);
        for (boolean toLeft : new boolean[]{true, false}) {
            Domino tile = d(3, 5);
            GameHarness.run(() -> {
                // Centre 5-5 and left chain 5-1, 1-3 give ends 3 (left) and 5 (the centre's free
                // half); 3-5 fits both.
                position(s, d(5, 5), List.of(d(5, 1), d(1, 3)), List.of(), List.of(tile, d(6, 6)), List.of(d(0, 0)), List.of());
                s.playerScore = 0;
                s.playerTurn = true;
                s.markPlayable(s.playerHand);
            });
            GameHarness.waitFor(() -> !s.centerTile.moving && !s.leftChain.get(1).moving, 5);
            GameHarness.run(() -> {
                int[] at = grab(tile, toLeft ? s.leftChain.get(1) : s.centerTile);
                // Left end: spinner 10 + the 5 left open; right: left end 3 + the 3 left open.
                assertEquals("15", s.leftPointsLabel.getText().toString());
                assertEquals("6", s.rightPointsLabel.getText().toString());
                assertTrue(s.leftPointsLabel.isVisible() && s.rightPointsLabel.isVisible());
                drop(at);
                Timer.instance().clear();
                // Left: 5-1, 1-3 plus the tile; right: only the tile.
                assertEquals(toLeft ? 3 : 2, s.leftChain.size());
                assertEquals(toLeft ? 0 : 1, s.rightChain.size());
                // Only 15 is a multiple of five, so the right drop scores 0.
                assertEquals(toLeft ? 15 : 0, s.playerScore);
            });
        }
    }

    /**
     * Shows the result of a round with the given hands and totals; returns the dialog text key and
     * the labels after scoring as "key player:bot", or null when none of the three shows.
     */
    static String result(BoardScreen s, int player, int bot, List<Domino> playerHand, List<Domino> botHand) {
        position(s, null, List.of(), List.of(), playerHand, botHand, List.of());
        s.playerScore = player;
        s.botScore = bot;
        s.showRoundResult();
        for (String key : new String[]{"youwin", "youlost", "end"})
            if (label(s.dialogStage, s.game.bundle.get(key)) != null) return key + " " + s.playerScoreLabel.getText() + ":" + s.botScoreLabel.getText();
        return null;
    }

    // Rule: the lower hand scores the other's pips (rounded to fives in the five game); the game ends only past 100 (classic) or 150 (five).
    @Test
    public void roundScoringRoundingAndTargets() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen classic = start(game, 0);
        GameHarness.run(() -> {
            List<Domino> low = List.of(d(1, 1)), high = List.of(d(6, 6));
            // 1-1 holds 2 pips and 6-6 holds 12; the lower hand takes all 12, not the difference:
            // 87 + 12 = 99 goes on, 88 + 12 = 100 wins.
            assertEquals("end 99:0", result(classic, 87, 0, low, high));
            assertEquals("youwin 100:0", result(classic, 88, 0, low, high));
            assertEquals("end 0:99", result(classic, 0, 87, high, low));
            assertEquals("youlost 0:100", result(classic, 0, 88, high, low));
        });
        BoardScreen five = start(game, 1);
        GameHarness.run(() -> {
            // 22 pips round down to 20, 23 round up to 25.
            List<Domino> two = List.of(d(1, 1)), pips22 = List.of(d(6, 6), d(5, 5)), pips23 = List.of(d(6, 6), d(6, 5));
            // 22 - 2 = 20 and 23 - 2 = 21 would both give 20; 25 shows the lower hand again takes
            // the full sum before rounding.
            assertEquals("end 0:20", result(five, 0, 0, pips22, two));
            assertEquals("end 25:0", result(five, 0, 0, two, pips23));
            // 100 + 20 = 120 stays under 150; 130 + 20 and 125 + 25 both reach 150 and end the
            // game.
            assertEquals("end 0:120", result(five, 0, 100, pips22, two));
            assertEquals("youlost 0:150", result(five, 0, 130, pips22, two));
            assertEquals("youwin 150:0", result(five, 125, 0, two, pips23));
        });
    }
}
