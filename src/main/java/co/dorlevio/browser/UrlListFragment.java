/*
 * Builds string-array rows from the greenDAO favourite or history table, chosen by the page
 * argument set in newInstance. The rows are shown through an ArrayAdapter that shares the mRows
 * list. They are reloaded on every onResume, so entries added in the browser appear on return, and
 * a tap hands the row's url to BrowserActivity.start.
 */
package co.dorlevio.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.bean.FavoriteItem;
import co.dorlevio.dorlevio_base.bean.FavoriteItemDao;
import co.dorlevio.dorlevio_base.bean.HistoryItem;
import co.dorlevio.dorlevio_base.bean.HistoryItemDao;
import co.dorlevio.dorlevio_base.db.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of UrlContainerActivity: the saved favourites or the history, newest first. Tapping a
 * row opens its page in the browser.
 */
public class UrlListFragment extends Fragment {
    public static final int PAGE_FAVORITE = 0;
    public static final int PAGE_HISTORY = 1;

    private static final String ARG_PAGE = "page";

    private ListView mListView;
    /**
     * Also the adapter's backing list: loadRows changes it in place and then notifies the adapter,
     * so it must not be swapped for a new list object.
     */
    private final List<String[]> mRows = new ArrayList<>();

    public static UrlListFragment newInstance(int page) {
        UrlListFragment fragment = new UrlListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        // The page is kept in the arguments so it survives the fragment being recreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser_url_list, container, false);
        mListView = view.findViewById(R.id.list_browser_urls);
        mListView.setEmptyView(view.findViewById(R.id.text_browser_urls_empty));
        // simple_list_item_2 has two text views; text1 is passed only so that super.getView has a
        // view it can fill.
        mListView.setAdapter(new ArrayAdapter<String[]>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, mRows) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // super.getView writes the array's toString() into text1, so both lines are
                // overwritten from the row right after.
                View row = super.getView(position, convertView, parent);
                String[] item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item[0]);
                ((TextView) row.findViewById(android.R.id.text2)).setText(item[1]);
                return row;
            }
        });
        // Index 2 always holds the url, even when index 0 falls back to showing the url as the
        // title.
        mListView.setOnItemClickListener((parent, row, position, id) -> BrowserActivity.start(getContext(), mRows.get(position)[2]));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume, not in onCreateView, picks up favourites and history written by
        // other screens.
        loadRows();
    }

    /** Each row is {title, second line, url}; a page without a title shows its url. */
    private void loadRows() {
        DaoSession session = ((DorlevioBaseApplication) requireActivity().getApplication()).getDaoSession();
        mRows.clear();
        // Any page value other than PAGE_FAVORITE shows the history.
        if (getArguments().getInt(ARG_PAGE) == PAGE_FAVORITE) {
            // Descending id gives newest first, because ids come from an AUTOINCREMENT key and
            // only grow.
            for (FavoriteItem item : session.getFavoriteItemDao().queryBuilder().orderDesc(FavoriteItemDao.Properties.Id).list()) {
                mRows.add(new String[]{titleOf(item.getTitle(), item.getUrl()), item.getUrl(), item.getUrl()});
            }
        } else {
            for (HistoryItem item : session.getHistoryItemDao().queryBuilder().orderDesc(HistoryItemDao.Properties.Id).list()) {
                // The history's second line is the stored date, two spaces, then the url.
                mRows.add(new String[]{titleOf(item.getTitle(), item.getUrl()), item.getDate() + "  " + item.getUrl(), item.getUrl()});
            }
        }
        ((ArrayAdapter<?>) mListView.getAdapter()).notifyDataSetChanged();
    }

    private static String titleOf(String title, String url) {
        return TextUtils.isEmpty(title) ? url : title;
    }
}
