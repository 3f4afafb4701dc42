package dominoes.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

public class PixmapLoader {

    // Reads the internal image file and returns it scaled to w × h.
    public Pixmap load(int w, int h, String file) {
        Pixmap source = new Pixmap(Gdx.files.internal(file));
        Pixmap pixmap = new Pixmap(w, h, source.getFormat());
        // Stretched to w × h; the aspect ratio is not kept.
        pixmap.drawPixmap(source, 0, 0, source.getWidth(), source.getHeight(), 0, 0, w, h);
        source.dispose();
        // The caller owns the returned pixmap and must dispose it.
        return pixmap;
    }
}
