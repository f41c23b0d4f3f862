/*
 * NPC entity for Santa that cannot be hurt and returns to its configured spawn point when it dies.
 * It also chats with players who right-click it. Each instance registers its own entity listener
 * with the plugin. The listener recognises Santa by comparing entity ids with the NPC that the
 * manager holds under the name "santa". It also turns Santa toward players who target or bump it.
 */
package bukkit.techguard.christmas;

import java.util.Random;

import net.minecraft.server.ItemInWorldManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.World;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.plugin.PluginManager;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.EntitySkinType;
import org.jalravex.bukkit.npclib.NPCEntity;
import org.jalravex.bukkit.npclib.NpcEntityTargetEvent;

public class Santa_Claus extends NPCEntity {

	private Christmas plugin;
	private Random rand;

	/**
	 * Static, so every listener teleports to the most recently constructed Santa's configured
	 * location.
	 */
	public static Location spawn;

	public Santa_Claus(MinecraftServer ms, World world, String s, ItemInWorldManager iwm) {
		super(ms, world, s, iwm);

		this.health = 20;
		// Requires Christmas.instance to be set before the NPC library builds this entity.
		this.plugin = Christmas.instance;
		this.rand = new Random();
		this.rand.setSeed(System.nanoTime());
		
		spawn = new Location(this.plugin.getChristmasWorld(), Properties.SANTA_X, Properties.SANTA_Y, Properties.SANTA_Z);
		

		PluginManager pm = this.plugin.getServer().getPluginManager();
		// A new listener is registered for each Santa constructed, and the plugin never
		// unregisters it.
		Listener listener = new Listener();

		pm.registerEvent(Event.Type.ENTITY_DAMAGE, listener, Event.Priority.Normal, this.plugin);
		pm.registerEvent(Event.Type.ENTITY_DEATH, listener, Event.Priority.Normal, this.plugin);
		pm.registerEvent(Event.Type.ENTITY_TARGET, listener, Event.Priority.Normal, this.plugin);
		
		if(Christmas.usingSpout){
			SpoutManager.getAppearanceManager().setGlobalEntitySkin(getBukkitEntity(), "http://skins.example/Bukkit/santa.png", EntitySkinType.DEFAULT);
		}
	}

	public class Listener extends EntityListener {
		@Override
		public void onEntityDamage(EntityDamageEvent ev) {
			// Cancelling every damage event to Santa keeps its health at the value set in the
			// constructor.
			if (isSanta(ev.getEntity())) ev.setCancelled(true);
		}

		@Override
		public void onEntityDeath(EntityDeathEvent ev) {
			if(isSanta(ev.getEntity())){
				ev.setDroppedExp(0);
				ev.getDrops().clear();
				// Santa drops nothing and no experience, and is sent back to the configured spawn.
				ev.getEntity().teleport(spawn);
			}
		}
		
		public void onNpcEntityTarget(NpcEntityTargetEvent ev){
			if (!isSanta(ev.getEntity())) return;
			NPCEntity santa = plugin.npcm.getNPC("santa");
			
			if (ev.getNpcReason() == NpcEntityTargetEvent.NpcTargetReason.CLOSEST_PLAYER){
				santa.lookat(ev.getTarget().getLocation());
			} else if (ev.getNpcReason() == NpcEntityTargetEvent.NpcTargetReason.NPC_BOUNCED){
				santa.lookat(ev.getTarget().getLocation());
			} else if (ev.getNpcReason() == NpcEntityTargetEvent.NpcTargetReason.NPC_RIGHTCLICKED){
				
				if (ev.getTarget() instanceof Player) {
					Player target = (Player) ev.getTarget();
					// A missing helmet or held item counts as AIR, so the comparisons below never
					// see null.
					Material helmet = target.getInventory().getHelmet() != null ? target.getInventory().getHelmet().getType() : Material.AIR;
					Material hand = target.getItemInHand() != null ? target.getItemInHand().getType() : Material.AIR;
					
					// For a player with a snow or ice helmet, or holding a snowball, there is a
					// 1-in-3 chance of a line about that item; otherwise, or if they have none of
					// these, Santa picks a random greeting. The helmet is checked first, so a
					// snow-block helmet wins over a snowball in hand.
					if (helmet == Material.SNOW_BLOCK || helmet == Material.ICE || hand == Material.SNOW_BALL){
						if (rand.nextInt(3) == 0){
							if (helmet == Material.SNOW_BLOCK) target.sendMessage("<" + santa.getName() + "\u00a7f> It is pretty snowy here uh?");
							else if (helmet == Material.ICE) target.sendMessage("<" + santa.getName() + "\u00a7f> Your head is freezing!");
							else if (hand == Material.SNOW_BALL) target.sendMessage("<" + santa.getName() + "\u00a7f> Did you know you can build with snow");
						} else {
							sendMessage(target, santa);
						}
					} else {
						sendMessage(target, santa);
					}
				}
				
				// Santa turns toward whoever right-clicked it, whether or not that entity is a
				// player.
				santa.lookat(ev.getTarget().getLocation());
			}
		}
		
		private void sendMessage(Player p, NPCEntity santa) {
			// nextInt(4) returns 0 to 3, and each value picks exactly one of the four lines.
			int random = rand.nextInt(4);
			
			if (random == 0) p.sendMessage("<" + santa.getName() + "\u00a7f> Ho, Ho, Ho");
			if (random == 1) p.sendMessage("<" + santa.getName() + "\u00a7f> Merry Christmas!");
			if (random == 2) p.sendMessage("<" + santa.getName() + "\u00a7f> Milk and Cookies, my favorites");
			if (random == 3) p.sendMessage("<" + santa.getName() + "\u00a7f> Have you found some presents?");
		}
		
		public void onEntityTarget(EntityTargetEvent ev) {
			// Only NPC target events are handled; ordinary creature targeting passes through
			// untouched.
			if (ev instanceof NpcEntityTargetEvent) onNpcEntityTarget((NpcEntityTargetEvent)ev);
		}
		
		public boolean isSanta(Entity entity) {
			// isNPC is checked first, so the id comparison only runs for NPC entities.
			if (plugin.npcm.isNPC(entity) && plugin.npcm.getNPC("santa").id == entity.getEntityId()) return true;
			return false;
		}
	}

}
