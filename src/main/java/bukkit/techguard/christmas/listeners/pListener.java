/*
 * Handles player events for the Christmas world: portal travel between it and the first loaded
 * world, buckets that freeze water and quench lava, wearing ice or snow blocks as hats, stacking
 * snow with snowballs, and opening presents tracked by the animator. Presents become chests filled
 * with random loot and are opened for the player at once. Each opening by a non-op is counted per
 * player name, and a player listed in the animator's opened map is turned away.
 */
package bukkit.techguard.christmas.listeners;

import bukkit.techguard.christmas.Animator;
import bukkit.techguard.christmas.Christmas;
import bukkit.techguard.christmas.ChristmasTravelAgent;

import java.util.Random;

import net.minecraft.server.BlockChest;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class pListener extends PlayerListener {
    private Christmas plugin;

    public pListener(Christmas instance)
    {
        this.plugin = instance;
    }

    /**
     * Only acts when ChristmasTravelAgent.inPortal reports a portal at the player's block
     * position; otherwise the event is left as is.
     */
    public void onPlayerPortal(PlayerPortalEvent ev)
    {
        Location from = ev.getPlayer().getLocation();

        if(ChristmasTravelAgent.inPortal(((CraftWorld) from.getWorld()).getHandle(), from.getBlockX(), from.getBlockY(), from.getBlockZ()))
        {
            // The destination keeps the player's x, y and z; only the world is swapped.
            Location to = from;

            // From Christmas the player goes to the server's first world; from any other world, to
            // the plugin's Christmas world.
            if(ev.getPlayer().getWorld().getName().equals("Christmas")) {
                to.setWorld(plugin.getServer().getWorlds().get(0));
            }  else
                to.setWorld(plugin.getChristmasWorld());

            // With useTravelAgent(true), Bukkit passes the destination through
            // ChristmasTravelAgent instead of using it exactly.
            ev.setPortalTravelAgent(new ChristmasTravelAgent());
            ev.useTravelAgent(true);
            ev.setTo(to);
        }
    }

    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent ev)
    {
        // b is the block beside the clicked face, where the bucket's liquid would go.
        Block b = ev.getBlockClicked().getFace(ev.getBlockFace());
        World w = b.getWorld();

        if(b.getWorld().getName().equals("Christmas") == false)
            return;

        // Already-cancelled events are left alone, so the later isCancelled check only sees a
        // cancel made here.
        if(ev.isCancelled())
            return;

        if(ev.getBucket() == Material.WATER_BUCKET)
        {
           // Water freezes into ice at that spot, and the event is cancelled so no water source is
           // placed.
           b.setType(Material.ICE);
            w.playEffect(b.getLocation(), Effect.EXTINGUISH, 0);
            w.playEffect(b.getLocation(), Effect.SMOKE, 2);
            w.playEffect(b.getLocation(), Effect.SMOKE, 4);
            w.playEffect(b.getLocation(), Effect.SMOKE, 6);
            ev.setCancelled(true);
        } else if(ev.getBucket() == Material.LAVA_BUCKET)
        {
            // Lava only gives the quench effects and is cancelled, so nothing is placed.
            w.playEffect(b.getLocation(), Effect.EXTINGUISH, 0);
            w.playEffect(b.getLocation(), Effect.SMOKE, 2);
            w.playEffect(b.getLocation(), Effect.SMOKE, 4);
            w.playEffect(b.getLocation(), Effect.SMOKE, 6);
            ev.setCancelled(true);
        }

        // Because the event is cancelled, the held stack is turned into an empty bucket here;
        // creative players keep theirs.
        if(ev.isCancelled()) {
            Player p = ev.getPlayer();

            if(p.getGameMode() != GameMode.CREATIVE) {
                ItemStack hand = p.getItemInHand();
                hand.setType(Material.BUCKET);
                p.setItemInHand(hand);
            }
        }
    }

    /**
     * Right-clicking air can put a held ice or snow block on the head; right-clicking a block
     * handles snowballs and presents.
     */
    public void onPlayerInteract(PlayerInteractEvent ev)
    {
        Player p = ev.getPlayer();
        ItemStack inHand = p.getItemInHand();

        if(inHand != null) {
            if(ev.getAction() == Action.RIGHT_CLICK_AIR)
            {
                Material item = inHand.getType();

                if(item == Material.ICE || item == Material.SNOW_BLOCK)
                {
                    // Only an empty helmet slot takes the block, so an existing helmet is never
                    // replaced.
                    if(p.getInventory().getHelmet().getType() != Material.AIR)
                        return;

                    // One block leaves the hand: a single item clears the slot, a larger stack
                    // drops by one.
                    if(inHand.getAmount() == 1)
                        p.getInventory().setItemInHand(null);
                    else {
                        inHand.setAmount(inHand.getAmount() - 1);
                        p.getInventory().setItemInHand(inHand);
                    }

                    // The type is read from the local stack, which still holds it after the hand
                    // slot is cleared.
                    p.getInventory().setHelmet(new ItemStack(inHand.getType(), 1));
                    // updateInventory resends the inventory to the client so the new helmet shows.
                    p.updateInventory();
                    p.sendMessage("§9Merry Christmas!");
                }
            }
        }

        if(inHand != null) {
            if (ev.getAction() == Action.RIGHT_CLICK_BLOCK) {
                Material item = inHand.getType();
                Location loc = ev.getClickedBlock().getLocation();

                if (item == Material.SNOW_BALL)
                {
                    // Each snowball on a snow layer raises its data by one. At data 7, the next
                    // snowball puts a snow layer on the air above and turns the clicked block into a
                    // snow block. From data 0, that takes eight snowballs.
                    if(loc.getBlock().getType() == Material.SNOW) {
                        if(loc.getBlock().getData() == 7) {
                            Block snow = loc.getBlock().getFace(BlockFace.UP);
                            // The full layer only turns solid when the block above is air;
                            // otherwise the snowball does nothing and is not used.
                            if (snow.getType() == Material.AIR) {
                                // Non-creative players pay one snowball, and the hand is cleared
                                // when it was the last.
                                if (p.getGameMode() != GameMode.CREATIVE) {
                                    if (inHand.getAmount() <= 1) {
                                        p.setItemInHand(null);
                                    } else {
                                        inHand.setAmount(inHand.getAmount() - 1);
                                        p.setItemInHand(inHand);
                                    }
                                }

                                snow.setType(Material.SNOW);
                                loc.getBlock().setType(Material.SNOW_BLOCK);
                            }
                        } else {
                            if (p.getGameMode() != GameMode.CREATIVE) {
                                if (inHand.getAmount() <= 1) {
                                    p.setItemInHand(null);
                                } else {
                                    inHand.setAmount(inHand.getAmount() - 1);
                                    p.setItemInHand(inHand);
                                }
                            }
                            // Data 0 to 6 rise by one, so a layer at 3 becomes 4.
                            loc.getBlock().setData((byte)(loc.getBlock().getData() + 1));
                        }
                    }  else {
                        // Any other block gets a new snow layer on top, but only if the space
                        // is empty (id 0) and canPlace allows it.
                        loc = loc.getBlock().getFace(BlockFace.UP).getLocation();

                        // Block.byId looks up the server's snow block, whose own canPlace check
                        // decides whether snow can go at this position.
                        if (loc.getBlock().getTypeId() == 0 && net.minecraft.server.Block.byId[Material.SNOW.getId()].canPlace(((CraftWorld) loc.getWorld()).getHandle(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ())) {
                            if (p.getGameMode() != GameMode.CREATIVE) {
                                if (inHand.getAmount() <= 1) {
                                    p.setItemInHand(null);
                                } else {
                                    inHand.setAmount(inHand.getAmount() - 1);
                                    p.setItemInHand(inHand);
                                }
                            }
                            loc.getBlock().setType(Material.SNOW);
                        }
                    }

                    // Every snowball right-click on a block is cancelled, placed or not, so the
                    // normal use of the item does not go ahead.
                    ev.setCancelled(true);
                }

                // Runs for any held item. loc is the clicked block, or the block above it after
                // the snowball branch on any other block.
                Animator animator = this.plugin.animator;
                // Matches a registered present by its block location.
                if(animator.presents.contains(loc))
                {
                    // Players whose name is a key in opened are turned away before anything
                    // changes.
                    if(animator.opened.containsKey(p.getName()) == true) {
                        p.sendMessage("§9Don't open all the presents!");
                        return;
                    }

                    // The present is unregistered before the chest is built, so the spot no longer
                    // counts as a present.
                    this.plugin.animator.unregisterPresent(loc);

                    loc.getBlock().setType(Material.CHEST);

                    Chest chest = (Chest)loc.getBlock().getState();
                    Inventory inv = chest.getInventory();

                    Random rand = new Random(System.nanoTime());
                    // nextInt(4) + 3 yields 3 to 6 loot stacks per chest.
                    int size = rand.nextInt(4) + 3;

                    for(int pos = size; pos > 0; pos--)
                    {
                        ItemStack loot = null;

                        // looti is 0-99: 0-10 golden apple (11%), 11-14 diamonds (4%), 15-20 gold
                        // (6%), 21-25 glistering melon (5%), 26-30 iron (5%), and 31-99 cookies
                        // (69%).
                        int looti = rand.nextInt(100);

                        // Ranges are checked from the lowest bound up, so each roll falls into
                        // exactly one branch.
                        if(looti <= 10)
                            loot = new ItemStack(Material.GOLDEN_APPLE, 1);
                        else if(looti <= 14)
                            loot = new ItemStack(Material.DIAMOND, rand.nextInt(2) + 1);
                        else if(looti <= 20)
                            loot = new ItemStack(Material.GOLD_INGOT, rand.nextInt(3) + 1);
                        else if(looti <= 25)
                            loot = new ItemStack(Material.SPECKLED_MELON, 1);
                        else if(looti <= 30)
                            loot = new ItemStack(Material.IRON_INGOT, rand.nextInt(3) + 1);
                        else
                            loot = new ItemStack(Material.COOKIE, rand.nextInt(4) + 1);

                        // Slots 0 to 26 match a single chest's 27 slots.
                        int slot = rand.nextInt(27);

                        // Empty slots read as AIR; a taken slot is rolled again.
                        while(inv.getItem(slot) != null && inv.getItem(slot).getTypeId() != 0)
                        {
                            slot = rand.nextInt(27);
                        }


                        inv.setItem(slot, loot);
                    }
                    // Writes the filled contents back through the chest's inventory.
                    chest.getInventory().setContents(inv.getContents());

                    // Calls the server chest block's interact for this spot and player, so the
                    // chest opens for the player right away.
                    BlockChest block = (BlockChest) net.minecraft.server.Block.byId[Material.CHEST.getId()];
                    block.interact(((CraftWorld) loc.getWorld()).getHandle(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), ((CraftPlayer) p).getHandle());

                    // Ops are not counted; everyone else gets one more in count per present,
                    // starting at 1 on the first.
                    if(p.isOp() == false) {
                        if (animator.count.containsKey(p.getName())) {
                            int pcount = animator.count.get(p.getName());

                            animator.count.put(p.getName(), pcount + 1);
                        } else
                            animator.count.put(p.getName(), 1);
                    }

                    p.sendMessage("§9Merry Christmas!");

                }


            }
        }
    }
}
