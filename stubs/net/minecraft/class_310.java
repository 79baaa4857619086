package net.minecraft;

/** Stand-in for Minecraft's client: one instance once created, with its resource manager. */
public class class_310 {
    private static class_310 instance;

    private final class_3300 resourceManager;

    /**
     * Minecraft's client builds its own resource manager rather than being handed one.
     */
    public class_310(class_3300 resourceManager) {
        this.resourceManager = resourceManager;
        instance = this;
    }

    /** The client, or null until one is created. */
    public static class_310 method_1551() {
        return instance;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }
}
