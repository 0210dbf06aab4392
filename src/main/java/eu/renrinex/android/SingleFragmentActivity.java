package eu.renrinex.android;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.demo.R;

/**
 * A screen around one fragment, created by createFragment and placed in the container
 * getFragmentId names. The subclass sets a content view holding that container in onCreate
 * (setDefaultContentView gives the plain one); the fragment is added right after, unless the
 * subclass already did so through ensureFragment or the fragment was restored.
 */
public abstract class SingleFragmentActivity<F extends Fragment> extends BaseActivity {

    protected abstract F createFragment();

    @IdRes
    protected int getFragmentId() {
        return R.id.fragment_container;
    }

    protected void setDefaultContentView() {
        setContentView(R.layout.fragment_activity);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // onPostCreate runs after the subclass's onCreate, so the content view with the container
        // exists by now.
        super.onPostCreate(savedInstanceState);
        // A subclass that finished in onCreate, for example on a missing record, gets no fragment
        // added.
        if (!isFinishing()) {
            ensureFragment();
        }
    }

    /**
     * Null until the fragment has been added.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    protected F getFragment() {
        return (F) getSupportFragmentManager().findFragmentById(getFragmentId());
    }

    /**
     * Adds the fragment now when it is not there yet, and returns it. It becomes the primary
     * navigation fragment, so Back pops its own back stack first.
     */
    protected F ensureFragment() {
        F fragment = getFragment();
        if (fragment == null) {
            fragment = createFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(getFragmentId(), fragment)
                    .setPrimaryNavigationFragment(fragment)
                    .commitNow();
        }
        return fragment;
    }
}
