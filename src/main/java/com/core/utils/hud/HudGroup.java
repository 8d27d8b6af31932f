/*
 * A group of fixed size. Named actors can be registered and then found, with descendants, by a
 * slash-separated path. addAt and the static place position a child by an align point measured
 * from the matching point of the parent. ActorBuilder and ButtonBuilder use place for the same
 * layout rule.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A sized group whose actors are placed by align point and found by name or by path.
 */
public class HudGroup extends Group {
    /**
     * Registered actors are found by name even when they are not children of this group.
     */
    private final ObjectMap<String, Actor> registered = new ObjectMap<>();

    public HudGroup(float width, float height) {
        setSize(width, height);
    }

    public void registerActor(String name, Actor actor) {
        // Setting the actor's own name also lets findActor find it as a descendant.
        actor.setName(name);
        registered.put(name, actor);
    }

    /**
     * Finds an actor by a path such as "challengeUI/grid/3/52": the first name is a registered
     * actor or a descendant of this group, each further name a descendant of the one before.
     * Answers null when a name is missing or the actor is not of the type.
     */
    public <T extends Actor> T findByName(String path, Class<T> type) {
        Actor actor = null;
        for (String name : path.split("/")) {
            // The registry is checked first, then a depth-first search of this group's
            // descendants.
            if (actor == null)
                actor = registered.containsKey(name) ? registered.get(name) : findActor(name);
            else
                actor = actor instanceof Group ? ((Group) actor).findActor(name) : null;
            if (actor == null)
                return null;
        }
        // A wrong type gives null rather than a ClassCastException.
        return type.isInstance(actor) ? type.cast(actor) : null;
    }

    /**
     * Adds the actor with its align point at this group's align point. x and y move it inwards from
     * an aligned edge (leftwards from the right edge, downwards from the top) and plainly from a
     * centre.
     */
    public void addAt(Actor actor, float x, float y, int align) {
        addActor(actor);
        place(this, actor, x, y, align);
    }

    public static void place(Actor parent, Actor actor, float x, float y, int align) {
        // For example, in a parent 720 wide, right align with x 20 gives 700, and centre align
        // with x 10 gives 370; py follows the same rule vertically.
        float px = Align.isLeft(align) ? x : Align.isRight(align) ? parent.getWidth() - x : parent.getWidth() / 2 + x;
        float py = Align.isBottom(align) ? y : Align.isTop(align) ? parent.getHeight() - y : parent.getHeight() / 2 + y;
        // The actor's own align point goes at the computed spot; align 0 is treated as centre on
        // both axes.
        actor.setPosition(px, py, align);
    }
}
