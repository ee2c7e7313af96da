/*
 * Fabric mod entry point: on initialization it logs a startup line and registers BlueprintCommand.
 */
package com.telredex;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelreDex implements ModInitializer {
	public static final String MOD_ID = "telredex";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Blueprint Executor is starting...");
		BlueprintCommand.register();

	}
}
