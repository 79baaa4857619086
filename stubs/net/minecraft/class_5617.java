package net.minecraft;

/** Stand-in for Minecraft's entity renderer factory. */
@FunctionalInterface
public interface class_5617<T extends class_1308> {
    /**
     * Minecraft's context carries the renderer dispatcher, models and fonts; this one is empty.
     */
    class_897<T> create(class_5618 context);

    /** What a renderer is created with; the stand-in needs nothing in it. */
    final class class_5618 {
    }
}
