package net.minecraft;

/** Stand-in for Minecraft's mob entity, under its intermediary name. */
public class class_1308 {
    private final class_1299<?> type;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        // The world is not kept here, unlike Minecraft's entities.
        this.type = type;
    }

    public class_1299<?> method_5864() {
        return type;
    }
}
