package net.minecraft;

/** Stand-in for Minecraft's built-in registries. */
public final class class_7923 {
    /** The entity types. */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();

    private class_7923() {}
}
