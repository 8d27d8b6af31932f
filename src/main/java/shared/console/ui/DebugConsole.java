/*
 * Interface for an in-game console. It has setters for its key, look, size, position and entry
 * limit, log to add an entry, and setCommands to plug in the command object. draw, called each
 * frame, polls and renders the console.
 */
package shared.console.ui;

import com.badlogic.gdx.graphics.Color;

/**
 * An in-game console: a log of entries and a command line whose commands run the public methods
 * of a ConsoleCommands object. A toggle key shows and hides it.
 */
public interface DebugConsole {
    void setToggleKey(int keycode);

    void setEnabled(boolean enabled);

    void setTitle(String title);

    void setTextColor(Color color);

    void setBackgroundColor(Color color);

    void setHoverAlpha(float alpha);

    void setIdleAlpha(float alpha);

    void setCommands(ConsoleCommands commands);

    void setMaxEntries(int maxEntries);

    void clear();

    void setSizePercent(float width, float height);

    void setPositionPercent(float x, float y);

    void setAutoScroll(boolean autoScroll);

    void log(String message);

    void setVisible(boolean visible);

    void draw();
}
