package com.game.ui.util;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.MainGame;

/**
 * HudHelper
 * <p>
 * - Holds a number of useful hud constants.
 */
public class HudHelper
{
    /**
     * Read once, when the class is first used, so the data store must already hold the "grayscale"
     * shader by then.
     */
    public static final ShaderProgram grayscaleShader = MainGame.getDataStore().getShader("grayscale");

    public static int iconSpacing = 10;
    public static int rowSpacing = 10;
    public static float cellWidth = 61;
    public static float cellHeight = 61;
    private static final Vector2 scratchVector = new Vector2();
    public static int padding = 10;
    public static int panelWidth = 150;
    public static int buttonSize = 50;
    public static int startIndex = 0;
    public static int stepSize = 1;
    public static int maxRowCount = 49;

    public static final String[] rankNames =  new String[]{
            "rank0",
            "rank1",
            "rank2",
            "rank3",
            "rank4",
            "rank5",
            "rank6"
    };

    /**
     * Returns the actor's point at the given alignment, converted to stage coordinates.
     *
     * @param actor     Actor to get stage coordinate from.
     * @param alignment Alignment offset.
     * @return Vector2 containing the stage coordinate with the applied offset.
     */
    public static Vector2 localOffsetToStage(Actor actor, int alignment)
    {
        // cpy() gives the caller a fresh vector, leaving the shared scratch vector unchanged. The
        // offset runs from the bottom-left corner: Align.center on a 100x40 actor gives (50, 20)
        // before conversion.
        return actor.localToStageCoordinates(
                scratchVector.cpy().set(actor.getX(alignment) - actor.getX(),
                        actor.getY(alignment) - actor.getY()));
    }

    /**
     * These values are read from the platform on every call rather than kept in fields.
     */
    public static int getCostHint() {return MainGame.getPlatform().getInt("costHint", 20);}

    public static int getLevelShowAds() {return  MainGame.getPlatform().getInt("level_show_ads", 3);}

    public static int getRewardCoinAds() {return MainGame.getPlatform().getInt("reward_coin_ads", 20);}

    public static int getRewardWinLevel() {return MainGame.getPlatform().getInt("reward_win_level", 5);}

    public static int getRewardWinLevelAds() {return MainGame.getPlatform().getInt("reward_win_level_ads", 20);}
}
