package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.cyvaren.dominoes.DominoGame;
import com.cyvaren.dominoes.GameHarness;
import dominoes.model.Domino;
import org.junit.Test;
import platform.Platform;

import java.util.List;

import static org.junit.Assert.*;

public class BoardScreenTest {

    static Domino d(int left, int right) {
        Domino tile = new Domino();
        tile.left = left;
        tile.right = right;
        return tile;
    }

    /**
     * Runs on the render thread; in these tests mode 0 is classic, 1 five and 2 block.
     */
    static BoardScreen start(DominoGame game, int mode) throws Exception {
        return GameHarness.call(() -> {
            game.showGame(mode, true);
            return (BoardScreen) game.getScreen();
        });
    }

    /** Replaces the dealt round with these tiles (render thread), drops pending timers, lays out. */
    static void position(BoardScreen s, Domino center, List<Domino> left, List<Domino> right,
                         List<Domino> player, List<Domino> bot, List<Domino> boneyard) {
        // Pending timers from the real deal are dropped so they cannot act on the replaced tiles.
        Timer.instance().clear();
        s.leftChain.clear();
        s.leftChain.addAll(left);
        s.rightChain.clear();
        s.rightChain.addAll(right);
        s.playerHand.clear();
        s.playerHand.addAll(player);
        s.opponentHand.clear();
        s.opponentHand.addAll(bot);
        s.boneyard.clear();
        s.boneyard.addAll(boneyard);
        // Block mode has no boneyard label.
        if (s.boneyardCountLabel != null) s.boneyardCountLabel.setText("" + boneyard.size());
        s.centerTile = center;
        // Branches open only when the centre tile is a double.
        s.allowBranches = center != null && center.left == center.right;
        s.layoutPlayerHand();
        s.layoutOpponentHand();
        // An empty board has nothing to reveal or lay out; the next drop opens it.
        if (center == null) return;
        center.angle = center.left == center.right ? 0 : 90;
        s.board.reveal(center);
        for (Domino t : left) s.board.reveal(t);
        for (Domino t : right) s.board.reveal(t);
        // The five game uses the four-chain layout.
        if (s.fivesMode) s.layoutFourChains();
        else s.layoutBoard();
    }

    /** Where a drag must end for the held tile to lie on the board tile (or mid-screen). */
    static int[] spot(Domino held, Domino end) {
        // With no board tile, a drop in the middle of the screen opens the board.
        if (end == null) return new int[]{Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2};
        // Offset by half the held tile's width and by its height plus 100: an end at (200, 300)
        // and a 40 × 80 held tile give (220, 480).
        return new int[]{(int) (end.x + held.width() / 2), (int) (end.y + held.getHeight() + 100)};
    }

    /** Touches the hand tile and drags it onto the board tile through the installed input processor. */
    static int[] grab(Domino tile, Domino end) {
        InputProcessor input = Gdx.input.getInputProcessor();
        // The touch starts at the centre of the tile's bounds, which the hand layout sets.
        input.touchDown((int) (tile.bounds.getX() + tile.width() / 2), (int) (tile.bounds.getY() + tile.getHeight() / 2), 0, 0);
        int[] at = spot(tile, end);
        // A single drag is enough for the end under it to be highlighted and marked nearest.
        input.touchDragged(at[0], at[1], 0);
        return at;
    }

    static void drop(int[] at) {
        Gdx.input.getInputProcessor().touchUp(at[0], at[1], 0, 0);
    }

    /**
     * Only top-level actors are searched; the first exact match wins, null when none.
     */
    static Label label(Stage stage, String text) {
        for (Actor actor : stage.getActors())
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        return null;
    }

    /**
     * Calls clicked directly, skipping hit tests, so the actor's position does not matter.
     */
    static void click(Actor actor) {
        for (EventListener listener : actor.getListeners())
            if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
    }

    /**
     * -1 for an empty hand; pip sums are compared, so 6-0 and 3-3 tie.
     */
    static int highest(List<Domino> hand) {
        int max = -1;
        for (Domino t : hand) max = Math.max(max, t.left + t.right);
        return max;
    }

    // Classic deal, higher tile starts, a drag to the highlighted end, the bot draws and answers, a blocked round scores.
    @Test
    public void classicRoundFromDealToScore() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen s = start(game, 0);
        Domino played = d(3, 1), drawn = d(1, 4), kept = d(0, 0);
        GameHarness.run(() -> {
            assertEquals(7, s.playerHand.size());
            assertEquals(7, s.opponentHand.size());
            // 28 tiles less two hands of 7.
            assertEquals(14, s.boneyard.size());
            assertEquals("14", s.boneyardCountLabel.getText().toString());
            // The player starts only when their highest pip sum is above the bot's; a tie goes to
            // the bot.
            assertEquals(highest(s.playerHand) > highest(s.opponentHand), s.playerTurn);
            position(s, d(5, 3), List.of(), List.of(), List.of(played, kept), List.of(d(6, 6)), List.of(drawn));
            // 3-1 fits the 3 end; 0-0 fits neither 5 nor 3.
            assertTrue(s.markPlayable(s.playerHand));
            assertTrue(played.playable);
            assertFalse(kept.playable);
            int[] spot = grab(played, s.centerTile);
            assertTrue(s.centerTile.highlighted && s.centerTile.nearest);
            drop(spot);
            assertEquals(List.of(played), s.rightChain);
            assertEquals(List.of(kept), s.playerHand);
            assertFalse(s.playerTurn);
        });
        // The bot has no 5 or 1: it draws 1-4 and plays it on the right end.
        GameHarness.waitFor(() -> s.rightChain.size() == 2, 6);
        GameHarness.run(() -> {
            assertSame(drawn, s.rightChain.get(1));
            assertEquals("0", s.boneyardCountLabel.getText().toString());
            assertEquals(1, s.opponentHand.size());
        });
        // Neither side can move and the boneyard is empty: the round ends, the player scores the bot's 12.
        GameHarness.waitFor(() -> s.dialogStage != null, 6);
        GameHarness.run(() -> {
            assertEquals(game.bundle.get("winner"), s.titleLabel.getText().toString());
            assertEquals(12, s.playerScore);
            // The player's 0-0 is worth nothing, so the bot gets 0.
            assertEquals(0, s.botScore);
            assertNotNull(label(s.dialogStage, game.bundle.get("continue")));
        });
    }

    // A stuck player draws one tile from the boneyard, which records the open ends as absent
    // from the hand and slides shut once a move exists.
    @Test
    public void stuckPlayerDrawsOneTile() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen s = start(game, 0);
        GameHarness.run(() -> {
            // The open ends are 4 and 6; 0-0 fits neither.
            position(s, d(4, 5), List.of(), List.of(d(5, 6)), List.of(d(0, 0)), List.of(d(3, 3)), List.of(d(6, 1), d(4, 2)));
            s.playerTurn = true;
            assertFalse(s.markPlayable(s.playerHand));
        });
        // The draw panel is open once its stage is among the input processors.
        GameHarness.waitFor(() -> Gdx.input.getInputProcessor() instanceof InputMultiplexer
                && ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().contains(s.boneyardStage, true), 5);
        GameHarness.run(() -> {
            // Both boneyard tiles fit an open end, so the first draw ends the search.
            MenuScreenTest.tap(s.images.get(0));
            // A second back tapped while the panel slides shut draws nothing.
            MenuScreenTest.tap(s.images.get(1));
            assertEquals(2, s.playerHand.size());
            assertEquals(1, s.boneyard.size());
            // The ends 4 and 6 the player lacked are recorded; 5 is not an open end.
            assertTrue(s.absentNumbers.get(4));
            assertTrue(s.absentNumbers.get(6));
            assertFalse(s.absentNumbers.get(5));
        });
    }

    // The opening double is a spinner, ends summing to fives score with bubble and preview label, round points round to fives.
    @Test
    public void fiveGameSpinnerBonusesAndRounding() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen s = start(game, 1);
        Domino spinner = d(5, 5), six = d(5, 6), top = d(5, 1);
        GameHarness.run(() -> {
            assertNotNull(label(s.boardStage, "150\n" + game.bundle.get("towin")));
            position(s, null, List.of(), List.of(), List.of(spinner, six, d(6, 2)), List.of(d(5, 4), top), List.of());
            s.playerTurn = true;
            s.markPlayable(s.playerHand);
            drop(grab(spinner, null));
            assertSame(spinner, s.centerTile);
            assertTrue(s.allowBranches);
            // 5 + 5 = 10 is a multiple of five, so the opening itself scores 10.
            assertEquals(10, s.playerScore);
            assertTrue(s.bonusBubble.isVisible());
            assertEquals("10", s.bonusBubble.getText().toString());
        });
        // The bot joins 5-4 on the left (ends 10 + 4, no score); the player's 5-6 on the right would make 4 + 6.
        GameHarness.waitFor(() -> s.playerTurn && s.leftChain.size() == 1, 6);
        GameHarness.run(() -> {
            assertEquals(0, s.botScore);
            int[] at = grab(six, s.centerTile);
            assertTrue(s.rightPointsLabel.isVisible());
            // The preview shows what the drop would score: 4 + 6 = 10.
            assertEquals("10", s.rightPointsLabel.getText().toString());
            // Only the end under the drag shows a preview.
            assertFalse(s.leftPointsLabel.isVisible());
            drop(at);
            assertEquals(List.of(six), s.rightChain);
            // 10 from the opening plus 10 from this move.
            assertEquals(20, s.playerScore);
        });
        // Both sides of the spinner are taken, so its top opens for the bot's 5-1; its empty hand ends the round.
        GameHarness.waitFor(() -> s.topChain.contains(top), 6);
        GameHarness.waitFor(() -> s.dialogStage != null, 3);
        GameHarness.run(() -> {
            assertEquals("20", s.playerScoreLabel.getText().toString());
            assertEquals(20, s.playerScore);
            // The player's 6-2 (8 pips) rounds to 10 for the bot.
            assertEquals(10, s.botScore);
        });
    }

    // Block game has no boneyard; the bot passes, the stuck player passes, and a blocked round ends.
    @Test
    public void blockGamePassesAndBlocks() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen s = start(game, 2);
        Domino four = d(4, 5);
        GameHarness.run(() -> {
            // No boneyard in block mode: neither the count nor the draw panel exists.
            assertNull(s.boneyardCountLabel);
            assertNull(s.boneyardStage);
            position(s, d(3, 4), List.of(), List.of(), List.of(four, d(0, 0)), List.of(d(3, 1), d(6, 6)), List.of(d(2, 2)));
            s.playTurn(false);
        });
        GameHarness.waitFor(() -> four.playable, 5);
        GameHarness.run(() -> drop(grab(four, s.centerTile)));
        GameHarness.waitFor(() -> game.bundle.get("passes").equals(s.messageLabel.getText().toString()), 5);
        GameHarness.waitFor(() -> game.bundle.get("nostone").equals(s.messageLabel.getText().toString()), 5);
        GameHarness.waitFor(() -> s.dialogStage != null, 5);
        GameHarness.run(() -> {
            // The 2-2 is never drawn in block mode.
            assertEquals(1, s.boneyard.size());
            assertEquals(1, s.opponentHand.size());
            assertEquals(game.bundle.get("sstuck"), s.messageLabel.getText().toString());
            // The bot's 6-6 gives the player 12; the player's 0-0 gives the bot nothing.
            assertEquals(12, s.playerScore);
            assertEquals(0, s.botScore);
        });
    }

    // Continue deals the next round; game over pays the winner a coin, counts wins and losses, and the first win asks for a rating once.
    @Test
    public void roundResultContinueGameOverAndRating() throws Exception {
        DominoGame game = GameHarness.startGame();
        int[] ratings = {0};
        // Counts rating requests instead of opening the store.
        game.platform = new Platform() {
            public void prepare() {
            }

            public void onMenuShown() {
            }

            public void rateApp() {
                ratings[0]++;
            }

            public void setAdVisible(boolean visible) {
            }
        };
        BoardScreen s = start(game, 0);
        GameHarness.run(() -> {
            position(s, null, List.of(), List.of(), List.of(d(1, 1)), List.of(d(6, 6)), List.of());
            s.showRoundResult();
            // The player gets the bot's 12 pips; their own 1-1 is not subtracted.
            assertEquals(12, s.playerScore);
            click(label(s.dialogStage, game.bundle.get("continue")));
            assertNull(s.dialogStage);
        });
        GameHarness.waitFor(() -> s.playerHand.size() == 7, 5);
        GameHarness.run(() -> {
            assertEquals(7, s.opponentHand.size());
            assertEquals(14, s.boneyard.size());
            // The board's controller takes input again in the new round.
            assertTrue(((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().contains(s.controller, true));
            // The bot passes 100 first: a loss is counted and no coin is paid.
            position(s, null, List.of(), List.of(), List.of(d(6, 6)), List.of(d(1, 1)), List.of());
            // 95 plus 12 from the player's 6-6 makes 107.
            s.botScore = 95;
            s.showRoundResult();
            assertNotNull(label(s.dialogStage, game.bundle.get("youlost")));
            assertEquals(1, game.prefs.getInteger("malubiyet"));
            assertEquals(0, game.prefs.getInteger("coin"));
            click(label(s.dialogStage, game.bundle.get("new")));
        });
        GameHarness.waitFor(() -> s.playerHand.size() == 7, 5);
        GameHarness.run(() -> {
            // New game resets the scores.
            assertEquals("0", s.botScoreLabel.getText().toString());
            position(s, null, List.of(), List.of(), List.of(d(1, 1)), List.of(d(6, 6)), List.of());
            // 90 + 12 = 102 wins the game.
            s.playerScore = 90;
            s.showRoundResult();
            assertNotNull(label(s.dialogStage, game.bundle.get("youwin")));
            assertEquals(1, game.prefs.getInteger("galibiyet"));
            assertEquals(1, game.prefs.getInteger("coin"));
            assertEquals("", game.prefs.getString("falsefalse"));
            click(label(s.dialogStage, game.bundle.get("main")));
            assertTrue(game.getScreen() instanceof MenuScreen);
            assertEquals(1, ratings[0]);
        });
        // A second win pays again but does not ask for a rating again.
        BoardScreen next = start(game, 0);
        GameHarness.run(() -> {
            position(next, null, List.of(), List.of(), List.of(d(1, 1)), List.of(d(6, 6)), List.of());
            next.playerScore = 90;
            next.showRoundResult();
            click(label(next.dialogStage, game.bundle.get("main")));
            assertEquals(2, game.prefs.getInteger("coin"));
            assertEquals(2, game.prefs.getInteger("galibiyet"));
            // Still one: the rating is asked only after the first win.
            assertEquals(1, ratings[0]);
        });
    }

    static String icon(Image image) {
        // Works only for textures loaded from a file; gives its name, such as sound_on.png.
        return ((FileTextureData) ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().getTextureData()).getFileHandle().name();
    }

    // The sound button toggles the "sound" preference and its icon; the home button returns to the menu.
    @Test
    public void soundAndHomeButtons() throws Exception {
        DominoGame game = GameHarness.startGame();
        BoardScreen s = start(game, 0);
        GameHarness.run(() -> {
            // No scheduled bot move can interfere with the clicks.
            Timer.instance().clear();
            Image home = null, sound = null;
            // The home button is taken as the first Image on the board stage and the sound button
            // as the last.
            for (Actor actor : s.boardStage.getActors())
                if (actor instanceof Image) {
                    if (home == null) home = (Image) actor;
                    else sound = (Image) actor;
                }
            assertEquals("sound_on.png", icon(sound));
            click(sound);
            // Each default is the opposite of the expected value, so a missing key fails the
            // check.
            assertFalse(game.prefs.getBoolean("sound", true));
            assertEquals("sound_off.png", icon(sound));
            click(sound);
            assertTrue(game.prefs.getBoolean("sound", false));
            assertEquals("sound_on.png", icon(sound));
            click(home);
            assertTrue(game.getScreen() instanceof MenuScreen);
            // Leaving by home ends the session.
            assertFalse(game.session.active);
        });
    }
}
