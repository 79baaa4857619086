package dev.architectury.platform;

import java.nio.file.Path;

/**
 * Stand-in for Architectury's Platform: the config folder is {@code <game dir>/config}, the game
 * dir read from the system property {@value #GAME_DIR} (the working directory when unset).
 */
public final class Platform {
    public static final String GAME_DIR = "stub.gameDir";

    private Platform() {}

    public static Path getConfigFolder() {
        return Path.of(System.getProperty(GAME_DIR, "")).resolve("config");
    }
}
