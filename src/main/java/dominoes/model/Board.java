package dominoes.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * Gives tiles their faces for the chosen tile set. A face is a texture of its own, built from
 * the set's half images tas<set>/0.png … 6.png: the left pips above, the right pips below.
 */
public class Board {
    int tileSet;
    // Faces already built, keyed by set, left and right, so each texture is made once.
    HashMap<Integer, TextureRegion> faces = new HashMap<>();

    public Board(int tileSet, boolean flag) {
        this.tileSet = tileSet;
    }

    /**
     * The cache is not cleared: the key includes the set, so faces of other sets stay valid.
     */
    public void setTileSet(int tileSet) {
        this.tileSet = tileSet;
    }

    // A tile that already holds a region, such as the back of a face-down tile, keeps it.
    public void addTile(Domino tile) {
        if (tile.getTextureRegion() == null)
            reveal(tile);
    }

    public void reveal(Domino tile) {
        tile.setTextureRegion(face(tile.left, tile.right));
    }

    public void highlight(Domino tile) {
        tile.highlighted = true;
    }

    public void unhighlight(Domino tile) {
        tile.highlighted = false;
    }

    TextureRegion face(int left, int right) {
        // One key per set and face, with left and right as base-7 digits for pips 0-6. Set 2, left
        // 3, right 5 gives (2*7+3)*7+5 = 124.
        int key = (tileSet * 7 + left) * 7 + right;
        TextureRegion region = faces.get(key);
        if (region == null) {
            Pixmap top = new Pixmap(Gdx.files.internal("tas" + tileSet + "/" + left + ".png"));
            Pixmap bottom = new Pixmap(Gdx.files.internal("tas" + tileSet + "/" + right + ".png"));
            int w = top.getWidth();
            // The halves are taken as w × w: the bottom one is drawn at y = w.
            Pixmap pixmap = new Pixmap(w, 2 * w, Pixmap.Format.RGBA8888);
            pixmap.drawPixmap(top, 0, 0);
            pixmap.drawPixmap(bottom, 0, w);
            region = new TextureRegion(new Texture(pixmap));
            // The board camera is y-down.
            region.flip(false, true);
            // The texture was built from the combined pixmap, so all three pixmaps can be freed
            // here.
            top.dispose();
            bottom.dispose();
            pixmap.dispose();
            faces.put(key, region);
        }
        return region;
    }
}
