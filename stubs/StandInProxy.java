// Stand-in for the BungeeCord proxy, which no registry serves. It loads the plug-in jars of a folder
// with the API's real PluginManager and plays the host: players, servers, console and online count.
// Typed lines: "<player>[@<server>]: <chat line>", or a console command without the slash.
// Run: java -cp <test class path> stubs/StandInProxy.java <jar folder> [team,members]
import static org.mockito.Mockito.*;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.*;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {
	static final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
	static final Map<String, ServerInfo> servers = new HashMap<>();

	static ServerInfo server(String name) {
		return servers.computeIfAbsent(name, n -> mock(ServerInfo.class, i -> i.getMethod().getName().equals("getName") ? n : RETURNS_DEFAULTS.answer(i)));
	}

	// a player on server at[0]; the console when at is null
	static <T extends CommandSender> T sender(Class<T> type, String name, ServerInfo[] at, boolean team, int ping) {
		Server connection = mock(Server.class, i -> i.getMethod().getName().equals("getInfo") ? at[0] : RETURNS_DEFAULTS.answer(i));
		return mock(type, i -> {
			switch (i.getMethod().getName()) {
			case "getName": return name;
			// Any permission is granted to listed team members and denied to other players,
			// whereas BungeeCord checks each permission node separately.
			case "hasPermission": return team || at == null;
			case "getPing": return ping;
			case "getServer": return connection;
			// Switches the server at once, while BungeeCord's connect is asynchronous and changes
			// getServer only after the connection succeeds.
			case "connect": at[0] = i.getArgument(0); return null;
			case "sendMessage":
				Object m = i.getArgument(0);
				System.out.println("[" + name + "] " + (m instanceof BaseComponent ? ((BaseComponent) m).toPlainText() : m));
				return null;
			default: return RETURNS_DEFAULTS.answer(i);
			}
		});
	}

	public static void main(String[] args) {
		List<String> team = Arrays.asList((args.length > 1 ? args[1] : "").split(","));
		CommandSender console = sender(CommandSender.class, "Console", null, true, 0);
		Logger logger = Logger.getLogger("Proxy");
		PluginManager[] pm = new PluginManager[1];
		server("fallback");
		ProxyServer.setInstance(mock(ProxyServer.class, i -> {
			switch (i.getMethod().getName()) {
			case "getPluginManager": return pm[0];
			case "getLogger": return logger;
			case "getConfig": return mock(ProxyConfig.class);
			case "getConsole": return console;
			case "getPlayers": return players.values();
			case "getPlayer": return players.get(i.getArgument(0));
			case "getOnlineCount": return players.size();
			case "getServerInfo": return servers.get(i.getArgument(0));
			// Returns the translation key itself instead of BungeeCord's translated message.
			case "getTranslation": return i.getArgument(0);
			case "broadcast":
				for (ProxiedPlayer p : players.values()) p.sendMessage((BaseComponent) i.getArgument(0));
				return null;
			default: return RETURNS_DEFAULTS.answer(i);
			}
		}));
		pm[0] = new PluginManager(ProxyServer.getInstance());
		pm[0].detectPlugins(new File(args[0]));
		pm[0].loadPlugins();
		pm[0].enablePlugins();

		Pattern chat = Pattern.compile("(\\w+)(?:@(\\w+))?: (.*)");
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String line = in.nextLine();
			Matcher m = chat.matcher(line);
			if (!m.matches()) {
				if (!pm[0].dispatchCommand(console, line)) console.sendMessage("Command not found");
				continue;
			}
			ProxiedPlayer p = players.computeIfAbsent(m.group(1), n -> sender(ProxiedPlayer.class, n,
					new ServerInfo[] {server(m.group(2) == null ? "fallback" : m.group(2))}, team.contains(n), 20 + 15 * players.size()));
			ChatEvent e = pm[0].callEvent(new ChatEvent(p, p.getServer(), m.group(3)));
			if (!e.isCancelled() && e.isCommand()) pm[0].dispatchCommand(p, e.getMessage().substring(1));
		}
	}
}
