/*
 * For a hybrid with an empty main hand and silkHands on, replaces a broken block's normal drops
 * with those that a silk-touch diamond pickaxe would give, spawned at the block.
 */
package me.brivovik.endermaning.listeners;

import static me.brivovik.endermaning.Main.plugin;

import me.brivovik.endermaning.Utils.GeneralUtils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Blocks that hybrids break bare-handed drop as with silk touch
 */
public class SilkHands implements Listener {

    //After protections have had their say
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();

        if (!plugin.getConfig().getBoolean("silkHands") || !GeneralUtils.endermen.contains(p.getUniqueId())
                || p.getInventory().getItemInMainHand().getType() != Material.AIR) {
            return;
        }

        Block b = e.getBlock();
        ItemStack silkTouch = new ItemStack(Material.DIAMOND_PICKAXE);
        silkTouch.addEnchantment(Enchantment.SILK_TOUCH, 1);
        // Normal drops are turned off before the silk-touch ones spawn, or both sets would appear.
        // For example, grass then yields a grass block rather than dirt.
        e.setDropItems(false);
        for (ItemStack drop : b.getDrops(silkTouch)) {
            b.getWorld().dropItemNaturally(b.getLocation(), drop);
        }
    }
}
