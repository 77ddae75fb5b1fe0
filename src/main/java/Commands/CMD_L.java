/*
 * Runs the same lobby transfer as CMD_Hub, and Main registers it under the name l. A player
 * already on "fallback" is told so and stays put; anyone else is connected there.
 */
package Commands;

import de.wellavan.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_L extends Command {

	public CMD_L(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// Console and other non-player senders fall through with no message.
		if((sender instanceof ProxiedPlayer)) {
			ProxiedPlayer p =(ProxiedPlayer) sender;
			ServerInfo lobby = ProxyServer.getInstance().getServerInfo("fallback");
			if(p.getServer().getInfo() == lobby) {
				p.sendMessage(new TextComponent(Main.prefix+"§cDu bist bereits auf einer Lobby."));
			}else {
			p.connect(lobby);
			p.sendMessage(new TextComponent(Main.prefix+"§eDu wurdest auf eine Lobby gesendet."));
		}
	}
}
}
