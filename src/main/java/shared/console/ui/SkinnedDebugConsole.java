/*
 * Implements the console as a Window on a private Stage with a ScreenViewport: a scrolling table
 * of Label entries above a TextField. Pressing Enter in the field logs the line and passes it to
 * ConsoleCommands.execute. draw must be called every frame: it polls the toggle key, sets the
 * window alpha by whether the pointer is over it, and acts and draws the stage. setVisible moves
 * the keyboard to the console and back.
 */
package shared.console.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * A DebugConsole drawn with a Skin's default styles on its own stage. The toggle key is polled, so
 * it works whoever holds the input; while shown, the console takes the keyboard: in front of the
 * game's InputMultiplexer when useMultiplexer is true, in place of the game's processor otherwise.
 */
public class SkinnedDebugConsole implements DebugConsole {
    private final Stage stage = new Stage(new ScreenViewport());
    private final Skin skin;
    private final boolean useMultiplexer;
    private final Window window;
    private final Table entries = new Table();
    private final ScrollPane scroll;
    private final TextField input;
    private ConsoleCommands commands;
    /**
     * Holds the processor that setVisible replaced, restored when the console hides; it stays
     * unset in multiplexer mode.
     */
    private InputProcessor gameInput;
    private Color textColor = Color.WHITE;
    private int toggleKey = Input.Keys.GRAVE, maxEntries = 100;
    private boolean enabled = true, autoScroll = true;
    private float hoverAlpha = 1, idleAlpha = 1;

    public SkinnedDebugConsole(Skin skin, boolean useMultiplexer) {
        this.skin = skin;
        this.useMultiplexer = useMultiplexer;
        window = new Window("", skin);
        scroll = new ScrollPane(entries, skin);
        // Entries stack from the top left instead of being centred in the pane.
        entries.top().left();
        input = new TextField("", skin);
        input.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Blank lines and every other key fall through to the field; only a handled Enter
                // returns true.
                if (keycode != Input.Keys.ENTER || input.getText().trim().isEmpty())
                    return false;
                log("> " + input.getText());
                if (commands != null)
                    commands.execute(input.getText());
                input.setText("");
                return true;
            }
        });
        window.add(scroll).expand().fill().row();
        window.add(input).expandX().fillX();
        stage.addActor(window);
        // Starts hidden; the first toggle press shows it.
        window.setVisible(false);
    }

    @Override
    public void setToggleKey(int keycode) {
        toggleKey = keycode;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setTitle(String title) {
        window.getTitleLabel().setText(title);
    }

    @Override
    public void setTextColor(Color color) {
        textColor = color;
    }

    @Override
    public void setBackgroundColor(Color color) {
        window.setColor(color);
    }

    @Override
    public void setHoverAlpha(float alpha) {
        hoverAlpha = alpha;
    }

    @Override
    public void setIdleAlpha(float alpha) {
        idleAlpha = alpha;
    }

    @Override
    public void setCommands(ConsoleCommands commands) {
        this.commands = commands;
        // Gives the commands their way back to log; this must happen before any line is executed.
        commands.setConsole(this);
    }

    @Override
    public void setMaxEntries(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    @Override
    public void clear() {
        entries.clearChildren();
    }

    @Override
    public void setSizePercent(float width, float height) {
        // Sizes the window as a percent of the current screen, computed only here, so it is not
        // updated on a resize. For example, 50 by 30 on a 1280 by 720 screen gives 640 by 216.
        window.setSize(Gdx.graphics.getWidth() * width / 100, Gdx.graphics.getHeight() * height / 100);
    }

    @Override
    public void setPositionPercent(float x, float y) {
        // y places the window's top edge, so set the size first. With a screen height of 720, a
        // window height of 216 and y = 100, the window spans 504 to 720.
        window.setPosition(Gdx.graphics.getWidth() * x / 100, Gdx.graphics.getHeight() * y / 100 - window.getHeight());
    }

    @Override
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Override
    public void log(String message) {
        Gdx.app.log("Console", message);
        // Once the limit is reached, the oldest entry goes before the new one is added: with 100
        // entries, adding a 101st drops the first.
        if (entries.getChildren().size >= maxEntries)
            entries.removeActorAt(0, true);
        Label entry = new Label(message, skin);
        entry.setColor(textColor);
        entries.add(entry).left().row();
        if (autoScroll) {
            // Laid out first so the new row counts in the pane's height; scrolling to y 0 then
            // shows the bottom, where the newest entry is.
            scroll.layout();
            scroll.scrollTo(0, 0, 0, 0);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Without this guard, a second show would add the stage to the multiplexer again or store
        // the stage itself as the game's processor.
        if (visible == window.isVisible())
            return;
        window.setVisible(visible);
        InputProcessor current = Gdx.input.getInputProcessor();
        if (useMultiplexer && current instanceof InputMultiplexer) {
            // Index 0 puts the console ahead of the game's processors, so it sees keys first.
            if (visible)
                ((InputMultiplexer) current).addProcessor(0, stage);
            else
                ((InputMultiplexer) current).removeProcessor(stage);
        } else if (visible) {
            gameInput = current;
            Gdx.input.setInputProcessor(stage);
        } else {
            Gdx.input.setInputProcessor(gameInput);
        }
        // Focus on the field lets typing go straight into it; clearing the focus on hide stops the
        // field from catching keys.
        stage.setKeyboardFocus(visible ? input : null);
    }

    @Override
    public void draw() {
        if (!enabled)
            return;
        // Polled rather than listened for, so the key works even when the stage is not receiving
        // input.
        if (Gdx.input.isKeyJustPressed(toggleKey))
            setVisible(!window.isVisible());
        if (!window.isVisible())
            return;
        // Converts the y-down screen pointer into window coordinates for the hit test.
        Vector2 mouse = window.screenToLocalCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
        boolean hover = window.hit(mouse.x, mouse.y, false) != null;
        // Set every frame, so the window switches between the two alphas as the pointer enters and
        // leaves it.
        window.getColor().a = hover ? hoverAlpha : idleAlpha;
        stage.act();
        stage.draw();
    }
}
