/*
 * Fetches one page of the current user's orders and shows the resulting OrderEntity. The user id
 * comes from UserManager, so getUser() must return a user, or the getId call throws
 * NullPointerException.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.OrderView;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.OrderEntity;

public class OrderPresenter extends BasePresenter< OrderView > {

    public void loadOrder( int page ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();

        // String.valueOf turns page 2 into "2". No page size is set on this request.
        reqBean.setPageNum( String.valueOf( page ) );
        reqBean.setUserId( UserManager.getInstance().getUser().getId() );
        addSubscribe(apiService
                .getOrder( reqBean ), new RxObserver< OrderEntity >( view ) {
            @Override
            public void doNext( OrderEntity orderEntity ) {
                view.showOrder( orderEntity );
            }
        } );

    }

}
