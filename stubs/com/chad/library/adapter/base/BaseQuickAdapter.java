// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.github.CymChad:BaseRecyclerViewAdapterHelper,
// not served here): a RecyclerView adapter over a list with one item layout, a header row holding the added header
// views, an empty view shown while the list is empty, a load animation, and item / item-child click listeners.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Load animation: rows slide up from their own height below. Any other type fades rows in. */
    public static final int SLIDEIN_BOTTOM = 3;

    private static final int ITEM_ROW = 0;
    private static final int HEADER_ROW = 1;
    private static final int EMPTY_ROW = 2;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final List<T> items;
    private final int itemLayoutId;

    private LinearLayout headerRow;
    private FrameLayout emptyRow;

    private boolean animate;
    private boolean slideUp;
    private boolean animateOnlyOnce = true;
    private int lastAnimatedPosition = -1;

    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        items = data == null ? new ArrayList<>() : data;
        itemLayoutId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /** The data item at position, or null when there is none. */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Adds header to the header row, the first row of the list; returns its index within that row. */
    public int addHeaderView(View header) {
        if (headerRow == null) {
            headerRow = new LinearLayout(header.getContext());
            headerRow.setOrientation(LinearLayout.VERTICAL);
            headerRow.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int index = headerRow.getChildCount();
        headerRow.addView(header);
        if (index == 0 && !showsEmptyView()) {
            notifyItemInserted(0);
        }
        return index;
    }

    /** While the data is empty, emptyView is the only row (in place of the header row too). */
    public void setEmptyView(View emptyView) {
        boolean firstTime = emptyRow == null;
        if (firstTime) {
            emptyRow = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams own = emptyView.getLayoutParams();
            if (own != null) {
                params.width = own.width;
                params.height = own.height;
            }
            emptyRow.setLayoutParams(params);
        }
        emptyRow.removeAllViews();
        emptyRow.addView(detach(emptyView));
        if (firstTime && showsEmptyView()) {
            notifyItemInserted(0);
        }
    }

    private int headerRows() {
        return headerRow != null && headerRow.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showsEmptyView() {
        return emptyRow != null && emptyRow.getChildCount() > 0 && items.isEmpty();
    }

    /** Turns on the load animation: a fade-in, unless a type is given below. */
    public void openLoadAnimation() {
        animate = true;
    }

    public void openLoadAnimation(int animationType) {
        animate = true;
        // Only SLIDEIN_BOTTOM is told apart here; the library gives its scale and side-slide types
        // their own animations, which in this stub all fade in.
        slideUp = animationType == SLIDEIN_BOTTOM;
    }

    /** Rows at layout positions up to count are not animated. */
    public void setNotDoAnimationCount(int count) {
        lastAnimatedPosition = count;
    }

    /** firstOnly: a row animates only the first time its position comes into view. */
    public void isFirstOnly(boolean firstOnly) {
        animateOnlyOnce = firstOnly;
    }

    private void animateIn(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (!animate || (animateOnlyOnce && position <= lastAnimatedPosition)) {
            return;
        }
        View view = holder.itemView;
        ObjectAnimator animator = slideUp
                ? ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
                : ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        lastAnimatedPosition = position;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    /** Passes a click on one of holder's child views to the child click listener, with the data position. */
    void onChildClick(BaseViewHolder holder, View child) {
        int position = holder.getAdapterPosition();
        if (childClickListener != null && position != RecyclerView.NO_POSITION) {
            childClickListener.onItemChildClick(this, child, position - headerRows());
        }
    }

    @Override
    public int getItemCount() {
        // The count has no footer or load-more rows, which the library adds after the items; an
        // empty list never shows the header alongside the empty view.
        return showsEmptyView() ? 1 : headerRows() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_ROW;
        }
        return position < headerRows() ? HEADER_ROW : ITEM_ROW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_ROW) {
            view = detach(headerRow);
        } else if (viewType == EMPTY_ROW) {
            view = detach(emptyRow);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        }
        // Always builds a plain BaseViewHolder and casts it to K, whereas the library creates an
        // instance of the K subclass by reflection when one is declared.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == ITEM_ROW && itemClickListener != null) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(this, v, position - headerRows());
                }
            });
        }
        return holder;
    }

    /** The header and empty rows are reused by each new holder, so they leave their old parent first. */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == ITEM_ROW) {
            convert(holder, getItem(position - headerRows()));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == ITEM_ROW) {
            animateIn(holder);
        }
    }

    /** In a grid the header and empty rows span the full width. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == ITEM_ROW ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
