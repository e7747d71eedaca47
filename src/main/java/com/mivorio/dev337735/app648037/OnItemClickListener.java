/*
 * Callback that receives the index of a clicked item.
 */
package com.mivorio.dev337735.app648037;

public interface OnItemClickListener {
    void onItemClick(int index);
}
