/*
 * Changes boat behavior in the world named Christmas so boats slide on ice. While a boat moves
 * over ice it is pushed along its last step, and a boat on ice is kept from breaking when no
 * entity destroys it.
 */
package bukkit.techguard.christmas.listeners;

import bukkit.techguard.christmas.Christmas;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleListener;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.util.Vector;

public class vListener extends VehicleListener {
    private Christmas plugin;

    public vListener(Christmas instance)
    {
        this.plugin = instance;
    }

    public void onVehicleMove(VehicleMoveEvent ev)
    {
        if(!ev.getVehicle().getWorld().getName().equals("Christmas"))
            return;

        Vehicle vehicle = ev.getVehicle();
        Location from = ev.getFrom();
        Location to = ev.getTo();

        if(vehicle instanceof Boat)
        {
            Location under = vehicle.getLocation().subtract(0, 1, 0);

            if(under.getBlock().getType() == Material.ICE) {
                // Velocity copies this move's horizontal step with an upward 0.1: going from x
                // 10.0 to x 10.3 gives an x velocity of 0.3.
                vehicle.setVelocity(new Vector(to.getX() - from.getX(), 0.1, to.getZ() - from.getZ()));
            }
        }

    }

    public void onVehicleDestroy(VehicleDestroyEvent ev)
    {
        if(!ev.getVehicle().getWorld().getName().equals("Christmas"))
            return;

        Entity attacker = ev.getAttacker();
        Vehicle vehicle = ev.getVehicle();

        if(vehicle instanceof Boat)
        {

            // Only destruction without an attacking entity is cancelled; destruction with an
            // attacker goes ahead as normal.
            if(attacker == null) {
                if(vehicle.getLocation().getBlock().getFace(BlockFace.DOWN).getType() == Material.ICE) {
                    ev.setCancelled(true);
                }
            }
        }
    }
}
