// Stand-in for Minecraft's BlockBox (class_3341).
package net.minecraft;

public class class_3341 {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public int method_35414() { return maxX - minX + 1; }

    public int method_14660() { return maxY - minY + 1; }

    public int method_14663() { return maxZ - minZ + 1; }
}
