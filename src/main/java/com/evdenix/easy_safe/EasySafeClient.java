/*
 * Hooks the diary command into Fabric's client command registration event, so that
 * DiaryCommand.register runs with each dispatcher the event supplies, then logs that client setup
 * finished.
 */
package com.evdenix.easy_safe;

import com.evdenix.easy_safe.command.DiaryCommand;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;

public class EasySafeClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			DiaryCommand.register(dispatcher);
		});

		EasySafe.LOGGER.info("Easy Safe client initialized!");
	}
}
