// Stand-in for the host's net.minecraft.world.entity.player.Player: not its real code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    private final List<Component> messages = new ArrayList<>();
    private Vec3 position;
    private Direction facing;
    private boolean shiftKeyDown;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;

    // the open menu (set by NetworkHooks on the server player)
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, Vec3 position, Direction facing) {
        this.level = level;
        this.position = position;
        this.facing = facing;
    }

    // getItemInHand
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    // getMainHandItem
    public ItemStack m_21205_() {
        return mainHand;
    }

    // getOffhandItem
    public ItemStack m_21206_() {
        return offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    // displayClientMessage: kept in messages()
    public void m_5661_(Component message, boolean actionBar) {
        // The message is only recorded, while the host sends or shows it, on the action bar when
        // actionBar is set.
        messages.add(message);
    }

    public List<Component> messages() {
        return messages;
    }

    // isShiftKeyDown
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    // level
    public Level m_9236_() {
        return level;
    }

    public Inventory inventory() {
        return inventory;
    }

    public Vec3 position() {
        return position;
    }

    public Direction getFacing() {
        return facing;
    }

    public void setFacing(Direction facing) {
        this.facing = facing;
    }

    // distanceToSqr
    public double m_20238_(Vec3 target) {
        return m_20275_(target.f_82479_, target.f_82480_, target.f_82481_);
    }

    // distanceToSqr
    public double m_20275_(double x, double y, double z) {
        double dx = position.f_82479_ - x;
        double dy = position.f_82480_ - y;
        double dz = position.f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // Forge's canReach: the block centre within 4.5 + padding
    public boolean canReach(BlockPos pos, double padding) {
        // Distance is taken from position() with a fixed 4.5 reach, while Forge measures from the
        // eye position and uses the player's block reach.
        double reach = 4.5 + padding;
        return m_20238_(Vec3.m_82512_(pos)) <= reach * reach;
    }
}
