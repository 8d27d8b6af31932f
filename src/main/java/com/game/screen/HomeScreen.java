/*
 * Sets up the home screen on the shared HUD group taken from MainGame.getHud(). The constructor
 * creates the home, header and settings dialogs, building each only when no dialog of that name
 * and type is found. Each onShow clears the group, adds the background, the tree strip, the
 * "homeUI" dialog and the header bar, then attaches the group to the UI layer.
 */
package com.game.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.LayerManager;
import com.core.utils.hud.HudGroup;
import com.game.MainGame;

public class HomeScreen extends BaseScreen {

    HudGroup stage;

    public HomeScreen() {
        this.stage = MainGame.getHud();
        createPanels();
    }

    private void createPanels() {
        // Each dialog is built only when findByName returns null, so constructing this screen
        // again does not duplicate dialogs that already exist.
        if (stage.findByName("homeUI", com.game.dialog.HomeScreen.class) == null) new com.game.dialog.HomeScreen();
        if (stage.findByName("headerUI", com.game.dialog.HeaderBar.class) == null) new com.game.dialog.HeaderBar();
        if (stage.findByName("settingUI", com.game.dialog.SettingUI.class) == null) new com.game.dialog.SettingUI();
    }

    @Override
    public void onShow() {
        stage.clearChildren();
        buildHomeLayout();
        LayerManager.attach(Layer.ui, stage);
    }

    @Override
    public void dispose() {
    }

    void buildHomeLayout() {
        MainGame.getPlatform().setBannerVisible(true);
        Image bgImage = new Image(MainGame.getDataStore().getRegion("bg.png"));
        stage.addAt(bgImage, 0, 0, Align.center);
        Image treeImage = new Image(MainGame.getDataStore().getRegion("tt_tren.png"));
        stage.addAt(treeImage, 0, -30, Align.top | Align.center);
        // The home dialog is looked up by its "homeUI" name after clearChildren, so it must still
        // be findable by that name at this point.
        stage.addAt(stage.findByName("homeUI", com.game.dialog.HomeScreen.class), 0, 0, Align.center);
        com.game.dialog.HeaderBar header = MainGame.getHud().findByName("headerUI", com.game.dialog.HeaderBar.class);
        if (header == null)
            header = new com.game.dialog.HeaderBar();
        MainGame.getHud().addAt(header, 0, 0, Align.top | Align.center);
        // These two events go to the "headerUIHandler" handler: the first passes 1 and
        // Touchable.enabled, the second "showHomeScreen" with 0 and null.
        MainGame.getHud().fireEvent("headerUIHandler", "touch", 1, Touchable.enabled);
        MainGame.getHud().fireEvent("headerUIHandler","showHomeScreen",0,null);
    }

    @Override
    public void update() {

    }
}
