/*
 * Base of the fluent HUD builders. The generic self type lets each shared setter return the
 * subclass, so chains keep the subclass methods. Setters only record values. build() asks the
 * subclass for a fresh actor, applies size, name, origin, scale, visibility, debug and
 * touchability, then adds and places it under the parent. Each build makes a new actor from the
 * same recorded values.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.utils.hud.HudGroup;
import com.game.MainGame;

/**
 * The setters every builder shares. build() makes the actor, sizes it, adds it to the parent and
 * places it there as HudGroup.addAt does.
 */
public abstract class ActorBuilder<B extends ActorBuilder<B>> {
    private String name;
    /**
     * Without position() the actor keeps the x and y its newActor gave it.
     */
    private boolean placed;
    /**
     * A width of -1 means the actor keeps its natural size. size() always sets width and height
     * together.
     */
    private float x, y, width = -1, height = -1, scaleX = 1, scaleY = 1;
    /**
     * align defaults to 0, which place treats as centre on both axes.
     */
    private int align, origin = Align.center;
    private Group parent;
    private boolean visible = true, debug;
    /**
     * Null leaves the actor's default touchability.
     */
    private Touchable touchable;

    protected abstract Actor newActor();

    /** A region of the ui atlas. */
    protected static TextureRegionDrawable uiRegion(String name) {
        return new TextureRegionDrawable(MainGame.getDataStore().getRegion("ui", name));
    }

    /** A region of the ui atlas stretched as a nine-patch with the given splits. */
    protected static NinePatchDrawable uiNinePatch(String name, int left, int right, int top, int bottom) {
        return new NinePatchDrawable(new NinePatch(MainGame.getDataStore().getRegion("ui", name), left, right, top, bottom));
    }

    @SuppressWarnings("unchecked")
    protected B self() {
        return (B) this;
    }

    public B name(String name) {
        this.name = name;
        return self();
    }

    public B position(float x, float y, int align) {
        this.x = x;
        this.y = y;
        this.align = align;
        placed = true;
        return self();
    }

    public B size(float width, float height) {
        this.width = width;
        this.height = height;
        return self();
    }

    public B scale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return self();
    }

    public B origin(int align) {
        origin = align;
        return self();
    }

    public B parent(Group parent) {
        this.parent = parent;
        return self();
    }

    public B visible(boolean visible) {
        this.visible = visible;
        return self();
    }

    public B touchable(boolean touchable) {
        this.touchable = touchable ? Touchable.enabled : Touchable.disabled;
        return self();
    }

    public B debug(boolean debug) {
        this.debug = debug;
        return self();
    }

    public Actor build() {
        Actor actor = newActor();
        // Size is set before origin, so an aligned origin is computed from the final size.
        if (width >= 0)
            actor.setSize(width, height);
        actor.setName(name);
        actor.setOrigin(origin);
        // Scale is applied about the origin set just before.
        actor.setScale(scaleX, scaleY);
        actor.setVisible(visible);
        actor.setDebug(debug);
        if (touchable != null)
            actor.setTouchable(touchable);
        // Without a parent the actor is neither added nor placed, and any position() is ignored.
        if (parent != null) {
            parent.addActor(actor);
            if (placed)
                HudGroup.place(parent, actor, x, y, align);
        }
        return actor;
    }
}
