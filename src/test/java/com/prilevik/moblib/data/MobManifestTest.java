/*
 * Decodes manifest JSON the way MobManifestLoader does and checks defaults, strict decoding of
 * fields that are present, the formats an egg colour may take, the spawn group rule, and the paths
 * and values MobManifest derives. Every case starts from the four fields in REQUIRED and appends
 * its own JSON, so extra must be empty or begin with a comma. manifest() fails the test on any
 * decode error. error() fails it when decoding succeeds and returns the error message.
 */
package com.prilevik.moblib.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1311;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class MobManifestTest {

    /**
     * texture has no namespace, so it resolves to minecraft:bat, as the defaults test shows.
     */
    private static final String REQUIRED =
            "\"id\": \"example:bat\", \"model\": \"example:bat_model\", \"texture\": \"bat\", \"animations\": \"example:anim/bat\"";

    /** Decodes a manifest holding the required fields and {@code extra}, as MobManifestLoader does. */
    static DataResult<MobManifest> decode(String extra) {
        return MobManifest.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{" + REQUIRED + extra + "}"));
    }

    static MobManifest manifest(String extra) {
        // Any decode error is thrown as an AssertionError that carries the message, so a failing
        // case says why.
        return decode(extra).resultOrPartial(error -> { throw new AssertionError(error); }).orElseThrow();
    }

    static String error(String extra) {
        StringBuilder error = new StringBuilder();
        // error::append collects the message, and the assertion requires that decoding produced no
        // value.
        assertTrue(decode(extra).resultOrPartial(error::append).isEmpty(), "decoded " + extra);
        return error.toString();
    }

    @Test
    void minimalManifestTakesEveryDefault() {
        MobManifest m = manifest("");
        assertEquals(new class_2960("example", "bat"), m.id());
        assertEquals(new class_2960("minecraft", "bat"), m.texture());
        assertEquals(MobManifest.Stats.DEFAULT, m.stats());
        assertEquals(class_1311.field_6294, m.category());
        assertEquals(false, m.hostile());
        assertEquals(Optional.empty(), m.displayName());
        assertEquals(0.6f, m.width());
        assertEquals(1.8f, m.height());
        assertEquals(Map.of(), m.animationNames());
        assertEquals(0x4A4A4A, m.eggPrimaryColor());
        assertEquals(0x8FB36B, m.eggSecondaryColor());
        assertEquals(Optional.empty(), m.spawn());
        assertEquals(MobManifest.Sounds.NONE, m.sounds());
    }

    @Test
    void presentFieldsAreDecodedStrictly() {
        MobManifest m = manifest(", \"category\": \"monster\", \"attributes\": {\"health\": 20, \"armor\": 30}");
        assertEquals(class_1311.field_6302, m.category());
        // Only health (20) and armor (30) are given; the four values between them are the Stats
        // defaults.
        assertEquals(new MobManifest.Stats(20, 2, 0.25, 16, 0, 30), m.stats());

        // This manifest lacks animations, which is enough to fail the whole decode.
        assertTrue(MobManifest.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"id\": \"a:b\", \"model\": \"b\", \"texture\": \"b\"}")).result().isEmpty());
        // A health of 0 is rejected with an error that names the health field.
        assertTrue(error(", \"attributes\": {\"health\": 0}").contains("health"));
    }

    @Test
    void eggColorIsAnIntOrAHexString() {
        // A JSON number is taken as it is.
        assertEquals(123456, manifest(", \"egg_primary_color\": 123456").eggPrimaryColor());
        assertEquals(0x8FB36B, manifest(", \"egg_primary_color\": \"#8FB36B\"").eggPrimaryColor());
        // A string is always read as hex, with or without #, so "123456" is 0x123456 (1193046),
        // not 123456.
        assertEquals(0x123456, manifest(", \"egg_primary_color\": \"123456\"").eggPrimaryColor());
        assertTrue(error(", \"egg_secondary_color\": \"green\"").contains("Invalid color \"green\""));
    }

    @Test
    void spawnRuleNeedsMaxGroupAtLeastMinGroup() {
        // min_group equal to max_group is accepted, here 2 and 2.
        assertEquals(Optional.of(new SpawnRule(List.of("minecraft:plains"), 5, 2, 2)),
                manifest(", \"spawn\": {\"biomes\": [\"minecraft:plains\"], \"weight\": 5, \"min_group\": 2,"
                        + " \"max_group\": 2}").spawn());
        assertTrue(error(", \"spawn\": {\"biomes\": [], \"min_group\": 3, \"max_group\": 2}")
                .contains("spawn.max_group (2) must be >= spawn.min_group (3)"));
    }

    @Test
    void derivedValues() {
        MobManifest m = manifest(", \"attributes\": {\"follow_range\": 0.5}, \"animation_names\": {\"attack\": \"Bite\"}");
        // model example:bat_model becomes example:geo/bat_model.geo.json, keeping its namespace.
        assertEquals(new class_2960("example", "geo/bat_model.geo.json"), m.modelFile());
        // The bare texture bat becomes minecraft:textures/entity/bat.png.
        assertEquals(new class_2960("minecraft", "textures/entity/bat.png"), m.textureFile());
        assertEquals(new class_2960("example", "animations/anim/bat.animation.json"), m.animationFile());
        // The egg id is the mob id's path with _spawn_egg appended, in the same namespace.
        assertEquals(new class_2960("example", "bat_spawn_egg"), m.eggId());
        // A follow_range of 0.5 gives 16.0, while the next line shows 1.0 kept as given.
        assertEquals(16.0, m.effectiveFollowRange());
        assertEquals(1.0, manifest(", \"attributes\": {\"follow_range\": 1.0}").effectiveFollowRange());
        // attack is renamed to Bite through animation_names, while walk has no entry and comes
        // back as the value passed in.
        assertEquals("Bite", m.animationName("attack", "attack"));
        assertEquals("walk", m.animationName("walk", "walk"));
    }
}
