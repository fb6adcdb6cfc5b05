/*
 * Drives the plugin through the console Server stub: each test sends text lines to Server.execute,
 * captures what the stubs print to System.out, and checks that text for expected substrings. Each
 * test starts from an enabled plugin with Alice as a sprinting op and five ticks already run.
 */
package ro.dalsalin.yuusprinttrail;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YuuSprintTrailPluginTest {
    @TempDir
    File folder;

    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        run("", "Alice op", "Alice sprint on", "tick 5");
    }

    /**
     * Redirects System.out while the lines run, then restores it. An empty expected string always
     * matches, so those calls only set up state.
     */
    private String run(String expected, String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        for (String line : lines) {
            server.execute(line);
        }
        System.setOut(out);
        assertTrue(printed.toString().contains(expected));
        return printed.toString();
    }

    /**
     * Five more ticks run before Alice asks for her status, so any timer task gets a chance to act
     * on the moves first.
     */
    private void energy(String energy, String... lines) {
        run("", lines);
        run("Energy: " + energy + "/100.0", "tick 5", "Alice /sprinttrail");
    }

    @Test
    void enableAndDisable() {
        assertTrue(new File(folder, "YuuSprintTrail/config.yml").exists());
        // Moving and then ticking four times must print nothing, while the single tick after that
        // must print CRIT_MAGIC.
        assertTrue(run("", "Alice move 1 0 0", "tick 4").isEmpty());
        run("CRIT_MAGIC", "tick 1");
        // After stop calls onDisable, further moves and ticks must print nothing.
        assertTrue(run("", "Alice move 2 0 0", "stop", "tick 5").isEmpty());
    }

    @Test
    void energyTask() {
        energy("1.5", "Alice move 0.5 0 0");
        energy("1.5", "Alice move 0.55 0 0");
        energy("1.5", "Alice move 50 0 0");
        energy("0.3", "Alice sprint off");
        energy("0.0", "Alice sprint on", "Alice move 60 0 0 nether");
        run("Energy: 0.0", "Bob sprint on", "tick 5", "Bob move 9 0 0", "tick 5", "Bob /sprinttrail");
    }

    @Test
    void status() {
        run("Energy: 0.0/100.0", "Alice /sprinttrail status");
        // A line starting with / is sent as CONSOLE, which the plugin turns away.
        run("CONSOLE: [SprintTrail] Only players", "/sprinttrail");
    }

    @Test
    void burst() {
        run("Not enough energy.", "Alice move 10 0 0", "tick 5", "Alice /sprinttrail burst");
        run("SPEED amplifier 2 for 120 ticks\nAlice: JUMP amplifier 1 for 120 ticks\nworld: CLOUD x20\nAlice: [SprintTrail] Trail Burst activated!",
                "Alice move 20 0 0", "tick 5", "Alice move 30 0 0", "tick 5", "Alice /sprinttrail burst");
        energy("30.0");
        run("Burst on cooldown.", "Alice /sprinttrail burst");
    }

    @Test
    void offAndOn() {
        energy("0.0", "Alice /sprinttrail off", "Alice move 10 0 0");
        energy("30.0", "Alice /sprinttrail on", "Alice move 20 0 0");
    }

    @Test
    void reload() throws Exception {
        // The 3.0 expected before reload shows that the new file is not read until the reload
        // command.
        Files.writeString(new File(folder, "YuuSprintTrail/config.yml").toPath(), "energy-per-block: 10");
        energy("3.0", "Alice move 1 0 0");
        energy("100.0", "Alice /sprinttrail reload", "Alice move 11 0 0");
        // Bob is created on first mention without op, and the stub's hasPermission returns op, so
        // he is refused.
        run("No permission.", "Bob /sprinttrail reload");
    }

    @Test
    void usage() {
        run("Usage: /sprinttrail [status|burst|on|off|reload]", "Alice /sprinttrail dance");
    }
}
