package net.minecraft;

/**
 * Stand-in for Minecraft's entity type, under its intermediary name: it creates its entities.
 * Spawn group and size are taken by the builder but not kept: nothing here spawns or collides.
 */
public class class_1299<T extends class_1308> {
    private final class_4049<T> factory;

    private class_1299(class_4049<T> factory) {
        this.factory = factory;
    }

    /** Creates an entity of this type in {@code world}. */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    /** Creates the entities of a type. */
    @FunctionalInterface
    public interface class_4049<T extends class_1308> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Builds an entity type. */
    public static final class class_1300<T extends class_1308> {
        private final class_4049<T> factory;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_1308> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            return this;
        }

        /**
         * The id is ignored here, whereas Minecraft's builder uses it to look up the entity's
         * data-fixer type when the type is saveable.
         */
        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory);
        }
    }
}
