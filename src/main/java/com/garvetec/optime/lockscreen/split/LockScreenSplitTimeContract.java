/*
 * Groups the split-time screen's view and presenter interfaces: the view is only told to finish
 * with a result code, while the presenter takes either a submit of items or a dismiss.
 */
package com.garvetec.optime.lockscreen.split;

import com.garvetec.optime.model.SplitTimeItem;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public class LockScreenSplitTimeContract extends MvpBasePresenter<LockScreenSplitTimeContract.View2> {

    interface View2 extends MvpView {
        public void finishWithResult(int result);
    }

    interface Presenter extends MvpPresenter<View2> {

        void submit(List<SplitTimeItem> items);

        void dismiss();
    }
}
