/*
 * Catches every chat event on the proxy and turns messages starting with #tc from holders of
 * teamchat.allow into a team channel. The original message is cancelled, and every online player
 * with that permission gets the formatted line, the sender included.
 */
package Commands;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class CMD_Teamchat implements Listener {

	@EventHandler
	public void onTeamchat(ChatEvent e) {
		ProxiedPlayer p = (ProxiedPlayer) e.getSender();
		if(p.hasPermission("teamchat.allow")) {
		// Splitting on single spaces turns "#tc hi all" into ["#tc","hi","all"]. The first token
		// must equal #tc ignoring case, so "#tchi" is not matched.
		String[] str = e.getMessage().split(" ");
		if(str[0].equalsIgnoreCase("#tc")) {
			e.setCancelled(true);
			// The header shows the sender's current server name and their player name. Each later
			// word is appended in §e with a trailing space.
			String msg = "§c➽§7"+p.getServer().getInfo().getName()+" §8»§c"+p.getName()+" §8»§e ";
			for(int i = 1;i<str.length; i++) {
				msg+="§e"+str[i]+" ";
			}
			for(ProxiedPlayer players : ProxyServer.getInstance().getPlayers()) {
				if(players.hasPermission("teamchat.allow")) {
					players.sendMessage(new TextComponent(msg));
				}
			}
		}
  }
}
}
