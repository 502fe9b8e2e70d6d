package com.welbelia.common;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's purchasable items, one row each: item id, name, price, state ("unpurchased",
 * "pending" or "purchased") and whether it is consumable. The rows come from the string-array
 * resource GSPurchaseTable, whose entries read "item id,consumable".
 */
public class GSPurchaseTable
{
    private static final String LOG_TAG = "GSPurchaseTable";

    private static class Row
    {
        String itemId;
        String name;
        String price = "";
        String state = "unpurchased";
        boolean consumable;
    }

    private static final List<Row> _rows = new ArrayList<Row>();

    public static synchronized void Load(Context context)
    {
        _rows.clear();
        int id = context.getResources().getIdentifier("GSPurchaseTable", "array", context.getPackageName());
        for (String entry : context.getResources().getStringArray(id))
        {
            String[] fields = entry.split(",");
            Row row = new Row();
            row.itemId = fields[0].trim();
            row.name = row.itemId;
            row.consumable = fields.length > 1 && Boolean.parseBoolean(fields[1].trim());
            _rows.add(row);
        }
    }

    /**
     * Gives -1 for an unknown or null item id.
     */
    public static synchronized int GetRowForItemId(String itemId)
    {
        for (int i = 0; i < _rows.size(); i++)
        {
            if (_rows.get(i).itemId.equals(itemId))
                return i;
        }
        return -1;
    }

    public static synchronized String GetItemState(int row)
    {
        return _rows.get(row).state;
    }

    public static synchronized void SetItemState(int row, String state)
    {
        _rows.get(row).state = state;
    }

    public static synchronized void SetItemName(int row, String name)
    {
        _rows.get(row).name = name;
    }

    public static synchronized void SetItemPrice(int row, String price)
    {
        _rows.get(row).price = price;
    }

    public static synchronized boolean IsConsumable(int row)
    {
        return _rows.get(row).consumable;
    }

    /**
     * Hands the rows to the game. With no engine here, they are logged.
     */
    public static synchronized void UpdatePurchaseTable()
    {
        for (Row row : _rows)
            Log.i(LOG_TAG, row.itemId + " \"" + row.name + "\" " + row.price + " " + row.state);
    }
}
