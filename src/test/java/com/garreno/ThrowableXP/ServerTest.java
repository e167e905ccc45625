package com.garreno.ThrowableXP;

import java.io.File;

import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Starts the plugin on the stand-in server, as a server loads it, with an empty plugins folder. */
public abstract class ServerTest {
    /**
     * This is the lang prefix after '&' codes are translated. '&A' comes out as lowercase '§a'.
     */
    protected static final String PREFIX = "[§aThrowableXP§r] ";

    @TempDir
    protected File plugins;

    protected StandInServer start() throws Exception {
        return new StandInServer(plugins, getClass().getClassLoader());
    }
}
