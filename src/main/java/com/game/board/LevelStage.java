/*
 * Manages the play area that hosts a single level popup at a time. transitionToLevel empties the
 * group first, then queues timed actions on this group: header events, creation of the level
 * popup, and 0.2 seconds later a possible rate prompt. Those actions run on later act calls, so
 * the new popup appears after the stage is cleared. An analytics event is logged just before each
 * popup is created.
 */
package com.game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.core.utils.hud.HudGroup;
import com.game.MainGame;

import ext.assets.cache.store.AssetCache;

public class LevelStage extends HudGroup {

    private LevelPopup popup;

    public LevelStage() {
        super(MainGame.getHud().getWidth(), MainGame.getHud().getHeight());
    }

    /**
     * Logs before building the popup. The popup field then points at the newest level popup,
     * centred on this group.
     */
    private void startLevel(int levelId) {
        logLevelStart(levelId);
        popup = new LevelPopup(levelId);
        addAt(popup, 0, 0, Align.center);
    }

    private void logLevelStart(int levelId) {
        // The platform receives the level id under the key "level" with event name "level_start".
        ObjectMap<String, Object> map = new ObjectMap<>();
        map.put("level", levelId);

        MainGame.getPlatform().logEventWithParams("level_start", map);
    }

    public void clearStage() {
        SnapshotArray<Actor> children = getChildren();

        // begin() hands back a snapshot array, so each remove() can detach a child from children
        // without shifting the entries this loop still has to visit.
        Actor[] actors = children.begin();

        // n is read once, so the loop covers exactly the children present when clearing started.
        for (int i = 0, n = children.size; i < n; i++) {
            actors[i].remove();
        }
        children.end();

        // Drops whatever is still listed after the per-child removals.
        clearChildren();

        AssetCache.releaseAll();

        // Only a request to the JVM, made once cached assets have been let go.
        System.gc();
    }

    public void transitionToLevel(int levelId) {
        // Runs right away. The steps in the sequence below run in order on later frames, after the
        // stage is already empty.
        clearStage();
        addAction(Actions.sequence(
                Actions.run(() -> {
                            MainGame.getHud().fireEvent("headerUIHandler", "touch", 1, Touchable.enabled);
                            MainGame.getHud().fireEvent("headerUIHandler", "showPlayScreen", 0, null);
                        }
                ),
                Actions.run(() -> startLevel(levelId)),
                Actions.delay(0.2f,
                        Actions.run(() -> {
                            // The prompt appears only when the saved level is a positive multiple
                            // of 10 and rateUs is below 4. For example, level 20 with rateUs 2
                            // shows it, while level 15 or rateUs 4 does not.
                            if (MainGame.getSession().profile.level > 0 && MainGame.getSession().profile.level % 10 == 0 && MainGame.getSession().profile.rateUs < 4) {
                                MainGame.getHud().fireEvent("rateUsUIHandler", "show", 0, null);
                            }
                        }))));
    }
}
