package net.minecraft;

/** Stand-in for Minecraft's entity type, under its intermediary name. */
public class class_1299<T extends class_1308> {
}
