/*
 * Runs the plugin's real onEnable once against a Mockito proxy, then drives its commands and chat
 * listener through a real PluginManager and checks the replies. Each test builds players with
 * player(), which registers them for name lookup, and reads a sender's latest reply with said().
 * The proxy mock, its stubbings and pm are static and never reset, so every test shares them and
 * later stubbings override earlier ones.
 */
package de.wellavan;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.Arrays;
import java.util.logging.Logger;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class MainTest {
	/**
	 * Installed as the global instance before onEnable, so plugin code that calls
	 * ProxyServer.getInstance() reaches these stubs.
	 */
	static ProxyServer proxy = mock(ProxyServer.class);
	static PluginManager pm;
	static ServerInfo fallback = mock(ServerInfo.class), survival = mock(ServerInfo.class);

	@BeforeClass
	public static void enable() {
		ProxyServer.setInstance(proxy);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("Proxy"));
		// A real manager, so command lookup and event dispatch run as in the proxy rather than
		// being stubbed.
		pm = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(pm);
		when(proxy.getServerInfo("fallback")).thenReturn(fallback);
		when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
		when(fallback.getName()).thenReturn("fallback");
		when(survival.getName()).thenReturn("survival");
		// Mocking with real methods skips Main's constructor, while onEnable itself runs for real.
		mock(Main.class, CALLS_REAL_METHODS).onEnable();
	}

	static ProxiedPlayer player(String name, ServerInfo server) {
		// Deep stubs let getServer().getInfo() be stubbed in one chain, and hasPermission answers
		// false unless it is stubbed.
		ProxiedPlayer p = mock(ProxiedPlayer.class, RETURNS_DEEP_STUBS);
		when(p.getName()).thenReturn(name);
		when(p.getServer().getInfo()).thenReturn(server);
		// Re-registering a name replaces the earlier player for getPlayer lookups.
		when(proxy.getPlayer(name)).thenReturn(p);
		return p;
	}

	static String said(CommandSender sender) {
		ArgumentCaptor<BaseComponent> text = ArgumentCaptor.forClass(BaseComponent.class);
		// Fails unless something was sent, and getValue yields the latest message, so earlier
		// replies to the same mock are ignored.
		verify(sender, atLeastOnce()).sendMessage(text.capture());
		return text.getValue().toPlainText();
	}

	@Test
	public void broadcastNeedsPermissionThenSendsColouredTextOrUsage() {
		ProxiedPlayer p = player("alice", survival);
		// carol has no broadcast.allow, so nothing may reach the proxy.
		pm.dispatchCommand(player("carol", survival), "broadcast &aHallo");
		verify(proxy, never()).broadcast(any(BaseComponent.class));
		when(p.hasPermission("broadcast.allow")).thenReturn(true);
		pm.dispatchCommand(p, "broadcast");
		assertEquals(Main.prefix + "§cVerwendung §8➟ §7/broadcast <Nachricht>", said(p));
		verify(proxy, never()).broadcast(any(BaseComponent.class));
		pm.dispatchCommand(p, "broadcast &aHallo Welt");
		// The & code becomes § after the prefix and §7, so "&aHallo Welt" gives prefix +
		// "§7§aHallo Welt".
		verify(proxy).broadcast(argThat((BaseComponent c) -> c.toPlainText().equals(Main.prefix + "§7§aHallo Welt")));
	}

	@Test
	public void lobbyCommandsSendToFallbackUnlessThere() {
		// Fresh mocks in each round keep the connect verifications from counting earlier aliases.
		for (String command : Arrays.asList("lobby", "l", "hub")) {
			ProxiedPlayer away = player("alice", survival), there = player("bob", fallback);
			pm.dispatchCommand(away, command);
			verify(away).connect(fallback);
			assertEquals(Main.prefix + "§eDu wurdest auf eine Lobby gesendet.", said(away));
			pm.dispatchCommand(there, command);
			verify(there, never()).connect(any(ServerInfo.class));
			assertEquals(Main.prefix + "§cDu bist bereits auf einer Lobby.", said(there));
		}
	}

	@Test
	public void whereIsNamesServerOrAnswersError() {
		ProxiedPlayer p = player("alice", fallback);
		player("bob", survival);
		pm.dispatchCommand(p, "whereis bob");
		assertEquals(Main.prefix + "§7Der Spieler §ebob§7 befindet sich auf §esurvival", said(p));
		// zed was never registered, so proxy.getPlayer answers null.
		pm.dispatchCommand(p, "whereis zed");
		assertEquals(Main.prefix + "§cDieser Spieler ist nicht online.", said(p));
		pm.dispatchCommand(p, "whereis");
		assertEquals(Main.prefix + "§cVerwendung §8➟ §7/whereis <Spieler>", said(p));
	}

	@Test
	public void pingAnswersEachPlayersOwn() {
		ProxiedPlayer alice = player("alice", fallback), bob = player("bob", fallback);
		when(alice.getPing()).thenReturn(23);
		when(bob.getPing()).thenReturn(87);
		pm.dispatchCommand(alice, "ping");
		pm.dispatchCommand(bob, "ping");
		assertTrue(said(alice).startsWith(Main.prefix) && said(alice).contains("23ms"));
		assertTrue(said(bob).contains("87ms"));
	}

	@Test
	public void onlineFollowsPlayerCount() {
		CommandSender console = mock(CommandSender.class);
		// Consecutive answers: the first call sees 2 and the second sees 5.
		when(proxy.getOnlineCount()).thenReturn(2, 5);
		pm.dispatchCommand(console, "online");
		assertEquals(Main.prefix + "§7Es sind §e2§7 Spieler online.", said(console));
		pm.dispatchCommand(console, "online");
		assertTrue(said(console).contains("§e5§7"));
	}

	@Test
	public void teamChatReachesTeamOnly() {
		ProxiedPlayer alice = player("alice", fallback), carol = player("carol", survival);
		when(alice.hasPermission("teamchat.allow")).thenReturn(true);
		when(proxy.getPlayers()).thenReturn(Arrays.asList(alice, carol));
		// Without teamchat.allow a #tc line is not cancelled, and neither is a line without the
		// marker.
		assertFalse(pm.callEvent(new ChatEvent(carol, null, "#tc psst")).isCancelled());
		assertFalse(pm.callEvent(new ChatEvent(alice, null, "hallo")).isCancelled());
		verify(alice, never()).sendMessage(any(BaseComponent.class));
		assertTrue(pm.callEvent(new ChatEvent(alice, null, "#tc hallo team")).isCancelled());
		// Each word gets its own §e and a trailing space, so "hallo team" becomes "§ehallo §eteam
		// " after alice's server name.
		assertEquals("§c➽§7fallback §8»§calice §8»§e §ehallo §eteam ", said(alice));
		// carol is among getPlayers but lacks the permission, so she receives nothing.
		verify(carol, never()).sendMessage(any(BaseComponent.class));
	}
}
