// Stand-in for the game server's API: has @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
