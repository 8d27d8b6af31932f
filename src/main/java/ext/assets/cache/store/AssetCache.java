/*
 * Loads each texture once per path and returns the cached one afterwards. releaseAll disposes
 * every cached texture and empties the map, so later calls load fresh copies and older references
 * must no longer be drawn.
 */
package ext.assets.cache.store;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Textures that belong to one level; releaseAll disposes them when the level is left.
 */
public class AssetCache {
    private static final ObjectMap<String, Texture> textures = new ObjectMap<>();

    public static Texture getTexture(String path) {
        Texture texture = textures.get(path);
        if (texture == null)
            textures.put(path, texture = new Texture(path));
        return texture;
    }

    public static void releaseAll() {
        for (Texture texture : textures.values())
            texture.dispose();
        textures.clear();
    }
}
