/*
 * Loads three independent lookups and shows each through SchoolClassView: a teacher's classes, a
 * school by id, and a list of babies. None of the calls depends on another, so they can be issued
 * in any order. loadSchool drops empty results before it reaches the view, while the other two
 * pass on whatever list arrives.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.SchoolClassView;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.BabyBean;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;

import java.util.List;

public class BabyClassPresenter extends BasePresenter< SchoolClassView > {
    
    public void loadClassesForTeacher( String id ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setId( id );
        addSubscribe(apiService
                  .getClassForTeacher( reqBean ), new RxObserver< List< ClassBean > >
                                                                                                    ( view ) {
            @Override
            public void doNext( List< ClassBean > list ) {
                view.showClasses( list );
            }
        } );
    }
    
    public void loadSchool( String id ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setId( id );
        addSubscribe(apiService
                  .getSchoolById( reqBean ), new RxObserver< List< SchoolBean > >
                                                                                                    ( view ) {
            @Override
            public void doNext( List< SchoolBean > result ) {
                // A null or empty list is dropped without any callback, so showSchools only ever
                // receives at least one school.
                if ( result != null && result.size() > 0 ) {
                    view.showSchools( result );
                }
            }
            
            @Override
            public void doError() {
                super.doError();
                
            }
        } );
    }
    
    public void loadBabies( String phone ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        // The phone number is sent in the request's id field; the bean carries no separate phone
        // value for this call.
        reqBean.setId( phone );
        addSubscribe(apiService
                  .getBabyList( reqBean ), new RxObserver< List< BabyBean > >
                                                                                                    ( view ) {
            @Override
            public void doNext( List< BabyBean > list ) {
                view.showBabies( list );
            }
            
            @Override
            public void onError( Throwable e ) {
                super.onError( e );
            }
        } );
    }
}
