/*
 * Implements a grappling hook as a server-side fishing-hook entity that rides along with a
 * snowball. launch fires a snowball from the owner at twice their look direction and adds this
 * hook to the world. On each tick, h either latches onto an entity near the snowball or follows
 * the snowball, and sets hitEntity once it has something to pull toward. die is emptied so the
 * server cannot remove the hook, which leaves remove as the way to delete it, and launch must run
 * before the first tick because h reads the snowball handle.
 */
package me.chg.hg.time;

import java.util.Iterator;
import java.util.List;

import net.minecraft.server.v1_7_R4.EntityFishingHook;
import net.minecraft.server.v1_7_R4.EntityHuman;
import net.minecraft.server.v1_7_R4.EntitySnowball;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftSnowball;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;

public final class GrappleHook extends EntityFishingHook {
	private Snowball snowball;
	private EntitySnowball snowballHandle;
	private int ticks;
	private EntityHuman owner;
	private Entity hookedEntity;
	private boolean collided;
	public boolean hitEntity;

	public GrappleHook(World world, EntityHuman owner) {
		super(((CraftWorld) world).getHandle(), owner);
		this.owner = owner;
	}

	// Intentionally does nothing
	protected final void c() {
	}

	// Follows the launched snowball and latches onto any entity that comes within two blocks of it
	public final void h() {
		List<Entity> entities = this.snowballHandle.world.getWorld().getEntities();
		Iterator<Entity> iterator = entities.iterator();

		while (iterator.hasNext()) {
			Entity t;
			// Fireworks, the hook itself, its owner and the snowball are skipped. Other entities
			// match when they are within 2 blocks of the snowball, measured from their position
			// or, for players, from their eyes. The loop does not stop at a match, so the last
			// matching entity in the list becomes the hooked one.
			if ((!((t = iterator.next()) instanceof Firework) && t.getEntityId() != this.getBukkitEntity()
					.getEntityId() && t.getEntityId() != this.owner.getBukkitEntity().getEntityId())
					&& t.getEntityId() != this.snowballHandle.getBukkitEntity().getEntityId()
					&& (t.getLocation().distance(this.snowballHandle.getBukkitEntity().getLocation()) < 2.0D
							|| t instanceof Player
									&& ((Player) t)
											.getEyeLocation().distance(this.snowballHandle.getBukkitEntity()
													.getLocation()) < 2.0D)) {
				this.snowballHandle.die();
				this.hookedEntity = t;
				this.hitEntity = true;
				this.locX = t.getLocation().getX();
				this.locY = t.getLocation().getY();
				this.locZ = t.getLocation().getZ();
				this.motX = 0.0D;
				this.motY = 0.03D;
				this.motZ = 0.0D;
			}
		}

		// While nothing is hooked, hookedEntity is null and this call throws, so the catch path
		// makes the hook follow the snowball instead; once an entity is hooked, the hook is moved
		// onto it every tick.
		try {
			this.locX = this.hookedEntity.getLocation().getX();
			this.locY = this.hookedEntity.getLocation().getY();
			this.locZ = this.hookedEntity.getLocation().getZ();
			this.motX = 0.0D;
			this.motY = 0.03D;
			this.motZ = 0.0D;
			this.hitEntity = true;
		} catch (Exception e) {
			// A snowball that died without a hook, for example on hitting a block, also counts as
			// a hit.
			if (this.snowballHandle.dead) {
				this.hitEntity = true;
			}

			this.locX = this.snowballHandle.locX;
			this.locY = this.snowballHandle.locY;
			this.locZ = this.snowballHandle.locZ;
		}

	}

	// Stays alive until remove() is called
	@Override
	public final void die() {
	}

	public final void remove() {
		super.die();
	}

	public final void launch(Location location) {
		this.snowball = this.owner.getBukkitEntity().launchProjectile(Snowball.class);
		this.snowballHandle = ((CraftSnowball) this.snowball).getHandle();
		this.snowball.setVelocity(this.owner.getBukkitEntity().getEyeLocation().getDirection().multiply(2));
		((CraftWorld) location.getWorld()).getHandle().addEntity(this);
	}

	private boolean isHitEntity() {
		return this.hitEntity;
	}

	private void setHookedEntity(Entity hooked) {
		this.hookedEntity = hooked;
	}
}
