/*
 * Broadcasts the command arguments to every player on the proxy, each as one chat line behind the
 * shared prefix. When no arguments are given, only a usage hint goes back to the sender.
 */
package Commands;

import de.wellavan.Main;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Broadcast extends Command {

	public CMD_Broadcast() {
		// The second super argument is the permission node, so BungeeCord checks broadcast.allow
		// before execute is ever called.
		super("broadcast", "broadcast.allow");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(args.length == 0) {
			sender.sendMessage(new TextComponent(Main.prefix+"§cVerwendung §8➟ §7/broadcast <Nachricht>"));
			return;
		}
		
		StringBuilder castBuilder = new StringBuilder();
	    for(int i = 0; i < args.length; i++) {
	      castBuilder.append(args[i]).append(" ");
	    }
	    // Words are joined with single spaces and trimmed, and & codes are turned into § colors
	    // after the prefix is added. For example, "/broadcast &aHi all" yields the prefix, then
	    // §7, then §aHi all.
	    String cast = ChatColor.translateAlternateColorCodes('&', Main.prefix+"§7" + castBuilder.toString().trim());
	    ProxyServer.getInstance().broadcast(new TextComponent(cast));
	}

}
