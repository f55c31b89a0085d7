/*
 * Template onCreateView for subclasses, which supply the layout id and a setup hook. The single
 * disposable field is disposed when the fragment is destroyed.
 */
package co.dorlevio.dorlevio_base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment: inflates {@link #getLayoutId()}, binds its views and hands the view to
 * {@link #initView(View)}.
 */
public abstract class BaseFragment extends Fragment {

    protected Disposable disposable;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding before initView means the subclass's bound fields are already set when initView
        // runs.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Disposed in onDestroy, not onDestroyView, so a subscription can outlive the fragment's
        // view. The null and isDisposed checks let subclasses leave the field unset.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
