// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR, WATER, STONE, COBBLESTONE, DIRT, GRASS_BLOCK, OAK_PLANKS,
    ARROW, BARRIER, BOOK, CARVED_PUMPKIN, CHORUS_FRUIT, CLOCK, DIAMOND_PICKAXE, ENDERMAN_SPAWN_EGG, ENDER_EYE, ENDER_PEARL,
    GREEN_CONCRETE, GREEN_CONCRETE_POWDER, GREEN_STAINED_GLASS, NAME_TAG, NETHERITE_PICKAXE, NETHER_STAR, OAK_SIGN, PAPER,
    /**
     * Barrier, concrete and carved pumpkin count as non-solid here, unlike Bukkit.
     */
    PLAYER_HEAD, RED_CONCRETE, RED_CONCRETE_POWDER, RED_STAINED_GLASS, WATER_BUCKET, WRITTEN_BOOK;

    /** The blocks from stone to oak planks */
    public boolean isSolid() { return compareTo(STONE) >= 0 && compareTo(OAK_PLANKS) <= 0; }
    public boolean isAir() { return this == AIR; }
}
