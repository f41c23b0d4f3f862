/*
 * Handles block events for the plugin. Flint and steel lit inside a snow frame becomes a portal.
 * The portal blocks of such a frame survive physics updates. In the world named Christmas, snow
 * and ice do not fade, and presents cannot be broken or built against. Presents are looked up by
 * block location in the running plugin's animator.presents, so the listener needs the plugin
 * instance given to its constructor.
 */
package bukkit.techguard.christmas.listeners;

import bukkit.techguard.christmas.Christmas;
import bukkit.techguard.christmas.ChristmasTravelAgent;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class bListener extends BlockListener {
    private Christmas plugin;

    public bListener(Christmas instance)
    {
        this.plugin = instance;
    }

    /**
     * Flint and steel lit inside a 2 x 3 opening framed by snow blocks, in any world, fills the
     * opening with portal blocks instead of fire.
     */
    public void onBlockIgnite(BlockIgniteEvent ev)
    {
        if(ev.getCause() != BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL)
            return;

        Block b = ev.getBlock();
        World w = b.getWorld();

        // The lit block may be any of the six cells, of an opening along x (dir 0) or along z.
        for(int dir = 0; dir < 2; dir++) {
            for(int side = 0; side < 2; side++) {
                for(int down = 0; down < 3; down++) {
                    // side steps the candidate start one cell back along the opening, and down
                    // lowers it by up to 2. Together they try every cell of the 2 x 3 opening as
                    // the lit one. For example, lighting (12, 66, 10) in an x-opening that starts
                    // at (11, 65, 10) matches at dir 0, side 1, down 1.
                    int x = b.getX() - side * (1 - dir);
                    int y = b.getY() - down;
                    int z = b.getZ() - side * dir;

                    // dx, dz is 1, 0 for dir 0 and 0, 1 for dir 1, so only one axis varies across
                    // the opening.
                    if(isOpening(w, x, y, z, 1 - dir, dir)) {
                        // Fills all six cells with the last argument false, so no physics runs for
                        // each block as it is set.
                        for(int h = 0; h < 3; h++)
                            for(int s = 0; s < 2; s++)
                                w.getBlockAt(x + s * (1 - dir), y + h, z + s * dir).setTypeIdAndData(Material.PORTAL.getId(), (byte) 0, false);

                        // Cancelling keeps the fire from being placed. The first matching opening
                        // wins and the search ends.
                        ev.setCancelled(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * True when the 2 x 3 cells up from (x, y, z) along (dx, dz) are air, with snow blocks under,
     * over and beside them. The frame's corners may be anything.
     */
    private boolean isOpening(World w, int x, int y, int z, int dx, int dz)
    {
        // h runs from the bottom frame row (-1) to the top (3), and s from the left column (-1) to
        // the right (2). Together they cover a 4 x 5 box.
        for(int h = -1; h <= 3; h++) {
            for(int s = -1; s <= 2; s++) {
                boolean side = s == -1 || s == 2;
                boolean end = h == -1 || h == 3;

                if(side && end)
                    continue;

                Material type = w.getBlockAt(x + s * dx, y + h, z + s * dz).getType();
                // Any frame cell that is not snow, or any inside cell that is not air, fails at
                // once. This rejects an obsidian frame and a blocked opening.
                if(type != (side || end ? Material.SNOW_BLOCK : Material.AIR))
                    return false;
            }
        }
        return true;
    }

    /**
     * The server removes portal blocks that lack an obsidian frame; those of a Christmas portal
     * are kept.
     */
    public void onBlockPhysics(BlockPhysicsEvent ev)
    {
        Block b = ev.getBlock();

        // Checks only the block being updated. A portal block whose column does not rest on snow
        // is left to the server.
        if(ChristmasTravelAgent.inPortal(((CraftWorld) b.getWorld()).getHandle(), b.getX(), b.getY(), b.getZ()))
            ev.setCancelled(true);
    }

    /**
     * In "Christmas", snow layers and ice do not melt.
     */
    public void onBlockFade(BlockFadeEvent ev)
    {
        // Matches the exact world name.
        if(!ev.getBlock().getWorld().getName().equals("Christmas"))
            return;

        Material type = ev.getBlock().getType();
        if(type == Material.SNOW || type == Material.ICE)
            ev.setCancelled(true);
    }

    /**
     * In "Christmas", a present is opened with a right-click, never broken.
     */
    public void onBlockBreak(BlockBreakEvent ev)
    {
        if(!ev.getBlock().getWorld().getName().equals("Christmas"))
            return;

        // presents holds Locations, so this matches only when the broken block's location equals a
        // registered one.
        if(this.plugin.animator.presents.contains(ev.getBlock().getLocation()))
            ev.setCancelled(true);
    }

    /**
     * In "Christmas", nothing is built against a present.
     */
    public void onBlockPlace(BlockPlaceEvent ev)
    {
        if(!ev.getBlock().getWorld().getName().equals("Christmas"))
            return;

        // Checks the block clicked against, not the new block, so any placement onto a present is
        // refused.
        if(this.plugin.animator.presents.contains(ev.getBlockAgainst().getLocation()))
            ev.setCancelled(true);
    }
}
