package dominoes.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

/**
 * One tile: its pips, where it lies in a hand or on the board, and the slide that moves it.
 */
public class Domino {
    public int left, right;
    public float angle;
    // layout grid, in quarter-tile units
    public float gridX, gridY;
    public float x, y;
    // long side of the tile as drawn on the board
    public float length;
    public float baseSize;
    public float cropFraction;
    public float tilt;
    public float heightScale;
    public float scaleSpeed;
    public Polygon bounds;
    public boolean playable, canJoin, nearest, highlighted, moving;
    public int branch;

    private float targetX, targetY, targetLength, speed;
    private float tileWidth, tileHeight;
    private TextureRegion region;

    public Domino() {
    }

    /**
     * Starts a slide from the current position to (x, y) at speed pixels per second, ending
     * with length = baseSize - sizeDelta.
     */
    public void place(float x, float y, float speed, float sizeDelta) {
        targetX = x;
        targetY = y;
        // The end length is measured from baseSize, not from the current length.
        targetLength = baseSize - sizeDelta;
        this.speed = speed;
        moving = true;
    }

    /**
     * Moves the tile delta seconds along its slide. The length changes in step with the
     * distance covered, so both arrive together.
     */
    public void animate(float delta) {
        float dx = targetX - x;
        float dy = targetY - y;
        float distance = Vector2.len(dx, dy);
        float step = speed * delta;
        // Reaching or passing the target snaps to it, so the tile never overshoots; a zero
        // distance also ends here, before the division below.
        if (step >= distance) {
            x = targetX;
            y = targetY;
            length = targetLength;
            moving = false;
            return;
        }
        // Fraction of the remaining way covered this frame: speed 200, delta 0.1 and distance 100
        // give step 20 and part 0.2, and length closes 20% of its gap.
        float part = step / distance;
        x += dx * part;
        y += dy * part;
        length += (targetLength - length) * part;
    }

    public boolean isActive() {
        return moving;
    }

    public TextureRegion getTextureRegion() {
        return region;
    }

    public void setTextureRegion(TextureRegion region) {
        this.region = region;
    }

    public void setTileWidth(float width) {
        tileWidth = width;
    }

    public void setTileHeight(float height) {
        tileHeight = height;
    }

    public float width() {
        return tileWidth;
    }

    public float getHeight() {
        return tileHeight;
    }

    public float getDrawY() {
        return y;
    }
}
