package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;

/** Stand-in for Minecraft's spawn group (mob category), under its intermediary names. */
public enum class_1311 {
    /**
     * Each constant keeps only its name; Minecraft's spawn group also carries a spawn cap,
     * peaceful and rare flags, and despawn ranges.
     */
    field_6302("monster"),
    field_6294("creature"),
    field_6303("ambient"),
    field_34447("axolotls"),
    field_30092("underground_water_creature"),
    field_6300("water_creature"),
    field_24460("water_ambient"),
    field_17715("misc");

    /** By lower-case name; an unknown name is an error. */
    public static final Codec<class_1311> field_24655 = Codec.STRING.flatXmap(
            name -> Arrays.stream(values()).filter(group -> group.name.equals(name)).findFirst()
                    .map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown spawn group: " + name)),
            group -> DataResult.success(group.name));

    private final String name;

    class_1311(String name) {
        this.name = name;
    }

    public String method_15434() {
        return name;
    }
}
