/*
 * Client-only Fabric entry point whose initializer is empty, so no client setup runs.
 */
package com.telredex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TelreDexClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
