/*
 * Answers which platform the code targets, using a constant string.
 */
package architectury_inject_moblib_common_d07b08bbd31f4c808c3be5d616aa7ead_a7508658023f60146da17b61672966d72e43a03212a9663634bcad6d17213a6cmoblibcommon100devjar;

public final class PlatformMethods {
    /**
     * Always returns "fabric"; nothing is checked at runtime.
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
