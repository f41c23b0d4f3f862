/*
 * Loads the plugin settings from plugins/Christmas/config.yml into static fields that the other
 * classes read directly. load first writes a default file if none exists, then reads every value.
 * Any key missing from the file falls back to the same default that was written.
 */
package bukkit.techguard.christmas;

import java.io.File;

import org.bukkit.util.config.Configuration;

public class Properties {
	
	/**
	 * Relative to the server's working directory.
	 */
	public static String dataFolder = "plugins/Christmas/";

	public static boolean GEN_STRUCTURES;
	public static boolean SPOUT_SNOW;
	
	public static int SANTA_X;
	public static int SANTA_Y;
	public static int SANTA_Z;
	
	public static int PRESENTS_SPAWN;
	public static int PRESENTS_OPEN;
	/**
	 * Holds milliseconds, converted from the minutes stored in the config.
	 */
	public static int PRESENTS_DELAY;
	
	public static void load(){
		File file = new File(Properties.dataFolder + "config.yml");
		checkForConfig(file);
		loadConfig(new Configuration(file));
	}

	private static void checkForConfig(File file) {

		try {
			// Defaults are written only when the file is missing; an existing file is never
			// changed, even if it lacks keys.
			if (!file.exists()) { //does config exist

				file.getParentFile().mkdirs();
				file.createNewFile();

				/*
				 *  Create initial file 
				 */
				Configuration config = new Configuration(file);
				config.setHeader(new String[]{"# Christmas made by ExampleDev",
						"# To disable santa change all the coords to 0",
						"# presents_delay_open is in minutes", ""});
				
				config.setProperty("gen_structures", true);
				config.setProperty("spout_snow", true);
				
				config.setProperty("max_presents_spawn", 10);
				config.setProperty("max_presents_open", 3);
				config.setProperty("presents_delay_open", 1);
				
				config.setProperty("santa.x", 0);
				config.setProperty("santa.y", 0);
				config.setProperty("santa.z", 0);
				
				config.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static void loadConfig(Configuration config) {
		try {

			config.load();

			//General
			GEN_STRUCTURES = config.getBoolean("gen_structures", true);
			SPOUT_SNOW = config.getBoolean("spout_snow", true);
			
			PRESENTS_SPAWN = config.getInt("max_presents_spawn", 10);
			PRESENTS_OPEN = config.getInt("max_presents_open", 3);
			// Config stores minutes; for example presents_delay_open 2 becomes 2 × 60000 = 120000
			// ms, matching the Animator's millisecond timestamps.
			PRESENTS_DELAY = config.getInt("presents_delay_open", 1) * 60000;
		
			SANTA_X = config.getInt("santa.x", 0);
			SANTA_Y = config.getInt("santa.y", 0);
			SANTA_Z = config.getInt("santa.z", 0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
