// Stand-in for Bukkit's API: a short table of block ids.
package org.bukkit;

public enum Material {
    /**
     * Only six materials here; Bukkit lists every block.
     */
    STONE(1), DIRT(3), BEDROCK(7), LAVA(10), WOOL(35), TNT(46);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
