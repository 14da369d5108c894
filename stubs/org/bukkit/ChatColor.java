// Stand-in for the game server's API: the chat colour and format codes.
package org.bukkit;

public enum ChatColor {
	/**
	 * Holds only seven constants, while the library's ChatColor defines every code.
	 */
	GOLD('6'), DARK_PURPLE('5'), GRAY('7'), RED('c'), BOLD('l'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) >= 0) {
				chars[i] = '\u00a7';
			}
		}
		return new String(chars);
	}
}
