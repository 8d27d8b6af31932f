/*
 * Turns typed lines into method calls by reflection. execute splits the line and finds a public
 * method named by the first word whose parameter count matches the remaining words. It converts
 * each word to the parameter type and invokes the method on this object. The console sets itself
 * through setConsole before any command runs, and help and failures report through its log.
 */
package shared.console.ui;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The commands of a DebugConsole: each public method of a subclass (and help) is a command of the
 * same name, its parameters the words typed after it.
 */
public class ConsoleCommands {
    protected DebugConsole console;

    void setConsole(DebugConsole console) {
        this.console = console;
    }

    /** Lists the commands. */
    public void help() {
        // Walks up to Object so inherited public methods are listed too, each with its parameter
        // count, for example "spawn 2".
        for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass())
            for (Method method : type.getDeclaredMethods())
                if (Modifier.isPublic(method.getModifiers()))
                    console.log(method.getName() + " " + method.getParameterCount());
    }

    /** Runs the command line; an unknown command or wrong arguments are answered in the console. */
    void execute(String line) {
        String[] words = line.trim().split("\\s+");
        for (Method method : getClass().getMethods()) {
            // Object's own methods are skipped so wait or hashCode can't be typed. Overloads are
            // told apart only by argument count, and the first match wins.
            if (method.getDeclaringClass() == Object.class || !method.getName().equals(words[0])
                    || method.getParameterCount() != words.length - 1)
                continue;
            try {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++)
                    args[i] = parse(method.getParameterTypes()[i], words[i + 1]);
                // An exception thrown by the command itself arrives wrapped and is reported the
                // same way as a bad argument.
                method.invoke(this, args);
            } catch (Exception e) {
                console.log("Bad arguments for " + words[0] + ": " + e);
            }
            return;
        }
        console.log("Unknown command: " + words[0]);
    }

    /**
     * Only int, float and boolean are converted; any other parameter gets the word itself, which
     * suits a String and fails at invoke for other types. parseBoolean never fails: anything but
     * "true" is false.
     */
    private static Object parse(Class<?> type, String word) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        return word;
    }
}
