// Stand-in for Brigadier's StringArgumentType: one word or a "quoted phrase", or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
	private final boolean greedy;

	private StringArgumentType(boolean greedy) {
		this.greedy = greedy;
	}

	public static StringArgumentType string() {
		return new StringArgumentType(false);
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType(true);
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name);
	}

	/** The length of the text this argument takes at the start of input, or -1 when it takes none. */
	public int length(String input) {
		if (greedy) {
			return input.length();
		}
		if (input.startsWith("\"")) {
			// Backslash escapes inside quotes are not handled, unlike Brigadier.
			int close = input.indexOf('"', 1);
			return close < 0 ? -1 : close + 1;
		}
		int space = input.indexOf(' ');
		return space < 0 ? input.length() : space;
	}

	/** The argument's value in the text it took. */
	public String value(String text) {
		return !greedy && text.startsWith("\"") ? text.substring(1, text.length() - 1) : text;
	}
}
