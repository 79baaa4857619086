package com.prilevik.moblib.entity;

/** Marks the entities that a mob manifest defines, so CustomMobModel can render them. */
public interface CustomMob {
}
