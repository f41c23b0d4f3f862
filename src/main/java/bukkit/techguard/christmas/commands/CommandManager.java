/*
 * Routes a command to the registered command whose usage string matches the label, ignoring case,
 * and runs it only for players. Any exception the command throws is reported to the sender and
 * makes dispatch return false.
 */
package bukkit.techguard.christmas.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager {
	protected List<BaseCommand> commands;

	public CommandManager()
	{
		commands = new ArrayList<BaseCommand>();
	}

	public boolean dispatch(CommandSender sender, Command command, String label, String[] args)
	{
		BaseCommand match = null;
		for(BaseCommand cmd : commands)
		{
			// The loop never breaks, so when several commands share a label the last registered
			// one wins.
			if(cmd.getUsage().equalsIgnoreCase(label))
			{
				match = cmd;
			}
		}

		String tmp = label + " ";
		for(String s : args)
		{
			tmp += s + " ";
		}
		// The label becomes index 0, so label xmas with args [a, b] gives [xmas, a, b].
		args = tmp.split(" ");

		if(match != null && sender instanceof Player)
		{
			try {
				match.execute((Player)sender, args);
			}catch(Exception e)
			{
				sender.sendMessage("§cError trying to execute the command.");
				e.printStackTrace();
				return false;
			}

			return true;
		}

		return false;
	}

    public void registerCommand(BaseCommand command)
    {
        this.commands.add(command);
    }

    public void unRegisterCommand(BaseCommand command)
    {
        this.commands.remove(command);
    }
}
