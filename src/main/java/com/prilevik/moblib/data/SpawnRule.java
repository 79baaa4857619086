package com.prilevik.moblib.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * Biome spawn placement for a mob.
 *
 * @param biomes    biome entries
 * @param weight    spawn weight
 * @param minGroup  minimum group size
 * @param maxGroup  maximum group size, never below {@code minGroup}
 */
public record SpawnRule(List<String> biomes, int weight, int minGroup, int maxGroup) {

    /**
     * biomes is required. weight and both group sizes default to 1 and must be at least 1.
     * validate runs on decode and encode, so a rule with max below min can neither be read nor
     * written.
     */
    public static final Codec<SpawnRule> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().fieldOf("biomes").forGetter(SpawnRule::biomes),
            Codecs.strictOptionalField(Codec.intRange(1, Integer.MAX_VALUE), "weight", 1)
                    .forGetter(SpawnRule::weight),
            Codecs.strictOptionalField(Codec.intRange(1, Integer.MAX_VALUE), "min_group", 1)
                    .forGetter(SpawnRule::minGroup),
            Codecs.strictOptionalField(Codec.intRange(1, Integer.MAX_VALUE), "max_group", 1)
                    .forGetter(SpawnRule::maxGroup)
    ).apply(i, SpawnRule::new)).flatXmap(SpawnRule::validate, SpawnRule::validate);

    /** Rejects a rule whose maximum group size is below its minimum. */
    private static DataResult<SpawnRule> validate(SpawnRule rule) {
        // Equal sizes pass, e.g. min 2 and max 2; min 3 with max 2 fails.
        return rule.maxGroup() >= rule.minGroup()
                ? DataResult.success(rule)
                : DataResult.error(() ->
                        "spawn.max_group (" + rule.maxGroup()
                                + ") must be >= spawn.min_group (" + rule.minGroup() + ")");
    }
}
