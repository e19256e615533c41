/*
 * Runs the onboarding flow. The activity gets its injection component from the application,
 * injects itself, and lets a Mosby MVP delegate create the presenter and attach this view. On a
 * first launch the presenter reads remote config and calls back one of the three start methods.
 * These either swap in a fragment or hand off to the first-track screen. Later steps move forward
 * when a fragment calls onNextButtonClicked with the fragment that should replace it.
 */
package com.garvetec.optime.presentation.onboarding

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.infrastructure.utils.extensions.replaceFragment
import com.garvetec.optime.presentation.BaseActivity
import com.garvetec.optime.presentation.goals.create.OnNextButtonClickListener
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesFragment
import com.garvetec.optime.presentation.onboarding.firstgoal.FirstGoalFragment
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackActivity
import com.google.android.material.appbar.MaterialToolbar
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback

class OnBoardingActivity :
    BaseActivity(),
    OnBoardingContract.View,
    MvpDelegateCallback<OnBoardingContract.View, OnBoardingContract.Presenter>,
    OnNextButtonClickListener {

  private lateinit var presenter: OnBoardingContract.Presenter

  private lateinit var component: OnBoardingComponent

  /**
   * This activity is passed as both the activity and the delegate callback. The true flag asks
   * Mosby to keep the presenter across configuration changes.
   */
  private val mvpDelegate = ActivityMvpDelegateImpl(this, this, true)

  fun initToolbar() {
    setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The component must be assigned before the delegate runs, because createPresenter reads it.
    component = BaseApplication.getAppComponent(this).onBoardingComponent
    component.inject(this)
    super.onCreate(savedInstanceState)
    // The delegate creates the presenter through createPresenter()
    mvpDelegate.onCreate(savedInstanceState)
    setContentView(R.layout.activity_onboarding)
    initToolbar()
    // This runs only on first creation. After recreation, the fragment state is restored, so the
    // flow is not restarted.
    if (savedInstanceState == null) {
      presenter.checkRemoteConfigValues()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    mvpDelegate.onDestroy()
  }

  override fun trackScreen() {}

  override fun onNextButtonClicked(nextFragment: Fragment) {
    replaceFragment(fragment = nextFragment)
  }

  override fun startDefineActivitiesFragment() {
    // Unlike the other fragment swaps, this step explicitly passes addToBackStack = false.
    replaceFragment(fragment = DefineActivitiesFragment.newInstance(authApi), addToBackStack = false)
  }

  override fun startFirstGoalActivityFragment() {
    replaceFragment(fragment = FirstGoalFragment.newInstance())
  }

  override fun startFirstTrackActivity() {
    startActivity(Intent(this, FirstTrackActivity::class.java))
    // Finishing here means pressing back from the first-track screen does not return to
    // onboarding.
    finish()
  }

  /**
   * The created presenter is stored in the lateinit field, which getPresenter and onCreate read.
   */
  override fun createPresenter(): OnBoardingContract.Presenter =
    component.onBoardingPresenter.also { presenter = it }

  override fun getPresenter(): OnBoardingContract.Presenter = presenter

  override fun setPresenter(presenter: OnBoardingContract.Presenter) {
    this.presenter = presenter
  }

  override fun getMvpView(): OnBoardingContract.View = this
}
