/*
 * Lets a lambda drive a scene2d action. Each frame, act hands the frame time and the target actor
 * to the step, and the action finishes on the first frame the step returns true.
 */
package engine.common.scene.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An action whose step is given as a lambda; it ends when the step answers true.
 */
public class CustomAction extends Action {
    public interface Step {
        boolean act(float delta, Actor actor);
    }

    private Step step;

    public static CustomAction create(Step step) {
        CustomAction action = new CustomAction();
        action.step = step;
        return action;
    }

    @Override
    public boolean act(float delta) {
        return step.act(delta, actor);
    }
}
