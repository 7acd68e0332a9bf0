// Stand-in for Brigadier's literal and argument builders, which here are also the command tree's nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArgumentBuilder<S> {
	private final String name;
	private final StringArgumentType type;
	private final List<ArgumentBuilder<S>> children = new ArrayList<>();
	private Command<S> command;

	/** A literal when type is null, else an argument. */
	public ArgumentBuilder(String name, StringArgumentType type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		children.add(child);
		return this;
	}

	public ArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	/** Matches input from this node down; puts the arguments it takes and returns the command the line reaches, or null. */
	public Command<S> parse(String input, Map<String, String> arguments) {
		int length = type != null ? type.length(input)
			: input.equals(name) || input.startsWith(name + " ") ? name.length() : -1;
		if (length <= 0) {
			return null;
		}
		if (type != null) {
			arguments.put(name, type.value(input.substring(0, length)));
		}
		String rest = input.substring(length);
		if (rest.isEmpty()) {
			return command;
		}
		if (rest.startsWith(" ")) {
			// Children are tried in the order added; Brigadier prefers a matching literal over
			// arguments.
			for (ArgumentBuilder<S> child : children) {
				Command<S> found = child.parse(rest.substring(1), arguments);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
