/*
 * Multi-type expandable adapter over the caller's list of JunkGenre groups. All headers share one
 * holder. Each child gets a view type from 3 to 6, chosen from JunkItem.getType();
 * onCreateChildViewHolder turns that type into a holder class and onBindChildViewHolder into a
 * typed bind call, so the three switches must stay in step. Checked state lives on each JunkItem:
 * header checkboxes are worked out from the items on bind and write back to them on click.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import co.dorlevio.dorlevio_base.utils.junk.AppCacheInfo;
import co.dorlevio.dorlevio_base.utils.junk.JunkGenre;
import co.dorlevio.dorlevio_base.utils.junk.JunkItem;
import co.dorlevio.dorlevio_base.utils.junk.LogsInfo;
import co.dorlevio.dorlevio_base.utils.junk.OtherJunk;
import co.dorlevio.dorlevio_base.utils.junk.Rule;

import com.quadevia.deepcleaner.R;

import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.List;

/**
 * Quick Clean list: one header row per JunkGenre with a select-all checkbox, and below an expanded
 * header one row per JunkItem, bound by the holder of its type.
 */
public class JunkGenreAdapter extends MultiTypeExpandableRecyclerViewAdapter<GenreHeaderViewHolder, ChildViewHolder> {
    /**
     * isChild treats exactly the range 3 to 6 as children, so a new child type has to sit inside
     * that range or isChild has to be widened.
     */
    private static final int VIEW_TYPE_APP_CACHE = 3;
    private static final int VIEW_TYPE_RULE = 4;
    private static final int VIEW_TYPE_LOGS = 5;
    private static final int VIEW_TYPE_EMPTY_DIR = 6;

    /**
     * Kept so that addGroups can append to the same list object that was handed to the superclass.
     */
    private final List<JunkGenre> genres;

    public JunkGenreAdapter(List<JunkGenre> genres) {
        super(genres);
        this.genres = genres;
    }

    /**
     * Appends groups below those shown, collapsed.
     */
    public void addGroups(List<JunkGenre> groups) {
        // Start is the current flat row count, including the children of expanded groups; each new
        // group adds a single header row, so 3 rows plus 2 groups inserts rows 3 and 4.
        int start = getItemCount();
        genres.addAll(groups);
        notifyItemRangeInserted(start, groups.size());
    }

    @Override
    public GenreHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GenreHeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_junk_genre_header, parent, false));
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Every child type inflates the same item_junk_child layout; only the holder class
        // differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_junk_child, parent, false);
        switch (viewType) {
            case VIEW_TYPE_APP_CACHE:
                AppCacheViewHolder holder = new AppCacheViewHolder(view);
                // A tap on the row toggles its checkbox; the item keeps the new state.
                holder.setOnChildCheckedListener((v, checked, flatPos) -> {
                    // position[0] selects the group and position[1] the child within it, as the
                    // next line uses them.
                    int[] position = unflatten(flatPos);
                    ((JunkItem) getGroups().get(position[0]).getItems().get(position[1])).setChecked(checked);
                });
                return holder;
            case VIEW_TYPE_RULE:
                return new RuleViewHolder(view);
            case VIEW_TYPE_LOGS:
                return new LogViewHolder(view);
            // Any other view type falls to the empty-folder holder, matching the default branch of
            // getChildViewType.
            default:
                return new EmptyDirViewHolder(view);
        }
    }

    @Override
    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        // Any JunkItem type not listed maps to the empty-folder type, so onBindChildViewHolder's
        // default branch casts it to OtherJunk.
        switch (((JunkItem) group.getItems().get(childIndex)).getType()) {
            case JunkItem.TYPE_APP_CACHE:
                return VIEW_TYPE_APP_CACHE;
            case JunkItem.TYPE_RULE:
                return VIEW_TYPE_RULE;
            case JunkItem.TYPE_LOGS:
                return VIEW_TYPE_LOGS;
            default:
                return VIEW_TYPE_EMPTY_DIR;
        }
    }

    @Override
    public boolean isChild(int viewType) {
        // Headers keep the library's own types outside this range, so they are not treated as
        // children.
        return viewType >= VIEW_TYPE_APP_CACHE && viewType <= VIEW_TYPE_EMPTY_DIR;
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        JunkItem item = (JunkItem) group.getItems().get(childIndex);
        switch (item.getType()) {
            case JunkItem.TYPE_APP_CACHE:
                ((AppCacheViewHolder) holder).bindAppCache((AppCacheInfo) item);
                break;
            case JunkItem.TYPE_RULE:
                ((RuleViewHolder) holder).bindRule((Rule) item);
                break;
            case JunkItem.TYPE_LOGS:
                ((LogViewHolder) holder).bindLog((LogsInfo) item);
                break;
            default:
                ((EmptyDirViewHolder) holder).bindEmptyDirs((OtherJunk) item);
                break;
        }
    }

    @Override
    public void onBindGroupViewHolder(GenreHeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bindGroup(group);
        // The header's checkbox is ticked while every item of the group is, and checks or
        // unchecks them all.
        CheckBox selectAll = holder.getCheckBox();
        // Starts true and ANDs in each item, so one unchecked item clears it and an empty group
        // shows as ticked.
        boolean allChecked = true;
        for (Object item : group.getItems()) {
            allChecked &= ((JunkItem) item).isChecked();
        }
        selectAll.setChecked(allChecked);
        // Replaced on every bind, so a recycled header always acts on the group it now shows.
        selectAll.setOnClickListener(v -> {
            for (Object item : group.getItems()) {
                ((JunkItem) item).setChecked(selectAll.isChecked());
            }
            // A full refresh rebinds the children so their boxes follow the new state, and the
            // headers are rebound as well.
            notifyDataSetChanged();
        });
    }
}
