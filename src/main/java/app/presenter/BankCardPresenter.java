/*
 * Reads a list of names through getCards and binds a chosen list through bindCards, reporting both
 * to a StudentNameListView. Names are plain strings in both directions. Loaded names go to
 * showStudentNames and the names returned by binding go to showSelectedNames.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.StudentNameListView;
import com.ralraria.huiyun.http.RxObserver;

import java.util.List;

public class BankCardPresenter extends BasePresenter< StudentNameListView > {
    
    public void loadCards() {
        addSubscribe(apiService
                  .getCards(), new RxObserver< List< String > >
                                                                                                    ( view ) {
            @Override
            public void doNext( List< String > bean ) {
                view.showStudentNames( bean );
            }
        } );
    }
    
    /**
     * The names list goes straight to the API without a request bean. On failure, showEmptyNames
     * is called after the base error handling, so the view still receives a callback.
     */
    public void bindCards( List< String > names ) {
        addSubscribe(apiService
                  .bindCards( names ), new RxObserver< List< String > >
                                                                                                    ( view ) {
            @Override
            public void doNext( List< String > results ) {
                view.showSelectedNames( results );
            }
            
            @Override
            public void doError() {
                super.doError();
                view.showEmptyNames();
            }
        } );
    }
}
