/*
 * Builds a HudGroup, then builds each child builder into it. Without size() the group is 0 by 0,
 * so children are placed around its corner.
 */
package com.core.utils.hud.builder;

import com.core.utils.hud.HudGroup;

/**
 * A HudGroup of the given size whose children are built into it.
 */
public class GroupBuilder extends ActorBuilder<GroupBuilder> {
    /**
     * Empty by default, so a group with no children() builds as an empty group.
     */
    private ActorBuilder<?>[] children = {};

    public static GroupBuilder create() {
        return new GroupBuilder();
    }

    public GroupBuilder children(ActorBuilder<?>... children) {
        this.children = children;
        return this;
    }

    @Override
    protected HudGroup newActor() {
        return new HudGroup(0, 0);
    }

    @Override
    public HudGroup build() {
        HudGroup group = (HudGroup) super.build();
        for (ActorBuilder<?> child : children)
            child.parent(group).build();
        return group;
    }
}
