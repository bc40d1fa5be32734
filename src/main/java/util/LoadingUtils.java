package util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralraria.huiyun.mvp.ui.fragment.LoadingFragment;

/**
 * 显示和关闭loading页面
 */
public class LoadingUtils {

    /**
     * Each call adds a new fragment under the same tag, and dismissLoading dismisses every fragment
     * under that tag.
     */
    public static void showLoading( FragmentManager manager ){
        LoadingFragment loadingFragment = new LoadingFragment();
        loadingFragment.show(manager,"LOADING_UTILS");

    }
    public static void dismissLoading( FragmentManager manager ){
        for ( Fragment loadingFragment : manager.getFragments() ){
            // Fragments under other tags, or no longer attached, are left as they are.
            if ( "LOADING_UTILS".equals( loadingFragment.getTag() ) && loadingFragment.getActivity() != null ){
                ((LoadingFragment) loadingFragment).dismiss();
            }
        }

    }


}
