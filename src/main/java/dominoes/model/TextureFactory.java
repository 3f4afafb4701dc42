package dominoes.model;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class TextureFactory {

    // A single half-transparent black pixel, stretched over what it dims.
    public Texture create() {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0f, 0f, 0f, 0.5f);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The texture was built from the pixmap, so the pixmap is no longer needed.
        pixmap.dispose();
        return texture;
    }
}
