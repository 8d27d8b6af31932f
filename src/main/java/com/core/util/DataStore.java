/*
 * An AssetManager that builds each asset's path from a folder and a name. Most getters load on
 * demand through getNow, which blocks until that one asset is ready. loadFont, loadSound and
 * loadMusic only queue an asset. The loading screen then drives the queue and polls isLoaded.
 * Spine skeleton data is parsed once per name and cached beside the managed assets.
 */
package com.core.util;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.util.Locale;

/**
 * The game's assets. Sounds and music sit under sounds/, fonts under fonts/, loose textures under
 * texture/, the atlas of a group at atlas/&lt;group&gt;.atlas, I18N bundles under i18n/, shaders
 * under shaders/ and Spine skeletons under spine/. Atlases, textures, bundles and shaders load on
 * their first lookup; fonts and sounds are queued by the loading screen.
 */
public class DataStore extends AssetManager {
    /**
     * Parsed skeletons by name. They are kept here rather than in the manager, so unloadGroup and
     * unload leave them in place.
     */
    private final ObjectMap<String, SkeletonData> skeletons = new ObjectMap<>();

    private <T> T getNow(String path, Class<T> type) {
        return getNow(path, type, null);
    }

    /**
     * Loads the asset only if it is not already loaded with that type, so later lookups return the
     * managed instance without blocking.
     */
    private <T> T getNow(String path, Class<T> type, AssetLoaderParameters<T> parameters) {
        if (!isLoaded(path, type)) {
            load(path, type, parameters);
            // Blocks this thread until the asset is loaded, so get never fails because loading is
            // unfinished.
            finishLoadingAsset(path);
        }
        return get(path, type);
    }

    public TextureAtlas getAtlas(String group) {
        return getNow("atlas/" + group + ".atlas", TextureAtlas.class);
    }

    public TextureRegion getRegion(String group, String name) {
        return getAtlas(group).findRegion(name);
    }

    /** A whole texture from texture/ as a region. */
    public TextureRegion getRegion(String file) {
        return new TextureRegion(getTexture(file));
    }

    public Texture getTexture(String file) {
        return getNow("texture/" + file, Texture.class);
    }

    /** Drops a group's atlas; its next lookup loads it again. */
    public void unloadGroup(String group) {
        if (isLoaded("atlas/" + group + ".atlas"))
            unload("atlas/" + group + ".atlas");
    }

    public I18NBundle getBundle(String key) {
        // Locale.ROOT always selects the base bundle file, whatever the device's language.
        return getNow("i18n/" + key, I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(Locale.ROOT));
    }

    public ShaderProgram getShader(String name) {
        // The libGDX shader loader pairs this .vert file with the .frag file of the same name.
        return getNow("shaders/" + name + ".vert", ShaderProgram.class);
    }

    public void loadFont(String file) {
        // Takes the file name with its extension, unlike getFont, which appends .fnt to a bare
        // name.
        load("fonts/" + file, BitmapFont.class);
    }

    public BitmapFont getFont(String name) {
        // A font that the loading screen queued is returned at once; any other font is loaded here
        // first.
        return getNow("fonts/" + name + ".fnt", BitmapFont.class);
    }

    public void loadSound(String file) {
        load("sounds/" + file, Sound.class);
    }

    public Sound getSound(String file) {
        return getNow("sounds/" + file, Sound.class);
    }

    public void loadMusic(String file) {
        load("sounds/" + file, Music.class);
    }

    public Music getMusic(String file) {
        return getNow("sounds/" + file, Music.class);
    }

    public SkeletonData getSkeleton(String name) {
        SkeletonData data = skeletons.get(name);
        if (data == null) {
            // The skeleton's atlas is managed like other assets, so unloading its path frees the
            // textures the cached data points to.
            TextureAtlas atlas = getNow("spine/" + name + ".atlas", TextureAtlas.class);
            // The JSON is read through the manager's file resolver, so it is found the same way as
            // the managed assets.
            data = new SkeletonJson(atlas).readSkeletonData(getFileHandleResolver().resolve("spine/" + name + ".json"));
            skeletons.put(name, data);
        }
        return data;
    }

    /** Whether everything queued has loaded. */
    public boolean isLoaded() {
        // True once the queue is empty and every queued asset has finished, which is what the
        // loading screen waits for.
        return isFinished();
    }
}
