/*
 * Collects a skeleton name, skin, animation and loop flag. Only newActor builds the SpineActor
 * from the skeleton data in MainGame's data store, so the setters may be called in any order.
 */
package com.core.utils.hud.builder;

import com.game.MainGame;

import engine.anim.actors.SpineActor;

/**
 * A SpineActor of a skeleton under spine/, in the given skin, playing the given animation.
 */
public class SpineBuilder extends ActorBuilder<SpineBuilder> {
    private String skeleton, skin, animation;
    private boolean loop;

    public static SpineBuilder create() {
        return new SpineBuilder();
    }

    public SpineBuilder skeleton(String skeleton) {
        this.skeleton = skeleton;
        return this;
    }

    public SpineBuilder skin(String skin) {
        this.skin = skin;
        return this;
    }

    public SpineBuilder animation(String animation) {
        this.animation = animation;
        return this;
    }

    public SpineBuilder loop(boolean loop) {
        this.loop = loop;
        return this;
    }

    @Override
    protected SpineActor newActor() {
        // The skeleton name is looked up when the actor is built, not when skeleton() is called,
        // and the skin and animation are then applied to that new instance.
        SpineActor actor = new SpineActor(MainGame.getDataStore().getSkeleton(skeleton));
        actor.skeleton.setSkin(skin);
        actor.setAnimation(animation, loop);
        return actor;
    }
}
