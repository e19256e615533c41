/*
 * Drives the category editor: the list, the add and edit form and its rules for delete and save. A
 * category is added through a form started for a result and answered with returnResult, then found
 * by name in CategoriesRepository and checked under v3/categories remotely. The list puts
 * categories with the most activities first, so a new, empty category shows at the index equal to
 * the old count and row 0 is one in use. Deleting only flags a category, and a category that still
 * has activities refuses deletion.
 */
package com.garvetec.optime.jobs;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.presentation.categories.AddEditCategoryActivity;
import com.garvetec.optime.presentation.categories.EditCategoriesActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditCategoriesJobTest extends AppHarness {

    @Test
    public void addRenameAndDeleteACategory() {
        HistoryActivity home = newUserAtHome("j13@example.org");
        drawer(home, R.id.navigation_edit_categories);
        EditCategoriesActivity list = follow(home, EditCategoriesActivity.class);
        RecyclerView rows = list.findViewById(R.id.categoriesList);
        // The old count doubles as the index at which the new, empty category will appear.
        int categories = rows.getAdapter().getItemCount();

        click(list, R.id.fab);
        Intent addIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddEditCategoryActivity add = follow(list, AddEditCategoryActivity.class);
        type(add, R.id.name, "Hobby");
        menu(add, R.id.action_save);
        returnResult(add, list, addIntent);
        assertEquals(categories + 1, rows.getAdapter().getItemCount());
        // Looked up by name, since its id is only made on save.
        CategoryModel hobby = find("Hobby");
        assertEquals("Hobby", remote("v3/categories/" + hobby.getId() + "/name"));

        // The new category has no activities, so it is listed last; rename it there.
        item(rows, categories).performClick();
        settle();
        Intent editIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddEditCategoryActivity edit = follow(list, AddEditCategoryActivity.class);
        type(edit, R.id.name, "Hobbies");
        menu(edit, R.id.action_save);
        returnResult(edit, list, editIntent);
        // Both the row label and the local record show the new name.
        assertEquals("Hobbies", text(item(rows, categories), R.id.name));
        assertEquals("Hobbies", new CategoriesRepository().getById(hobby.getId()).getName());

        item(rows, categories).performClick();
        settle();
        editIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        edit = follow(list, AddEditCategoryActivity.class);
        menu(edit, R.id.action_delete);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        returnResult(edit, list, editIntent);
        // Deleting removes the row but keeps the record, flagged deleted, locally and remotely.
        assertEquals(categories, rows.getAdapter().getItemCount());
        assertTrue(new CategoriesRepository().getById(hobby.getId()).isDeleted());
        assertEquals(true, remote("v3/categories/" + hobby.getId() + "/deleted"));
    }

    @Test
    public void aCategoryInUseIsNotDeletedAndANameIsRequired() {
        HistoryActivity home = newUserAtHome("j13-used@example.org");
        drawer(home, R.id.navigation_edit_categories);
        EditCategoriesActivity list = follow(home, EditCategoriesActivity.class);
        // Categories with the most activities come first.
        item(list.findViewById(R.id.categoriesList), 0).performClick();
        settle();
        AddEditCategoryActivity edit = follow(list, AddEditCategoryActivity.class);
        String id = edit.getEditedCategory().getId();
        String name = edit.getEditedCategory().getName();
        // Builds the expected names in repository order, joined by a comma and a space with no
        // leading separator: Work then Sport gives "Work, Sport".
        StringBuilder names = new StringBuilder();
        for (ActivityModel activity : new ActivitiesRepository().getByCategoryId(id)) {
            names.append(names.length() == 0 ? "" : ", ").append(activity.getName());
        }

        menu(edit, R.id.action_delete);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The refusal message lists the category's activities; the editor stays open and the
        // category is not deleted.
        assertEquals(edit.getString(R.string.reassign_activities_info, names), dialogMessage());
        assertFalse(edit.isFinishing());
        assertFalse(new CategoriesRepository().getById(id).isDeleted());

        // An empty name is refused on save, and the stored name is left as it was.
        type(edit, R.id.name, "");
        menu(edit, R.id.action_save);
        assertEquals(edit.getString(R.string.name_required_text), dialogMessage());
        assertFalse(edit.isFinishing());
        assertFalse(new CategoriesRepository().getById(id).getName().isEmpty());

        // With the name as it was, Back closes at once.
        type(edit, R.id.name, name);
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    private static CategoryModel find(String name) {
        for (CategoryModel category : new CategoriesRepository().getAll()) {
            if (name.equals(category.getName())) return category;
        }
        // A missing name fails the test and names the category that was not found.
        throw new AssertionError("no category " + name);
    }
}
