/*
 * Controls creature spawning in the world named Christmas: monsters are blocked, snowmen pass
 * untouched, and other natural spawns sometimes bring a snowman along.
 */
package bukkit.techguard.christmas.listeners;

import bukkit.techguard.christmas.Christmas;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Monster;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityListener;

public class eListener extends EntityListener {
    private Christmas plugin;
    private Random rand = new Random(System.nanoTime());

    public eListener(Christmas instance)
    {
        this.plugin = instance;
    }

    public void onCreatureSpawn(CreatureSpawnEvent ev)
    {
        if(!ev.getLocation().getWorld().getName().equals("Christmas"))
            return;

        CreatureSpawnEvent.SpawnReason reason = ev.getSpawnReason();
        Location loc = ev.getLocation();

        // Returning early for snowmen also lets the snowmen spawned below through without further
        // rolls.
        if(ev.getCreatureType() == CreatureType.SNOWMAN)
            return;

        if(ev.getEntity() instanceof Monster)
        {
            ev.setCancelled(true);
        } else {
            // nextInt(5) is 0 one time in five, so about 20% of natural non-monster spawns add a
            // snowman at the same spot.
            if(reason == CreatureSpawnEvent.SpawnReason.NATURAL && rand.nextInt(5) == 0)
                loc.getWorld().spawnCreature(loc, CreatureType.SNOWMAN);
        }
    }
}
