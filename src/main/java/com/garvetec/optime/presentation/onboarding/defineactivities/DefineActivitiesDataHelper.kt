/*
 * Supplies fixed collections of ActivityModel values, each built from ActivityModel factory
 * methods. getAllActivities gives the full catalogue of 26 entries.
 * getDefaultActivitiesForOnBoarding gives a read-only default set, and
 * getDefaultSelectedActivities gives a mutable starting selection. The @Inject constructor takes
 * no arguments, so the DI graph can build the class directly.
 */
package com.garvetec.optime.presentation.onboarding.defineactivities

import com.garvetec.optime.domain.model.v3.ActivityModel
import javax.inject.Inject

class DefineActivitiesDataHelper @Inject constructor() {

    fun getAllActivities(): List<ActivityModel> {
        // Each call builds a new list, with entries in the order written here.
        return listOf(
            ActivityModel.getWorkingActivity(),
            ActivityModel.getStudyingActivity(),
            ActivityModel.getHomeworkActivity(),
            ActivityModel.getReadingActivity(),
            ActivityModel.getWritingActivity(),
            ActivityModel.getSportActivity(),
            ActivityModel.getWalkingActivity(),
            ActivityModel.getSocialActivity(),
            ActivityModel.getFriendsActivity(),
            ActivityModel.getFamilyActivity(),
            ActivityModel.getHobbyActivity(),
            ActivityModel.getMusicActivity(),
            ActivityModel.getMoviesTvActivity(),
            ActivityModel.getSocialMediaActivity(),
            ActivityModel.getGamesActivity(),
            ActivityModel.getPhoneActivity(),
            ActivityModel.getInternetActivity(),
            ActivityModel.getYoutubeActivity(),
            ActivityModel.getSleepActivity(),
            ActivityModel.getRelaxActivity(),
            ActivityModel.getEatingActivity(),
            ActivityModel.getChoresActivity(),
            ActivityModel.getTransportActivity(),
            ActivityModel.getCookingActivity(),
            ActivityModel.getCleaningActivity(),
            ActivityModel.getShoppingActivity()
        )
    }

    fun getDefaultActivitiesForOnBoarding(): Set<ActivityModel> {
        // setOf keeps the insertion order, and the result cannot be modified. Whether four
        // distinct members remain depends on how ActivityModel defines equality.
        return setOf(
            ActivityModel.getWorkingActivity(),
            ActivityModel.getSportActivity(),
            ActivityModel.getRelaxActivity(),
            ActivityModel.getSleepActivity()
        )
    }

    /**
     * mutableSetOf creates a new set on every call, so a caller can add or remove selections
     * without affecting later calls.
     */
    fun getDefaultSelectedActivities(): MutableSet<ActivityModel> {
        return mutableSetOf(
            ActivityModel.getWorkingActivity(),
            ActivityModel.getSocialActivity(),
            ActivityModel.getSocialMediaActivity(),
            ActivityModel.getSleepActivity(),
            ActivityModel.getEatingActivity()
        )
    }

}
