// Stand-in for a player on a server (see README): a level, permissions, 36 inventory slots and an off hand.
package standin;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public final class StandInPlayer implements Player, PlayerInventory {
    private static final int OFF_HAND = 36;

    private final String name;
    private final StandInServer server;
    // Slot 0 is the one held in the main hand.
    private final ItemStack[] slots = new ItemStack[OFF_HAND + 1];
    final Set<String> permissions = new LinkedHashSet<>();
    private int level;
    private float exp;
    boolean sneaking;

    StandInPlayer(String name, StandInServer server) {
        this.name = name;
        this.server = server;
    }

    /** Adds experience points as orbs do, levelling up along the curve. */
    void giveExp(int points) {
        int have = Math.round(exp * toNextLevel()) + points;
        while (have >= toNextLevel()) {
            have -= toNextLevel();
            level++;
        }
        exp = (float) have / toNextLevel();
    }

    private int toNextLevel() {
        return level < 16 ? 2 * level + 7 : level < 31 ? 5 * level - 38 : 9 * level - 158;
    }

    private static int slot(EquipmentSlot hand) {
        // Any slot other than HAND maps to the off hand here, so armour slots such as HEAD land in
        // the off hand too, unlike Bukkit, which keeps each armour slot apart.
        return hand == EquipmentSlot.HAND ? 0 : OFF_HAND;
    }

    /** The stack in that hand, null when it is empty. */
    ItemStack held(EquipmentSlot hand) {
        return slots[slot(hand)];
    }

    private ItemStack heldOrAir(EquipmentSlot hand) {
        return held(hand) == null ? new ItemStack(Material.AIR, 0) : held(hand);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name + ": level " + level + " progress " + exp);
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null) {
                text.append("\n  ").append(slot == OFF_HAND ? "off hand" : "slot " + slot).append(": ").append(slots[slot]);
            }
        }
        return text.toString();
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String name) {
        // Only names added to the set count here, unlike Bukkit, where a permission can also be
        // granted by its default or by operator status.
        return permissions.contains(name);
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Set<PermissionAttachmentInfo> effective = new LinkedHashSet<>();
        for (String permission : permissions) {
            effective.add(new PermissionAttachmentInfo(permission));
        }
        return effective;
    }

    @Override
    public PlayerInventory getInventory() {
        return this;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    /** Every player stands at the centre of the one world. */
    @Override
    public Location getLocation() {
        return new Location(server, 0, 0, 0);
    }

    @Override
    public World getWorld() {
        return server;
    }

    @Override
    public ItemStack getItemInMainHand() {
        return heldOrAir(EquipmentSlot.HAND);
    }

    @Override
    public ItemStack getItemInOffHand() {
        return heldOrAir(EquipmentSlot.OFF_HAND);
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(EquipmentSlot.HAND, item);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        setItem(EquipmentSlot.OFF_HAND, item);
    }

    /** A stack of amount 0 or of air empties the slot. */
    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) {
        boolean empty = item == null || item.getAmount() <= 0 || item.getType() == Material.AIR;
        slots[slot(slot)] = empty ? null : item;
    }

    /** Fills similar stacks up to 64 first, then empty slots. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < OFF_HAND && amount > 0; slot++) {
                if (items[i].isSimilar(slots[slot])) {
                    // Every material stacks to 64 here, unlike Bukkit, which fills stacks only up
                    // to the material's own maximum stack size, such as 16 or 1.
                    int moved = Math.min(amount, 64 - slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < OFF_HAND && amount > 0; slot++) {
                if (slots[slot] == null) {
                    slots[slot] = items[i].clone();
                    slots[slot].setAmount(Math.min(amount, 64));
                    amount -= slots[slot].getAmount();
                }
            }
            if (amount > 0) {
                left.put(i, items[i].clone());
                left.get(i).setAmount(amount);
            }
        }
        return left;
    }
}
