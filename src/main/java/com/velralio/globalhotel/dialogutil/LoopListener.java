/*
 * Callback with one method that is handed a selected item as an int.
 */
package com.velralio.globalhotel.dialogutil;

public interface LoopListener {
    void onItemSelect(int item);
}
