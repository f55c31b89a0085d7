/*
 * Base screen for a checkable list. initView fills dataList either from loadPresetData or with an
 * empty list that subclasses fill through initEmptyData, wraps it in an adapter whose rows are
 * drawn by convertItem, and attaches an optional header with a select-all box, a title and content
 * text. Both row check box taps and the select-all box write checked flags into dataList items,
 * keep the select-all box in step and then call onSelectionChanged. The bottom button passes the
 * currently checked items to onBottomClick.
 */
package com.quadevia.deepcleaner.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.dorlevio_base.bean.BaseCheckBean;
import co.dorlevio.dorlevio_base.db.BaseDao;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：通用列表基础页面</p>
 */
public abstract class CommonListBaseActivity<T extends BaseCheckBean, K extends BaseDao> extends ToolbarBaseActivity<K> {
    
    /**
     * Set in initView. Its items' checked flags are the only record of the selection, and
     * getCheckState and clickBottom both read them.
     */
    protected List<T> dataList;
    protected CommonListAdapter listAdapter;
    /**
     * Null when there is no header or the header has no check_select_all view; each use checks for
     * null first.
     */
    protected CheckBox selectAllBox;
    //全不选
    private static final int STATE_NONE_CHECKED = -1;
    //全选
    private static final int STATE_ALL_CHECKED = 1;
    //部分选择
    private static final int STATE_PARTIAL_CHECKED = 0;
    
    //全选框标识的状态
    private int getCheckState() {
        // Counts checked and unchecked items separately. On an empty list checkedCount equals the
        // size 0, so the first test wins and the result is all-checked. Example: 3 items with 1
        // checked give counts 1 and 2, neither equals 3, so the result is partial.
        int checkedCount = 0;
        int uncheckedCount = 0;
        for (T item : dataList) {
            if (item.isChecked()) {
                ++checkedCount;
            } else {
                ++uncheckedCount;
            }
        }
        if (checkedCount == dataList.size()) {
            return STATE_ALL_CHECKED;
        }
        if (uncheckedCount == dataList.size()) {
            return STATE_NONE_CHECKED;
        }
        return STATE_PARTIAL_CHECKED;
    }
    
    //全部勾选
    private void checkAll() {
        for (T item : dataList) {
            item.setChecked(true);
        }
        // Flags are changed in place, so the adapter must rebind every row before the row check
        // boxes show the change.
        listAdapter.notifyDataSetChanged();
    }
    
    //取消全部勾选
    private void uncheckAll() {
        for (T item : dataList) {
            item.setChecked(false);
        }
        listAdapter.notifyDataSetChanged();
    }
    
    //判定全选框状态
    private void updateSelectAllBox() {
        if (selectAllBox != null) {
            switch (getCheckState()) {
                case STATE_ALL_CHECKED:
                    selectAllBox.setChecked(true);
                    break;
                case STATE_NONE_CHECKED:
                    selectAllBox.setChecked(false);
                    break;
                // A partial selection shows the box unchecked, the same as when nothing is
                // checked, so the next tap on it checks every item.
                case STATE_PARTIAL_CHECKED:
                    selectAllBox.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    }

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Header text views; they are null when no header is inflated or the header lacks them, and
     * the header setters then do nothing.
     */
    private TextView headerTitleView;

    private TextView headerContentView;

    @BindView(R.id.button_bottom)
    Button textViewBottom;

    /**
     * 是否已有预设的数据
     *
     * @return true则用loadPresetData取数据，false则用空数据填充，用户通过添加数据到dataList
     */
    protected abstract boolean hasPresetData();

    /**
     * Called by initView only when hasPresetData is false, right after dataList becomes a new
     * empty list, so a subclass can add items here.
     */
    protected void initEmptyData() {
    }

    protected List<T> loadPresetData() {
        return null;
    }

    protected int getItemLayoutId() {
        return R.layout.item_common_list;
    }

    /**
     * Fills one row. Before this runs, the row's check_item_selected view has already been
     * registered for child clicks.
     */
    protected abstract void convertItem(BaseViewHolder holder, T item);

    /**
     * Returning 0 makes inflateHeader return null, so there is then no header, no select-all box
     * and no header text.
     */
    protected int getHeaderLayoutId() {
        return R.layout.header_common_list;
    }

    protected void setHeaderTitle(int title) {
        if (headerTitleView != null) {
            headerTitleView.setText(title);
        }
    }

    protected void setHeaderContent(int content) {
        if (headerContentView != null) {
            headerContentView.setText(content);
            headerContentView.setVisibility(View.VISIBLE);
        }
    }

    protected void setBottomText(int content) {
        if (textViewBottom != null) {
            textViewBottom.setText(content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // hasPresetData is also called below to choose the empty view, so it should give the same
        // answer both times.
        if (hasPresetData()) {
            dataList = loadPresetData();
        } else {
            dataList = new ArrayList<>();
            initEmptyData();
        }
        // dataList must be assigned before this point because the adapter is given that same list.
        // When hasPresetData() is true, loadPresetData() must be overridden, since its default is null.
        listAdapter = new CommonListAdapter<T>(getItemLayoutId(), dataList) {
            @Override
            protected void convert(BaseViewHolder holder, T item) {
                // Registers every row's check box as a child-click target, so its taps reach the
                // listener set below.
                holder.addOnClickListener(R.id.check_item_selected);
                convertItem(holder, item);
            }
        };

        // Rows slide in from the bottom; isFirstOnly(true) keeps rows from animating again when
        // they scroll back into view.
        listAdapter.openLoadAnimation();
        listAdapter.setNotDoAnimationCount(0);
        listAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        listAdapter.isFirstOnly(true);

        View header = inflateHeader();
        if (header != null) {
            listAdapter.addHeaderView(header);
        }

        // With preset data, an empty list means there is nothing to show. Otherwise items are
        // expected to arrive later, so a loading view is shown meanwhile.
        if (hasPresetData()) {
            listAdapter.setEmptyView(getEmptyView());
        } else {
            listAdapter.setEmptyView(getLoadingView());
        }

        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view instanceof CheckBox) {
                // The check box has already toggled when this runs, so its state is the one the
                // user picked. That state is copied to the item before the select-all box is
                // recomputed from all items.
                boolean isChecked = ((CheckBox) view).isChecked();
                dataList.get(position).setChecked(isChecked);
                updateSelectAllBox();
                onItemChecked(adapter, view, position, isChecked);
                onSelectionChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
        // Called once after setup so subclasses can set up views such as the bottom button from
        // the starting selection.
        onSelectionChanged();
    }

    protected View inflateHeader() {
        if (getHeaderLayoutId() != 0) {
            // Inflated without a parent; the adapter then adds it as a header view.
            View header = LayoutInflater.from(this).inflate(getHeaderLayoutId(), null);
            selectAllBox = header.findViewById(R.id.check_select_all);
            if (selectAllBox != null) {
                selectAllBox.setOnClickListener(v -> {
                    // This reads the box after it has toggled itself, so it is the state the user
                    // just chose. Unlike a row tap, this path does not call onItemChecked.
                    if (selectAllBox.isChecked()) {
                        checkAll();
                    } else {
                        uncheckAll();
                    }
                    onSelectionChanged();
                });
            }
            headerTitleView = header.findViewById(R.id.text_header_title);
            headerContentView = header.findViewById(R.id.text_header_content);
            return header;
        }
        return null;
    }
    
    //判断全选框是否显示
    protected void setSelectAllVisible(boolean visible) {
        if (selectAllBox != null) {
            if (visible) {
                selectAllBox.setVisibility(View.VISIBLE);
            } else {
                selectAllBox.setVisibility(View.GONE);
            }
        }
    }

    protected void setHeaderTitle(String title) {
        if (headerTitleView != null) {
            headerTitleView.setText(title);
        }
    }

    protected void setHeaderContent(String content) {
        if (headerContentView != null) {
            headerContentView.setText(content);
            headerContentView.setVisibility(View.VISIBLE);
        }
    }

    protected void setBottomVisible(boolean visible) {
        if (visible) {
            textViewBottom.setVisibility(View.VISIBLE);
        } else {
            textViewBottom.setVisibility(View.GONE);
        }
    }

    protected void setBottomText(String text) {
        if (textViewBottom != null) {
            textViewBottom.setText(text);
        }
    }

    /**
     * 数据选中改变
     */
    protected void onSelectionChanged() {

    }

    @OnClick(R.id.button_bottom)
    public void clickBottom() {
        // Collects checked items in list order. When nothing is checked the list is empty, and
        // onBottomClick still runs.
        List<T> list = new ArrayList<>();
        for (T item : dataList) {
            if (item.isChecked()) {
                list.add(item);
            }
        }
        onBottomClick(list);
    }

    protected void onBottomClick(List<T> list) {
        
    }

    /**
     * Runs after the item's flag and the select-all box are updated, and before
     * onSelectionChanged.
     */
    protected void onItemChecked(BaseQuickAdapter adapter, View view, int position, boolean isChecked) {
    	
    }
}
