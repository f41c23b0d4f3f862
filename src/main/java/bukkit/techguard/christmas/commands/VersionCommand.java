/*
 * Answers to the plugin's own name by sending the player its name, version and a comma-separated,
 * colored author list.
 */
package bukkit.techguard.christmas.commands;

import bukkit.techguard.christmas.Christmas;

import org.bukkit.entity.Player;

public class VersionCommand extends BaseCommand {
    public VersionCommand(Christmas instance)
    {
        super(instance);
    }

    public void execute(Player p, String[] cmd)
    {
        String authors = "";
        for(String s : plugin.getDescription().getAuthors())
        {
            authors += "§6" + s + "§7, ";
        }

        // Drops the trailing comma and space left after the last author.
        authors = authors.substring(0, authors.length() - 2);

        p.sendMessage("§6" + plugin.name + " §7version: §6" + plugin.version + "§7. Created by " + authors + ".");
    }

    protected String getUsage()
    {
        return plugin.name;
    }
}
