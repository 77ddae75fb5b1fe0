/*
 * Registers the /ping command, which answers a player with their own latency in milliseconds after
 * the plugin prefix.
 */
package Commands;

import de.wellavan.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Ping extends Command {

	public CMD_Ping() {
		super("ping");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// Console and other non-player senders get no reply at all.
		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}
		
		ProxiedPlayer p =(ProxiedPlayer) sender;
		p.sendMessage(new TextComponent(Main.prefix+"§7Dein Ping beträgt §e"+p.getPing()+"ms"));
	}

}
