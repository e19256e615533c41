/*
 * Stores goals in Realm and mirrors them in Firebase under versionNode/"goals"/<goal id>. Each
 * write runs inside realm.executeTransaction. Within that transaction the goal is changed locally
 * first, and unless localOnly is set, checkFirebase() is called before the matching remote set or
 * remove is sent with completeListener. Reads return unmanaged copies made with copyFromRealm, so
 * they stay usable after close().
 */
package com.garvetec.optime.infrastructure.data.repositories

import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.domain.model.v3.FirebaseGoalModel
import com.garvetec.optime.domain.model.v3.GoalModel
import com.google.firebase.database.DatabaseReference
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.Sort
import javax.inject.Inject

/**
 * Repository class handling synchronizing goals between Cloud and Local storage.
 */
class GoalsRepository : AbstractRepository {

    constructor() : super()

    @Inject
    constructor(realm: Realm, reference: DatabaseReference?) : super(realm, reference)

    /**
     * Closes only a Realm that exists and is still open, so calling close() twice does nothing the
     * second time.
     */
    override fun close() {
        with(realm) {
            if (realm != null && !realm.isClosed) {
                realm.close()
            }
        }
    }

    @JvmOverloads
    fun createOrUpdate(goal: GoalModel, localOnly: Boolean = false) {

        // Before the goal is stored, its first activity is swapped for a detached copy of the
        // stored ActivityModel with the same id. If no stored activity has that id, the goal keeps
        // the activity it came with.
        fun saveGoal(goal: GoalModel, localOnly: Boolean, repository: GoalsRepository, realm: Realm) = with(repository) {
            //replace the goal's activity with a copy of the stored one
            if (goal.activities.isNotEmpty()) {
                val realmActivity = realm.where(ActivityModel::class.java).equalTo("id", goal.activities.first().id).findFirst()
                if (realmActivity != null) {
                    goal.activities = RealmList(realm.copyFromRealm<ActivityModel>(realmActivity))
                }
            }
            realm.insertOrUpdate(goal)
            if (!localOnly) {
                checkFirebase()
                with(firebase.child(versionNode).child("goals").child(goal.id)) {
                    setValue(FirebaseGoalModel().fromRealmObject(goal), completeListener)
                }
            }
        }

        // deleteGoalLocally and the helpers here need the open write transaction that this block
        // provides.
        realm.executeTransaction { saveGoal(goal, localOnly, this, it) }
    }

    fun syncToRemote(goals: List<GoalModel>) {
        // Removes the whole remote goals node first, so goals missing from the list do not stay in
        // Firebase, and then uploads the given goals.
        firebase.child(versionNode).child("goals").removeValue(completeListener)
        uploadToFirebase(goals, false)
    }

    fun createOrUpdate(goals: List<GoalModel>, localOnly: Boolean) {

        // Works like the single-goal save above but for a list. All goals are written in one
        // insertOrUpdate call within one transaction.
        fun saveGoals(goals: List<GoalModel>, localOnly: Boolean, repository: GoalsRepository, realm: Realm) = with(repository) {
            //replace each goal's activity with a copy of the stored one
            goals.forEach {
                if (it.activities.isNotEmpty()) {
                    val realmActivity = realm.where(ActivityModel::class.java).equalTo("id", it.activities.first().id).findFirst()
                    if (realmActivity != null) {
                        it.activities = RealmList(realm.copyFromRealm(realmActivity))
                    }
                }
            }

            realm.insertOrUpdate(goals)

            if (!localOnly) {
                checkFirebase()
                uploadToFirebase(goals, false)
            }
        }

        realm.executeTransaction { saveGoals(goals, localOnly, this, it) }
    }

    @JvmOverloads
    fun delete(goalId: String, localOnly: Boolean = false) {
        fun deleteGoal(repository: GoalsRepository, goalId: String, localOnly: Boolean, realm: Realm) = with(repository) {
            deleteGoalLocally(goalId, realm)
            if (!localOnly) {
                checkFirebase()
                firebase.child(versionNode).child("goals").child(goalId).removeValue(completeListener)
            }
        }
        realm.executeTransaction { deleteGoal(this, goalId, localOnly, it) }
    }

    /**
     * Deletes every local GoalModel, including goals without activities, and when localOnly is
     * false also removes the entire remote goals node.
     */
    fun deleteAll(localOnly: Boolean) {
        fun clearGoalsData(localOnly: Boolean, repository: GoalsRepository, realm: Realm) = with(repository) {
            realm.delete(GoalModel::class.java)
            if (!localOnly) {
                checkFirebase()
                firebase.child(versionNode).child("goals").removeValue(completeListener)
            }
        }
        realm.executeTransaction { clearGoalsData(localOnly, this, it) }
    }

    fun clearLocal() {
        deleteAll(true)
    }

    /**
     * Returns a copy of the first goal whose activities include activityId, or null if no goal has
     * it.
     */
    fun getByActivityId(activityId: String): GoalModel? = realm
            .where(GoalModel::class.java)
            .isNotEmpty("activities")
            .equalTo("activities.id", activityId)
            .findAll()
            ?.takeIf { !it.isEmpty() }
            ?.first()
            ?.let { realm.copyFromRealm(it) }

    /**
     * Goals with no activities are left out, and the rest are sorted by startDate ascending.
     */
    fun getAll(): List<GoalModel> = realm
            .where(GoalModel::class.java)
            .isNotEmpty("activities")
            .findAllSorted("startDate", Sort.ASCENDING)
            .let { realm.copyFromRealm(it) }

    /**
     * If no goal has the id, nothing happens. deleteFromRealm needs an active write transaction,
     * which is why delete calls this from inside executeTransaction.
     */
    fun deleteGoalLocally(goalId: String, realm: Realm) {
        val goal = realm.where(GoalModel::class.java).equalTo("id", goalId).findFirst() ?: return
        goal.deleteFromRealm()
    }

    /**
     * Passes managed query results with localOnly = true, which leads the override below to copy
     * each goal out of Realm before it is serialized.
     */
    fun syncToRemote() = uploadToFirebase(realm.where(GoalModel::class.java).findAllSorted("startDate", Sort.ASCENDING), true)

    /**
     * Here localOnly selects the copy path: true means obj is managed and is first detached with
     * copyFromRealm, while false sends the given object as is. In both cases it is written to the
     * goals node under its id.
     */
    override fun <T : RealmObject> uploadToFirebase(obj: T, localOnly: Boolean) {
        if (localOnly) {
            val realmObject = realm.copyFromRealm<GoalModel>(obj as GoalModel)
            with(firebase.child(versionNode).child("goals").child(realmObject.id)) {
                setValue(FirebaseGoalModel().fromRealmObject(realmObject), completeListener)
            }
        } else {
            obj as GoalModel
            with(firebase.child(versionNode).child("goals").child(obj.id)) {
                setValue(FirebaseGoalModel().fromRealmObject(obj), completeListener)
            }
        }
    }

    /**
     * Returns an unmanaged copy of the goal with this id, or null if none exists.
     */
    fun getById(id: String): GoalModel? = realm
            .where(GoalModel::class.java)
            .equalTo("id", id)
            .findFirst()
            ?.let { realm.copyFromRealm(it) }
}
