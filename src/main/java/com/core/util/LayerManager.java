/*
 * Gives each Layer one Group on the stage's root, so actors attached to a later layer always draw
 * above those of an earlier layer.
 */
package com.core.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * One group per Layer on the stage, in the order of the enum.
 */
public class LayerManager {
    private static Group[] layers;

    public static Group getRoot() {
        return StageManager.getStage().getRoot();
    }

    public static void attach(Layer layer, Actor actor) {
        // The groups are built on first use, and again when the stage has been replaced, so they
        // never sit on a stale stage.
        if (layers == null || layers[0].getStage() != StageManager.getStage()) {
            layers = new Group[Layer.values().length];
            for (int i = 0; i < layers.length; i++)
                getRoot().addActor(layers[i] = new Group());
        }
        layers[layer.ordinal()].addActor(actor);
    }
}
