/*
 * Keeps the saved present locations in a list and a text file, and runs a once-a-second tick for
 * present cooldowns and weather in the Christmas world. Each player moves from the count map,
 * which holds presents opened, to the opened map, which holds when their cooldown began, once they
 * reach the configured limit. The tick removes them from opened after the configured delay. Each
 * tick also clears storms and pushes Spout snow to real players. load, registerPresents and
 * unregisterPresent keep the list and presents.dat in step.
 */
package bukkit.techguard.christmas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import net.minecraft.server.Packet70Bed;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.block.SpoutWeather;
import org.getspout.spoutapi.player.SpoutPlayer;

public class Animator implements Runnable {

	private Christmas plugin;
	private Random rand;

	/**
	 * Player name to the millisecond time their cooldown began; tick removes the entry once
	 * PRESENTS_DELAY has passed.
	 */
	public HashMap<String, Long> opened = new HashMap<String, Long>();
	/**
	 * Player name to presents opened; tick moves a player to opened once this reaches
	 * PRESENTS_OPEN.
	 */
	public HashMap<String, Integer> count = new HashMap<String, Integer>();
	public ArrayList<Location> presents = new ArrayList<Location>();

	public Animator(Christmas instance) {
		this.plugin = instance;
	}

	/*
	 * Schedules the repeating tick
	 */

	@Override
	public void run() {
		try{
			rand = new Random(System.currentTimeMillis());

			// Runs tick on the main server thread every 20 server ticks, first after a 20-tick
			// delay, so cooldowns are checked about once a second.
			this.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(this.plugin, new Runnable() {
				public void run() {
					tick(plugin.getChristmasWorld());
				}
			}, 20L, 20L);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void load(){
		//load the presents to a list
		File path = new File("Christmas/data/presents.dat");
		try {
			if (!path.exists()) {
				path.getParentFile().mkdirs();
				path.createNewFile();
			}

			BufferedReader br = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(path))));

			String strLine;
			// Lines are "x,y,z" block coordinates in the Christmas world; blank or malformed lines
			// are skipped, while a non-numeric field throws and ends loading at that line, keeping
			// the entries already read.
			while ((strLine = br.readLine()) != null)   {
				if (!strLine.contains(",")) continue;
				String split[] = strLine.split(",");
				if (split.length != 3) continue;
				presents.add(new Location(this.plugin.getChristmasWorld(), Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])));
			}

			br.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void registerPresents(Location loc){
		File path = new File("Christmas/data/presents.dat");
		try {
			if (!path.exists()) {
				path.getParentFile().mkdirs();
				path.createNewFile();
			}

			BufferedWriter bw = new BufferedWriter(new FileWriter(path, true));

			// The newline goes before each entry, so the file starts with an empty line, which
			// load skips because it has no comma.
			bw.newLine();
			bw.write(loc.getBlockX() + "," + loc.getBlockY() + "," +loc.getBlockZ());

			bw.close();
			this.presents.add(loc);

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void unregisterPresent(Location location){
		File path = new File("Christmas/data/presents.dat");
		try {
			if (!path.exists()) {
				path.getParentFile().mkdirs();
				path.createNewFile();
			}

			// Rewrites the whole file from the in-memory list, leaving out entries equal to the
			// given location, so it must match a listed location exactly in world and coordinates.
			BufferedWriter bw = new BufferedWriter(new FileWriter(path, false));

			for (Location loc : presents) {
				if (loc.equals(location)) continue;
				bw.newLine();
				bw.write(loc.getBlockX() + "," + loc.getBlockY() + "," +loc.getBlockZ());
			}

			bw.close();
			this.presents.remove(location);

		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/*
	 * Expires present cooldowns and keeps the world snowy
	 */

	public synchronized void tick(final World world) {

		Iterator<String> openedUsers = this.opened.keySet().iterator();
		while (openedUsers.hasNext()) {
			String user = openedUsers.next();
			// With the default delay of 1 minute, PRESENTS_DELAY is 60000, so an entry stamped at
			// time T is dropped on the first tick at or after T+60000.
			if (System.currentTimeMillis() - this.opened.get(user) >= Properties.PRESENTS_DELAY){
				openedUsers.remove();
			}
		}

		Iterator<String> countUsers = this.count.keySet().iterator();
		while (countUsers.hasNext()) {
			String user = countUsers.next();
			// With the default limit of 3, a player whose count reaches 3 loses their count and
			// gets a cooldown stamped now, so a new count starts only after that cooldown has
			// expired.
			if (this.count.get(user) >= Properties.PRESENTS_OPEN){
				countUsers.remove();
				this.opened.put(user, System.currentTimeMillis());
			}
		}

		// The weather changes are queued as a zero-delay task on the main thread rather than done
		// inline.
		this.plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {

				if (world.hasStorm()) world.setStorm(false);

				if (Christmas.usingSpout && Properties.SPOUT_SNOW && world.getPlayers() != null) {
					for (Player p : world.getPlayers()) {
						// Santa is a Player entity in this world, so NPCs are skipped and only
						// real clients receive snow.
						if (plugin.npcm.isNPC(p)) continue;
						SpoutPlayer sp = SpoutManager.getPlayer(p);
						setSnow(sp);
					}
				}
			}
		}, 0L);


	}

	public void setSnow(SpoutPlayer p){
		// Only Spoutcraft clients get the packet and the Spout weather change; other clients are
		// left alone.
		if (!p.isSpoutCraftEnabled()) return;

		((CraftPlayer)p).getHandle().netServerHandler.sendPacket(new Packet70Bed(1,0));
		SpoutManager.getBiomeManager().setPlayerWeather(p, SpoutWeather.SNOW);
	}
}
