/*
 * Backs a student-entry form. It loads relation-type dictionary entries, finds a class by code or
 * id and a school by code, and then submits either a student or an application. addStudent and
 * addApply set the same fields, addApply also sets applyPhone, and both report success through
 * onLoadComplete. Lookup results reach the view unchanged, so an empty list is passed on as is.
 * The form values are not checked here.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.DictionaryView;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;
import com.ralraria.huiyun.mvp.model.bean.DictionaryBean;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.ParentInfo;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;

import java.util.List;

public class StudentEditPresenter extends BasePresenter< DictionaryView > {

    /**
     * Takes no parameters and sends no request bean; the dictionary list goes directly to
     * showDictionaries.
     */
    public void loadRelationTypes() {
        addSubscribe(apiService
                .relationType(), new RxObserver< List< DictionaryBean > >( view ) {
            @Override
            public void doNext( List< DictionaryBean > value ) {
                view.showDictionaries( value );
            }

            @Override
            public void doError() {
                super.doError();

            }
        } );
    }

    /**
     * Both class lookups feed the same showClasses method, so the view cannot tell whether a list
     * came from a code or an id lookup.
     */
    public void loadClassByCode( String code ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setCode( code );
        addSubscribe(apiService
                .getClassByCode( reqBean ), new RxObserver< List< ClassBean > >( view ) {
            @Override
            public void doNext( List< ClassBean > value ) {
                view.showClasses( value );

            }

            @Override
            public void doError() {
                super.doError();

            }

        } );

    }

    /**
     * Works like loadClassByCode, but the key is sent in the id field instead of the code field.
     */
    public void loadClassById( String id ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setId( id );
        addSubscribe(apiService
                .getClassById( reqBean ), new RxObserver< List< ClassBean > >( view ) {
            @Override
            public void doNext( List< ClassBean > value ) {
                view.showClasses( value );

            }

            @Override
            public void doError() {
                super.doError();

            }

        } );

    }

    /**
     * sex arrives as an int and is sent as its decimal string, so 1 becomes "1". The parents list
     * is attached as given and is not checked for emptiness. The response string is ignored.
     */
    public void addStudent( String name, String classId, int sex, String birthday, String schoolId,
                            List< ParentInfo > list ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setName( name );
        reqBean.setSex( String.valueOf( sex ) );
        reqBean.setBirthday( birthday );
        reqBean.setClassId( classId );
        reqBean.setSchoolId( schoolId );
        reqBean.setParents( list );
        addSubscribe(apiService
                .addStudent( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String value ) {
                view.onLoadComplete();
            }
        } );
    }

    /**
     * Sets the same fields as addStudent and also stores hotline in applyPhone, the field
     * AuditPresenter.loadApplyList sets from its phone argument. The response string is ignored.
     */
    public void addApply( String name, String classId, int sex, String birthday, String schoolId,
                          List< ParentInfo > list, String hotline ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setName( name );
        reqBean.setSex( String.valueOf( sex ) );
        reqBean.setBirthday( birthday );
        reqBean.setClassId( classId );
        reqBean.setSchoolId( schoolId );
        reqBean.setParents( list );
        reqBean.setApplyPhone( hotline );
        addSubscribe(apiService
                .addApply( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String value ) {
                view.onLoadComplete();
            }
        } );
    }

    /**
     * Unlike the class lookups, this returns a single SchoolBean, which is passed to showSchool
     * without a null check.
     */
    public void loadSchoolByCode( String code ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setCode( code );
        addSubscribe(apiService
                .getSchoolByCode( reqBean ), new RxObserver< SchoolBean >( view ) {
            @Override
            public void doNext( SchoolBean value ) {
                view.showSchool( value );
            }

            @Override
            public void doError() {
                super.doError();
            }

        } );
    }
}
