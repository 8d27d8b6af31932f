/*
 * Plays one picture puzzle level. The constructor builds a 10 by 10 grid of pooled blocks from the
 * level's maps and shows the picture. A delayed action covers the picture after 1.5 s and enables
 * taps, and a click listener on the group routes taps to tap. tap counts the picture cells down
 * and, at zero, fires the win event to the Hud. Removing the popup first removes every block.
 */
package com.game.board;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.model.loader.Level;
import com.core.util.SoundUtil;
import com.core.utils.hud.HudGroup;
import com.game.MainGame;

import ext.assets.cache.store.AssetCache;

/**
 * One level: a 10x10 board of blocks, 61 px apart. The picture (the cells of map value 1) shows
 * first, then the open cells are covered; a tap uncovers a cell, and the level is won when every
 * open picture cell shows. Cells whose black value is not 0 are locked.
 */
public class LevelPopup extends HudGroup {
    private final int levelId;
    /**
     * Indexed [column][row] with row 0 at the bottom, the same order the blocks receive in setup.
     */
    private final PooledBlock[][] grid = new PooledBlock[10][10];
    /**
     * Marks cells already tapped, so a second tap on the same cell neither replays a sound nor
     * counts a picture cell again.
     */
    private final boolean[][] shown = new boolean[10][10];
    /**
     * Counts the picture cells that are not locked and not yet uncovered; the win fires when it
     * drops to zero.
     */
    private int pictureLeft;

    public LevelPopup(int levelId) {
        super(611, 611);
        this.levelId = levelId;
        Level level = Level.getLevelDataPZ(levelId);
        // Stored on the profile so tap can later load texture/<imgMap>.png for the win popup.
        MainGame.getSession().profile.imgMap = level.img;
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 10; c++) {
                // Row 0 of the file is the top row of the board.
                PooledBlock block = PooledBlock.obtain();
                // Map keys are "row-column" in file order. For r = 0, c = 2 the key is "0-2", and
                // the block gets board row 9 at x = 122, y = 549.
                block.setup(level.levelDataMap.get(0).get(r + "-" + c).value, c, 9 - r, null, null, null, null);
                block.setPosition(c * 61, (9 - r) * 61);
                // A locked cell is not counted, so the level can be won without uncovering it.
                if (level.levelDataBlack.get(0).get(r + "-" + c).value != 0)
                    block.showLockedBlock4();
                else if (block.variant == 1)
                    pictureLeft++;
                block.showBlock1Or3();
                grid[c][9 - r] = block;
                addActor(block);
            }
        }
        // Taps are ignored while the picture is shown; coverPicture turns them back on.
        setTouchable(Touchable.disabled);
        addAction(Actions.delay(1.5f, Actions.run(this::coverPicture)));
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor target = event.getTarget();
                // The tap may land on a child actor inside a block, so the target is walked up to
                // its enclosing PooledBlock. Taps outside any block reach null and are dropped.
                while (target != null && !(target instanceof PooledBlock))
                    target = target.getParent();
                if (target != null)
                    tap((PooledBlock) target);
            }
        });
    }

    private void coverPicture() {
        for (PooledBlock[] column : grid)
            for (PooledBlock block : column)
                if (!block.locked)
                    block.showBlock1();
        // childrenOnly lets the blocks be hit while the group itself is not; their clicks then
        // bubble up to the listener on this group.
        setTouchable(Touchable.childrenOnly);
    }

    /** Uncovers the cell: block 3 on a picture cell, the dimmed block 2 elsewhere. */
    public void tap(PooledBlock block) {
        if (block.locked || shown[block.column][block.row])
            return;
        shown[block.column][block.row] = true;
        if (block.variant != 1) {
            SoundUtil.play("negative.mp3");
            block.showDimmedBlock2();
            return;
        }
        SoundUtil.play("bling.mp3");
        block.showBlock3();
        // shown ensures each picture cell is counted once. The last one disables touch, so nothing
        // changes during the half second before the win event.
        if (--pictureLeft == 0) {
            setTouchable(Touchable.disabled);
            // Odd levels show the block grid in the win popup, even levels the level's picture.
            Object extra = levelId % 2 != 0 ? grid
                    : new Sprite(AssetCache.getTexture("texture/" + MainGame.getSession().profile.imgMap + ".png"));
            // The win popup is reached by the handler name winLevelUIHandler, with levelId as the
            // int value and the grid or sprite as data.
            addAction(Actions.delay(0.5f, Actions.run(() ->
                    MainGame.getHud().fireEvent("winLevelUIHandler", "showBlockPZ", levelId, extra))));
        }
    }

    @Override
    public boolean remove() {
        // The blocks still on the board go back to their pool.
        while (hasChildren())
            getChild(0).remove();
        return super.remove();
    }
}
