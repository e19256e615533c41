/*
 * Supplies the fixed sets of activities the onboarding screen offers: ten as goals and seven as
 * limits, each built by an ActivityModel factory.
 */
package com.garvetec.optime.presentation.onboarding.firstgoal

import com.garvetec.optime.domain.model.v3.ActivityModel
import javax.inject.Inject

class FirstGoalDataHelper @Inject constructor() {

    /**
     * The presenter reads these only by name: a stored activity is offered as a goal when its name
     * matches one of these.
     */
    fun getDefaultGoals(): List<ActivityModel> = listOf(
            ActivityModel.getWorkingActivity(),
            ActivityModel.getStudyingActivity(),
            ActivityModel.getHomeworkActivity(),
            ActivityModel.getReadingActivity(),
            ActivityModel.getWritingActivity(),
            ActivityModel.getSportActivity(),
            ActivityModel.getFriendsActivity(),
            ActivityModel.getFamilyActivity(),
            ActivityModel.getHobbyActivity(),
            ActivityModel.getSleepActivity()
    )

    /**
     * Uses the same name matching, but matches become limits. The order here does not set display
     * order, which follows the repository.
     */
    fun getDefaultLimits(): List<ActivityModel> = listOf(
            ActivityModel.getMoviesTvActivity(),
            ActivityModel.getSocialMediaActivity(),
            ActivityModel.getGamesActivity(),
            ActivityModel.getPhoneActivity(),
            ActivityModel.getInternetActivity(),
            ActivityModel.getYoutubeActivity(),
            ActivityModel.getTransportActivity()
    )


}
