/*
 * Listens for join, quit, chat and inventory clicks, and builds the two menus. On join it
 * refreshes tab styles of existing sessions asynchronously. If the database marks the joiner as
 * nick-active, it gives them a fresh session with a random nick. Chat from sessions with
 * enable_chat is cancelled and re-sent through ChatFormat. openGUI and openNicks build 27-slot
 * inventories. onClick recognises them by title, cancels every click in them and acts on the
 * clicked item's material.
 */
package me.zalnovo.autonicker;

import java.util.ArrayList;
import java.util.List;

import me.zalnovo.autonicker.utils.DataUtil;
import me.zalnovo.autonicker.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class NickHandler implements Listener {
	
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        // Runs before the joiner's own session is put below, so the FakeJoin broadcast inside
        // fires only if a session for this player already exists in the map.
        for(NickSession session : Main.sessions.values()) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    if(p.getUniqueId().equals(session.holder.getUniqueId()))
                        Bukkit.broadcastMessage(Main.getInstance().getString("ChatMessages.FakeJoin").replace("%name%", session.current_nick));
                    if(!session.enable_tab)
                        return;

                    // For each session with enable_tab, the tab style is cleared and set again
                    // from the current TabFormat values.
                    session.clearTabStyle();
                    String prefix = Main.getInstance().getString("TabFormat.Prefix");
                    String suffix = Main.getInstance().getString("TabFormat.Suffix");
                    int priority = Main.getInstance().cfg.getInt("TabFormat.Priority");
                    session.setTabStyle(prefix, suffix, priority);

                }
            }.runTaskAsynchronously(Main.getInstance());

        }
        // The nick flag comes from the database, keyed by DataUtil.getUUID of the player's name;
        // the new session replaces any existing map entry.
        if(Main.getInstance().getSQL().nickActive(DataUtil.getUUID(p.getName()))) {
            // A null join message hides the normal join line; the FakeJoin line with the nick is
            // broadcast instead only when InformOnJoin is set.
            event.setJoinMessage(null);
            NickSession session = new NickSession(p);
            Main.sessions.put(p.getUniqueId(), session);
            session.setName(Main.getInstance().getRandomNick(), false);
            NickCommand.runSet(session);
            if(Main.getInstance().cfg.getBoolean("Settings.InformOnJoin")) {
                Bukkit.broadcastMessage(Main.getInstance().getString("ChatMessages.FakeJoin").replace("%name%", session.current_nick));
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        // Dropping the session on quit means nothing in memory survives a rejoin; only the
        // database flag decides nicking on the next join.
        if(!Main.sessions.containsKey(p.getUniqueId())) return;
        Main.sessions.remove(p.getUniqueId());
    }

    /**
     * At HIGHEST the handler runs after lower-priority handlers. Cancelling stops the normal
     * broadcast, and the loop sends the formatted line to each online player itself.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent event) {
        Player p = event.getPlayer();
        if(!Main.sessions.containsKey(p.getUniqueId())) return;
        NickSession session = Main.sessions.get(p.getUniqueId());
        if(!session.enable_chat) return;

        event.setCancelled(true);
        for(Player t : Bukkit.getOnlinePlayers())
            t.sendMessage(Main.getInstance().getString("ChatFormat").replace("%player%", p.getDisplayName()).replace("%message%", event.getMessage()));
    }

    public static void openGUI(Player p) {
        Inventory inv = Bukkit.createInventory(null, 27, Main.getInstance().getString("NickGUI.InvName"));

        ItemStack lightGlass = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 2).addName(" ").build();
        ItemStack darkGlass = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 10).addName(" ").build();
        // Uses the session's real_name when one exists, so the database lookup is not done with
        // the nick.
        String playername = Main.sessions.containsKey(p.getUniqueId()) ? Main.sessions.get(p.getUniqueId()).real_name : p.getName();
        // Border slots; with buttons at 11, 13 and 15, slots 10, 12, 14 and 16 stay empty.
        int light[] = new int[] {0, 2, 4, 6, 8, 18, 19, 20, 21, 22, 23, 24, 25, 26};
        int dark[] = new int[] {1, 3, 5, 7, 9, 17};

        for(int li : light)
            inv.setItem(li, lightGlass);
        for(int di : dark)
            inv.setItem(di, darkGlass);

        ItemStack nickingOn = new ItemBuilder(Material.INK_SACK, 1, 10).addName(Main.getInstance().getString("NickGUI.NickActive")).build();
        ItemStack nickingOff = new ItemBuilder(Material.INK_SACK, 1, 8).addName(Main.getInstance().getString("NickGUI.NickOff")).build();
        ItemStack nickedP = new ItemBuilder(Material.NAME_TAG, 1, 0).addName(Main.getInstance().getString("NickGUI.NickedPlayers")).build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).addName(Main.getInstance().getString("NickGUI.CloseGUI")).build();

        // The on and off items differ in durability (10 and 8), which onClick reads back to tell
        // the current state.
        if(Main.getInstance().getSQL().nickActive(DataUtil.getUUID(playername)))
            inv.setItem(11, nickingOn);
        else
            inv.setItem(11, nickingOff);

        inv.setItem(13, nickedP);
        inv.setItem(15, close);

        p.openInventory(inv);
    }

    /**
     * Lists every session, nicked or not, one head per session in map order from slot 0 upward.
     * Each head shows its status in the lore.
     */
    public static void openNicks(Player p) {
        Inventory inv = Bukkit.createInventory(null, 27, Main.getInstance().getString("NickedsGUI.InvName"));
        int counter = 0;

        for(NickSession session : Main.sessions.values()) {
            String real_name = session.real_name;
            String nick_name = session.holder.getDisplayName();
            boolean nicked = session.isNicked();
            List<String> lore = new ArrayList<>();

            for(String s : Main.getInstance().cfg.getStringList("NickedsGUI.Lore")) {
                // Colour codes are translated after %status% is filled but before %real% and
                // %nick%, so codes inside names are not translated.
                lore.add(ChatColor.translateAlternateColorCodes('&', s.replace("%status%", nicked ? "nicked" : "unnicked")).replace("%real%", real_name).replace("%nick%", nick_name));
            }

            ItemStack head = new ItemBuilder(Material.SKULL_ITEM, 1, 3).addName(Main.getInstance().getString("NickedsGUI.HeadName").replace("%name%", real_name)).addOwner(real_name).addLore(lore).build();
            inv.setItem(counter, head);
            counter++;
        }

        p.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Menus are recognised only by comparing the inventory title with the configured names.
        if(event.getInventory().getName().equals(Main.getInstance().getString("NickGUI.InvName"))) {
            event.setCancelled(true);
            ItemStack item = event.getCurrentItem();
            Player p = (Player) event.getWhoClicked();

            if(item == null) return;
            if(item.getType() == Material.INK_SACK) {
                if(!p.hasPermission("autonicker.nickguitoggle")) {
                    p.sendMessage(Main.getInstance().getMessage("NoPermission"));
                    return;
                }
                // Durability 8 is the off item, so status is true when nicking is on. Writing
                // !status flips it: clicking the off item stores true. The menu is then rebuilt
                // from the database.
                boolean status = item.getDurability() == 8 ? false : true;
                String playername = Main.sessions.containsKey(p.getUniqueId()) ? Main.sessions.get(p.getUniqueId()).real_name : p.getName();
                Main.getInstance().getSQL().setNickActive(DataUtil.getUUID(playername), !status);
                openGUI(p);
            } else if(item.getType() == Material.BARRIER) {
                p.closeInventory();
            } else if(item.getType() == Material.NAME_TAG) {
                if(p.hasPermission("autonicker.nickedplayersgui"))
                    openNicks(p);
                else
                    p.sendMessage(Main.getInstance().getMessage("NoPermission"));
            }
        } else if(event.getInventory().getName().equals(Main.getInstance().getString("NickedsGUI.InvName"))) {
            event.setCancelled(true);
            ItemStack item = event.getCurrentItem();
            Player p = (Player) event.getWhoClicked();
            if(item == null) return;
            // Items without a display name are ignored; an empty slot was already handled by the
            // null check.
            if(item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null) {
                if(!p.hasPermission("autonicker.teleporttonicked")) {
                    p.sendMessage(Main.getInstance().getMessage("NoPermission"));
                    return;
                }

                String item_name = item.getItemMeta().getDisplayName();
                // Recovers the real name by stripping the HeadName template with %name% blanked.
                // Example: HeadName "&a%name%" becomes "§a", so "§aSteve" gives "Steve".
                String to_replace = Main.getInstance().getString("NickedsGUI.HeadName").replace("%name%", "");
                String name = item_name.replace(to_replace, "");
                Player target = null;

                for(NickSession session : Main.sessions.values()) {
                    // The first session whose real_name matches becomes the teleport target.
                    if(session.real_name.equals(name)) {
                        target = session.holder;
                        break;
                    }
                }

                if(target != null)
                    p.teleport(target);
                else
                    p.sendMessage("\u00a7cError");

                p.closeInventory();
            }
        }
    }
}
