/*
 * Base for player commands that hold the plugin, run for a player and report the label they
 * answer.
 */
package bukkit.techguard.christmas.commands;

import bukkit.techguard.christmas.Christmas;

import org.bukkit.entity.Player;

public abstract class BaseCommand {
    public Christmas plugin;

    public BaseCommand(Christmas instance) {
        this.plugin = instance;
    }
    public abstract void execute(Player p, String[] cmd);
    protected abstract String getUsage();
}
