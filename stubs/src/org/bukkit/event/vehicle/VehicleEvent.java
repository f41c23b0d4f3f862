// Stand-in for the Bukkit API: an event about a vehicle.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;

public class VehicleEvent extends Event {
	protected final Vehicle vehicle;

	public VehicleEvent(Type type, Vehicle vehicle) {
		super(type);
		this.vehicle = vehicle;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}
}
