package com.evdenix.easy_safe;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point. It only logs, because the diary commands are registered on the client in
 * EasySafeClient.
 */
public class EasySafe implements ModInitializer {
	public static final String MOD_ID = "easy-safe";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// This is the main mod entry point
		// Most functionality is client-side
		LOGGER.info("Easy Safe mod initialized! Client-side diary commands available.");
	}
}
