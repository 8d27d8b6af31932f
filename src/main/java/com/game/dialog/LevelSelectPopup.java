/*
 * Provides a full-screen level picker showing 200 levels, 24 per page on 4 by 6 grids, inside a
 * paged scroll pane. buildUi forces maxLevel to 200, builds the header, the grid of level cells
 * and the arrows. registerListeners, which the Popup constructor calls after buildUi, then binds
 * every cell to a "level" event carrying its number. On "show", the page holding the current level
 * is selected and every cell is redrawn from the saved unlock progress. Picking a level resets the
 * per-level counters, saves the session and opens that level. Unlike the base popup, this one
 * slides in and out from the left.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundUtil;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.PagedScrollPane;
import com.core.utils.hud.builder.ActorBuilder;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.builder.PagedScrollBuilder;
import com.core.utils.hud.listener.HudEventHandler;
import com.game.MainGame;
import com.game.ui.hud.GameHud;

public class LevelSelectPopup extends Popup implements HudEventHandler {

    /**
     * Named "grid", so cells are found as "grid/<page>/<level>" beneath this popup and as
     * "challengeUI/grid/<page>/<level>" from the hud.
     */
    PagedScrollPane levelGrid;

    /**
     * One-based page index. scrollToPage and setCurrentPage convert it to zero-based.
     */
    int currentPage;
    int pageCount;

    float gridX;
    float gridY;

    Image leftOnArrow;
    Image leftOffArrow;
    Image rightOnArrow;
    Image rightOffArrow;

    HudButton coinLabel;
    HudButton backButton;

    private void scrollToPage() {
        // each page is 500 wide with a 20 gap
        levelGrid.scrollTo((currentPage - 1) * 500 + (currentPage - 1) * 20, 0, levelGrid.getWidth(), levelGrid.getHeight());
        levelGrid.setCurrentPage(currentPage - 1);
    }

    private void buildLevelGrid() {
        // maxLevel is forced to 200 and saved again before the pages are built.
        MainGame.getSession().profile.maxLevel = 200;

        MainGame.saveSession();

        for (int p = 1; p <= pageCount; p++) {
            // Each page is named by its one-based number. This name forms the middle segment of
            // the cell paths that show and registerListeners rely on.
            HudGroup page = new HudGroup(500, 750);
            levelGrid.addPage(page, "" + p);

            // Page p holds levels 24(p-1)+1 up to nextPageStart-1. Page 2 covers 25..48, and the
            // last page, 9, stops at 200 with only 8 cells.
            int nextPageStart = 24 * p + 1;
            int pageOffset = 24 * (p-1);
            for (int i = pageOffset + 1; i < (p == pageCount ? 201 : nextPageStart); i++){
                // j is the one-based slot on the page, from 1 to 24.
                int j = i - pageOffset;

                boolean unlocked = MainGame.getSession().profile.unblockLevel >= i;

                // Even pages use the animal icon set and odd pages the plain one, whether the cell
                // is locked or unlocked.
                String iconName = unlocked ? (p % 2 == 0 ? "level_animal_unlock" : "level_unlock") : (p % 2 == 0 ? "level_animal_lock" : "level_lock");

                String labelColor = Color.WHITE.toString();
                if (!unlocked) {
                    labelColor = "FFFFFF";
                }

                ActorBuilder cellLayout = null;

                // Locked cells get an empty label and are not touchable. The hidden level_select
                // marker is switched on later by show.
                cellLayout = GroupBuilder.create().size(125, 125).children(
                        ImageBuilder.create().region(iconName).position(0, 0, Align.center).name("bar"),
                        ImageBuilder.create().region("level_select").visible(false).position(0, 0, Align.center).name("level_select"),
                        LabelBuilder.create().text(unlocked ? "" + i : "").color(labelColor).position(0, 10, Align.center).name("lb_pb")
                ).touchable(unlocked).name("" + i).parent(page);

                HudGroup level = (HudGroup) cellLayout
                        .build();

                // 4 columns, 6 rows, filled from the top
                level.setPosition((j - 1) % 4 * 125, (23 -(j - 1))/4 * 125);
            }
        }
    }

    @Override
    public void onEvent(Actor source, String action, int val, Object data) {
        switch (action) {
            case "back":
                SoundUtil.play("click.mp3");
                close();
                break;
            case "changePage":
                SoundUtil.play("click.mp3");
                // Moves that would leave the range 1..pageCount are dropped. For example, on page
                // 9 of 9, val +1 does nothing.
                if (1 <= currentPage + val && currentPage + val <= pageCount) {
                    currentPage += val;

                    MainGame.saveSession();

                    scrollToPage();
                    updateArrows();
                }
                break;
            case "level":
                SoundUtil.play("click.mp3");
                // val is the level number bound to the cell in registerListeners. The retry, time,
                // hint and drop counters start again at zero for the chosen level.
                MainGame.getSession().profile.level = val;
                MainGame.getSession().profile.retry_count = 0;
                MainGame.getSession().profile.duration = 0;
                MainGame.getSession().profile.hint_count = 0;
                MainGame.getSession().profile.drop_count = 0;
                MainGame.saveSession();
                GameHud.getInstance().showLevel(MainGame.getSession().profile.level);
                close();
                break;
            case "show":
                setZIndex(100);

                // Callers pass val 1 to hide the back button, and any other value shows it.
                if(val == 1) {
                    backButton.setVisible(false);
                } else {
                    backButton.setVisible(true);
                }

                // Opens on the page holding the current level. Level 24 gives (23/24)+1 = page 1,
                // and level 25 gives page 2.
                currentPage = (MainGame.getSession().profile.level - 1) / 24 + 1;
                scrollToPage();
                updateArrows();

                for (int p = 1; p <= pageCount; p++) {
                    int nextPageStart = 24 * p + 1;
                    int pageOffset = 24 * (p-1);
                    for (int i = pageOffset + 1; i < (p == pageCount ? 201 : nextPageStart); i++){
                        boolean unlocked = MainGame.getSession().profile.unblockLevel >= i;

                        // Unlocked cells get a fresh icon, a marker only on the current level,
                        // their number and touch enabled. Locked cells only get the lock icon, so
                        // their marker, label and touchability stay as they were.
                        if(unlocked) {
                            findByName("grid/" + p + "/" + i + "/bar", Image.class).setDrawable(p % 2 == 0 ? new TextureRegionDrawable(MainGame.getDataStore().getRegion("ui", "level_animal_unlock")) : new TextureRegionDrawable(MainGame.getDataStore().getRegion("ui", "level_unlock")));
                            findByName("grid/" + p + "/" + i + "/level_select", Image.class).setVisible(i == MainGame.getSession().profile.level);

                            findByName("grid/" + p + "/" + i + "/lb_pb", Label.class).setText(i + "");
                            findByName("grid/" + p + "/" + i, HudGroup.class).setTouchable(Touchable.enabled);
                        } else {
                            findByName("grid/" + p + "/" + i + "/bar", Image.class).setDrawable(p % 2 == 0 ? new TextureRegionDrawable(MainGame.getDataStore().getRegion("ui", "level_animal_lock")) : new TextureRegionDrawable(MainGame.getDataStore().getRegion("ui", "level_lock")));

                        }
                    }
                }

                coinLabel.setText(MainGame.getSession().profile.money + "");

                MainGame.getHud().addAt(this, 0, 0, Align.center);

                show();
                break;
            case "coin":
                // An existing reward dialog on the hud is reused, and a new one is built only when
                // none is found.
                RewardCoinDialog rewardCoinDialog = MainGame.getHud().findByName("rewardCoinByAdsUI", RewardCoinDialog.class);

                if (rewardCoinDialog == null) {
                    rewardCoinDialog = new RewardCoinDialog();
                }

                MainGame.getHud().addAt(rewardCoinDialog, 0, 0, Align.center);

                rewardCoinDialog.onEvent(null, "show", 0, null);
                break;
        }
    }

    @Override
    protected void close() {
        // Only slides off to the left. The actor stays on the hud, and the next show slides it
        // back.
        addAction(
            Actions.moveTo(-getWidth(), 0, 0.3f, Interpolation.smooth2)
        );
    }

    @Override
    public void show() {
        // Starts one width to the left and fully transparent, then moves in and fades in together.
        // This override does not add the base dim overlay or the scale effect.
        setPosition(-getWidth(), 0);

        getColor().a = 0f;

        addAction(Actions.parallel(
            Actions.moveTo(0, 0, 0.3f, Interpolation.smooth2),
            Actions.fadeIn(0.1f)
        ));
    }

    @Override
    public void registerListeners() {
        MainGame.getHud().registerActor("challengeUI", this);
        MainGame.getHud().registerHandler("challengeUIHandler", this);

        // Uses pageCount, which buildUi has already set because the Popup constructor calls
        // buildUi first.
        int nextPageStart;
        int pageOffset;
        for (int p = 1; p <= pageCount; p++) {
            nextPageStart = 24 * p + 1;
            pageOffset = 24 * (p-1);
            for (int i = pageOffset + 1; i < (p == pageCount ? 201 : nextPageStart); i++){
                // Each cell's click sends its own level number as val, which the "level" case
                // stores as the chosen level.
                MainGame.getHud().bindClick("challengeUI/grid/" + p + "/" + i, "challengeUIHandler", "level", i, null);
            }
        }

        // Only the "on" arrows are bound. updateArrows hides an "on" arrow at either end, and
        // hidden actors receive no touches in scene2d, so the range check in onEvent is a second
        // guard.
        MainGame.getHud().bindClick("challengeUI/leftOn", "challengeUIHandler", "changePage", -1, null);
        MainGame.getHud().bindClick("challengeUI/rightOn", "challengeUIHandler", "changePage", 1, null);
        MainGame.getHud().bindClick("challengeUI/back", "challengeUIHandler", "back", 1, null);
        MainGame.getHud().bindClick("challengeUI/coin", "challengeUIHandler", "coin", 1, null);
    }

    @Override
    public void buildUi() {
        MainGame.getSession().profile.maxLevel = 200;

        MainGame.saveSession();
        Actor bg = new Image(MainGame.getDataStore().getTexture("bg.png"));
        bg.setPosition(MainGame.getHud().getWidth() / 2, MainGame.getHud().getHeight() / 2, Align.center);
        Actor headerActor = new Image(MainGame.getDataStore().getTexture("tt_tren.png"));
        // The header's top edge sits 30 above the top of the hud.
        headerActor.setPosition(MainGame.getHud().getWidth() / 2, MainGame.getHud().getHeight() + 30, Align.center | Align.top);
        addActor(bg);
        addActor(headerActor);

        backButton = (HudButton) ButtonBuilder.create().texture("btn_blue").icon("ic_back", 0, 5, Align.center).position(0, 0, Align.center).name("back").parent(this).build();
        // Back and coin buttons sit 30 in from the left and right edges, level with the header's
        // middle raised by 20.
        backButton.setPosition(30, MainGame.getHud().getHeight() - headerActor.getHeight()/2 + 20, Align.center | Align.left);

        coinLabel = (HudButton) ButtonBuilder.create().texture("fr_coin").label( "" + MainGame.getSession().profile.money, "font", 0, 10, Align.center).position(0, 0, Align.center).name("coin").parent(this).build();
        coinLabel.setPosition(MainGame.getHud().getWidth() - 30, MainGame.getHud().getHeight() - headerActor.getHeight() /2 + 20, Align.center | Align.right);

        currentPage = (MainGame.getSession().profile.level - 1) / 24 + 1;

        // 200 / 24 + 1 = 9 pages. The last page holds 8 levels.
        pageCount = MainGame.getSession().profile.maxLevel / 24 + 1;

        setSize(MainGame.getHud().getWidth(), 1000);
        setPosition(MainGame.getHud().getWidth() / 2, MainGame.getHud().getHeight() / 2, Align.center);

        ((Image) ImageBuilder.create().ninePatch("fr_vuong", 20, 20, 20, 20).position(0, 0, Align.center).size(550, 800).parent(this).build()).setPosition(MainGame.getHud().getWidth() / 2, MainGame.getHud().getHeight() / 2, Align.center);

        // 520 wide, which fits one 500-wide page plus the 20 gap that scrollToPage adds per page.
        levelGrid = (PagedScrollPane) PagedScrollBuilder.create().pages( pageCount).overscroll(false, false).scrollbars(false).pageSnap(true).scrollbars(false).size(520, 770).position(0, 0, Align.center).parent(this).name("grid").build();
        levelGrid.setPosition(MainGame.getHud().getWidth() / 2, MainGame.getHud().getHeight() / 2, Align.center);

        gridX = levelGrid.getX();
        gridY = levelGrid.getY();

        buildLevelGrid();

        leftOnArrow = (Image) ImageBuilder.create().region("btn_arrow_on").position(0, 0, Align.center).parent(this).visible(false).name("leftOn").build();
        leftOnArrow.setPosition(levelGrid.getX(Align.center | Align.left) - 50, levelGrid.getY(Align.center), Align.center);

        leftOffArrow = (Image) ImageBuilder.create().region("btn_arrow_off").position(0, 0, Align.center).parent(this).visible(false).name("leftOff").build();
        leftOffArrow.setPosition(levelGrid.getX(Align.center | Align.left) - 50, levelGrid.getY(Align.center), Align.center);

        // The right arrows reuse the left-pointing regions, mirrored by scale -1 on x.
        rightOnArrow = (Image) ImageBuilder.create().region("btn_arrow_on").position(0, 0, Align.center).scale(-1f, 1f).parent(this).visible(false).name("rightOn").build();
        rightOnArrow.setPosition(levelGrid.getX(Align.center | Align.right) + 50, levelGrid.getY(Align.center), Align.center);

        rightOffArrow = (Image) ImageBuilder.create().region("btn_arrow_off").position(0, 0, Align.center).scale(-1f, 1f).parent(this).visible(false).name("rightOff").build();
        rightOffArrow.setPosition(levelGrid.getX(Align.center | Align.right) + 50, levelGrid.getY(Align.center), Align.center);

        // Both arrows are set before the first scroll, so the starting page shows the correct
        // arrow pair.
        updateArrows();
        scrollToPage();
    }

    public void updateArrows() {
        // Page 1 is checked first, so with a single page the right arrow would stay enabled.
        if(currentPage == 1) {
            leftOnArrow.setVisible(false);
            leftOffArrow.setVisible(true);
            rightOnArrow.setVisible(true);
            rightOffArrow.setVisible(false);
            return;
        }

        if(currentPage == pageCount) {
            leftOnArrow.setVisible(true);
            leftOffArrow.setVisible(false);
            rightOnArrow.setVisible(false);
            rightOffArrow.setVisible(true);
            return;
        }

        leftOnArrow.setVisible(true);
        leftOffArrow.setVisible(false);
        rightOnArrow.setVisible(true);
        rightOffArrow.setVisible(false);
    }
}
