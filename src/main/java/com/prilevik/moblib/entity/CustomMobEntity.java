/*
 * Keeps no fields of its own.
 */
package com.prilevik.moblib.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;

/** The entity that every manifest's type creates; its manifest is found through its type. */
public class CustomMobEntity extends class_1308 implements CustomMob {

    /**
     * Takes the factory's (type, world) arguments, so CustomMobEntity::new serves as the factory
     * for every manifest type.
     */
    public CustomMobEntity(class_1299<? extends CustomMobEntity> type, class_1937 world) {
        super(type, world);
    }
}
