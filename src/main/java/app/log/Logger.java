/*
 * Fans each log call out to every Tree in the forest array. forest starts empty, so messages are
 * dropped until it is replaced.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
    static final List<Tree> trees = new ArrayList<>();

    public static abstract class Tree {
        final ThreadLocal<String> explicitTag = new ThreadLocal<>();

        public abstract void log(String message, Object... args);
    }

    private static final Tree[] EMPTY_TREES = new Tree[0];
    static volatile Tree[] forest = EMPTY_TREES;

    // Forwards each message to every tree currently in the forest.
    private static final Tree TREE_OF_SOULS = new Tree() {
        @Override
        public void log(String message, Object... args) {
            // The for-each reads forest once, so a call that is already looping keeps that array
            // even if forest is replaced meanwhile.
            for (Tree tree : forest) {
                tree.log(message, args);
            }
        }
    };

    public static void log(String message, Object... args) {
        TREE_OF_SOULS.log(message, args);
    }
}
