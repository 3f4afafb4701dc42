/*
 * Replaces the menu screen's background with the theme image arka_<index>.jpg, loaded through
 * PixmapLoader at the screen's stored width and height.
 */
package app.board;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import dominoes.model.PixmapLoader;

class BackgroundLoader {
    final MenuScreen screen;

    BackgroundLoader(MenuScreen screen) {
        this.screen = screen;
    }

    final void loadBackground(int themeIndex) {
        Pixmap pixmap = new PixmapLoader().load(screen.width, screen.height, "arka_" + themeIndex + ".jpg");
        Texture texture = new Texture(pixmap);
        // The texture keeps its own copy of the pixels, so the pixmap is freed right away.
        pixmap.dispose();
        screen.background = new TextureRegion(texture, texture.getWidth(), texture.getHeight());
        // Flipped on y to match the menu's y-down camera, the same as in show().
        screen.background.flip(false, true);
    }
}
