// Stand-in for Bukkit's API: a block, by its Material and data.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private final Material type;
    private final byte data;

    public Block(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public byte getData() {
        return data;
    }
}
