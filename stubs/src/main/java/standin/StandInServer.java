// Stand-in for a Minecraft server and its one world (see README): loads the plugin as a server does and runs console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ExpBottleEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, PluginManager, World {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Random random = new Random();
    private final StringBuilder printed = new StringBuilder();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            // Grants every permission, unlike Bukkit's console, which is an operator and so is
            // still refused a permission whose default is false.
            return true;
        }
    };
    public final JavaPlugin plugin;

    /** Reads the plugin.yml that the loader finds, then constructs and enables its main class. */
    public StandInServer(File pluginsFolder, ClassLoader loader) throws Exception {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) description.get("commands")).entrySet()) {
            Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
            String name = entry.getKey().toString();
            commands.put(name, new PluginCommand(name, usage == null ? "" : usage.toString()));
        }
        Class<?> main = loader.loadClass(description.get("main").toString());
        plugin = JavaPlugin.construct(main, this, new File(pluginsFolder, description.get("name").toString()));
        // Only onEnable runs here, whereas Bukkit calls the plugin's onLoad before enabling it.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        URL jar = new File(args[0]).toURI().toURL();
        StandInServer server = new StandInServer(new File("plugins"), new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()));
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        out.println("Enabled " + server.plugin.getName() + ". Type [<player>] /<command> [args], [<player>] tab /<command> [args], "
                + "<player> level|perm|hold|sneak|click|throw|show [args], or stop.");
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                out.print(server.run(line));
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
        server.plugin.onDisable();
    }

    /** Runs one console line and returns what it printed. */
    public String run(String line) {
        printed.setLength(0);
        String[] words = line.split(" ", -1);
        CommandSender sender = console;
        if (!words[0].startsWith("/") && !words[0].equals("tab") && words.length > 1) {
            sender = player(words[0]);
            words = Arrays.copyOfRange(words, 1, words.length);
        }
        if (words[0].equals("tab") && words.length > 1 && words[1].startsWith("/")) {
            command(sender, Arrays.copyOfRange(words, 1, words.length), true);
        } else if (words[0].startsWith("/")) {
            // As a server splits a command line: trailing spaces are dropped.
            command(sender, String.join(" ", words).split(" "), false);
        } else if (sender == console || !act((StandInPlayer) sender, words)) {
            print("Unknown line: " + line);
        }
        return printed.toString();
    }

    /** The player of that name, made on first use. */
    public StandInPlayer player(String name) {
        if (!players.containsKey(name)) {
            players.put(name, new StandInPlayer(name, this));
        }
        return players.get(name);
    }

    private boolean act(StandInPlayer player, String[] words) {
        switch (words[0]) {
            case "level":
                player.setLevel(Integer.parseInt(words[1]));
                player.setExp(words.length > 2 ? Float.parseFloat(words[2]) : 0);
                return true;
            case "perm":
                player.permissions.add(words[1]);
                return true;
            case "hold":
                ItemStack item = new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]));
                player.setItem(words[1].equals("off") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND, item);
                return true;
            case "sneak":
                player.sneaking = Boolean.parseBoolean(words[1]);
                return true;
            case "click":
                Material block = Material.valueOf(words[1]);
                EquipmentSlot hand = words.length > 2 && words[2].equals("off") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND;
                Action action = words.length > 2 && words[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
                PlayerInteractEvent interact = new PlayerInteractEvent(player, action, player.held(hand), () -> block, hand);
                callEvent(interact);
                print("cancelled: " + interact.isCancelled());
                return true;
            case "throw":
                ItemStack inHand = player.getItemInMainHand();
                ItemStack thrown = inHand.clone();
                thrown.setAmount(1);
                inHand.setAmount(inHand.getAmount() - 1);
                player.setItemInMainHand(inHand);
                if (thrown.getType() == Material.EXPERIENCE_BOTTLE) {
                    ExpBottleEvent bottle = new ExpBottleEvent(() -> thrown, 3 + random.nextInt(5) + random.nextInt(5));
                    callEvent(bottle);
                    print("experience: " + bottle.getExperience() + ", effect: " + bottle.getShowEffect());
                    player.giveExp(bottle.getExperience());
                }
                return true;
            case "show":
                print(player.toString());
                return true;
            default:
                return false;
        }
    }

    private void command(CommandSender sender, String[] words, boolean tab) {
        String label = words[0].substring(1);
        // Only the names under commands in plugin.yml resolve, unlike Bukkit, which also accepts
        // their aliases and the plugin-name prefix.
        PluginCommand command = commands.get(label.toLowerCase(Locale.ROOT));
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!tab) {
            command.execute(sender, label, args);
        } else {
            List<String> completions = command.tabComplete(sender, label, args);
            if (completions == null) {
                // The names of online players that start with the last word.
                String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
                completions = new ArrayList<>();
                for (String name : players.keySet()) {
                    if (name.toLowerCase(Locale.ROOT).startsWith(last)) {
                        completions.add(name);
                    }
                }
            }
            print(completions.toString());
        }
    }

    void print(String text) {
        printed.append(text).append('\n');
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** The stack lies on the ground; nobody picks it up. */
    @Override
    public Item dropItem(Location location, ItemStack item) {
        print("dropped at " + location + ": " + item);
        return new Item() {
        };
    }

    /** Keeps the listener's public @EventHandler methods that take one event. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods, inherited ones included, are found, unlike Bukkit, which also
        // registers the listener class's own non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, ignoring EventPriority and ignoreCancelled, unlike
        // Bukkit, which orders them by priority and skips ignoreCancelled handlers once an event
        // is cancelled.
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (ReflectiveOperationException e) {
                    // A failing handler aborts the whole call here, unlike Bukkit, which logs the
                    // error and goes on to the next handler.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
