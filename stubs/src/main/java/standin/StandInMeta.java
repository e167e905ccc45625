// Stand-in for a server's item meta (see README): what ItemStack holds beside type and amount.
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class StandInMeta implements ItemMeta, PersistentDataContainer {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private final Map<NamespacedKey, Object> data = new LinkedHashMap<>();

    public StandInMeta copy() {
        StandInMeta copy = new StandInMeta();
        copy.displayName = displayName;
        copy.lore = lore;
        copy.customModelData = customModelData;
        copy.data.putAll(data);
        return copy;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        // The list is kept as given, and copy shares it, so a later change to it shows in every
        // copy; a server's meta keeps its own copy.
        this.lore = lore;
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return this;
    }

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        data.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T, Z> Z getOrDefault(NamespacedKey key, PersistentDataType<T, Z> type, Z defaultValue) {
        return data.containsKey(key) ? (Z) data.get(key) : defaultValue;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StandInMeta && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " name=" + displayName) + (lore == null ? "" : " lore=" + lore)
                + (customModelData == null ? "" : " model=" + customModelData) + (data.isEmpty() ? "" : " data=" + data);
    }
}
