/*
 * Drives the plugin through the Server host with input lines and compares what it prints, for
 * start and stop, the author.yml and Vault checks, join and quit messages, the chat line, the
 * colour menu, the /chat subcommands, tab completion and /clearchat. Each start builds a new host
 * over the same plugins folder and output buffer, so files written by one start are read by the
 * next. edit rewrites a file under plugins/Chat, and the change only counts after a later start or
 * "/chat reload". read drains the buffer, so each assertion sees only what was printed since the
 * previous read.
 */
package me.liam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.plugin.ServicesManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the plugin in the stand-in host, which loads it from the test class path as a server does. */
class PluginTest {

    /**
     * The printed no-permission reply, with its colour code in section-sign form and the newline
     * that println adds.
     */
    private static final String NO_PERMISSION = "§cYou do not have permission to do that.\n";

    /**
     * JUnit gives each test a new empty folder, so a test's first start always saves both files
     * from the plugin's resources.
     */
    @TempDir
    Path plugins;

    /**
     * One buffer for every host a test builds, including the replacement host built inside a test.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;

    private String start() throws Exception {
        // Autoflush makes each println reach the buffer at once, and UTF-8 here and in read keeps
        // § and the other symbols intact.
        return start(new Server(plugins.toFile(), new PrintStream(printed, true, "UTF-8")));
    }

    private String start(Server host) throws Exception {
        server = host;
        // Main's code source is the compiled classes folder or jar on the test class path, which
        // must hold plugin.yml for load to find the main class.
        server.load(Main.class.getProtectionDomain().getCodeSource().getLocation());
        return read();
    }

    /** Gives what the host prints for these input lines. */
    private String run(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        return read();
    }

    private String read() {
        String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        // Emptying the buffer makes the next read return only newer output.
        printed.reset();
        return text;
    }

    private void edit(String file, String from, String to) throws IOException {
        // The host names the data folder after plugin.yml's name, here Chat.
        Path path = plugins.resolve("Chat").resolve(file);
        // Replaces every occurrence; if from is absent the file is written back unchanged and the
        // later assertions fail instead.
        Files.write(path, new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void startWritesBothFilesBindsTheCommandsAndStops() throws Exception {
        assertEquals("console> §6[Chat]§a has started.\n", start());
        assertTrue(Files.exists(plugins.resolve("Chat/config.yml")) && Files.exists(plugins.resolve("Chat/author.yml")));
        // The console is not a player, so /chatcolor refuses it.
        assertEquals("console> §cOnly players can use this command.\n", run("/chatcolor"));
        server.stop();
        assertEquals("console> §6[Chat]§c has stopped.\n", read());
    }

    @Test
    void editedAuthorOrVersionStopsTheStart() throws Exception {
        start();
        edit("author.yml", "Sam", "Someone");
        // The second start builds a fresh host on the edited author.yml and stops before the
        // commands and listeners are set up.
        assertEquals("console> §6[Chat]§c Could not start, Invalid author.\n", start());
        // With no executor bound, the command's answer is false and the host prints its usage with
        // <command> filled in.
        assertEquals("console> /clearchat <reason> [-s]\n", run("/clearchat spam"));
        // No join listener is registered, so Bob's join does not get the plugin's format.
        assertFalse(run("join Bob").contains("§7Bob"));
        edit("author.yml", "Someone", "Sam");
        edit("author.yml", "'1.3'", "'1.4'");
        assertEquals("console> §6[Chat]§c Could not start, Invalid version.\n", start());
        edit("author.yml", "'1.4'", "'1.3'");
        // Clears the static field so a value from the earlier start cannot stand in for the empty
        // services manager below.
        Main.chat = null;
        assertEquals("console> §6[Chat]§c Could not start, Vault has no chat provider.\n", start(new Server(plugins.toFile(), new PrintStream(printed, true, "UTF-8")) {
            @Override
            public ServicesManager getServicesManager() {
                // An empty manager holds no Chat provider, which is the case this start must
                // report.
                return new ServicesManager();
            }
        }));
    }

    @Test
    void joinAndQuitMessagesFollowTheirSwitches() throws Exception {
        start();
        // A join message goes to each online player, Bob alone here, and then to the console.
        assertEquals("Bob> §8[§a+§8] §7Bob\nconsole> §8[§a+§8] §7Bob\n", run("join Bob"));
        run("join Ann");
        // Ann is removed before the broadcast, so only Bob and the console get her quit line.
        assertEquals("Bob> §8[§c-§8] §7Ann\nconsole> §8[§c-§8] §7Ann\n", run("quit Ann"));
        edit("config.yml", "message-enabled: true", "message-enabled: false");
        run("/chat reload");
        // With message-enabled false nothing is printed, because the host skips a null or empty
        // message.
        assertEquals("", run("join Ann", "quit Ann"));
    }

    @Test
    void chatLineTakesTheFormatAndColoursOnlyWithPermission() throws Exception {
        start();
        run("join Bob", "prefix Bob &cAdmin_Team", "suffix Bob &7[$VIP]");
        // Traced: prefix &cAdmin_Team shows as §cAdmin Team, the suffix keeps its $ as typed, the
        // % is dropped from 100%, and &aok stays untranslated because Bob lacks the colour
        // permission.
        assertTrue(run("say Bob 100% &aok").endsWith("console> §e§cAdmin Team §7Bob§e§7[$VIP] §8» §f100 &aok\n"));
        run("op Bob");
        // As an op Bob holds every node, so &a becomes §a.
        assertTrue(run("say Bob &aok").endsWith("§8» §f§aok\n"));
        // Slot 1 picks the colour that the next line checks as §c.
        run("say Bob /chatcolor", "click Bob 1");
        // The chosen colour replaces the default §f before the message.
        assertTrue(run("say Bob ok").endsWith("§8» §cok\n"));
    }

    @Test
    void menuOpensForPermittedPlayersAndClicksPickOrResetTheColour() throws Exception {
        start();
        run("join Ann", "join Bob", "op Bob");
        assertEquals("Ann> " + NO_PERMISSION, run("say Ann /chatcolor"));
        String menu = run("say Bob /chatcolor");
        assertTrue(menu.startsWith("Bob opens the menu '§8Chat Color' of 9 slots\n"));
        // Slot 8 is the reset item, an ink sack with data 1; slot 5 is a glass pane with data 9.
        assertTrue(menu.contains("slot 8: 1 INK_SACK:1 §c§lRESET") && menu.contains("slot 5: 1 STAINED_GLASS_PANE:9 §3§lDARK_AQUA"));
        // A click outside the menu prints nothing and leaves it open, as the next click shows.
        assertEquals("", run("click Bob -999"));
        // Reset with no colour set still closes the menu.
        assertEquals("Bob's menu is closed\nBob> §cYou have no chat color to reset.\n", run("click Bob 8"));
        run("say Bob /chatcolor");
        assertEquals("Bob's menu is closed\nBob> §7Your chat color is now §bAQUA§7.\n", run("click Bob 0"));
        run("say Bob /chatcolor");
        assertEquals("Bob's menu is closed\nBob> §7Your chat color has been reset.\n", run("click Bob 8"));
    }

    @Test
    void reloadReadsTheEditedConfigForPermittedSenders() throws Exception {
        start();
        run("join Ann");
        edit("config.yml", "You do not have permission", "No permission");
        // The edit is not read yet, so Ann still gets the old text until the console reloads.
        assertEquals("Ann> " + NO_PERMISSION, run("say Ann /chat reload"));
        assertEquals("console> §aThe config has been reloaded.\n", run("/chat reload"));
        assertEquals("Ann> §cNo permission to do that.\n", run("say Ann /chat reload"));
    }

    @Test
    void authorShowsTheAuthorFileOrThePrivateNotice() throws Exception {
        start();
        edit("author.yml", "&bChat&8", "&bChats&8");
        run("/chat reload");
        // "creator" gives the same lines as "author", with the edited tag read in by the reload.
        assertEquals("console> §8[§bChats§8] §7Made by §fdev42 §7❘ §fSam\nconsole> §8[§bChats§8] §7Version §f1.3\n", run("/chat creator"));
        edit("config.yml", "plugin-author-public: true", "plugin-author-public: false");
        run("/chat reload");
        assertEquals("console> §cThe author of this plugin is private.\n", run("/chat author"));
    }

    @Test
    void resetClearsAnOnlinePlayersColour() throws Exception {
        start();
        run("join Ann", "join Bob", "op Bob", "say Bob /chatcolor", "click Bob 0");
        assertEquals("Ann> " + NO_PERMISSION, run("say Ann /chat reset Bob"));
        // "resetcolor" acts like "reset".
        assertEquals("console> §7The chat color of §eBob §7has been reset.\n", run("/chat resetcolor Bob"));
        assertEquals("console> §cBob has no chat color.\n", run("/chat reset Bob"));
        assertEquals("console> §cThat player is not online.\n", run("/chat reset Carl"));
        assertEquals("console> §cUsage: /chat reset <player>\n", run("/chat reset"));
        assertEquals("console> §cUsage: /chat <reload|author|resetchat> [player]\n", run("/chat"));
    }

    @Test
    void tabCompletesOnlinePlayersAtTheSecondArgumentOnly() throws Exception {
        start();
        run("join Ann", "join Bob");
        // The trailing space leaves an empty last argument, which matches every online player; at
        // the third argument the answer is empty.
        assertEquals("suggestions: [Ann, Bob]\nsuggestions: []\n", run("tab console /chat reset ", "tab Ann /chat reset Bob x"));
    }

    @Test
    void clearChatSendsFillerThenTheAnnouncement() throws Exception {
        start();
        run("join Ann", "join Bob");
        assertEquals("Ann> " + NO_PERMISSION, run("say Ann /clearchat spam"));
        run("op Bob");
        assertEquals("Bob> §cPlease give a reason: /clearchat <reason> [-s]\n", run("say Bob /clearchat"));
        String cleared = run("say Bob /clearchat spam");
        // 101 pieces mean 100 filler lines to Ann, the default clearchat-amount.
        assertEquals(101, cleared.split("Ann> §e\n", -1).length);
        assertTrue(cleared.endsWith("Ann> §7The chat was cleared by §eBob§7. Reason: §fspam\nBob> §7The chat was cleared by §eBob§7. Reason: §fspam\n"));
        String silent = run("say Bob /clearchat -s spam");
        // The silent notice reaches Bob only and keeps the space left in front of the reason.
        assertTrue(silent.endsWith("Bob> §e\nBob> §8[Silent] §7The chat was cleared by §eBob§7. Reason: §f spam\n"));
        assertFalse(silent.contains("Ann> §8[Silent]"));
        edit("config.yml", "clearchat-amount: 100", "clearchat-amount: 5001");
        run("/chat reload");
        // 5001 is over the 5000 limit, so nothing is cleared.
        assertEquals("Bob> §cclearchat-amount is over 5000, so the chat was not cleared.\n", run("say Bob /clearchat spam"));
    }
}
