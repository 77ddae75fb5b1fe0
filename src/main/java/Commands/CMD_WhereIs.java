/*
 * Tells a player which backend server a named online player is on. Exactly one argument is needed,
 * and any other count gets the usage text. Console senders are ignored silently.
 */
package Commands;

import de.wellavan.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_WhereIs extends Command {

	public CMD_WhereIs() {
		super("whereis");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}
		
		ProxiedPlayer p =(ProxiedPlayer) sender;
		if(args.length == 1) {
			// The lookup covers online players only, so null leads to the not-online message.
			ProxiedPlayer target = ProxyServer.getInstance().getPlayer(args[0]);
			if(target == null) {
				p.sendMessage(new TextComponent(Main.prefix+"§cDieser Spieler ist nicht online."));
				return;
			}
			
			// For a target named Alex on a server named survival, this reports Alex and survival.
			p.sendMessage(new TextComponent(Main.prefix+"§7Der Spieler §e"+target.getName()+"§7 befindet sich auf §e"+ target.getServer().getInfo().getName()));
		}else {
			p.sendMessage(new TextComponent(Main.prefix+"§cVerwendung §8➟ §7/whereis <Spieler>"));
		}
	}

}
