package com.prilevik.moblib.data;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1311;
import net.minecraft.class_2960;

/**
 * One mob = one JSON manifest. Declares the mob's behavior (role/stats/size),
 * the three GeckoLib asset IDs, spawn-egg colors, its spawn rule and sounds.
 *
 * <p>File convention: model -> {@code geo/<path>.geo.json}, texture ->
 * {@code textures/entity/<path>.png}, animations ->
 * {@code animations/<path>.animation.json}.
 *
 * <p>{@code id}, {@code model}, {@code texture} and {@code animations} are
 * required; every other field has a default. Health uses the range
 * {@code [0.0001, max]}; the other stats use {@code [0, max]}.
 */
public record MobManifest(
        class_2960 id,
        class_1311 category,
        boolean hostile,
        Optional<String> displayName,
        Stats stats,
        float width,
        float height,
        class_2960 model,
        class_2960 texture,
        class_2960 animations,
        Map<String, String> animationNames,
        int eggPrimaryColor,
        int eggSecondaryColor,
        Optional<SpawnRule> spawn,
        Sounds sounds) {

    /**
     * Upper bound for every stat except knockback resistance and armor, which have their own
     * tighter ranges.
     */
    private static final double ATTR_MAX = 1024.0;
    /**
     * Lower bound for health only, so a decoded health is never zero; the other stats may be 0.
     */
    private static final double POSITIVE_MIN = 1.0E-4;

    /**
     * Core combat/movement stat block, nested for grouping. All optional on the
     * wire; defaults match {@link #DEFAULT}.
     */
    public record Stats(
            double health,
            double attackDamage,
            double movementSpeed,
            double followRange,
            double knockbackResistance,
            double armor) {

        /**
         * Must match the per-field defaults in CODEC: DEFAULT applies when "attributes" is absent,
         * and the field defaults apply when it is present but partial.
         */
        public static final Stats DEFAULT = new Stats(10.0, 2.0, 0.25, 16.0, 0.0, 0.0);

        public static final Codec<Stats> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codecs.strictOptionalField(Codec.doubleRange(POSITIVE_MIN, ATTR_MAX), "health", 10.0)
                        .forGetter(Stats::health),
                Codecs.strictOptionalField(Codec.doubleRange(0, ATTR_MAX), "attack_damage", 2.0)
                        .forGetter(Stats::attackDamage),
                Codecs.strictOptionalField(Codec.doubleRange(0, ATTR_MAX), "movement_speed", 0.25)
                        .forGetter(Stats::movementSpeed),
                Codecs.strictOptionalField(Codec.doubleRange(0, ATTR_MAX), "follow_range", 16.0)
                        .forGetter(Stats::followRange),
                Codecs.strictOptionalField(Codec.doubleRange(0, 1.0), "knockback_resistance", 0.0)
                        .forGetter(Stats::knockbackResistance),
                Codecs.strictOptionalField(Codec.doubleRange(0, 30.0), "armor", 0.0)
                        .forGetter(Stats::armor)
        ).apply(i, Stats::new));
    }

    /**
     * Optional sound event ids for the ambient, hurt and death sounds
     * (absent -> silent).
     */
    public record Sounds(
            Optional<class_2960> ambient,
            Optional<class_2960> hurt,
            Optional<class_2960> death) {

        /**
         * Used when "sounds" is absent; a missing entry inside a present block is also empty.
         */
        public static final Sounds NONE = new Sounds(Optional.empty(), Optional.empty(), Optional.empty());

        public static final Codec<Sounds> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codecs.strictOptionalField(class_2960.field_25139, "ambient").forGetter(Sounds::ambient),
                Codecs.strictOptionalField(class_2960.field_25139, "hurt").forGetter(Sounds::hurt),
                Codecs.strictOptionalField(class_2960.field_25139, "death").forGetter(Sounds::death)
        ).apply(i, Sounds::new));
    }

    /**
     * id, model, texture and animations use fieldOf, so a manifest lacking any of them fails to
     * decode; every other field falls back to its default.
     */
    public static final Codec<MobManifest> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_2960.field_25139.fieldOf("id").forGetter(MobManifest::id),
            Codecs.strictOptionalField(class_1311.field_24655, "category", class_1311.field_6294).forGetter(MobManifest::category),
            Codecs.strictOptionalField(Codec.BOOL, "hostile", false).forGetter(MobManifest::hostile),
            Codecs.strictOptionalField(Codec.STRING, "name").forGetter(MobManifest::displayName),
            Codecs.strictOptionalField(Stats.CODEC, "attributes", Stats.DEFAULT).forGetter(MobManifest::stats),
            Codecs.strictOptionalField(Codec.floatRange(1.0E-4f, 64f), "width", 0.6f).forGetter(MobManifest::width),
            Codecs.strictOptionalField(Codec.floatRange(1.0E-4f, 64f), "height", 1.8f).forGetter(MobManifest::height),
            class_2960.field_25139.fieldOf("model").forGetter(MobManifest::model),
            class_2960.field_25139.fieldOf("texture").forGetter(MobManifest::texture),
            class_2960.field_25139.fieldOf("animations").forGetter(MobManifest::animations),
            // Open map: <clip key> -> <GeckoLib animation name>, e.g.
            // { "attack": "Attack", "death": "Death" }.
            Codecs.strictOptionalField(Codec.unboundedMap(Codec.STRING, Codec.STRING), "animation_names", Map.of())
                    .forGetter(MobManifest::animationNames),
            colorField("egg_primary_color", 0x4A4A4A).forGetter(MobManifest::eggPrimaryColor),
            colorField("egg_secondary_color", 0x8FB36B).forGetter(MobManifest::eggSecondaryColor),
            Codecs.strictOptionalField(SpawnRule.CODEC, "spawn").forGetter(MobManifest::spawn),
            Codecs.strictOptionalField(Sounds.CODEC, "sounds", Sounds.NONE).forGetter(MobManifest::sounds)
    ).apply(i, MobManifest::new));

    /**
     * A spawn-egg color field accepted in two forms: a packed int or a hex
     * string {@code "RRGGBB"} / {@code "#RRGGBB"}. Encoding always writes the int.
     */
    private static MapCodec<Integer> colorField(String name, int fallback) {
        // Either decodes as Left(int) when a number is given, Right(String) when
        // a string is given.
        Codec<Integer> intOrHex = Codec.either(Codec.INT, Codec.STRING)
                .flatXmap(
                        either -> either.map(
                                DataResult::success,
                                text -> {
                                    // Every '#' is stripped, so "#8FB36B" and "8FB36B" both give
                                    // 0x8FB36B (9417579); eight digits above 7FFFFFFF overflow int
                                    // and are rejected.
                                    try {
                                        return DataResult.success(
                                                Integer.parseInt(text.replace("#", ""), 16));
                                    } catch (NumberFormatException e) {
                                        // Only the string branch can fail; a numeric color is
                                        // accepted as given.
                                        return DataResult.error(() ->
                                                "Invalid color \"" + text + "\": expected an int (0xRRGGBB)"
                                                        + " or a \"#rrggbb\"/\"rrggbb\" hex string");
                                    }
                                }),
                        value -> DataResult.success(Either.left(value)));
        // An absent field decodes to fallback; encoding always takes the Left branch and writes
        // the int.
        return Codecs.strictOptionalField(intOrHex, name, fallback);
    }

    // ---- forwarders onto `stats`: call sites read manifest.movementSpeed(), etc. ----

    public double health() {return stats.health();}

    public double attackDamage() {return stats.attackDamage();}

    public double movementSpeed() {return stats.movementSpeed();}

    /** The manifest's declared follow range, verbatim. */
    public double followRange() {return stats.followRange();}

    /**
     * Below this follow range pathfinding cannot work, so such a value is
     * treated as a misconfiguration.
     */
    public static final double MIN_FUNCTIONAL_FOLLOW_RANGE = 1.0;

    /**
     * The follow range in effect: the declared value, except below
     * {@link #MIN_FUNCTIONAL_FOLLOW_RANGE} where it becomes the default.
     */
    public double effectiveFollowRange() {
        // A declared 0.5 becomes 16.0, while 1.0 and above are kept; the codec allows 0, so this
        // substitution can happen.
        return stats.followRange() < MIN_FUNCTIONAL_FOLLOW_RANGE
                ? Stats.DEFAULT.followRange() : stats.followRange();
    }

    public double knockbackResistance() {return stats.knockbackResistance();}

    public double armor() {return stats.armor();}

    public class_2960 modelFile() {
        // Expands the short id while keeping its namespace, e.g. example:bat becomes
        // example:geo/bat.geo.json.
        return new class_2960(model.method_12836(), "geo/" + model.method_12832() + ".geo.json");
    }

    public class_2960 textureFile() {
        // e.g. example:bat becomes example:textures/entity/bat.png.
        return new class_2960(texture.method_12836(), "textures/entity/" + texture.method_12832() + ".png");
    }

    public class_2960 animationFile() {
        // e.g. example:bat becomes example:animations/bat.animation.json.
        return new class_2960(animations.method_12836(), "animations/" + animations.method_12832() + ".animation.json");
    }

    /** The GeckoLib animation name for a clip key, or {@code fallback} when this
     *  mob does not map it. See {@link #animationNames}. */
    public String animationName(String slot, String fallback) {
        // With the default empty map every lookup returns fallback.
        return animationNames.getOrDefault(slot, fallback);
    }

    /** Generated spawn-egg item id: {@code <id-namespace>:<id-path>_spawn_egg}. */
    public class_2960 eggId() {
        // e.g. id example:bat gives example:bat_spawn_egg.
        return new class_2960(id.method_12836(), id.method_12832() + "_spawn_egg");
    }
}
