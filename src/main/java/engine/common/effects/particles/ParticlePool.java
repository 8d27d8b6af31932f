package engine.common.effects.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.ObjectMap;
import com.game.MainGame;

/**
 * A pool of one particle effect (particles/&lt;file&gt;, images from an atlas group), kept under
 * the file's name for EffectFactory.
 */
public class ParticlePool extends ParticleEffectPool {
    private static final ObjectMap<String, ParticlePool> pools = new ObjectMap<>();

    public ParticlePool(String file, String atlasGroup, int initialCapacity, int max) {
        super(load(file, atlasGroup), initialCapacity, max);
        // A second pool built for the same file replaces the first in the map.
        pools.put(file, this);
    }

    private static ParticleEffect load(String file, String atlasGroup) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particles/" + file), MainGame.getDataStore().getAtlas(atlasGroup));
        return effect;
    }

    public static ParticlePool get(String file) {
        return pools.get(file);
    }
}
