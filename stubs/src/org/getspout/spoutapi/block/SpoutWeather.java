// Stand-in for Spout's API.
package org.getspout.spoutapi.block;

public enum SpoutWeather { SNOW }
