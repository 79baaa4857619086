package net.minecraft;

/** Stand-in for Minecraft's world, which entities are created in. */
public class class_1937 {
}
