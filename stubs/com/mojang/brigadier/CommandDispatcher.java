// Stand-in for Brigadier's CommandDispatcher: holds the registered commands and runs a typed command line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S>> commands = new ArrayList<>();

	public void register(ArgumentBuilder<S> command) {
		commands.add(command);
	}

	/** Runs a command line, without its leading "/", for the source. */
	public int execute(String input, S source) {
		Map<String, String> arguments = new HashMap<>();
		for (ArgumentBuilder<S> command : commands) {
			Command<S> found = command.parse(input, arguments);
			if (found != null) {
				return found.run(new CommandContext<>(source, arguments));
			}
		}
		// Brigadier throws CommandSyntaxException here; this stub throws IllegalArgumentException.
		throw new IllegalArgumentException("Unknown or incomplete command");
	}
}
