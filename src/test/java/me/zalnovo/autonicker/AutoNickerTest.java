/*
 * Tests the plug-in end to end. Each test feeds script lines ("join", "cmd", "chat", "click",
 * "tab", "quit") to Server.run in a fresh temporary folder and searches the captured output, where
 * player messages read "[name] text" and colour codes are removed. Every run ends in onDisable,
 * while nicknames.txt and the SQLite database stay in the folder, so two runs in one test share
 * saved state.
 */
package me.zalnovo.autonicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.util.Scanner;

import me.zalnovo.autonicker.api.NickAPI;
import me.zalnovo.autonicker.utils.DataUtil;
import me.zalnovo.autonicker.utils.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoNickerTest {

    /**
     * Starts with a space so "join al" + ALL grants every listed permission.
     * autonicker.bypassblacklist is not among them.
     */
    private static final String ALL = " autonicker.nickcommand autonicker.unnickcommand autonicker.nickguicommand autonicker.nickguitoggle autonicker.nickedplayersgui autonicker.teleporttonicked";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The output is restored in finally, so a run that throws leaves later tests printing
     * normally. "stop" is optional, since running out of lines also ends the loop and onDisable
     * still runs.
     */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Server.run(folder.getRoot(), new Scanner(String.join("\n", lines)));
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    /**
     * Must run before run so the file exists when the plug-in enables. mkdirs is needed because
     * the folder starts empty.
     */
    private void nicknames(String names) throws Exception {
        File file = new File(folder.getRoot(), "plugins/AutoNicker/nicknames.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), names.getBytes());
    }

    @Test
    public void enablingCopiesTheFilesAndKeepsThemOnTheNextStart() throws Exception {
        // With no file, the bundled list is copied and loads 20 names. Loading 2 after the file is
        // rewritten shows an existing file is kept.
        assertTrue(run("stop").contains("20 Nicknames loaded"));
        nicknames("bo\nZed\n");
        assertTrue(run("stop").contains("2 Nicknames loaded"));
    }

    @Test
    public void randomNickSkipsOnlineNamesAndSetsChat() throws Exception {
        nicknames("bo\nZed\n");
        // bo is online, so Zed is the only name that can be picked. bo then seeing "[Nick] Zed:
        // hi" shows chat styling was switched on.
        assertTrue(run("join bo", "join al" + ALL, "cmd al nick", "chat al hi").contains("[bo] [Nick] Zed: hi"));
    }

    @Test
    public void nickChecksBlacklistUsageAndPermission() throws Exception {
        // Only al lacks the blacklist bypass, so only al is refused Notch. Two arguments draw a
        // usage reply, and cy, joined with no permissions, is refused both commands.
        String out = run("join al autonicker.nickcommand", "join bo autonicker.nickcommand autonicker.bypassblacklist", "join cy",
                "cmd al nick Notch", "cmd bo nick Notch", "cmd al nick a b", "cmd cy nick", "cmd cy unnick");
        assertTrue(out.contains("[al] [AutoNicker] That name is blacklisted."));
        assertTrue(out.contains("[bo] [AutoNicker] You are now nicked as Notch."));
        assertTrue(out.contains("[al] [AutoNicker] Usage"));
        assertTrue(out.contains("[cy] [AutoNicker] You have no permission to do that.\n[cy] [AutoNicker] You have no"));
    }

    @Test
    public void unnickGivesBackTheNameAndTakesTheTabStyle() throws Exception {
        String out = run("join al" + ALL, "cmd al unnick", "cmd al nick Zed", "join bo", "tab bo", "cmd al unnick", "tab bo", "chat al hi");
        assertTrue(out.contains("[al] [AutoNicker] You are not nicked."));
        // Tab keys are a space plus the name for players without a team, and team name plus name
        // for team members. So " bo" sorts before al's "0…" team key.
        assertTrue(out.contains("[bo] tab: bo\n[bo] tab: [Nick] Zed *\n"));
        // With no team left, both keys start with a space, and " al" sorts before " bo".
        assertTrue(out.contains("again.\n[bo] tab: al\n[bo] tab: bo\n"));
        assertTrue(out.contains("[bo] <al> hi"));
    }

    @Test
    public void quitDropsTheSessionAndDisablingRemovesNicks() throws Exception {
        // bo quits before the end, while al is still online when onDisable runs.
        String out = run("join al" + ALL, "join bo" + ALL, "cmd al nick Zed", "cmd bo nick Yan", "quit bo");
        assertTrue(out.contains("[al] [AutoNicker] The plug-in is disabled"));
        // The quit handler dropped bo's session. Keys are offline-mode UUIDs of real names.
        assertFalse(Main.sessions.containsKey(DataUtil.getUUID("bo")));
        Player al = Bukkit.getOnlinePlayers().iterator().next();
        // onDisable gave al's real display name back.
        assertEquals("al", al.getDisplayName());
        assertSame(Main.sessions.get(al.getUniqueId()), NickAPI.getSession(al));
        // getSession runs before the map lookup, so a call that stores a new session passes as
        // well.
        Player cy = new Player("cy", null, 2);
        assertSame(NickAPI.getSession(cy), Main.sessions.get(cy.getUniqueId()));
    }

    @Test
    public void autoNickOnJoinIsKeptUnderTheRealNameAcrossStarts() throws Exception {
        nicknames("Zed\n");
        // First run: al turns on auto-nick with the toggle at slot 11.
        run("join al" + ALL, "cmd al nick Yan", "cmd al nickgui", "click al 11");
        // Second run: al rejoins with no permissions and is nicked as Zed, the only listed name,
        // before the join message is built.
        String out = run("join bo", "join al", "tab bo");
        assertTrue(out.contains("\nbo joined the game"));
        assertTrue(out.contains("[al] [AutoNicker] You are now nicked as Zed.\nZed joined the game\n"));
        assertTrue(out.contains("[bo] tab: [Nick] Zed *"));
        // The database is found through the last run's server, which Bukkit.server still holds.
        MySQL sql = new MySQL(null);
        sql.openSQLite();
        // The flag is keyed by the UUID of the real name al, not of the nick.
        assertTrue(sql.nickActive(DataUtil.getUUID("al")));
        DriverManager.getConnection("jdbc:sqlite:" + folder.getRoot() + "/plugins/AutoNicker/database.db").createStatement().execute("DELETE FROM autonick_active");
    }

    @Test
    public void nickGuiTogglesListsAndTeleports() throws Exception {
        // bo lacks the toggle permission. al toggles, opens the list at 13, clicks bo's head at 0,
        // then closes a reopened GUI with 15, and cy is refused the GUI.
        String out = run("join bo autonicker.nickcommand autonicker.nickguicommand", "cmd bo nick Zed", "cmd bo nickgui", "click bo 11",
                "join al" + ALL, "cmd al nickgui", "click al 11", "click al 13", "click al 0", "cmd al nickgui", "click al 15", "join cy", "cmd cy nickgui");
        // The toggle shows durability 8 when off and 10 when on.
        assertTrue(out.contains("[bo]   11 INK_SACK:8 'Auto-nick on join: off'\n[bo]   13 NAME_TAG:0 'Nicked players'\n[bo]   15 BARRIER:0 'Close'"));
        assertTrue(out.contains("[bo] [AutoNicker] You have no permission"));
        assertTrue(out.contains("[al]   11 INK_SACK:10 'Auto-nick on join: on'"));
        assertTrue(out.contains("[al]   0 SKULL_ITEM:3 'bo' [Status: nicked, Real name: bo, Nickname: Zed] owner bo\n"));
        // bo joined with nobody online, so bo's x is 0.
        assertTrue(out.contains("[al] teleported to bo at x=0\n[al] closes the inventory\n"));
        assertTrue(out.contains("[al] closes the inventory\ncy joined"));
        assertTrue(out.contains("[cy] [AutoNicker] You have no permission"));
    }
}
