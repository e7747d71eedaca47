package com.mivorio.dev337735.app648037;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider below each item of a vertical list.
 */
public class ListDividerDecoration extends DividerItemDecoration {
    public ListDividerDecoration(Context context) {
        // VERTICAL suits a vertical list: a divider is drawn after each row.
        super(context, VERTICAL);
    }
}
