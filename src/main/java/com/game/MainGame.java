/*
 * Application entry point for the libGDX game. The constructor counts starts and may ask the
 * platform to restart. create then sets up the fixed-width stage, HUD, sound and the desktop-only
 * console before showing a loading screen. Most state is reached through static accessors that
 * cast the running application listener, and the screens and data store are created lazily there.
 * render does nothing until loadSession's callback has stored a session.
 */
package com.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.core.model.Session;
import com.core.util.BaseGame;
import com.core.util.BaseScreen;
import com.core.util.DataStore;
import com.core.util.SoundUtil;
import com.core.util.StageManager;
import com.core.utils.SessionStorage;
import com.core.utils.hud.Hud;
import com.core.utils.hud.HudController;
import com.core.utils.hud.registry.HudRegistry;
import com.game.screen.HomeScreen;
import com.game.screen.LevelScreen;
import com.game.screen.LoadingScreen;

import shared.console.ui.DebugConsole;
import shared.console.ui.SkinnedDebugConsole;
import shared.platform.Platform;

public class MainGame extends BaseGame {
    public static MainGame instance;
    public static float uiScale;
    public static int screenWidth, screenHeight;
    private LevelScreen levelScreen;

    /**
     * Every static accessor here casts Gdx.app's listener, so they work only once the application
     * is running with a MainGame as its listener.
     */
    public static BaseScreen getScreen() {
        return ((MainGame) Gdx.app.getApplicationListener()).getCurrentScreen();
    }

    private HomeScreen homeScreen;

    public static Hud getHud() {
        return ((MainGame) Gdx.app.getApplicationListener()).hud;
    }

    private Hud hud;

    public static Session getSession() {
        return ((MainGame) Gdx.app.getApplicationListener()).session;
    }

    private Session session;


    private DataStore dataStore;
    public static DebugConsole console;

    public static DataStore getDataStore() {
        // Created on first access and reused for later calls.
        if (((MainGame) Gdx.app.getApplicationListener()).dataStore == null)
            ((MainGame) Gdx.app.getApplicationListener()).dataStore = new DataStore();
        return ((MainGame) Gdx.app.getApplicationListener()).dataStore;
    }

    /**
     * Created on the first call and cached.
     */
    public static HomeScreen getHomeScreen() {
        if (((MainGame) Gdx.app.getApplicationListener()).homeScreen == null)
            ((MainGame) Gdx.app.getApplicationListener()).homeScreen = new HomeScreen();
        return ((MainGame) Gdx.app.getApplicationListener()).homeScreen;
    }


    private void setupScreen() {

        // The world is always 720 units wide and its height follows the aspect ratio. A 1080x1920
        // screen gives a height of 1920*720/1080 = 1280 units and a uiScale of 1080/720 = 1.5.
        float gameWidth = 720;
        float gameHeight = Gdx.graphics.getHeight() * gameWidth / Gdx.graphics.getWidth();
        uiScale = (Gdx.graphics.getWidth() * 1.0f / gameWidth);
        StageManager.init(gameWidth, gameHeight, 0, 0);
        // The console is built only on desktop, so console stays null elsewhere and render skips
        // drawing it.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {

            setupConsole();
        }
        hud = new Hud(gameWidth, gameHeight);
        // Publishes the new HUD through HudRegistry's controller.
        HudRegistry.controller = new HudController(hud);
        SoundUtil.init();
    }

    private void setupConsole() {
        console = new SkinnedDebugConsole(new Skin(Gdx.files.internal("test_skin/uiskin.json")), false);
        console.setToggleKey(Input.Keys.GRAVE);

        console.setEnabled(true);
        console.setTitle("Console");
        console.setTextColor(Color.WHITE);
        console.setBackgroundColor(Color.BLUE);
        console.setHoverAlpha(1f);
        console.setIdleAlpha(1f);
        console.setCommands(new DebugCommands());

        // The multiplexer holds only the stage processor and becomes the global input processor.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(StageManager.getInputProcessor());
        Gdx.input.setInputProcessor(inputMultiplexer);
        console.setMaxEntries(100);
        console.clear();
        console.clear();

        console.setSizePercent(100f, 50f);
        console.setPositionPercent(0f, 67f);
        console.setAutoScroll(true);
        console.log("Fire!");
        console.setVisible(false);

    }

    private SessionStorage sessionLoader;

    public static void loadSession() {

        ((MainGame) Gdx.app.getApplicationListener()).sessionLoader = getPlatform().createSessionStorage();

        ((MainGame) Gdx.app.getApplicationListener()).sessionLoader.load(sessionObject -> {
            ((MainGame) Gdx.app.getApplicationListener()).session = sessionObject;
            System.gc();
            // The mute flags are the inverse of the stored soundOn and musicOn settings.
            SoundUtil.muteSound(!sessionObject.setting.soundOn);
            SoundUtil.muteMusic(!sessionObject.setting.musicOn);
        });
    }

    public static void saveSession() {

        // Does nothing until loadSession has created the storage.
        if (((MainGame) Gdx.app.getApplicationListener()).sessionLoader != null)
            ((MainGame) Gdx.app.getApplicationListener()).sessionLoader.save();
    }

    public MainGame(Platform platform) {
        this.platform = platform;
        instance = this;

        // startCount is static, so it counts MainGame constructions in the current process rather
        // than per instance. With the default restartCount of 2, the third construction enters the
        // restart branch.
        startCount++;
        System.out.println("startCount: " + startCount);
        // too many starts within one process: ask the platform to restart the app
        if (startCount > platform.getInt("restartCount", 2)) {
            platform.logEvent("GMain_start");
            platform.restartApp();
        }
        // The count is reported as a crash key on every construction, whether or not a restart was
        // requested.
        platform.setCrashKey("startCount", startCount);

    }

    public static int startCount;
    private final Platform platform;

    public static Platform getPlatform() {
        return ((MainGame) Gdx.app.getApplicationListener()).platform;
    }

    public static LevelScreen getLevelScreen() {
        if (((MainGame) Gdx.app.getApplicationListener()).levelScreen == null)
            ((MainGame) Gdx.app.getApplicationListener()).levelScreen = new LevelScreen();
        return ((MainGame) Gdx.app.getApplicationListener()).levelScreen;
    }

    @Override
    public void create() {
        setupScreen();

        LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.beginLoading();
        showScreen(loadingScreen);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render() {
        // Nothing is drawn, console included, until the session load callback has set session.
        if (session == null)
            return;
        super.render();
        if (console != null)
            console.draw();
    }

    @Override
    public void resize(int width, int height) {
        platform.onScreenResize();
        // screenWidth and screenHeight keep the first size reported and are not updated later.
        // uiScale follows every resize, so a width of 1440 gives 2.0.
        if (screenWidth == 0)
            screenWidth = width;
        if (screenHeight == 0)
            screenHeight = height;
        uiScale = width * 1.f / 720.f;
        super.resize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
    }
}
