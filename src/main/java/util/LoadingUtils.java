package util;

import androidx.fragment.app.FragmentManager;

import com.ralraria.huiyun.mvp.ui.fragment.LoadingFragment;

/**
 * 显示和关闭loading页面
 */
public class LoadingUtils {

    /**
     * Each call adds a new fragment under the same tag, and dismissLoading looks it up by that
     * tag.
     */
    public static void showLoading( FragmentManager manager ){
        LoadingFragment loadingFragment = new LoadingFragment();
        loadingFragment.show(manager,"LOADING_UTILS");

    }
    public static void dismissLoading( FragmentManager manager ){
        LoadingFragment loadingFragment = (LoadingFragment) manager.findFragmentByTag("LOADING_UTILS");
        // Nothing happens if no fragment has the tag or it is no longer attached.
        if ( loadingFragment != null && loadingFragment.getActivity() != null ){
            loadingFragment.dismiss();
        }

    }


}
