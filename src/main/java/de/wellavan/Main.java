/*
 * Plugin entry point that holds the message prefix shared by the command classes. On enable it
 * registers the commands and the team-chat listener with the proxy's plugin manager.
 */
package de.wellavan;

import Commands.CMD_Broadcast;
import Commands.CMD_Hub;
import Commands.CMD_L;
import Commands.CMD_Lobby;
import Commands.CMD_Online;
import Commands.CMD_Ping;
import Commands.CMD_Teamchat;
import Commands.CMD_WhereIs;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin {

	/**
	 * Command classes read Main.prefix directly, so editing this value changes the start of every
	 * reply they send.
	 */
	public static String prefix = "§e➲ §cSystem §8» ";

	public static int pb = 0;
	List<String> Team = new ArrayList<String>();
	
	public void onEnable() {
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new CMD_Ping());
		// These three lines create separate instances of the lobby transfer, under the names l,
		// lobby and hub.
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new CMD_L("l"));
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new CMD_Lobby("lobby"));
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new CMD_Hub("hub"));
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new CMD_Online());
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new CMD_WhereIs());
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new CMD_Broadcast());
		// CMD_Teamchat is a Listener, not a Command, so it is registered for chat events rather
		// than under a command name.
		ProxyServer.getInstance().getPluginManager().registerListener(this, new CMD_Teamchat());
		}
		
}
