package injection;

import com.ralraria.huiyun.refactor.pages.fragments.TodoReviewFragment;

import dagger.android.AndroidInjector;

/**
 * Injects TodoReviewFragment; DaggerAppComponent implements it.
 */
public interface TodoReviewFragmentSubcomponent extends AndroidInjector<TodoReviewFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<TodoReviewFragment> {
        @Override
        TodoReviewFragmentSubcomponent create(TodoReviewFragment instance);
    }
}
