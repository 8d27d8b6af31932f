/*
 * Wraps a Spine skeleton as a scene2d actor sized to the skeleton data. act advances the animation
 * state by the frame time. draw applies that state, centres the skeleton on the actor, tints it
 * with the actor colour and renders it through one renderer shared by all instances.
 */
package engine.anim.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * An actor that plays a Spine skeleton, centred on the actor.
 */
public class SpineActor extends Actor {
    private static final SkeletonRenderer renderer = new SkeletonRenderer();
    public final Skeleton skeleton;
    private final AnimationState state;

    public SpineActor(SkeletonData data) {
        skeleton = new Skeleton(data);
        state = new AnimationState(new AnimationStateData(data));
        setSize(data.getWidth(), data.getHeight());
    }

    public void setAnimation(String name, boolean loop) {
        // Track 0 is replaced, so a new call cuts off the running animation.
        state.setAnimation(0, name, loop);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        state.apply(skeleton);
        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        // Alpha is multiplied by parentAlpha so the skeleton fades with its parent groups: actor
        // alpha 0.5 inside a parent at 0.5 draws at 0.25.
        skeleton.getColor().set(getColor()).a *= parentAlpha;
        // Must follow apply and setPosition, so the bone positions include both before rendering.
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
    }
}
