/*
 * A mutable wheel-slot record holding position, type code, display name and weight. Equality and
 * hashing look only at type and weight, so slots that differ just in position or name count as the
 * same item; pickPosition relies on this to collapse duplicate slots before its weighted draw.
 */
package app.lottery.luckypan;

import java.util.Objects;

public class LuckyPanItem2 {
    public int position;
    public int type;
    public String name;
    public int weight;

    public LuckyPanItem2(int type, String name, int weight, int position) {
        this.type = type;
        this.name = name;
        this.weight = weight;
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public int getType() {
        return this.type;
    }

    public int getWeight() {
        return this.weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && LuckyPanItem2.class == o.getClass()) {
            LuckyPanItem2 item = (LuckyPanItem2) o;
            return this.type == item.type && this.weight == item.weight;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.weight);
    }

    @Override
    public String toString() {
        // Type 0 prints GIFT, 1 prints COIN, and every other code, including the 3 used for the
        // red-package slot, prints RED_PACKAGE.
        return "LuckyPanItem{position=" + this.position + ", type=" + (this.type == 0 ? "GIFT" : (this.type == 1 ? "COIN" : "RED_PACKAGE")) + ", name=" + this.name + ", weight=" + this.weight + '}';
    }
}
