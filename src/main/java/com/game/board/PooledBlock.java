/*
 * Provides a pooled board cell that displays one block picture at a time and can be locked. obtain
 * pulls an instance from a shared pool and remembers that pool. setup sets size, grid position and
 * the extra textures. The show methods then swap currentImage between the four atlas regions or
 * the textures given to setup. Removing the block from its parent also returns it to the pool.
 * reset clears only the lock flag and pending actions, so images, textures and position carry over
 * until setup and a show method write them again.
 */
package com.game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.core.util.SharedPool;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.MainGame;
import com.game.ui.util.HudHelper;

public class PooledBlock extends Group implements Pool.Poolable {

    /**
     * Holds the pool this block came from while it is out. A null value means it is not checked
     * out, or it has already been freed.
     */
    private Pool<PooledBlock> pool;

    public int variant;

    public int column;
    public int row;

    public int pivotX = HudHelper.iconSpacing;
    public int pivotY = HudHelper.rowSpacing;

    public float cellWidth = HudHelper.cellWidth;
    public float cellHeight = HudHelper.cellHeight;

    public Image borderImage;

    public Image shadowLight;
    public Image shadowDark;

    public Image currentImage;

    public TextureRegion overlayTexture;

    public TextureRegion rightTexture;
    public TextureRegion secondTexture;
    public TextureRegion thirdTexture;

    public TextureRegion block1Region;
    public TextureRegion block2Region;
    public TextureRegion block3Region;
    public TextureRegion block4Region;

    /**
     * Set by the showLocked methods. While true, showBlock1Or3 does nothing. Only reset clears it.
     */
    public boolean locked = false;

    public PooledBlock() {
        // The two translucent white overlays at 0.3 and 0.5 alpha are sized to one cell, but the
        // constructor does not add them as children.
        shadowLight = (Image) ImageBuilder.create()
                .colored(Color.WHITE.toString(), 0.3f)
                .size(cellWidth, cellHeight)
                .build();
        shadowDark = (Image) ImageBuilder.create()
                .colored(Color.WHITE.toString(), 0.5f)
                .size(cellWidth, cellHeight)
                .build();

        // Each block takes its own copy of every "not-tiny" atlas region. Pooled instances
        // therefore never share TextureRegion objects.
        block1Region = new TextureRegion(MainGame.getDataStore().getRegion("not-tiny", "block_1"));
        block2Region = new TextureRegion(MainGame.getDataStore().getRegion("not-tiny", "block_2"));
        block3Region = new TextureRegion(MainGame.getDataStore().getRegion("not-tiny", "block_3"));
        block4Region = new TextureRegion(MainGame.getDataStore().getRegion("not-tiny", "block_4"));
    }

    public static PooledBlock obtain() {
        // Each call looks up the pool again and records it on the block, so free() knows where to
        // return the block.
        SharedPool<PooledBlock> pool = SharedPool.of(PooledBlock.class, 200);

        PooledBlock block = pool.obtain();
        block.setPool(pool);

        return block;
    }

    private void setPool(Pool<PooledBlock> pool) {
        this.pool = pool;
    }

    /**
     * The pool field is nulled after freeing, so a second call, such as remove() on a block that
     * was already freed, only calls reset() and does not put the block into the pool twice.
     */
    public void free() {
        if (pool != null) {
            pool.free(this);
            pool = null;
        } else {
            reset();
        }
    }

    /**
     * Must run before the show methods, because they rely on cellWidth and cellHeight for size and
     * centring. showLockedBlock2 and showLockedBlock3 use the textures stored here.
     */
    public void setup(int variant, int column, int row, TextureRegion overlayTexture, TextureRegion rightTexture, TextureRegion secondTexture, TextureRegion thirdTexture) {
        setOrigin(Align.center);
        setSize(cellWidth, cellHeight);

        this.variant = variant;
        this.column = column;
        this.row = row;

        this.rightTexture = rightTexture;
        this.secondTexture = secondTexture;
        this.thirdTexture = thirdTexture;
        this.overlayTexture = overlayTexture;

        // A new border image is built only when an overlay is given; with a null overlay
        // borderImage is left as it was. Either way it is not added as a child here.
        if (overlayTexture != null) {
            borderImage = new Image(overlayTexture);
            borderImage.setSize(cellWidth, cellHeight);
            borderImage.setPosition(0f, 0f);
        }
    }

    public void showBlock1() {
        // Each show method follows the same swap: detach the old picture, then build a new Image
        // sized to the cell and centred at (cellWidth/2, cellHeight/2). If the region is null, the
        // old image is still detached and the field keeps pointing to it.
        if (currentImage != null) {
            currentImage.remove();
        }

        if (block1Region != null) {
            currentImage = new Image(block1Region);
            currentImage.setSize(cellWidth, cellHeight);
            currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
            addActor(currentImage);
        }
    }

    public void showBlock2() {
        if (currentImage != null) {
            currentImage.remove();
        }

        if (block2Region != null) {
            currentImage = new Image(block2Region);
            currentImage.setSize(cellWidth, cellHeight);
            currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
            addActor(currentImage);
        }
    }

    public void showDimmedBlock2() {
        if (currentImage != null) {
            currentImage.remove();
        }

        if (block2Region != null) {
            currentImage = new Image(block2Region);
            currentImage.setSize(cellWidth, cellHeight);
            currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
            currentImage.setColor(0.5f, 0.5f, 0.5f, 1f); // 초기 색상을 50% 어둡게 설정
            addActor(currentImage);
        }
    }

    public void showBlock3() {
        if (currentImage != null) {
            currentImage.remove();
        }

        if (block3Region != null) {
            currentImage = new Image(block3Region);
            currentImage.setSize(cellWidth, cellHeight);
            currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
            addActor(currentImage);
        }
    }

    public void showLockedBlock4() {
        // The lock is set even when block4Region is null and no picture replaces the old one.
        locked = true;
        if (currentImage != null) {
            currentImage.remove();
        }

        if (block4Region != null) {
            currentImage = new Image(block4Region);
            currentImage.setSize(cellWidth, cellHeight);
            currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
            addActor(currentImage);
        }
    }

    public void showLockedBlock2() {
        locked = true;

        if (currentImage != null) {
            currentImage.remove();
        }

        // Uses the per-cell texture passed to setup, not the shared block2Region.
        if (secondTexture != null) {
            currentImage = new Image(secondTexture);
            currentImage.setSize(cellWidth, cellHeight);
            currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
            addActor(currentImage);
        }
    }

    public void showLockedBlock3() {
        locked = true;

        if (currentImage != null) {
            currentImage.remove();
        }

        if (thirdTexture != null) {
            currentImage = new Image(thirdTexture);
            currentImage.setSize(cellWidth, cellHeight);
            currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
            addActor(currentImage);
        }
    }

    public void showBlock2Or3() {
        if (currentImage != null) {
            currentImage.remove();
        }

        // Both regions must exist. Variant 1 shows block 3, and any other variant shows block 2.
        if (block2Region != null && block3Region != null) {
            currentImage = (variant == 1) ? new Image(block3Region) : new Image(block2Region);
            currentImage.setSize(cellWidth, cellHeight);
            currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
            addActor(currentImage);
        }
    }

    public void showBlock1Or3() {
        // Locked cells keep their picture. For unlocked ones, variant 1 gives block 3 and any
        // other variant gives block 1.
        if (!locked) {
            if (currentImage != null) {
                currentImage.remove();
            }

            if (block1Region != null && block3Region != null) {
                currentImage = (variant == 1) ? new Image(block3Region) : new Image(block1Region);
                currentImage.setSize(cellWidth, cellHeight);
                currentImage.setPosition(cellWidth / 2f, cellHeight / 2f, Align.center);
                addActor(currentImage);
            }
        }
    }

    @Override
    public boolean remove() {
        // Every removal from a parent hands the block back to its pool before it is detached.
        free();
        return super.remove();
    }

    @Override
    public void reset() {
        // Only the lock and running actions are cleared here, so a reused block keeps its old
        // children until a show method replaces currentImage.
        locked = false;
        this.clearActions();
    }
}
