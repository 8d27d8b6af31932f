/*
 * Wraps pooled particle effects in actors. create takes an effect from the pool registered for the
 * file, addTo places it in a group, and start resets it and chooses looping. Each act moves the
 * effect with the actor and advances it, then restarts or removes it once it completes; removal
 * frees the effect back to its pool.
 */
package engine.anim.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import engine.common.effects.particles.ParticlePool;

/**
 * Makes actors of the pooled particle effects.
 */
public class EffectFactory {
    public static EffectActor create(String file) {
        // ParticlePool.get answers null for a file that was never pooled, so that file's
        // ParticlePool must be constructed before this call.
        return new EffectActor(ParticlePool.get(file).obtain());
    }

    /** Draws one pooled effect; it goes back to its pool when it is removed or has ended. */
    public static class EffectActor extends Actor {
        private final PooledEffect effect;
        private boolean loop;

        EffectActor(PooledEffect effect) {
            this.effect = effect;
        }

        public EffectActor addTo(Group group, float x, float y) {
            setPosition(x, y);
            group.addActor(this);
            return this;
        }

        public void start(boolean loop) {
            this.loop = loop;
            effect.reset();
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // The position is copied every frame so the effect follows any action that moves the
            // actor.
            effect.setPosition(getX(), getY());
            effect.update(delta);
            if (effect.isComplete()) {
                if (loop)
                    effect.reset();
                else
                    remove();
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            effect.draw(batch);
        }

        @Override
        public boolean remove() {
            // The effect is freed only while the actor is still attached, so a second remove does
            // not return the same effect to the pool twice.
            if (getParent() != null)
                effect.free();
            return super.remove();
        }
    }
}
