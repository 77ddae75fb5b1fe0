/*
 * Registers the /online command, which replies to any sender, console included, with the proxy's
 * current player count after the plugin prefix.
 */
package Commands;

import de.wellavan.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Online extends Command {

	public CMD_Online() {
		super("online");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		sender.sendMessage(new TextComponent(Main.prefix+"§7Es sind §e"+ProxyServer.getInstance().getOnlineCount()+"§7 Spieler online."));
	}

}
