// Stand-in for a Minecraft server (see README): loads the plugin as a server does and runs console lines.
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, PluginManager {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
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
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        URL jar = new File(args[0]).toURI().toURL();
        StandInServer server = new StandInServer(new File("plugins"), new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()));
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        out.println("Enabled " + server.plugin.getName() + ". Type /<command> [args], tab /<command> [args], or stop.");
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
        if (words[0].equals("tab") && words.length > 1 && words[1].startsWith("/")) {
            command(console, Arrays.copyOfRange(words, 1, words.length), true);
        } else if (words[0].startsWith("/")) {
            // As a server splits a command line: trailing spaces are dropped.
            command(console, line.split(" "), false);
        } else {
            print("Unknown line: " + line);
        }
        return printed.toString();
    }

    private void command(CommandSender sender, String[] words, boolean tab) {
        String label = words[0].substring(1);
        PluginCommand command = commands.get(label.toLowerCase(Locale.ROOT));
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!tab) {
            command.execute(sender, label, args);
        } else {
            List<String> completions = command.tabComplete(sender, label, args);
            print(String.valueOf(completions == null ? new ArrayList<String>() : completions));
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

    /** Keeps the listener's public @EventHandler methods that take one event. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
