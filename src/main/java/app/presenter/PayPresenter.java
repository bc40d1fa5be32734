/*
 * Loads a price and creates WeChat Pay and Alipay orders, passing each result to a PriceView. Both
 * order methods read school, class and student from static ApiConstants fields and the user id
 * from UserManager, so those must be set and a user present before either is called. Each order
 * call returns a string: the WeChat one goes to showPriceUnit and the Alipay one to
 * showPriceTitle. Both order calls pass true as RxObserver's second argument, while loadPrice uses
 * the one-argument form.
 */
package app.presenter;

import android.util.Log;

import app.base.BasePresenter;
import app.constant.ApiConstants;
import app.school.view.PriceView;
import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.PriceBean;

public class PayPresenter extends BasePresenter< PriceView > {
    
    public void loadPrice( String id ) {
        LogUtils.i( "getPrice" );
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setId( id );
        addSubscribe(apiService
                  .getPrice( reqBean ), new RxObserver< PriceBean >( view ) {
            @Override
            public void doNext( PriceBean model ) {
                LogUtils.i( "getPrice_model" );
                // A null PriceBean is skipped, so on that path the view receives no price and no
                // other callback.
                if ( model != null ) {
                    view.showPrice( model );
                }
                
            }
            
            @Override
            public void doError() {
                LogUtils.i( "getPrice_model-doError" );
                super.doError();
            }
        } );
    }
    
    /**
     * 创建微信订单
     */
    public void createWxOrder( String setmealDetailId ) {
        LogUtils.i( "doCreateWxOrder--" );
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setSchoolId( ApiConstants.schoolId );
        reqBean.setUserId( UserManager.getInstance().getUser().getId() );
        reqBean.setClassId(ApiConstants.classId);
        reqBean.setStudentId(ApiConstants.studentId);
        // setmealDetailId is the only value taken from the caller; every other id is read from
        // shared state at call time.
        reqBean.setSetmealDetailId( setmealDetailId );
        addSubscribe(apiService.createWxOrder( reqBean ),
                  new RxObserver< String >( view, true ) {
            @Override
            public void doNext( String outTradeNo ) {
                // The returned string, named outTradeNo, is handed to showPriceUnit as is; no
                // other processing happens here.
                view.showPriceUnit( outTradeNo );
            }
            
            @Override
            public void doError() {
                super.doError();
            }
        } );
    }
    
    /**
     * 创建支付宝订单
     */
    public void createAliOrder( String setmealDetailId ) {
        // Logs with android.util.Log under the tag "PayUtils", unlike the LogUtils calls elsewhere
        // in this class.
        Log.d( "PayUtils", "doCreateAliOrder--" + setmealDetailId );
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setSchoolId( ApiConstants.schoolId );
        reqBean.setUserId( UserManager.getInstance().getUser().getId() );
        reqBean.setClassId(ApiConstants.classId);
        reqBean.setStudentId(ApiConstants.studentId);
        reqBean.setSetmealDetailId( setmealDetailId );
        // Sends the same request fields as createWxOrder, but through apiService.createOrder.
        addSubscribe(apiService
                  .createOrder( reqBean ), new RxObserver< String >( view, true ) {
            @Override
            public void doNext( String outTradeNo ) {
                // The Alipay result goes to showPriceTitle, not showPriceUnit.
                view.showPriceTitle( outTradeNo );
            }
            
            @Override
            public void doError() {
                super.doError();
            }
        } );
    }
    
}
