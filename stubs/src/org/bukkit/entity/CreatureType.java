// Stand-in for the Bukkit API: the creature types that the plug-in and its tests spawn.
package org.bukkit.entity;

public enum CreatureType { PIG, ZOMBIE, SNOWMAN }
