/*
 * Bukkit plugin entry point. On enable it reads its metadata, registers the listeners and
 * commands, detects Spout, and loads the config. It then starts the Animator with its saved
 * presents and spawns Santa. It also acts as the shared hub the rest of the plugin uses. Other
 * classes reach it through the static instance to get the Christmas world, the NPC manager, the
 * animator and player lookup. The world is created on first request with ChristmasGenerator
 * terrain.
 */
package bukkit.techguard.christmas;

import bukkit.techguard.christmas.commands.CommandManager;
import bukkit.techguard.christmas.commands.VersionCommand;
import bukkit.techguard.christmas.listeners.bListener;
import bukkit.techguard.christmas.listeners.eListener;
import bukkit.techguard.christmas.listeners.pListener;
import bukkit.techguard.christmas.listeners.vListener;
import bukkit.techguard.christmas.world.ChristmasGenerator;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.jalravex.bukkit.npclib.NPCManager;

public class Christmas extends JavaPlugin {
	
	/**
	 * Filled from the plugin description at the start of onEnable; sM prints displayname, so
	 * messages logged before that would show null.
	 */
	public String name;
	public String displayname;
	public String version;
	public String description;
	
	/**
	 * Set in onEnable before spawnSanta, because the Santa_Claus constructor reads it.
	 */
	public static Christmas instance = null;
	private CommandManager commandManager;
	public Animator animator;
	/**
	 * Created in spawnSanta even when Santa is disabled, so the Animator tick and the Santa
	 * listener can always call it once onEnable has finished.
	 */
	public NPCManager npcm;
	
	private pListener playerListener = new pListener(this);
	private bListener blockListener = new bListener(this);
	private vListener vehicleListener = new vListener(this);
	private eListener entityListener = new eListener(this);
	
	/**
	 * Static, so Animator and Santa_Claus can test it without a plugin reference; set only by
	 * checkSpout.
	 */
	public static boolean usingSpout = false;
	
	public void onDisable() {
		sM("Disabled!");
	}

	public void onEnable() {
		this.name = getDescription().getName();
		this.displayname = getDescription().getFullName();
		this.version = getDescription().getVersion();
		this.description = getDescription().getDescription();
		
		sM("Enabled!");
		
		registerEvents();
		registerCommands();
		checkSpout();
		
		// Config must be loaded before spawnSanta, which reads the Santa coordinates, and before
		// the first tick, which uses the present limits.
		Properties.load();
		
		// Set Static fields
		instance = this;
		
		this.animator = new Animator(this);
		this.animator.load();
		// The thread's run only schedules the repeating tick with the Bukkit scheduler, so the
		// ticks themselves run on the main server thread.
		new Thread(animator).start();
		
		spawnSanta();
	}
	
	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
	    // Gives any world that names this plugin as its generator the same Christmas terrain,
	    // whatever the world name or id.
	    return new ChristmasGenerator();
    }
	
	public World getChristmasWorld(){
		// Creates the "Christmas" world on first request, so callers such as Animator.load and
		// spawnSanta never get a missing world.
		if (this.getServer().getWorld("Christmas") == null) {
			this.getServer().createWorld("Christmas", World.Environment.NORMAL, new ChristmasGenerator());
		}
		
		return this.getServer().getWorld("Christmas");
	}
	
	public void spawnSanta(){
		this.npcm = new NPCManager(this);
		
		int x = Properties.SANTA_X;
		int y = Properties.SANTA_Y;
		int z = Properties.SANTA_Z;
		
		// Any zero coordinate turns Santa off, not just all three; for example (100, 0, 50) also
		// skips spawning. This matches the config header's rule of setting the coordinates to 0.
		if (x == 0 || y == 0 || z == 0) return;
		
		Location spawn = new Location(getChristmasWorld(), x, y, z);
		
		npcm.spawnSanta("\u00a79Santa Claus", spawn);
	}
	
	private void registerEvents() {
		PluginManager pm = this.getServer().getPluginManager();
		
		//Player
		pm.registerEvent(Event.Type.PLAYER_PORTAL, this.playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_MOVE, this.playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_INTERACT, this.playerListener, Event.Priority.Normal, this);
		// The Lowest-priority handlers run before the Normal ones for the same event type.
		pm.registerEvent(Event.Type.PLAYER_BUCKET_EMPTY, this.playerListener, Event.Priority.Lowest, this);
		
		//Block
		pm.registerEvent(Event.Type.BLOCK_PHYSICS, this.blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_IGNITE, this.blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_PLACE, this.blockListener, Event.Priority.Lowest, this);
		pm.registerEvent(Event.Type.BLOCK_BREAK, this.blockListener, Event.Priority.Lowest, this);
		pm.registerEvent(Event.Type.BLOCK_FADE, this.blockListener, Event.Priority.Normal, this);
		
		//Entity
		pm.registerEvent(Event.Type.ENTITY_DAMAGE, this.entityListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.CREATURE_SPAWN, this.entityListener, Event.Priority.Normal, this);
		
		//Vehicle
		pm.registerEvent(Event.Type.VEHICLE_DESTROY, this.vehicleListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.VEHICLE_MOVE, this.vehicleListener, Event.Priority.Normal, this);  
	}
	
	public void checkSpout(){
		if (this.getServer().getPluginManager().getPlugin("Spout") != null) {
			usingSpout = true;
			sM("Spout has been detected and loaded.");
		}
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return this.commandManager.dispatch(sender, command, label, args);
	}

	private void registerCommands() {
		this.commandManager = new CommandManager();

		this.commandManager.registerCommand(new VersionCommand(this));
	}
	
	public void sM(String message){
		System.out.println("[" + this.displayname + "] " + message);
	}
	
	public Player getPlayer(String name) {
		for (Player pl : this.getServer().getOnlinePlayers()) {
			// Matches a case-insensitive name prefix and returns the first online player found;
			// for example "st" matches "Steve". Returns null when no player matches.
			if (pl.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return pl;
			}
		}
		return null;
	}

}
