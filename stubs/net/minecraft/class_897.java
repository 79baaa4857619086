package net.minecraft;

/** Stand-in for Minecraft's entity renderer. */
public abstract class class_897<T extends class_1308> {
    /**
     * The context is ignored; Minecraft's renderer takes its dispatcher and font from it.
     */
    protected class_897(class_5617.class_5618 context) {
    }
}
