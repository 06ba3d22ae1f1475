// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

public class EnderPearl extends Entity {

    public EnderPearl(Entity shooter) { super(UUID.randomUUID(), shooter.getLocation()); }
}
