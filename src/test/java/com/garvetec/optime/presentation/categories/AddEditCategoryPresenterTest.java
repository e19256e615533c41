/*
 * Exercises AddEditCategoryPresenter against real category and activity repositories on the
 * default Realm and one database reference. A stub view appends a label to shown for each
 * callback, so each test checks both the stored state and the exact order of what the user was
 * told.
 */
package com.garvetec.optime.presentation.categories;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AddEditCategoryPresenterTest extends AppHarness {

    /**
     * Both repositories share this reference.
     */
    private final DatabaseReference cloud = FirebaseDatabase.getInstance().getReference("users/rules");
    private final CategoriesRepository categories = new CategoriesRepository(Realm.getDefaultInstance(), cloud);
    private final ActivitiesRepository activities = new ActivitiesRepository(Realm.getDefaultInstance(), cloud);
    /**
     * Labels are appended in call order; the reassign label also lists the names of the activities
     * passed.
     */
    private final List<String> shown = new ArrayList<>();
    private final AddEditCategoryPresenter presenter = new AddEditCategoryPresenter(categories, activities);

    {
        presenter.attachView(new AddEditCategoryContract.View() {
            @Override
            public void showDeletedInfoAndClose() {
                shown.add("deleted");
            }

            @Override
            public void showSavedInfoAndClose() {
                shown.add("saved");
            }

            @Override
            public void showNameRequiredDialog() {
                shown.add("name required");
            }

            @Override
            public void showReasignActivitiesDialog(List<ActivityModel> inUse) {
                StringBuilder names = new StringBuilder("reassign");
                for (ActivityModel activity : inUse) names.append(' ').append(activity.getName());
                shown.add(names.toString());
            }
        });
    }

    @Test
    public void aCategoryWithoutANameIsNotSaved() {
        CategoryModel category = CategoryModel.getNew(0);
        category.setName("");
        // Both an empty and a null name end at the name-required dialog and store nothing.
        presenter.saveCategory(category);
        category.setName(null);
        presenter.saveCategory(category);
        assertEquals(0, categories.getAll().size());

        category.setName("Hobby");
        presenter.saveCategory(category);
        // Only the named save reaches the repository and the saved callback.
        assertEquals("Hobby", categories.getById(category.getId()).getName());
        assertEquals(List.of("name required", "name required", "saved"), shown);
    }

    @Test
    public void aCategoryIsDeletedOnlyOnceNoActivityUsesIt() {
        CategoryModel category = CategoryModel.getNew(0);
        category.setName("Hobby");
        categories.createOrUpdate(category);
        ActivityModel chess = ActivityModel.getNew(category, 0), darts = ActivityModel.getNew(category, 1);
        chess.setName("Chess");
        darts.setName("Darts");
        activities.createOrUpdate(chess);
        activities.createOrUpdate(darts);
        // Darts is deleted before the category, so only Chess counts as in use.
        activities.delete(darts);

        presenter.deleteCategory(category);
        // With Chess still using it, the presenter asks for reassignment and the category stays
        // undeleted.
        assertFalse(categories.getById(category.getId()).isDeleted());

        activities.delete(chess);
        presenter.deleteCategory(category);
        // Once Chess is deleted the category is marked deleted, yet getById still returns it.
        assertTrue(categories.getById(category.getId()).isDeleted());
        // "reassign Chess" shows the deleted Darts was left out of the list.
        assertEquals(List.of("reassign Chess", "deleted"), shown);
    }
}
