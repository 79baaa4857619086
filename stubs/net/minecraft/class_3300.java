package net.minecraft;

import java.nio.file.Path;
import java.util.Optional;

/** Stand-in for Minecraft's resource manager: the file behind an asset id, if a pack has it. */
@FunctionalInterface
public interface class_3300 {
    /**
     * Minecraft returns an optional resource here, not a file path.
     */
    Optional<Path> method_14486(class_2960 id);
}
