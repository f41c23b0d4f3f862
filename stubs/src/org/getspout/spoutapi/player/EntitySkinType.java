// Stand-in for Spout's API.
package org.getspout.spoutapi.player;

public enum EntitySkinType { DEFAULT }
