/*
 * Builds a game the tests can drive synchronously: it constructs the headless application with an
 * empty listener, then swaps Gdx.graphics, Gdx.input and Gdx.gl for fixed-size, key-scriptable and
 * no-op versions before creating MainGame with the scriptable platform. Tests advance time only
 * through step, which runs posted runnables and renders frame by frame, and act through click,
 * which sends a touch at an actor's centre to the stage. Gdx's globals and GameHud's instance are
 * static, so each start replaces whatever the last one set up, and starts must not overlap.
 */
package com.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.StageManager;
import com.game.screen.HomeScreen;
import com.game.ui.hud.GameHud;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import shared.platform.ResultCallback;

/**
 * Runs MainGame on libGDX's headless backend as the desktop start does, one frame at a time on the
 * test's thread: a 720x1280 screen at 60 frames a second, a GL20 stand-in under which shaders
 * compile and nothing is drawn, and the desktop platform with its ad answers set by the test.
 */
public class HeadlessGame extends HeadlessApplication {
    public MainGame game;
    /**
     * The key the mocked input reports as just pressed on every frame until a test changes it;
     * tests restore -1 when done.
     */
    public int keyJustPressed = -1;
    /**
     * Keeps the game's input processor, since MockInput keeps none of its own.
     */
    private InputProcessor processor;

    /** The desktop platform; a test may make a video or an interstitial ready, close the video early, or set the language. */
    public static class Platform extends DesktopPlatform {
        /**
         * By default no video is ready, a shown video counts as fully watched, no interstitial is
         * ready and the store has not been opened.
         */
        public boolean videoReady, videoWatched = true, adReady, storeOpened;
        public int adsShown;
        public String language = "en", events = "";

        @Override
        public String getLanguage() {
            return language;
        }

        @Override
        public void logEventWithParams(String eventName, ObjectMap<String, Object> map) {
            // Appends the name, the map's text and a semicolon, for example level_start{level=7};,
            // so tests can match the latest event with endsWith.
            events += eventName + map + ";";
        }

        @Override
        public boolean isRewardedReady() {
            return videoReady;
        }

        @Override
        public void showRewarded(ResultCallback callback) {
            // Calls back at once on the calling thread, so rewards land without stepping a frame.
            callback.onResult(videoWatched);
        }

        @Override
        public boolean isAdReady() {
            return adReady;
        }

        @Override
        public void showFullscreenAd(ResultCallback preCallback, ResultCallback callback) {
            // Counts the show, then calls the before-show callback and then the result callback,
            // both with true.
            adsShown++;
            preCallback.onResult(true);
            callback.onResult(true);
        }

        @Override
        public void openStorePage() {
            storeOpened = true;
        }
    }

    public final Platform platform = new Platform();

    private HeadlessGame(HeadlessApplicationConfiguration config) {
        // The listener is empty, so the backend's own loop has nothing of the game's to run; the
        // game is created in start and returned by getApplicationListener.
        super(new ApplicationAdapter() {
        }, config);
    }

    /** Starts the game and runs it for the given seconds. */
    public static HeadlessGame start(float seconds) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        // Headless preferences resolve this path relative to the user's home folder, which is
        // where clearSaves deletes the com.game file.
        config.preferencesDirectory = ".prefs/headless-test/";
        HeadlessGame app = new HeadlessGame(config);
        // Replaces the backend's graphics so every frame lasts exactly 1/60 s on a 720x1280
        // screen, whatever the wall clock does.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 720;
            }

            @Override
            public int getHeight() {
                return 1280;
            }

            @Override
            public float getDeltaTime() {
                return 1 / 60f;
            }
        };
        Gdx.input = new MockInput() {
            @Override
            public boolean isKeyJustPressed(int key) {
                return key == app.keyJustPressed;
            }

            @Override
            public void setInputProcessor(InputProcessor processor) {
                app.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return app.processor;
            }
        };
        // Every GL call returns 1 for ints, so created handles are nonzero, false for booleans, 0
        // for floats and null otherwise; queries for shader compile or link status also write 1
        // into the result buffer, so shader programs report success.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            if (method.getName().matches("glGet(Shader|Program)iv")
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
                ((IntBuffer) args[2]).put(0, 1);
            Class<?> type = method.getReturnType();
            return type == int.class ? 1 : type == boolean.class ? false : type == float.class ? 0f : null;
        });
        // Clears the HUD singleton so the new game builds its own HUD rather than reusing one from
        // an earlier start in the same JVM.
        resetStatic(GameHud.class, "instance");
        app.game = new MainGame(app.platform);
        app.game.create();
        // The backend would size the game right after create, so this does the same with the
        // mocked size.
        app.game.resize(720, 1280);
        app.step(seconds);
        return app;
    }

    /** Starts the game and runs it until the loading screen has handed over to home. */
    public static HeadlessGame startAtHome() {
        // start(0) runs no frames; the loop below stops at home or after 3000 frames, at least
        // three seconds of sleeps, and returns either way, leaving a missing home to the test's
        // assertions.
        HeadlessGame app = start(0);
        // Assets load on a background thread, so frames run until home shows, whatever time that takes.
        for (int i = 0; i < 3000 && !(MainGame.getScreen() instanceof HomeScreen); i++) {
            app.step(1 / 60f);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return app;
    }

    /** Starts the game at home, then plays the given level on the level screen. */
    public static HeadlessGame startAtLevel(int level) {
        HeadlessGame app = startAtHome();
        // The level is set before classic is tapped so the level screen opens at it, and 0.3 s
        // lets the screen change run.
        MainGame.getSession().profile.level = level;
        app.click("homeUI/classic");
        app.step(0.3f);
        return app;
    }

    /** Forgets the saved session, as on a new machine. */
    public static void clearSaves() {
        // Deletes the file that headless preferences write for com.game; if there is none, delete
        // just returns false.
        new java.io.File(System.getProperty("user.home"), ".prefs/headless-test/com.game").delete();
    }

    /**
     * Sets a static field to null by reflection, and any lookup or access failure fails the test
     * as an AssertionError.
     */
    private static void resetStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return game;
    }

    @Override
    public ApplicationType getType() {
        // Game code that checks the application type takes its desktop path.
        return ApplicationType.Desktop;
    }

    /** Runs the game's frames for the given seconds. */
    public void step(float seconds) {
        // Runs round(seconds x 60) frames: 0.1 s gives 6, 0.3 s gives 18 and 0 gives none. Posted
        // runnables, such as those from background loading, run before each render, as in the
        // backend's own loop.
        for (int i = 0; i < Math.round(seconds * 60); i++) {
            executeRunnables();
            game.render();
        }
    }

    /** Taps the middle of the actor through the stage, then runs a tenth of a second. */
    public void click(Actor actor) {
        // The centre is mapped to stage and then to screen coordinates, where y points down, so
        // the stage's own hit test finds the actor there; a hidden or untouchable actor, or one
        // covered by another, does not get the click.
        Vector2 point = StageManager.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Pointer 0 with button 0 is a left click, and a down then an up at one point is what
        // click listeners count as a tap.
        StageManager.getStage().touchDown((int) point.x, (int) point.y, 0, 0);
        StageManager.getStage().touchUp((int) point.x, (int) point.y, 0, 0);
        step(0.1f);
    }

    /** Taps the actor at the HUD path, such as "headerUI/levels". */
    public void click(String path) {
        click(MainGame.getHud().findByName(path, Actor.class));
    }

    /** The first actor of the type on the stage, or null. */
    public static <T extends Actor> T find(Class<T> type) {
        return find(StageManager.getStage().getRoot(), type);
    }

    /**
     * Searches depth first: each child is tested before its descendants, and the first match in
     * child order wins.
     */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child))
                return type.cast(child);
            T found = child instanceof Group ? find((Group) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
