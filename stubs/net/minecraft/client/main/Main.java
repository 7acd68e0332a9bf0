// Stand-in for the game client with Fabric Loader: loads the mod's entrypoints from its fabric.mod.json,
// fires the client command registration, then runs the chat lines read from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Main {
	public static void main(String[] args) throws Exception {
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
			.getAsJsonObject().getAsJsonObject("entrypoints");
		for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(entrypoint)).onInitialize();
		}
		for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(entrypoint)).onInitializeClient();
		}

		CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {});
		FabricClientCommandSource chat = new FabricClientCommandSource() {
			@Override
			public void sendFeedback(class_2561 message) {
				System.out.println(message);
			}

			@Override
			public void sendError(class_2561 message) {
				System.err.println(message);
			}
		};

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			if (line.startsWith("/")) {
				try {
					dispatcher.execute(line.substring(1), chat);
				} catch (IllegalArgumentException e) {
					System.err.println(e.getMessage() + ": " + line);
				}
			}
		}
	}

	private static Object create(JsonElement entrypoint) throws Exception {
		// Only a plain class-name string with a no-argument constructor works here, unlike Fabric
		// Loader, which also accepts entrypoint objects giving an adapter and a value.
		return Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
	}
}
