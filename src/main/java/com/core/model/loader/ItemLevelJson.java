/*
 * A pair of item id and amount; the empty constructor leaves both at zero.
 */
package com.core.model.loader;

public class ItemLevelJson {
    public int id;
    public int amount;

    public ItemLevelJson() {
    }

    public ItemLevelJson(int id, int amount) {
        this.id = id;
        this.amount = amount;
    }
}
