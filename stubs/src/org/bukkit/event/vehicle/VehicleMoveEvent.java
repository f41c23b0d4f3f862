// Stand-in for the Bukkit API: a vehicle moves from one place to another.
package org.bukkit.event.vehicle;

import org.bukkit.Location;
import org.bukkit.entity.Vehicle;

public class VehicleMoveEvent extends VehicleEvent {
	private final Location from, to;

	public VehicleMoveEvent(Vehicle vehicle, Location from, Location to) {
		super(Type.VEHICLE_MOVE, vehicle);
		this.from = from;
		this.to = to;
	}

	public Location getFrom() { return from; }
	public Location getTo() { return to; }
}
