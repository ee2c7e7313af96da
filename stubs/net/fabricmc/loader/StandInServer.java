// Stand-in server console: does the host's part (Fabric Loader and the game's server) and no more.
// It loads the mod's main entrypoint from fabric.mod.json, fires the command registration, and runs each line
// of standard input as a command from a source standing at 0 64 0 in a stand-in world, printing what comes back.
package net.fabricmc.loader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_7157;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class StandInServer {
    private StandInServer() {}

    public static CommandDispatcher<class_2168> start() throws Exception {
        try (var in = new InputStreamReader(StandInServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
            String main = mod.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
            ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
        }
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, new class_2170.class_5364());
        return dispatcher;
    }

    public static void main(String[] args) throws Exception {
        CommandDispatcher<class_2168> dispatcher = start();
        class_2168 source = new class_2168(new class_3218(), new class_243(0, 64, 0),
                System.out::println, error -> System.out.println("[error] " + error));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String command = line.strip().replaceFirst("^/", "");
            if (command.isEmpty()) {
                continue;
            }
            System.out.println("> " + line.strip());
            try {
                dispatcher.execute(command, source);
            } catch (CommandSyntaxException e) {
                System.out.println("[error] " + e.getMessage());
            }
        }
    }
}
