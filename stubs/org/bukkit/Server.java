// Stand-in for the game server: loads the plugin, then runs the joins, chat and commands typed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, String> commands = new LinkedHashMap<>();
		((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, properties) -> {
			commands.put(name, name);
			properties.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, name));
		});
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(args.length > 0 ? args[0] : "plugins", (String) description.get("name")));
		plugin.onEnable();
		CommandSender console = new CommandSender("CONSOLE", List.of());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			CommandSender sender = words[0].startsWith("/") ? console : server.players.get(words[0]);
			int at = sender == console ? 0 : 1;
			if (words[0].equals("join") && words.length > 1) {
				Player player = new Player(words[1], List.of(words).subList(2, words.length));
				server.players.put(words[1], player);
				server.callEvent(new PlayerJoinEvent(player));
			} else if (sender == null) {
				System.out.println("Unknown player: " + words[0]);
			} else if (words.length > at && words[at].startsWith("/")) {
				String label = words[at].substring(1);
				if (commands.containsKey(label)) {
					if (!plugin.onCommand(sender, new Command(commands.get(label)), label, Arrays.copyOfRange(words, at + 1, words.length))) {
						sender.sendMessage("/" + label);
					}
				} else {
					sender.sendMessage("Unknown command: /" + label);
				}
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender);
				server.callEvent(event);
				if (!event.isCancelled()) {
					server.broadcastMessage("<" + words[0] + "> " + line.trim().substring(words[0].length()).trim());
				}
			}
		}
		plugin.onDisable();
	}

	private void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Every matching @EventHandler runs in registration order, with none of the
				// EventPriority sorting or ignoreCancelled checks that Bukkit applies.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	// The server plays the plugin manager's part too
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Sends only to joined players, while Bukkit's broadcastMessage also reaches the console and
	 * returns a recipient count.
	 */
	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}
}
