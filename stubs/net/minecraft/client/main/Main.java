// Stand-in for the game's start: creates the client (480 x 270), loads the mods as Fabric Loader
// does, then reads one command a line from standard input and prints what the game would show.
// The commands are listed in README.md.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public final class Main {
    private static int mouseX;
    private static int mouseY;

    private Main() {
    }

    /**
     * args is ignored here, while the game's Main parses its launch options from it.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        class_310 client = new class_310(480, 270);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        List<ModMenuApi> modMenuEntrypoints = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                run(client, modMenuEntrypoints, line.split(" +", line.startsWith("set ") ? 3 : 6));
            } catch (Exception exception) {
                System.out.println("error: " + exception);
            }
        }
    }

    private static void run(class_310 client, List<ModMenuApi> modMenuEntrypoints, String[] command) throws Exception {
        class_437 screen = client.field_1755;
        switch (command[0]) {
            case "join" -> {
                client.field_1724 = new class_746();
                client.field_1687 = new class_638();
            }
            case "leave" -> {
                client.field_1724 = null;
                client.field_1687 = null;
            }
            case "health" -> client.field_1724.health = Float.parseFloat(command[1]);
            case "effect" -> client.field_1724.effects.put(command[1], new class_1293(
                    new class_6880.class_6883<>(new class_1291(id(command[1]))), Integer.parseInt(command[3]), Integer.parseInt(command[2])));
            case "item" -> client.field_1724.method_31548().stacks[Integer.parseInt(command[1])] = command[2].equals("-")
                    ? class_1799.field_8037
                    : new class_1799(new class_1792(id(command[2])), Integer.parseInt(command[3]), Integer.parseInt(command[4]),
                            command.length > 5 ? class_2561.method_43470(command[5])
                                    : class_2561.method_43471("item." + id(command[2]).namespace() + "." + id(command[2]).path()));
            case "tick" -> {
                for (int i = command.length > 1 ? Integer.parseInt(command[1]) : 1; i > 0; i--) {
                    if (client.field_1724 != null) {
                        client.field_1724.effects.values().forEach(effect -> effect.duration -= effect.method_48559() ? 0 : 1);
                        client.field_1724.effects.values().removeIf(effect -> effect.duration == 0);
                    }
                    ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
                }
            }
            case "wait" -> Thread.sleep(Long.parseLong(command[1]));
            case "frame" -> {
                class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
                HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(context, new class_9779() {}));
                if (screen != null) {
                    ScreenEvents.afterRender(screen).listeners.forEach(listener -> listener.afterRender(screen, context, mouseX, mouseY, 0.0F));
                }
                System.out.println("frame " + context.strings);
                if (command.length > 1) {
                    ImageIO.write(context.image, "png", new File(command[1]));
                }
            }
            case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
            case "chat" -> client.method_1507(new class_408());
            case "close" -> screen.method_25419();
            case "move" -> move(command);
            case "click" -> {
                class_11909 click = click(command);
                ScreenMouseEvents.allowMouseClick(screen).listeners.stream().allMatch(listener -> listener.allowMouseClick(screen, click));
            }
            case "release" -> {
                class_11909 click = click(command);
                ScreenMouseEvents.allowMouseRelease(screen).listeners.stream().allMatch(listener -> listener.allowMouseRelease(screen, click));
            }
            case "scroll" -> {
                move(command);
                ScreenMouseEvents.allowMouseScroll(screen).listeners.stream()
                        .allMatch(listener -> listener.allowMouseScroll(screen, mouseX, mouseY, 0.0, Double.parseDouble(command[3])));
            }
            case "config" -> {
                client.method_1507(modMenuEntrypoints.get(0).getModConfigScreenFactory().create(screen));
                System.out.print(client.field_1755);
            }
            case "set" -> ((ClothConfigScreen) screen).set(command[1], command[2]);
            case "save" -> ((ClothConfigScreen) screen).save();
            default -> System.out.println("unknown command: " + command[0]);
        }
    }

    /** Moves the pointer to X Y. */
    private static void move(String[] command) {
        mouseX = Integer.parseInt(command[1]);
        mouseY = Integer.parseInt(command[2]);
    }

    /** Moves the pointer to X Y; the click there is of BUTTON, 0 (left) when none is given. */
    private static class_11909 click(String[] command) {
        move(command);
        int button = command.length > 3 ? Integer.parseInt(command[3]) : 0;
        return new class_11909(mouseX, mouseY, new class_11910(button, 0));
    }

    private static class_2960 id(String text) {
        String[] parts = text.split(":", 2);
        return parts.length == 2 ? class_2960.method_60655(parts[0], parts[1]) : class_2960.method_60655("minecraft", text);
    }
}
