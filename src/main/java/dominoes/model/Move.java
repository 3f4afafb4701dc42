package dominoes.model;

/**
 * A move the bot considers: which tile goes on which chain (-1 opens the board), and how it
 * scores.
 */
public class Move {
    public Domino tile;
    public int chain;
    public int remaining;
    public int score;
    public int leftBonus, rightBonus, topBonus, bottomBonus;
}
