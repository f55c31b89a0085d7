/*
 * Generic quick-adapter base that takes a row layout id and an item list; subclasses supply
 * convert to bind each row.
 */
package com.quadevia.deepcleaner.common;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonListAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {

    public CommonListAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

}
