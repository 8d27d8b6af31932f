/*
 * Holds the player's owned item counts, stickers, tickets and chosen cosmetic options. Item counts
 * are kept per id in an IntMap, and an absent id reads as zero. addItem and useItem save the
 * session after each change, while the sticker and setter methods only change memory. reBalance
 * forces each chosen option into the range 1 to 5 and each counter to be non-negative.
 */
package com.core.model.composite;

import com.badlogic.gdx.utils.IntMap;
import com.core.model.Session;
import com.core.model.prefs.Model;
import com.game.MainGame;

/**
 * This class manager remain resource of local user.
 *
 * See: {@link Session}
 */
public class Inventory implements Model<Inventory> {
    public int chosenPack;
    public int chosenBG;
    public int chosenCXL;
    public int chosenFrameTile;
    public int ticket;
    public IntMap<Integer> userItem;
    public int stickers;
    public transient Session session;

    public static Inventory ofDefault() {
        Inventory inventory = new Inventory();
        inventory.userItem = new IntMap<Integer>();
        inventory.chosenPack = 2;
        inventory.chosenCXL = 1;
        inventory.chosenBG = 1;
        inventory.chosenFrameTile = 1;
        inventory.ticket = 2;
        return inventory;
    }

    public void addItem(int id, int quantity) {
        // The quantity may be negative, and the sum is floored at zero: holding 3 and adding -5
        // stores 0.
        int quant = userItem.get(id, 0) + quantity;
        quant = Math.max(quant, 0);
        userItem.put(id, quant);
        MainGame.saveSession();
    }

    public void addSticker(int quantity) {
        // Negative amounts are treated as zero, so this call can never lower the sticker count.
        quantity = Math.max(quantity, 0);
        stickers += quantity;
    }

    @Override
    public void reBalance() {
        if (userItem == null) userItem = new IntMap<>();
        // Any choice outside 1..5 falls back to the ofDefault value: 2 for the pack, 1 for the
        // others.
        if (chosenPack < 1 || chosenPack > 5) chosenPack = 2;
        if (chosenCXL < 1 || chosenCXL > 5) chosenCXL = 1;
        if (chosenBG < 1 || chosenBG > 5) chosenBG = 1;
        if (chosenFrameTile < 1 || chosenFrameTile > 5) chosenFrameTile = 1;
        if (stickers < 0) stickers = 0;
        if (ticket < 0) ticket = 0;
    }

    public int remain(int id) {
        return userItem.get(id, 0);
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public void setUserItem(int id, int amount) {
        amount = Math.max(amount, 0);
        userItem.put(id, amount);
    }

    /**
     * Returns "ok" after taking one unit and saving, or "not_enough_item" when the count is zero
     * or the id is absent, in which case nothing changes.
     */
    public String useItem(int id) {
        int count = userItem.get(id, 0);
        if (count > 0) {
            userItem.put(id, count - 1);
            MainGame.saveSession();
            return "ok";
        } else {
            return "not_enough_item";
        }
    }

    public void useSticker(int quantity) {
        // Capped at the current count: with 3 stickers, using 5 removes 3 and leaves 0.
        quantity = Math.min(quantity, stickers);
        stickers -= quantity;
    }
}
